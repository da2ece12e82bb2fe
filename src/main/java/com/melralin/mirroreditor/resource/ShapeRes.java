package com.melralin.mirroreditor.resource;

import com.melralin.lib.resource.WBImageRes;

/** A shape whose image masks the picture. */
public class ShapeRes extends WBImageRes {

	public enum ShapeMode {
		/** The picture shows only where the shape is opaque. */
		TRANSPARENT
	}

	private ShapeMode shapeMode;

	public void setShapeMode(ShapeMode shapeMode) {
		this.shapeMode = shapeMode;
	}

	public ShapeMode getType() {
		return shapeMode;
	}
}
