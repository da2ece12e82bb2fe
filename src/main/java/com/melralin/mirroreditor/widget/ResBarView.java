/*
 * Wraps a LinearLayout in a horizontal scroller and adds a 64 dp square icon for each resource the
 * manager lists, in the manager's order, so entry i is strip child i. Subclasses decide what a tap
 * does through onItemClick. It receives the resource captured for that icon.
 */
package com.melralin.mirroreditor.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.lib.resource.WBRes;
import com.melralin.lib.resource.manager.WBManager;
import com.melralin.lib.sysutillib.ScreenInfoUtil;

/** A horizontal strip of a manager's icons; a tap hands the entry to onItemClick. */
abstract class ResBarView extends HorizontalScrollView {

	private final LinearLayout strip;

	ResBarView(Context context, WBManager manager) {
		super(context);
		setBackgroundColor(Color.rgb(64, 64, 64));
		strip = new LinearLayout(context);
		// The strip is the scroller's only child; tests reach it as getChildAt(0).
		addView(strip);
		int size = ScreenInfoUtil.dip2px(context, 64);
		// The icon count is read from the manager once, here, so entries the manager gains later
		// never appear.
		for (int i = 0; i < manager.getCount(); i++) {
			final WBRes res = manager.getRes(i);
			ImageView icon = new ImageView(context);
			icon.setImageBitmap(res.getIconBitmap());
			icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onItemClick(res);
				}
			});
			strip.addView(icon, new LinearLayout.LayoutParams(size, size));
		}
	}

	abstract void onItemClick(WBRes res);

	public void dispose() {
		// Removes the icons and their click listeners; the scroller itself stays in its parent.
		strip.removeAllViews();
	}
}
