package com.melralin.lib.bitmap;

import android.graphics.Bitmap;

public class BitmapUtil {

	/** Recycles the bitmap unless it is null or already recycled; isGc also asks for a collection. */
	public static void ourBitmapRecycle(Bitmap bitmap, boolean isGc) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (isGc) {
			System.gc();
		}
	}
}
