package com.melralin.instatextview.textview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In full screen, adjustResize does not shrink the content when the soft keyboard opens. This
 * sizes the content view to the visible part of the window, so the content stays above the keyboard.
 */
public class AndroidBug5497Workaround {

	private final View childOfContent;
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		childOfContent = content.getChildAt(0);
		childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect visible = new Rect();
		childOfContent.getWindowVisibleDisplayFrame(visible);
		int usableHeightNow = visible.height();
		if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
			childOfContent.getLayoutParams().height = usableHeightNow;
			childOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
