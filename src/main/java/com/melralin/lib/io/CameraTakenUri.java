package com.melralin.lib.io;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraTakenUri {

	/**
	 * Saves the camera's picture, the bitmap in the "data" extra, as a JPEG in the app's cache
	 * folder (java.io.tmpdir on Android) and returns its Uri, or null when the extra holds none.
	 */
	public static Uri uriFromCamera(Intent data) {
		Bitmap bmp = data.getParcelableExtra("data");
		if (bmp == null) {
			return null;
		}
		try {
			File file = File.createTempFile("camera", ".jpg");
			try (OutputStream out = new FileOutputStream(file)) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			return Uri.fromFile(file);
		} catch (IOException e) {
			return null;
		}
	}
}
