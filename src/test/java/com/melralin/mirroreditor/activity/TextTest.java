/*
 * Tests the text overlay. An empty entry adds nothing, so the result bitmap stays null. "Hello"
 * puts the ShowTextView exactly over MirrorView and draws opaque pixels both on screen and in the
 * result bitmap. A second test checks that the back key hides the input row without finishing.
 */
package com.melralin.mirroreditor.activity;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

public class TextTest extends EditorTestBase {

	/**
	 * Returns true at the first fully opaque pixel. Alpha is the top byte, so >>> 24 yields a
	 * value from 0 to 255.
	 */
	private static boolean hasOpaque(Bitmap bmp) {
		for (int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight(); y++) {
				if (bmp.getPixel(x, y) >>> 24 == 0xFF) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void typedTextShowsOverThePicture() throws Exception {
		startWithPhoto();
		typeText("");
		assertNull(activity.instaTextView.getResultBitmap());

		typeText("Hello");
		View shown = activity.instaTextView.getShowTextView();
		int[] textPlace = new int[2], picturePlace = new int[2];
		shown.getLocationInWindow(textPlace);
		activity.mirrorView.getLocationInWindow(picturePlace);
		// The same window position means setTextSize placed the text view at the picture's
		// top-left corner.
		assertArrayEquals(picturePlace, textPlace);
		Bitmap drawn = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
		shown.draw(new Canvas(drawn));
		assertTrue(hasOpaque(drawn));
		assertTrue(hasOpaque(activity.instaTextView.getResultBitmap()));
	}

	@Test
	public void backKeyClosesTheInput() throws Exception {
		startWithPhoto();
		click(activity, "Text");
		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK));
		// Child 1 of ISInstaTextView is the input row.
		assertEquals(View.GONE, activity.instaTextView.getChildAt(1).getVisibility());
		assertFalse(activity.isFinishing());
	}
}
