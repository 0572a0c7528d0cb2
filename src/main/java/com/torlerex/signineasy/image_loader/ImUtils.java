/*
 * Helpers for camera images: a fresh target file and a proportional rescale.
 */
package com.torlerex.signineasy.image_loader;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImUtils {

	/**
	 * A new, empty file in the public pictures folder for the camera to write into.
	 */
	public static File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		storageDir.mkdirs();
		// createTempFile adds its own random part after the timestamped prefix, so two calls in
		// the same second still get distinct files.
		return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
	}

	/**
	 * The bitmap scaled so that its longer side is maxSize pixels, keeping its proportions.
	 */
	public static Bitmap getScaledBitmap(Bitmap bitmap, int maxSize) {
		// A 4000×3000 bitmap with maxSize 1000 gets scale 0.25 and becomes 1000×750. Smaller
		// bitmaps are enlarged the same way.
		float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
