/*
 * Tests the shape mask. The bar lists 9 shapes, and a circle clears the corners while the centre
 * keeps the photo. The mask survives a template change and reaches the output image, and
 * shape_none brings the corners back.
 */
package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;

public class ShapeTest extends EditorTestBase {

	@Test
	public void shapeMasksThePictureAndShapeNoneTakesItOff() throws Exception {
		startWithPhoto();
		click(activity, "Shape");
		assertEquals(9, ((ViewGroup) activity.shape_bar.getChildAt(0)).getChildCount());

		tapBarEntry(1); // shape_1, a circle
		// Near the top-left corner, outside the circle, the view is transparent.
		assertEquals(Color.TRANSPARENT, at(drawing(), 0.02f, 0.02f));
		assertEquals(Color.RED, at(drawing(), 0.4f, 0.4f));
		// The shape stays through a template change and in the output image.
		click(activity, "Template");
		tapBarEntry(9);
		// The output image, not only the view on screen, must carry the mask.
		assertEquals(Color.TRANSPARENT, at(activity.mirrorView.getOutputImage(100), 0.02f, 0.02f));

		click(activity, "Shape");
		tapBarEntry(0); // shape_none
		assertEquals(Color.RED, at(drawing(), 0.02f, 0.02f));
	}
}
