/*
 * Tests stickers. The first one lands at the picture's centre and can be dragged by touch. At most
 * 8 can be placed, with a toast on the ninth, and Close removes the chooser. Touches go through
 * the decor view at window coordinates, offset by MirrorView's position in the window.
 */
package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melralin.mirroreditor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StickerTest extends EditorTestBase {

	/**
	 * Colour of the first sticker, a red circle.
	 */
	private static final int STICKER_RED = 0xFFE53935;

	/** A touch on the screen, where the picture's point (x, y) is. */
	private void touch(int action, float x, float y) {
		int[] place = new int[2];
		activity.mirrorView.getLocationInWindow(place);
		activity.getWindow().getDecorView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, place[0] + x, place[1] + y, 0));
	}

	@Test
	public void stickersAreAddedDraggedAndLimited() throws Exception {
		startWithPhoto();
		pickSticker();
		// Half the width serves for y too, because the default 1:1 picture is square.
		float c = activity.mirrorView.getWidth() / 2f;
		assertEquals(STICKER_RED, at(drawing(), 0.5f, 0.5f));

		touch(MotionEvent.ACTION_DOWN, c, c);
		touch(MotionEvent.ACTION_MOVE, c + 80, c);
		touch(MotionEvent.ACTION_UP, c + 80, c);
		// After a move of 80 px to the right, the sticker is at the new point and no longer 40 px
		// left of the old centre.
		assertEquals(STICKER_RED, drawing().getPixel((int) c + 80, (int) c));
		assertNotEquals(STICKER_RED, drawing().getPixel((int) c - 40, (int) c));

		// Seven more picks make eight in all.
		for (int i = 1; i < 8; i++) {
			pickSticker();
		}
		assertEquals(8, activity.mirrorView.getStickerCount());
		// The ninth pick is refused, and the count stays at 8.
		pickSticker();
		assertEquals(activity.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(8, activity.mirrorView.getStickerCount());

		click(activity, "Close");
		// Close clears the activity's sticker view field and empties the high bar container.
		assertNull(activity.mStickerView);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.highbarlayout)).getChildCount());
	}
}
