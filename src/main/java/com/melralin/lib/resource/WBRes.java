/*
 * A named entry whose icon is read from the app's assets when asked for. Icon and image loads both
 * go through the static load helper, which returns null instead of throwing when the file can't be
 * opened.
 */
package com.melralin.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** A named resource entry with an icon. */
public class WBRes {

	public enum LocationType {
		ASSERT
	}

	/**
	 * getIconBitmap reaches the assets through this context, so it has to be set first.
	 */
	protected Context context;
	private String name;
	private String iconFileName;
	private LocationType iconType;

	public void setContext(Context context) {
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void setIconType(LocationType iconType) {
		this.iconType = iconType;
	}

	/** The icon, or null when it can't be read. */
	public Bitmap getIconBitmap() {
		return load(context, iconType, iconFileName);
	}

	protected static Bitmap load(Context context, LocationType type, String fileName) {
		// ASSERT is the enum's only constant, so this rejects only a null type.
		if (type != LocationType.ASSERT) {
			return null;
		}
		try (InputStream in = context.getAssets().open(fileName)) {
			// decodeStream gives null for data that isn't an image, so callers also get null in
			// that case.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
