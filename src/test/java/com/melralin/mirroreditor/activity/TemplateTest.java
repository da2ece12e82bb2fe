package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;

/** Entries by MirrorTemplateManager's order; the photo's quarters are red, green, blue, yellow. */
public class TemplateTest extends EditorTestBase {

	private Bitmap pick(int entry) {
		click(activity, "Template");
		tapBarEntry(entry);
		return drawing();
	}

	@Test
	public void templatesLayThePhotoOut() throws Exception {
		startWithPhoto();
		click(activity, "Template");
		assertEquals(14, ((ViewGroup) activity.template_bar.getChildAt(0)).getChildCount());

		// g2_1, TOPBOTTOM: the top half kept and mirrored downwards.
		Bitmap shown = pick(9);
		assertEquals(Color.RED, at(shown, 0.25f, 0.75f));
		assertEquals(Color.GREEN, at(shown, 0.75f, 0.75f));

		// g2_3, LEFTBOTTOM: the lower triangle kept and mirrored across the diagonal.
		shown = pick(2);
		assertEquals(Color.BLUE, at(shown, 0.25f, 0.75f));
		assertEquals(Color.BLUE, at(shown, 0.75f, 0.25f));

		// g4_5, FOURTOPTOP: the photo and its mirror, over that row upside down.
		shown = pick(7);
		assertEquals(Color.RED, at(shown, 0.125f, 0.125f));
		assertEquals(Color.GREEN, at(shown, 0.625f, 0.125f));
		assertEquals(Color.BLUE, at(shown, 0.125f, 0.625f));
		assertEquals(Color.YELLOW, at(shown, 0.625f, 0.625f));

		// g6_1_1, SIXLEFTRIGHT: three rows of the photo then its mirror.
		shown = pick(12);
		assertEquals(Color.RED, at(shown, 0.125f, 0.05f));
		assertEquals(Color.GREEN, at(shown, 0.625f, 0.05f));
		assertEquals(Color.BLUE, at(shown, 0.125f, 0.3f));
		assertEquals(Color.YELLOW, at(shown, 0.625f, 0.95f));
	}
}
