package com.melralin.mirroreditor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.mirroreditor.R;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the editor as Android does, works its controls, and reads back what it draws. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected TemplateMirrorActivity activity;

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

	/** Starts the editor and waits until the photo is shown. */
	protected void start(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(TemplateMirrorActivity.class, intent).setup().get();
		for (int i = 0; i < 500 && !activity.isFinishing() && activity.mirrorView.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Shares a PNG of quarters() to the editor, as a file:// Uri in EXTRA_STREAM. */
	protected void startWithPhoto() throws Exception {
		File file = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			quarters().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		start(intent);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the shown control that carries this text. */
	protected static void click(Activity screen, String text) {
		find(screen.getWindow().getDecorView(), text).performClick();
		idle();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps entry index of the template or shape bar that is open. */
	protected void tapBarEntry(int index) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
		((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
		idle();
	}

	/** Opens the sticker chooser and picks its first sticker, a red circle. */
	protected void pickSticker() {
		click(activity, "Sticker");
		((ViewGroup) activity.mStickerView.getChildAt(1)).getChildAt(0).performClick();
		idle();
	}

	/** Types the text into the text view's input line and taps OK. */
	protected void typeText(String text) {
		click(activity, "Text");
		((EditText) ((ViewGroup) activity.instaTextView.getChildAt(1)).getChildAt(0)).setText(text);
		click(activity, "OK");
	}

	/** What MirrorView shows, as drawn on the screen. */
	protected Bitmap drawing() {
		idle();
		View view = activity.mirrorView;
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/** The colour at a point given as fractions of the bitmap's width and height. */
	protected static int at(Bitmap bmp, float fx, float fy) {
		return bmp.getPixel((int) (fx * bmp.getWidth()), (int) (fy * bmp.getHeight()));
	}
}
