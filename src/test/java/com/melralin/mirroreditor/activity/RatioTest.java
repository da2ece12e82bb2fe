/*
 * Tests that choosing 9:16 gives MirrorView a height 16/9 of its width, still showing the photo
 * from corner to corner. It also tests that reopening the Ratio bar keeps 9:16 marked.
 */
package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.melralin.mirroreditor.R;
import com.melralin.mirroreditor.widget.RatioBarView;

import org.junit.Test;

public class RatioTest extends EditorTestBase {

	@Test
	public void ratioResizesThePictureAndIsKept() throws Exception {
		startWithPhoto();
		click(activity, "Ratio");
		click(activity, "9:16");
		Bitmap shown = drawing();
		// Within one pixel: for example a 360 px wide view must be 640 px high.
		assertEquals(shown.getWidth() * 16 / 9f, shown.getHeight(), 1f);
		assertEquals(Color.RED, at(shown, 0.01f, 0.01f));
		assertEquals(Color.BLUE, at(shown, 0.99f, 0.99f));

		click(activity, "Shape");
		click(activity, "Ratio");
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
		// Index 4 is 9:16 in RatioBarView's list; switching to Shape and back must not reset it.
		assertEquals(4, ((RatioBarView) toolbar.getChildAt(0)).getSelectItem());
	}
}
