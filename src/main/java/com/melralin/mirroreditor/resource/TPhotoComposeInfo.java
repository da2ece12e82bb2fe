/*
 * An image entry that also holds a corner radius, an index and a frame width; setImage only
 * forwards to setImageFileName.
 */
package com.melralin.mirroreditor.resource;

import com.melralin.lib.resource.WBImageRes;

/** A mirror template entry. */
public class TPhotoComposeInfo extends WBImageRes {

	private int roundRadius;
	private int index;
	private int frameWidth;

	public void setRoundRadius(int roundRadius) {
		this.roundRadius = roundRadius;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public void setImage(String image) {
		setImageFileName(image);
	}
}
