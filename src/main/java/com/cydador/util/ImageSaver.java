/*
 * Writes raw image bytes to a file under dir/subDir on external storage, creating the directories
 * as needed, and reports success as a boolean.
 */
package com.cydador.util;

import android.app.Activity;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

	public static boolean isExternalStorageMounted (){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public static boolean saveImage (byte[]imageData,String dir,String subDir,String filename,Activity context){
		
		boolean saved = false;
		
		if (!isExternalStorageMounted()) {
			return false;
		}
		
		// Joined with the platform separator, e.g. /sdcard/app and photos give /sdcard/app/photos.
		dir += File.separator+subDir;
		File theDir = new File(dir);
		if (!theDir.exists()) {
			theDir.mkdirs();
		}
		
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(new File(theDir, filename)));
			bos.write(imageData, 0, imageData.length);
			bos.flush();
			// Set only after both write and flush succeed, so any exception leaves it false; the
			// stream is closed in finally either way.
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (bos!=null) bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return saved;
		
	}
}
