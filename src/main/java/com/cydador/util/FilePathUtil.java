/*
 * Turns a content or file Uri into a filesystem path string. Content Uris are resolved by querying
 * the ContentResolver for the _data column. File Uris use the Uri's path. Any other scheme yields
 * null.
 */
package com.cydador.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class FilePathUtil {

	
	//根据Uri的来源获得文件路径
		public static String getPath(Context context,Uri uri) {
			String file = null;
			String scheme = uri.getScheme();
			
			if (scheme.equals("content")) {
				file = getPathFromContent(context,uri);
			}else if(scheme.equals("file")){
				file = getPathFromFile(context,uri);
			}
			return file;
		}
	
		private static String getPathFromContent (Context context,Uri uri) {
			
			String file = null;
			if (uri!=null) {
				if ((uri.getScheme().toString().compareTo("content"))==0) {
					ContentResolver cr = context.getContentResolver();
					Cursor cursor = cr.query(uri, null, null, null, null);
					if (cursor!=null) {
						// Null is returned when the query gives no row or no _data column; the
						// cursor is closed in both cases.
						if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
							file = cursor.getString(cursor.getColumnIndex("_data"));
						}
						cursor.close();
					}
				}else if ((uri.getScheme().compareTo("file"))==0) {
							file = uri.toString();
							file = file.replace("file://", "");
							
							if (!file.startsWith("/mnt")) {
							file +="/mnt";
						}
				}
			}
			return file;
		}
		private static String getPathFromFile (Context context,Uri uri){
			
			String url = uri.getPath();
			String extend;
			if (TextUtils.isEmpty(MimeTypeMap.getFileExtensionFromUrl(url))) {
				int start = url.lastIndexOf('.');
				if (start>=0) {
					extend = url.substring(start+1);
				}
			}
			return url;
		}
		
}
