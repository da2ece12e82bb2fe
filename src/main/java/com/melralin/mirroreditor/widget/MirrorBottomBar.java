/*
 * Builds one equal-width button per MirrorBottomItem, in enum order, and sends each click to the
 * listener with that item. The static addItem gives every bar in the editor the same look, so
 * other views pass their own ViewGroup into it. showSelected switches a button between the dark
 * and the blue background. Selection is looked up by child position, which relies on the buttons
 * being added first and in ordinal order.
 */
package com.melralin.mirroreditor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/** The editor's bottom bar: one labelled button an item; a selected item shows in blue. */
public class MirrorBottomBar extends LinearLayout {

	public enum MirrorBottomItem {
		Template, Shape, Ratio, Sticker, Filter
	}

	public interface OnMirrorBottomBarItemClickListener {
		void OnMirrorBottomBarItemClick(MirrorBottomItem itemId);
	}

	/**
	 * Dark grey. addItem also starts every button with this background, so a new button looks
	 * unselected.
	 */
	private static final int NORMAL_COLOR = Color.rgb(48, 48, 48);
	private static final int SELECTED_COLOR = Color.rgb(30, 136, 229);

	private OnMirrorBottomBarItemClickListener listener;

	public MirrorBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Labels are the enum constant names, such as Template or Filter, and that text is what
		// clicks are found by.
		for (final MirrorBottomItem item : MirrorBottomItem.values()) {
			addItem(this, item.name(), new View.OnClickListener() {
				public void onClick(View v) {
					// A click before a listener is set is ignored.
					if (listener != null) {
						listener.OnMirrorBottomBarItemClick(item);
					}
				}
			});
		}
		// Starts every item unselected.
		resetSelectorStat();
	}

	/** Adds a button with white text on the bar's colour, sharing the bar's width with the others. */
	public static Button addItem(ViewGroup bar, String label, View.OnClickListener onClick) {
		Button button = new Button(bar.getContext());
		button.setText(label);
		button.setAllCaps(false);
		button.setPadding(0, 0, 0, 0);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(NORMAL_COLOR);
		button.setOnClickListener(onClick);
		// Width 0 with weight 1 splits the bar evenly: five items on a 500 px bar get 100 px each.
		// These are LinearLayout params, so callers with a frame parent replace them.
		bar.addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	static void showSelected(View item, boolean selected) {
		item.setBackgroundColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
	}

	public void setOnMirrorBottomBarItemClickListener(OnMirrorBottomBarItemClickListener listener) {
		this.listener = listener;
	}

	public void setInSelectorStat(MirrorBottomItem item, boolean selected) {
		// Child index equals the ordinal only while the constructor's buttons are the first
		// children, in enum order.
		showSelected(getChildAt(item.ordinal()), selected);
	}

	public void resetSelectorStat() {
		for (MirrorBottomItem item : MirrorBottomItem.values()) {
			setInSelectorStat(item, false);
		}
	}
}
