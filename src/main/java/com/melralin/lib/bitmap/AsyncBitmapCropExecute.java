/*
 * Opens the Uri twice on a new thread: first to read only the bounds, then to decode with a
 * power-of-two sample size. It then scales the decode down exactly so its longer side equals
 * maxSize. The listener is called on the main thread, with null when reading fails.
 */
package com.melralin.lib.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image off the main thread and scales it so that its longer side is at most maxSize.
 */
public class AsyncBitmapCropExecute {

	public static void asyncBitmapCrop(final Context context, final Uri uri, final int maxSize,
			final OnBitmapCropListener listener) {
		// The handler is bound to the main looper, so the posted callback runs on the main thread
		// whichever thread calls this.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = cropBitmap(context.getContentResolver(), uri, maxSize);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onBitmapCropFinish(bmp);
					}
				});
			}
		}).start();
	}

	private static Bitmap cropBitmap(ContentResolver resolver, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = resolver.openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			int longer = Math.max(options.outWidth, options.outHeight);
			// Bounds of zero or less mean the stream held no decodable image.
			if (longer <= 0) {
				return null;
			}
			// Sub-sampling by powers of two keeps the decode small; the rest is scaled exactly.
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// The sample size doubles only while the next halving would still be at least maxSize.
			// With longer 4000 and maxSize 960 it goes 1, 2, 4 and stops, since 4000/8 is 500. The
			// decode is then about 1000 pixels and is scaled to 960.
			while (longer / (options.inSampleSize * 2) >= maxSize) {
				options.inSampleSize *= 2;
			}
			Bitmap bmp;
			try (InputStream in = resolver.openInputStream(uri)) {
				bmp = BitmapFactory.decodeStream(in, null, options);
			}
			if (bmp == null) {
				return null;
			}
			float scale = (float) maxSize / Math.max(bmp.getWidth(), bmp.getHeight());
			// A scale of 1 or more means the decode already fits and is returned unenlarged.
			if (scale >= 1) {
				return bmp;
			}
			Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
					Math.round(bmp.getHeight() * scale), true);
			// Only the scaled copy is returned, so the full decode is recycled here.
			bmp.recycle();
			return scaled;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
