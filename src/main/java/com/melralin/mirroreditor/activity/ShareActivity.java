/*
 * Takes the bitmap from the application's swap slot and shows it with Save and Share buttons. Save
 * adds a gallery entry and writes the picture into it as a JPEG at quality 95. Share reuses the
 * Uri from an earlier successful save, or saves first, and sends it through the system chooser.
 * The bitmap has to be in the swap slot before this activity is created.
 */
package com.melralin.mirroreditor.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melralin.mirroreditor.Application.MirrorEditorApplication;
import com.melralin.mirroreditor.widget.MirrorBottomBar;

import java.io.OutputStream;

/** Shows the picture from the swap slot, saves it to the gallery and shares it. */
public class ShareActivity extends Activity {

	private Bitmap bitmap;
	/**
	 * Set only once a write has finished, so Share saves at most once and then reuses this entry.
	 */
	private Uri savedUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmap = MirrorEditorApplication.getSwapBitmap();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(bitmap);
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		MirrorBottomBar.addItem(buttons, "Save", new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		MirrorBottomBar.addItem(buttons, "Share", new View.OnClickListener() {
			public void onClick(View v) {
				share();
			}
		});
		root.addView(buttons);
		setContentView(root);
	}

	/** Writes the picture as a JPEG into the gallery; null when that fails. */
	private Uri save() {
		ContentValues values = new ContentValues();
		// The millisecond timestamp gives each save its own display name.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "mirror_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		try {
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream out = getContentResolver().openOutputStream(uri)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			savedUri = uri;
			Toast.makeText(this, "Saved to the gallery", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
		}
		// After a failed save this still returns the Uri of an earlier successful save, if there
		// was one.
		return savedUri;
	}

	private void share() {
		// Pressing Save twice makes two gallery entries, but Share never saves again once savedUri
		// is set.
		Uri uri = savedUri != null ? savedUri : save();
		if (uri != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, uri);
			// The flag lets the receiving app read this content Uri.
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(send, "Share"));
		}
	}
}
