/*
 * Adds a second asset, the image, to a resource entry and reports through a listener whether it
 * could be read. The listener is called before getImageBitmap returns.
 */
package com.melralin.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

/** A resource entry with an image beside its icon. */
public class WBImageRes extends WBRes {

	public enum FitType {
		TITLE
	}

	public interface OnResImageLoadListener {
		void onImageLoadFinish(Bitmap bmp);

		void onImageLoadFaile();
	}

	private String imageFileName;
	private LocationType imageType;
	private FitType scaleType;

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public void setImageType(LocationType imageType) {
		this.imageType = imageType;
	}

	public void setScaleType(FitType scaleType) {
		this.scaleType = scaleType;
	}

	public void getImageBitmap(Context context, OnResImageLoadListener listener) {
		// Loading goes through WBRes.load, so a null type, a missing file or an undecodable one
		// all end in onImageLoadFaile.
		Bitmap bmp = load(context, imageType, imageFileName);
		if (bmp == null) {
			listener.onImageLoadFaile();
		} else {
			listener.onImageLoadFinish(bmp);
		}
	}
}
