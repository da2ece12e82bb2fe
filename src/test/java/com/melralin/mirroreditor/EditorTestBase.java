package com.melralin.mirroreditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melralin.mirroreditor.activity.TemplateMirrorActivity;
import com.melralin.mirroreditor.view.MirrorView;
import com.melralin.mirroreditor.widget.MirrorBottomBar;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the editor as Android does, and reads back what it draws. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected TemplateMirrorActivity activity;
	protected MirrorView mirrorView;

	/** A photo whose quarters are red, green (top) and blue, yellow (bottom). */
	protected static Bitmap quarters() {
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				bmp.setPixel(x, y, y < 100 ? (x < 100 ? Color.RED : Color.GREEN) : (x < 100 ? Color.BLUE : Color.YELLOW));
			}
		}
		return bmp;
	}

	protected Intent shareIntent(Bitmap photo) throws Exception {
		File file = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		return intent;
	}

	/** Starts the editor and waits until the photo is shown. */
	protected void start(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(TemplateMirrorActivity.class, intent).setup().get();
		mirrorView = (MirrorView) activity.findViewById(R.id.size);
		for (int i = 0; i < 500 && !activity.isFinishing() && mirrorView.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	protected void startWithPhoto() throws Exception {
		start(shareIntent(quarters()));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void clickBottom(MirrorBottomBar.MirrorBottomItem item) {
		MirrorBottomBar bar = (MirrorBottomBar) activity.findViewById(R.id.bottom_bar);
		bar.getChildAt(item.ordinal()).performClick();
		idle();
	}

	/** What MirrorView shows, as drawn on the screen. */
	protected Bitmap drawing() {
		idle();
		Bitmap bmp = Bitmap.createBitmap(mirrorView.getWidth(), mirrorView.getHeight(), Bitmap.Config.ARGB_8888);
		mirrorView.draw(new Canvas(bmp));
		return bmp;
	}

	/** The colour at a point given as fractions of the bitmap's width and height. */
	protected static int at(Bitmap bmp, float fx, float fy) {
		return bmp.getPixel((int) (fx * bmp.getWidth()), (int) (fy * bmp.getHeight()));
	}
}
