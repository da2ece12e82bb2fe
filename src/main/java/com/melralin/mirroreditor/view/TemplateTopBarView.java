/*
 * Adds a Share button to the top bar's frame, aligned to the end and as tall as the bar, and turns
 * its click into onTopItemClick(TOP_SHARE) on whichever listener is set. The button takes
 * MirrorBottomBar.addItem's look. Its layout params are then replaced with frame params, because
 * this parent is a FrameLayout and Gravity.END is what places it.
 */
package com.melralin.mirroreditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melralin.mirroreditor.widget.MirrorBottomBar;

/** The top bar: the back button from the layout, and a Share button. */
public class TemplateTopBarView extends FrameLayout {

	public enum TemplateTopBarType {
		TOP_SHARE
	}

	public interface OnTemplateTopBarListener {
		void onTopItemClick(TemplateTopBarType itemId);
	}

	private OnTemplateTopBarListener listener;

	public TemplateTopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MirrorBottomBar.addItem(this, "Share", new View.OnClickListener() {
			public void onClick(View v) {
				// The listener may still be unset when the button is tapped, so a click before
				// setOnTemplateTopBarListener is dropped.
				if (listener != null) {
					listener.onTopItemClick(TemplateTopBarType.TOP_SHARE);
				}
			}
		}).setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
	}

	public void setOnTemplateTopBarListener(OnTemplateTopBarListener listener) {
		this.listener = listener;
	}
}
