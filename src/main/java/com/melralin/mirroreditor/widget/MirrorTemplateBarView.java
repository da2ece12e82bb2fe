/*
 * Fills a ResBarView strip from a MirrorTemplateManager. A tap loads the entry's full image, then
 * passes the bitmap together with its resource to mListener.TemplateChanged.
 */
package com.melralin.mirroreditor.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.resource.WBRes;
import com.melralin.mirroreditor.manager.MirrorTemplateManager;

/** The template entries; a tap loads the entry's image and hands both on. */
public class MirrorTemplateBarView extends ResBarView {

	public interface OnTemplateChangedListener {
		void TemplateChanged(Bitmap bmp, WBRes res);
	}

	public OnTemplateChangedListener mListener;

	public MirrorTemplateBarView(Context context) {
		super(context, new MirrorTemplateManager(context));
	}

	@Override
	void onItemClick(final WBRes res) {
		((WBImageRes) res).getImageBitmap(getContext(), new WBImageRes.OnResImageLoadListener() {
			@Override
			public void onImageLoadFinish(Bitmap bmp) {
				mListener.TemplateChanged(bmp, res);
			}

			@Override
			public void onImageLoadFaile() {
			}
		});
	}
}
