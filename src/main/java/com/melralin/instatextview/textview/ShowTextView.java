/*
 * Keeps a list of text items, draws each centred on its own point, and lets a finger drag
 * whichever one is hit on touch down. A touch that starts off every text is handed to the view set
 * by setStickerCanvasView for the rest of that gesture. getResultBitmap draws the same list
 * through the same drawTexts call onto a bitmap of the show size, using the items' coordinates
 * unchanged.
 */
package com.melralin.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.melralin.lib.sysutillib.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the texts over the picture; a text can be dragged. A touch that hits no text goes on to
 * the sticker canvas under it.
 */
public class ShowTextView extends View {

	private static class TextItem {
		final String text;
		float x, y;

		TextItem(String text, float x, float y) {
			this.text = text;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Texts are drawn in list order, and hit walks the list backwards, so the last added text is
	 * drawn on top and is also picked first.
	 */
	private final List<TextItem> texts = new ArrayList<TextItem>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF showSize = new RectF();
	private View stickerCanvasView;
	/**
	 * The text under the finger since the last ACTION_DOWN, or null while touches go to the
	 * sticker canvas.
	 */
	private TextItem dragged;
	private float lastX, lastY;

	public ShowTextView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setTextSize(ScreenInfoUtil.dip2px(context, 32));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setShadowLayer(3, 1, 1, Color.BLACK);
	}

	public void setStickerCanvasView(View view) {
		stickerCanvasView = view;
	}

	/**
	 * The rect is stored as given, not copied. A text added before this is called is placed at the
	 * centre of an empty rect, (0, 0).
	 */
	public void setShowSize(RectF rect) {
		showSize = rect;
	}

	/** Adds the text at the centre of the show area. */
	public void addText(String text) {
		texts.add(new TextItem(text, showSize.centerX(), showSize.centerY()));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawTexts(canvas);
	}

	private void drawTexts(Canvas canvas) {
		// ascent is negative and descent positive, so minus their average moves the baseline down
		// by half the glyph span. With ascent -30 and descent 8 the baseline sits at y + 11, which
		// puts the text's vertical middle on y.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		for (TextItem item : texts) {
			canvas.drawText(item.text, item.x, item.y + baseline, paint);
		}
	}

	private TextItem hit(float x, float y) {
		for (int i = texts.size() - 1; i >= 0; i--) {
			TextItem item = texts.get(i);
			// A text's hit box is its measured width by the text size, centred on its point.
			if (Math.abs(x - item.x) <= paint.measureText(item.text) / 2
					&& Math.abs(y - item.y) <= paint.getTextSize() / 2) {
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The hit test runs only on ACTION_DOWN, so a gesture that starts off a text goes
			// wholly to the sticker canvas even if it later crosses a text.
			dragged = hit(event.getX(), event.getY());
		}
		if (dragged == null) {
			// The sticker canvas's result decides whether this view keeps the gesture; with no
			// canvas set it returns false.
			return stickerCanvasView != null && stickerCanvasView.dispatchTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			dragged.x += event.getX() - lastX;
			dragged.y += event.getY() - lastY;
			invalidate();
		} else if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			dragged = null;
		}
		// The position is stored after the move, so the next MOVE's delta is measured from this
		// event.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/** The texts on a transparent bitmap of the show size, or null when there is no text. */
	public Bitmap getResultBitmap() {
		// A side under one pixel would truncate to a zero bitmap dimension, which createBitmap
		// rejects.
		if (texts.isEmpty() || showSize.width() < 1 || showSize.height() < 1) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap((int) showSize.width(), (int) showSize.height(),
				Bitmap.Config.ARGB_8888);
		drawTexts(new Canvas(bmp));
		return bmp;
	}

	public void dispose() {
		texts.clear();
		invalidate();
	}
}
