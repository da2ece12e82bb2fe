/*
 * Tests the ways the editor gets its photo: a shared file Uri, the application's swap bitmap, and
 * three failures. A success must show MirrorView with the default mirror layout. A failure must
 * toast "load image failed" and finish.
 */
package com.melralin.mirroreditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.melralin.mirroreditor.Application.MirrorEditorApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class OpenPhotoTest extends EditorTestBase {

	/** The default layout, LEFTRIGHT: the photo's left half, then its mirror image. */
	private void assertShowsPhoto() {
		assertEquals(View.VISIBLE, activity.mirrorView.getVisibility());
		Bitmap shown = drawing();
		// With LEFTRIGHT the right half mirrors the left. So x = 0.25 and x = 0.75 both show the
		// photo's red top-left quarter and its blue bottom-left quarter, and green and yellow
		// never appear.
		assertEquals(Color.RED, at(shown, 0.25f, 0.25f));
		assertEquals(Color.RED, at(shown, 0.75f, 0.25f));
		assertEquals(Color.BLUE, at(shown, 0.25f, 0.75f));
		assertEquals(Color.BLUE, at(shown, 0.75f, 0.75f));
	}

	@Test
	public void sharedPhotoIsShown() throws Exception {
		startWithPhoto();
		assertShowsPhoto();
	}

	@Test
	public void unreadablePhotoFinishes() throws Exception {
		File file = folder.newFile("photo.png");
		// Bytes that no image decoder accepts, stored under a .png name.
		Files.write(file.toPath(), "not an image".getBytes());
		start(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
		assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The last dialog shown must be closed when the load fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void swapBitmapIsShown() throws Exception {
		MirrorEditorApplication.setSwapBitmap(quarters());
		// An intent with no action or stream makes the editor use the swap bitmap.
		start(new Intent());
		assertShowsPhoto();
	}

	@Test
	public void noPhotoFinishes() throws Exception {
		// Clears any swap bitmap left by another test, so the empty intent has nothing to load.
		MirrorEditorApplication.setSwapBitmap(null);
		start(new Intent());
		assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareWithoutStreamFinishes() throws Exception {
		start(new Intent(Intent.ACTION_SEND).setType("image/png"));
		assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
