/*
 * Tests the whole share path. The editor renders layout, sticker and text into the swap bitmap and
 * starts ShareActivity. ShareActivity then saves the bitmap through the content resolver and
 * offers it in a chooser. The saved file is decoded again and compared with a tolerance, because
 * it is a JPEG.
 */
package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.melralin.mirroreditor.Application.MirrorEditorApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ShareTest extends EditorTestBase {

	/**
	 * JPEG shifts colours slightly, so each channel may differ by up to 39.
	 */
	private static boolean near(int expected, int actual) {
		return Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
	}

	@Test
	public void shareRendersThePictureAndShareActivitySavesAndSharesIt() throws Exception {
		startWithPhoto();
		click(activity, "Template");
		tapBarEntry(9); // g2_1, TOPBOTTOM
		pickSticker();
		typeText("Hello");

		click(activity, "Share");
		// Lets main-thread work delayed by up to 200 ms run before checking which activity was
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(ShareActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Bitmap shared = MirrorEditorApplication.getSwapBitmap();
		// The shared picture is a square whose side equals SysConfig.getImageQuality().
		assertEquals(SysConfig.getImageQuality(), shared.getWidth());
		assertEquals(SysConfig.getImageQuality(), shared.getHeight());
		assertEquals(Color.GREEN, at(shared, 0.75f, 0.75f)); // the layout
		assertEquals(0xFFE53935, at(shared, 0.5f, 0.4f)); // the sticker
		boolean white = false; // the text, white at the centre
		// Any pure white pixel in the middle row counts as the text.
		for (int x = 0; x < shared.getWidth(); x++) {
			white |= shared.getPixel(x, shared.getHeight() / 2) == Color.WHITE;
		}
		assertTrue(white);

		// Save inserts into the gallery and writes a JPEG; Share hands on that same Uri.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		click(share, "Save");
		click(share, "Share");
		// Exactly one insert, into the external images table, shows that Save went through
		// MediaStore.
		assertEquals(1, shadowOf(share.getContentResolver()).getInsertStatements().size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(share.getContentResolver()).getInsertStatements().get(0).getUri());
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Opening the Uri the chooser carries proves that Share hands on the saved file.
		Bitmap decoded = BitmapFactory.decodeStream(share.getContentResolver().openInputStream(saved));
		assertEquals(shared.getWidth(), decoded.getWidth());
		assertTrue(near(Color.GREEN, at(decoded, 0.75f, 0.75f)));
		// With TOPBOTTOM the lower left shows the mirrored red quarter.
		assertTrue(near(Color.RED, at(decoded, 0.25f, 0.75f)));
	}
}
