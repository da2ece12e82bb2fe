/*
 * Fills a ResBarView strip from a ShapeManager and passes the tapped shape resource to
 * mListener.ShapeChanged.
 */
package com.melralin.mirroreditor.widget;

import android.content.Context;

import com.melralin.lib.resource.WBRes;
import com.melralin.mirroreditor.manager.ShapeManager;

/** The shape entries; a tap hands the entry on. */
public class MirrorShapeBarView extends ResBarView {

	public interface OnShapeChangedListener {
		void ShapeChanged(WBRes res);
	}

	public OnShapeChangedListener mListener;

	public MirrorShapeBarView(Context context) {
		super(context, new ShapeManager(context));
	}

	@Override
	void onItemClick(WBRes res) {
		// mListener is a public field used without a null check, so it must be set before the
		// first tap.
		mListener.ShapeChanged(res);
	}
}
