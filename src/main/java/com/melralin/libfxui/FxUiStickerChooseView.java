/*
 * Lists the files in the "sticker" asset folder once, in the constructor, and shows each as a 72
 * dp icon in a four-column grid. Each icon is a WBImageRes whose icon and image name the same
 * asset, and tapping it passes that entry to the listener. The listener must be set before a tap
 * or Close, and dispose clears both the grid and the listener.
 */
package com.melralin.libfxui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.resource.WBRes;
import com.melralin.lib.sysutillib.ScreenInfoUtil;

import java.io.IOException;

/** A grid of the stickers under assets/sticker/ and a close button. */
public class FxUiStickerChooseView extends LinearLayout {

	public interface OnStickerChooseListener {
		void onStickerChoose(WBRes sticker);

		void onClose();
	}

	private OnStickerChooseListener listener;
	private final GridLayout grid;

	public FxUiStickerChooseView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.rgb(48, 48, 48));
		// A clickable panel takes the touches, so taps on it don't fall through to views beneath.
		setClickable(true);
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClose();
			}
		});
		addView(close);
		grid = new GridLayout(context);
		grid.setColumnCount(4);
		addView(grid);
		String[] files;
		try {
			files = context.getAssets().list("sticker");
		} catch (IOException e) {
			// An unreadable asset folder gives an empty grid instead of an error.
			files = new String[0];
		}
		// Converted once, so every cell has the same pixel size.
		int size = ScreenInfoUtil.dip2px(context, 72);
		for (String file : files) {
			final WBImageRes res = new WBImageRes();
			res.setContext(context);
			res.setName(file);
			res.setIconFileName("sticker/" + file);
			res.setIconType(WBRes.LocationType.ASSERT);
			res.setImageFileName("sticker/" + file);
			res.setImageType(WBRes.LocationType.ASSERT);
			ImageView icon = new ImageView(context);
			// Icons are decoded on the calling thread while the view is built. A file that can't
			// be decoded gives a null bitmap, which leaves that icon empty but still tappable.
			icon.setImageBitmap(res.getIconBitmap());
			icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onStickerChoose(res);
				}
			});
			// This addView overload sets each cell to size by size pixels.
			grid.addView(icon, size, size);
		}
	}

	public void setOnStickerChooseListener(OnStickerChooseListener listener) {
		this.listener = listener;
	}

	public void dispose() {
		grid.removeAllViews();
		listener = null;
	}
}
