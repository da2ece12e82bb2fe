package com.melralin.libfxui;

import android.graphics.Bitmap;

/** Gives the filter editor the photo that it works on. */
public interface FxSrcBitmapFactory {
	Bitmap getSrcBitmap();
}
