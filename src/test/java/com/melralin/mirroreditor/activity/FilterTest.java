/*
 * Tests that a filter chosen with Done is drawn and one dismissed with Cancel is not. It lays the
 * photo out with a four-part template and applies Gray. It checks that two cells are gray, with
 * green lighter than red. It then picks Invert and cancels, expecting an identical drawing and an
 * empty editor container.
 */
package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.melralin.mirroreditor.R;

import org.junit.Test;

public class FilterTest extends EditorTestBase {

	/**
	 * A pixel is gray when its red, green and blue channels are equal.
	 */
	private static void assertGray(int color) {
		assertEquals(Color.red(color), Color.green(color));
		assertEquals(Color.green(color), Color.blue(color));
	}

	@Test
	public void doneAppliesTheFilterAndCancelLeavesThePicture() throws Exception {
		startWithPhoto();
		click(activity, "Template");
		tapBarEntry(3); // g4_1, FOURLEFTRIGHT: the photo, then its mirror

		click(activity, "Filter");
		click(activity, "Gray");
		click(activity, "Done");
		Bitmap gray = drawing();
		assertGray(at(gray, 0.125f, 0.125f));
		assertGray(at(gray, 0.625f, 0.125f));
		// Red stays left of green in the mirrored part: green is the lighter gray.
		assertTrue(Color.red(at(gray, 0.625f, 0.125f)) > Color.red(at(gray, 0.125f, 0.125f)) + 50);

		click(activity, "Filter");
		click(activity, "Invert");
		click(activity, "Cancel");
		// sameAs compares every pixel, so any trace of Invert fails the test.
		assertTrue(drawing().sameAs(gray));
		// Cancel must also remove the filter panel from the container.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layout_editor_container)).getChildCount());
	}
}
