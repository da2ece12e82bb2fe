/*
 * Tests leaving the editor and its results that are not the shared photo. These cover the back
 * button's confirm dialog, the back key closing an open tool bar before finishing, and a camera
 * result saved as the image file. They also cover the background list read from assets and the
 * banner holding an ad view. Each test first shares a photo through startWithPhoto, then drives
 * the activity directly. It runs the main looper with idle so posted work finishes before
 * asserting.
 */
package com.melralin.mirroreditor.activity;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.melralin.lib.resource.WBImageRes;
import com.melralin.mirroreditor.R;
import com.melralin.mirroreditor.manager.ImageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BackAndResultTest extends EditorTestBase {

	private void pressBack() {
		// Calls onKeyDown directly instead of dispatching the key, so only the activity's own
		// handling is tested.
		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK));
		idle();
	}

	private void backDialog(int button) {
		activity.findViewById(R.id.vTopBack).performClick();
		// Takes the most recent dialog the shadow recorded, which is the one the back button just
		// showed.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void backButtonAsksBeforeFinishing() throws Exception {
		startWithPhoto();
		backDialog(DialogInterface.BUTTON_POSITIVE); // square__back_canel
		// Here the positive button keeps the editor open and the negative button leaves it.
		assertFalse(activity.isFinishing());
		backDialog(DialogInterface.BUTTON_NEGATIVE); // square_back_yes
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyClosesAnOpenBarBeforeFinishing() throws Exception {
		startWithPhoto();
		click(activity, "Template");
		pressBack();
		// The first back press empties the toolbar container that held the template bar, without
		// finishing.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildCount());
		assertFalse(activity.isFinishing());
		pressBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraResultBecomesTheImageUri() throws Exception {
		startWithPhoto();
		// The bitmap arrives as the "data" extra, with request code 1 and RESULT_OK.
		Intent data = new Intent().putExtra("data", Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888));
		activity.onActivityResult(1, Activity.RESULT_OK, data);
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Reads only the bounds, so the saved file's size is checked without decoding pixels: 120
		// by 80 in must be 120 by 80 on disk.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(activity.imageUri.getPath(), size);
		assertEquals(120, size.outWidth);
		assertEquals(80, size.outHeight);
	}

	@Test
	public void backgroundListLoadsFromAssets() throws Exception {
		startWithPhoto();
		ImageManager bg3 = new ImageManager(activity, ImageManager.BG3);
		// BG3 selects 7 entries, the first named 2_1 and the last 2_8. -1 lists all 43, where 2_1
		// sits at index 7.
		assertEquals(7, bg3.getCount());
		assertEquals("2_1", bg3.getRes(0).getName());
		assertEquals("2_8", bg3.getRes(6).getName());
		ImageManager all = new ImageManager(activity, -1);
		assertEquals(43, all.getCount());
		// The same resource by name and by index, so lookup by name agrees with the list order.
		assertEquals(all.getRes("2_1"), all.getRes(7));
		for (int i = 0; i < all.getCount(); i++) {
			assertNotNull(all.getRes(i).getName(), all.getRes(i).getIconBitmap());
		}
		// A one-element array lets the anonymous listener store the bitmap. Asserting right after
		// the call requires the load to call back before getImageBitmap returns.
		final Bitmap[] image = new Bitmap[1];
		((WBImageRes) all.getRes(7)).getImageBitmap(activity, new WBImageRes.OnResImageLoadListener() {
			public void onImageLoadFinish(Bitmap bmp) {
				image[0] = bmp;
			}

			public void onImageLoadFaile() {
			}
		});
		assertNotNull(image[0]);
	}

	@Test
	public void bannerHoldsTheAdView() throws Exception {
		startWithPhoto();
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.ad_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
