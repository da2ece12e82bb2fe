package com.melralin.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener {
	/** bmp is null when the image could not be read. */
	void onBitmapCropFinish(Bitmap bmp);
}
