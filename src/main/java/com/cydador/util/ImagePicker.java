/*
 * Gets an image for an Activity or Fragment from the gallery or the camera, can pass it through
 * the system crop screen, then shrinks it and shows it in an ImageView. Callers must call
 * setActivity first, and may call setFragment so results reach the fragment. They then start a
 * flow with pickImage or takePhoto and forward the host's onActivityResult to one of the result
 * handlers. Request codes 0 (gallery), 1 (camera) and 20 (crop) route each result to its branch.
 * Every displayed bitmap passes through compressBitmap, which also writes a JPEG copy into the
 * app's files directory.
 */
package com.cydador.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.cydador.common.VerifyCodeHelper;
import com.cydador.widget.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImagePicker {
	private Activity activity;
	private Uri cameraUri;
	/**
	 * The camera and gallery codes must stay distinct from each other and from the crop code 20,
	 * because the handlers branch on the request code alone.
	 */
	private int cameraRequestCode = 1;
	private String fileName;
	private File imageFile;
	private Uri galleryUri;
	private int galleryRequestCode = 0;
	private Fragment fragment;

	/**
	 * The camera shot is written to and read back from external storage under fileName, e.g.
	 * secondPath "avatar" gives avatar.JPG.
	 */
	public ImagePicker(String secondPath) {
		fileName = secondPath + ".JPG";
		imageFile = new File(Environment.getExternalStorageDirectory(), secondPath);
	}

	/* Recompresses as JPEG until it is at most 200 KB, then saves a copy. */
	private Bitmap compressBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Sizes are compared in whole kilobytes, so up to 205,823 bytes passes. The first pass
		// repeats quality 100, then drops by 10; after quality 10 options reaches 0 and the last
		// output is kept however large it is.
		while (baos.toByteArray().length / 1024 > 200 && options > 0) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		ImageSaver.saveImage(baos.toByteArray(), activity
				.getApplicationContext().getFilesDir().getAbsolutePath(),
				"image", fileName, activity);
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	private Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, so no pixel memory is used before the sample
		// size is chosen.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		float width = options.outWidth;
		float height = options.outHeight;
		float maxHeight = 800f;
		float maxWidth = 480f;
		int be = 1;
		// A 1920x1080 image gives be = 1920/480 = 4, and a 1080x1920 one gives 1920/800 = 2. A
		// square image takes neither branch and stays at 1.
		if (width > height && width > maxWidth) {
			be = (int) (options.outWidth / maxWidth);
		} else if (width < height && height > maxHeight) {
			be = (int) (options.outHeight / maxHeight);
		}
		options.inSampleSize = (be > 0) ? be : 1;

		return compressBitmap(BitmapFactory.decodeFile(path, options));
	}

	public String getFileName() {
		return fileName;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			ImageView imageView, int screen_width, int screen_height) {

		Bitmap bitmap = null;
		Bitmap rawBitmap = null;
		// The full bitmap is loaded first to confirm the image is readable. If a file path
		// resolves, the image is re-decoded with sampling; otherwise the full-size bitmap is
		// compressed.
		if (requestCode == galleryRequestCode) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			galleryUri = uri;
			if (uri == null) {
				return;
			}

			ContentResolver cr = activity.getContentResolver();
			try {
				rawBitmap = MediaStore.Images.Media.getBitmap(cr, uri);
				if (rawBitmap != null) {
					String path = FilePathUtil.getPath(activity, uri);
					bitmap = path != null ? decodeSampledBitmap(path) : compressBitmap(rawBitmap);
					// The source can be recycled because both paths return a separate bitmap
					// decoded from the compressed bytes.
					rawBitmap.recycle();
					imageView.setImageBitmap(bitmap);
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Reads the file that takePhoto asked the camera to write. resultCode is not checked, so
		// only the null check decides whether the view changes.
		if (requestCode == cameraRequestCode) {

			rawBitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory().toString() + "/" + fileName);
			if (rawBitmap != null) {
				Log.e("aaa", "bitmap = " + rawBitmap);
				bitmap = decodeSampledBitmap(Environment
						.getExternalStorageDirectory().toString() + "/"
						+ fileName);
				rawBitmap.recycle();
				imageView.setImageBitmap(bitmap);
			}
		}
		// Code 20 is the result of cropImage. The cropped bitmap arrives inline in the extras
		// under "data" because return-data is set.
		if (requestCode == 20) {

			if (data != null) {

				Bundle bundle = data.getExtras();
				AppLog.logError("photo");
				if (bundle != null) {
					// get bitmap
					rawBitmap = (Bitmap) bundle.getParcelable("data");
					if (rawBitmap != null) {
						bitmap = compressBitmap(rawBitmap);
						rawBitmap.recycle();
						imageView.setImageBitmap(bitmap);
					}
				}

			}
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/* Starts the system crop screen; its result comes back with request code 20. */
	public void cropImage(Uri uri, int screen_width, int screen_height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The aspect is the screen size divided by 10, e.g. 1080x1920 requests 108:192, and the
		// output is exactly the screen size.
		intent.putExtra("aspectX", screen_width / 10);
		intent.putExtra("aspectY", screen_height / 10);
		intent.putExtra("outputX", screen_width);
		intent.putExtra("outputY", screen_height);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		// Starting from the fragment delivers the result to the fragment's onActivityResult
		// instead of the activity's.
		if (fragment != null) {
			fragment.startActivityForResult(intent, 20);
		} else {
			activity.startActivityForResult(intent, 20);
		}

	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A gallery result, or a camera result with RESULT_OK, only starts the crop screen and returns
	 * false. The later crop result is compressed and shown, and only that returns true.
	 */
	public boolean onCircleActivityResult(int requestCode, int resultCode,
			Intent data, CircleImageView imageView, int screen_width,
			int screen_height) {

		Bitmap rawBitmap = null;
		if (requestCode == galleryRequestCode) {
			if (data == null) {
				return false;
			}
			Uri uri = data.getData();
			galleryUri = uri;
			if (uri == null) {
				return false;
			}
			cropImage(galleryUri, screen_width, screen_height);
		}

		if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
			cropImage(cameraUri, screen_width, screen_height);
		}
		if (requestCode == 20) {

			if (data != null) {

				Bundle bundle = data.getExtras();
				AppLog.logError("photo");
				if (bundle != null) {
					rawBitmap = (Bitmap) bundle.getParcelable("data");
					if (rawBitmap != null) {
						Bitmap bitmap = compressBitmap(rawBitmap);
						rawBitmap.recycle();
						imageView.setImageBitmap(bitmap);

						return true;
					}
				}

			}
		}
		return false;
	}

	public void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		if (fragment != null) {
			fragment.startActivityForResult(intent, galleryRequestCode);
		} else {
			activity.startActivityForResult(intent, galleryRequestCode);
		}

	}

	public boolean onImageViewActivityResult(int requestCode, int resultCode,
			Intent data, ImageView imageView, int screen_width,
			int screen_height) {

		Bitmap rawBitmap = null;
		if (requestCode == galleryRequestCode) {
			if (data == null) {
				return false;
			}
			Uri uri = data.getData();
			galleryUri = uri;
			if (uri == null) {
				return false;
			}
			cropImage(galleryUri, screen_width, screen_height);
		}

		if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
			cropImage(cameraUri, screen_width, screen_height);
		}
		if (requestCode == 20) {

			if (data != null) {

				Bundle bundle = data.getExtras();
				AppLog.logError("photo");
				if (bundle != null) {
					rawBitmap = (Bitmap) bundle.getParcelable("data");
					if (rawBitmap != null) {
						Bitmap bitmap = compressBitmap(rawBitmap);
						rawBitmap.recycle();
						imageView.setImageBitmap(bitmap);

						return true;
					}
				}

			}
		}
		return false;
	}

	/**
	 * Runs only when external storage is mounted. The output Uri is kept in cameraUri so the
	 * result handlers can crop the same file later.
	 */
	public void takePhoto() {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), fileName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			if (fragment != null) {
				fragment.startActivityForResult(intent, cameraRequestCode);
			} else {
				activity.startActivityForResult(intent, cameraRequestCode);
			}

		} else {
			VerifyCodeHelper.showToast(activity, "请插入SD卡");
		}
	}

}
