package com.melralin.lib.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * Base screen with a progress dialog that shows while the screen is busy.
 */
public class FragmentActivityTemplate extends FragmentActivity {

	private ProgressDialog processDialog;

	public void showProcessDialog() {
		if (processDialog == null) {
			processDialog = ProgressDialog.show(this, null, "Loading...");
		}
	}

	public void dismissProcessDialog() {
		if (processDialog != null) {
			processDialog.dismiss();
			processDialog = null;
		}
	}
}
