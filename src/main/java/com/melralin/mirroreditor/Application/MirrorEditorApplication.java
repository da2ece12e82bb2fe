package com.melralin.mirroreditor.Application;

import android.graphics.Bitmap;

/** The application; its swap slot hands a bitmap from one screen to the next. */
public class MirrorEditorApplication extends android.app.Application {

	private static Bitmap swapBitmap;

	public static Bitmap getSwapBitmap() {
		return swapBitmap;
	}

	public static void setSwapBitmap(Bitmap bitmap) {
		swapBitmap = bitmap;
	}
}
