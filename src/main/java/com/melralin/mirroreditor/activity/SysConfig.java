package com.melralin.mirroreditor.activity;

public class SysConfig {

	/** The width in pixels of the shared image. */
	public static int getImageQuality() {
		return 960;
	}
}
