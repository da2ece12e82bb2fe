/*
 * Stacks three children in a frame: a ShowTextView that draws the added texts, a hidden input row
 * holding a single-line EditText and an OK button, and a Text button pinned to the top right. Text
 * clears the input and shows the row. OK adds any non-empty entry to the ShowTextView and hides
 * the row. setTextSize lays the ShowTextView over the picture through its margins, and backKey
 * lets the host close the input before its own back handling. Child order matters to code that
 * reaches children by index: the input row is child 1.
 */
package com.melralin.mirroreditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melralin.instatextview.textview.ShowTextView;
import com.melralin.lib.sysutillib.ScreenInfoUtil;

/**
 * Laid over the editor: a Text button opens an input line, and OK adds its text over the picture.
 */
public class ISInstaTextView extends FrameLayout {

	private final ShowTextView showTextView;
	private final LinearLayout inputLayout;
	private final EditText editText;

	public ISInstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showTextView = new ShowTextView(context);
		// Zero size until setTextSize gives it the picture's rectangle. As child 0 it sits under
		// the input row and the Text button.
		addView(showTextView, new LayoutParams(0, 0));

		inputLayout = new LinearLayout(context);
		inputLayout.setBackgroundColor(Color.WHITE);
		editText = new EditText(context);
		editText.setSingleLine();
		// Weight 3 against the OK button's weight 1 from addItem gives the input three quarters of
		// the row's width.
		inputLayout.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
		MirrorBottomBar.addItem(inputLayout, "OK", new View.OnClickListener() {
			public void onClick(View v) {
				String text = editText.getText().toString();
				// An empty entry adds nothing, but the row is hidden either way.
				if (text.length() > 0) {
					showTextView.addText(text);
				}
				inputLayout.setVisibility(GONE);
			}
		});
		inputLayout.setVisibility(GONE);
		addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL));

		// The button is 64 by 40 dp, at the top right and 55 dp down. These frame params replace
		// the LinearLayout params that addItem set.
		LayoutParams textParams = new LayoutParams(ScreenInfoUtil.dip2px(context, 64),
				ScreenInfoUtil.dip2px(context, 40), Gravity.TOP | Gravity.END);
		textParams.topMargin = ScreenInfoUtil.dip2px(context, 55);
		MirrorBottomBar.addItem(this, "Text", new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing first means a reopened input never shows the previous entry.
				editText.setText("");
				inputLayout.setVisibility(VISIBLE);
				editText.requestFocus();
			}
		}).setLayoutParams(textParams);
	}

	public ShowTextView getShowTextView() {
		return showTextView;
	}

	/** Places the texts over the picture, in screen terms. */
	public void setTextSize(RectF rect) {
		// The cast holds because the ShowTextView was added with this frame's LayoutParams in the
		// constructor. The rectangle's floats are truncated, so a left of 10.7 becomes a margin of
		// 10.
		LayoutParams params = (LayoutParams) showTextView.getLayoutParams();
		params.leftMargin = (int) rect.left;
		params.topMargin = (int) rect.top;
		params.width = (int) rect.width();
		params.height = (int) rect.height();
		showTextView.setLayoutParams(params);
	}

	public void setShowSize(RectF rect) {
		showTextView.setShowSize(rect);
	}

	/** Closes an open input and says so; false when there was none. */
	public boolean backKey() {
		if (inputLayout.getVisibility() == VISIBLE) {
			inputLayout.setVisibility(GONE);
			return true;
		}
		return false;
	}

	public Bitmap getResultBitmap() {
		return showTextView.getResultBitmap();
	}

	public void dispose() {
		showTextView.dispose();
	}
}
