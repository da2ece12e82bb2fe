/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels.
 */
package com.melralin.lib.sysutillib;

import android.content.Context;

public class ScreenInfoUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. 3 dp at
		// density 1.5 is 4.5, plus 0.5 gives 5 pixels.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int screenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int screenHeightDp(Context context) {
		return px2dip(context, screenHeight(context));
	}
}
