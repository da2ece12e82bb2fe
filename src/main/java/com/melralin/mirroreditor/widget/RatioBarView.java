/*
 * Makes one button per entry of RATIOS, labelled width:height. A tap calls the activity's
 * setMirrorRatio with that pair and highlights the button. selectItem keeps the last choice by
 * index so the bar can report it, and dispose drops the activity reference.
 */
package com.melralin.mirroreditor.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.melralin.mirroreditor.activity.TemplateMirrorActivity;

/** The ratios as labelled buttons; a tap resizes the picture and marks the button. */
public class RatioBarView extends LinearLayout {

	/**
	 * Width, height pairs. The array index is also the selection index, so 9:16 is 4.
	 */
	private static final int[][] RATIOS = { { 1, 1 }, { 4, 3 }, { 3, 4 }, { 16, 9 }, { 9, 16 } };

	private TemplateMirrorActivity activity;
	private int selectItem;

	public RatioBarView(Context context) {
		super(context);
		for (int i = 0; i < RATIOS.length; i++) {
			final int[] ratio = RATIOS[i];
			final int index = i;
			MirrorBottomBar.addItem(this, ratio[0] + ":" + ratio[1], new View.OnClickListener() {
				public void onClick(View v) {
					// The activity must be set with setTMirrorActivity, and not yet disposed,
					// before any tap.
					activity.setMirrorRatio(ratio[0], ratio[1]);
					setSelectItem(index);
				}
			});
		}
		// Marks 1:1 as selected at start without calling the activity, which is not set yet.
		setSelectItem(0);
	}

	public void setTMirrorActivity(TemplateMirrorActivity activity) {
		this.activity = activity;
	}

	public void setSelectItem(int index) {
		selectItem = index;
		for (int i = 0; i < getChildCount(); i++) {
			MirrorBottomBar.showSelected(getChildAt(i), i == index);
		}
	}

	/** Still answers after dispose(). */
	public int getSelectItem() {
		return selectItem;
	}

	public void dispose() {
		activity = null;
	}
}
