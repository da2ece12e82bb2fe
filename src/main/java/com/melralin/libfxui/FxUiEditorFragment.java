/*
 * Builds its whole layout in code: a preview of the source photo, one button per filter, and
 * Cancel and Done. Each filter button asks FxSrcBitmapFactory for the source again and makes a new
 * bitmap from it, so filters replace each other. Done hands back the bitmap in the preview, and
 * whether a filter other than Original is chosen. setMyActivity and setFxSrcBitmapFactory must be
 * called before onCreateView, which uses both.
 */
package com.melralin.libfxui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Covers the editor with a preview of the source photo, a strip of colour filters and Cancel and
 * Done. Each filter works on the source photo, so filters don't stack.
 */
public class FxUiEditorFragment extends Fragment {

	public interface OnFxUiEditorFragmentListener {
		void onDone(Bitmap bitmap, boolean isChange);

		void onCancel();
	}

	private static final String[] FILTERS = { "Original", "Gray", "Sepia", "Invert" };

	private Activity mActivity;
	private FxSrcBitmapFactory srcBitmapFactory;
	private OnFxUiEditorFragmentListener listener;
	/**
	 * The bitmap in the preview and the one Done hands back. For Original it is the source bitmap
	 * itself.
	 */
	private Bitmap filtered;
	/**
	 * Index into FILTERS of the last button pressed; 0 is Original.
	 */
	private int filterIndex;

	public void setMyActivity(Activity activity) {
		mActivity = activity;
	}

	public void setFxSrcBitmapFactory(FxSrcBitmapFactory factory) {
		srcBitmapFactory = factory;
	}

	public void setOnFxUiEditorFragmentListener(OnFxUiEditorFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(mActivity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(32, 32, 32));
		// A clickable root takes the touches, so taps on empty space don't reach the views under
		// the fragment.
		root.setClickable(true);
		final ImageView preview = new ImageView(mActivity);
		filtered = srcBitmapFactory.getSrcBitmap();
		preview.setImageBitmap(filtered);
		// Height 0 with weight 1 gives the preview whatever height the two button rows leave.
		root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout strip = new LinearLayout(mActivity);
		for (int i = 0; i < FILTERS.length; i++) {
			final int index = i;
			addButton(strip, FILTERS[i], new View.OnClickListener() {
				public void onClick(View v) {
					filterIndex = index;
					filtered = applyFilter(srcBitmapFactory.getSrcBitmap(), index);
					preview.setImageBitmap(filtered);
				}
			});
		}
		root.addView(strip);
		LinearLayout actions = new LinearLayout(mActivity);
		addButton(actions, "Cancel", new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCancel();
			}
		});
		addButton(actions, "Done", new View.OnClickListener() {
			public void onClick(View v) {
				// Pressing Original after another filter sets filterIndex back to 0 and the
				// preview back to the source, so isChange reports false.
				listener.onDone(filtered, filterIndex != 0);
			}
		});
		root.addView(actions);
		return root;
	}

	private void addButton(LinearLayout bar, String label, View.OnClickListener onClick) {
		Button button = new Button(mActivity);
		button.setText(label);
		button.setOnClickListener(onClick);
		// Width 0 and weight 1 give every button in a bar an equal share of its width.
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	private static Bitmap applyFilter(Bitmap src, int index) {
		if (index == 0) {
			// Original makes no new bitmap.
			return src;
		}
		ColorMatrix matrix = new ColorMatrix();
		if (index == 3) {
			// Each colour channel becomes 255 minus itself, and alpha is kept, so a red of 200
			// becomes 55.
			matrix.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		} else {
			// Every index other than 0 and 3, including Gray and Sepia, starts from zero
			// saturation.
			matrix.setSaturation(0);
		}
		if (index == 2) {
			ColorMatrix tint = new ColorMatrix();
			// postConcat applies the tint after the grey. Red stays, green is scaled by 0.85 and
			// blue by 0.65, so a grey of 200 becomes 200, 170, 130.
			tint.setScale(1f, 0.85f, 0.65f, 1f);
			matrix.postConcat(tint);
		}
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// The filter is applied while drawing the source into the new bitmap, so the source's
		// pixels are not changed.
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}
}
