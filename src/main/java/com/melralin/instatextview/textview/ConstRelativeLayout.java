package com.melralin.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that keeps the first height it is given, so the soft keyboard does not squeeze
 * the editor.
 */
public class ConstRelativeLayout extends RelativeLayout {

	private int constHeight;

	public ConstRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (constHeight == 0) {
			constHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(constHeight, View.MeasureSpec.EXACTLY));
	}
}
