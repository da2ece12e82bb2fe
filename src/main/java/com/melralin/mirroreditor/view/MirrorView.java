package com.melralin.mirroreditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.resource.WBRes;
import com.melralin.mirroreditor.resource.ShapeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the photo as a mirror layout, masked by a shape, with stickers over it. The stickers can
 * be dragged with a finger.
 */
public class MirrorView extends View {

	/** How a part shows the photo: mirrored left-right, upside down, or across the diagonal. */
	private static final int H = 1, V = 2, T = 4;

	/**
	 * The parts, row by row in the given number of columns; 0 columns means the triangles below and
	 * above the diagonal from top left to bottom right. In the two-part layouts each part shows its
	 * place in the photo cropped to the whole picture; in the others each part shows the whole
	 * photo cropped to that part.
	 */
	public enum LayoutType {
		TOPBOTTOM(1, 0, V), BOTTOMTOP(1, V, 0), LEFTRIGHT(2, 0, H), RIGHTLEFT(2, H, 0),
		LEFTBOTTOM(0, 0, T), TOPRIGHT(0, T, 0),
		FOURLEFTRIGHT(2, 0, H, 0, H), FOURRIGHTLEFT(2, H, 0, H, 0),
		FOURTOPBOTTOM(2, 0, 0, V, V), FOURBOTTOMTOP(2, V, V, 0, 0),
		FOURTOPTOP(2, 0, H, V, H | V), FOURBOTTOMBOTTOM(2, V, H | V, 0, H),
		SIXLEFTRIGHT(2, 0, H, 0, H, 0, H), SIXRIGHTLEFT(2, H, 0, H, 0, H, 0);

		final int columns;
		final int[] parts;

		LayoutType(int columns, int... parts) {
			this.columns = columns;
			this.parts = parts;
		}
	}

	public interface OnfocusChangedListener {
		void onFocusChange(boolean hasFocus);
	}

	public interface OnSizeChanged {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	/** A sticker's centre is kept as a fraction of the picture, so it stays in place at any size. */
	private static class Sticker {
		final Bitmap bitmap;
		float x = 0.5f, y = 0.5f;

		Sticker(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	public OnfocusChangedListener mFocusListener;
	private OnSizeChanged sizeChangedListener;
	private LayoutType layoutType = LayoutType.LEFTRIGHT;
	private Bitmap pictureBitmap;
	private Bitmap filterBitmap;
	private Bitmap shapeBitmap;
	private ShapeRes.ShapeMode shapeMode;
	private Bitmap mirrorBitmap;
	private int mirrorWidth, mirrorHeight;
	private final List<Sticker> stickers = new ArrayList<Sticker>();
	private Sticker dragged;
	private float lastX, lastY;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public MirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutType(LayoutType type) {
		layoutType = type;
		refresh();
	}

	/** A new photo; a filtered one made from the last photo is dropped. */
	public void setPictureImageBitmap(Bitmap bitmap) {
		pictureBitmap = bitmap;
		filterBitmap = null;
		refresh();
	}

	/** Crops the photo again to the parts of the given layout. */
	public void setPictureImageBitmap(LayoutType type) {
		setLayoutType(type);
	}

	/** style null keeps the current layout. */
	public void setMirrorStyle(LayoutType style, int w, int h) {
		if (style != null) {
			layoutType = style;
		}
		updateMirrorSize(w, h);
	}

	/** The caller has set the layout size to w x h; this lays the view out again at that size. */
	public void updateMirrorSize(int w, int h) {
		mirrorWidth = w;
		mirrorHeight = h;
		requestLayout();
		refresh();
	}

	public void setSizeChanged(OnSizeChanged listener) {
		sizeChangedListener = listener;
	}

	/** The filtered photo takes the photo's place; layout, shape, size and stickers stay. */
	public void setFilterBitmapNoReset(Bitmap bitmap) {
		filterBitmap = bitmap;
		refresh();
	}

	/** A shape whose image can't be read, such as shape_none's empty one, takes the shape off. */
	public void setShape(WBRes res, ShapeRes.ShapeMode mode) {
		shapeBitmap = null;
		shapeMode = mode;
		((WBImageRes) res).getImageBitmap(getContext(), new WBImageRes.OnResImageLoadListener() {
			@Override
			public void onImageLoadFinish(Bitmap bmp) {
				shapeBitmap = bmp;
			}

			@Override
			public void onImageLoadFaile() {
			}
		});
		refresh();
	}

	public View getStickerCanvasView() {
		return this;
	}

	/** Puts the sticker at the centre of the picture, a quarter of its width wide. */
	public void addSticker(Bitmap bitmap) {
		stickers.add(new Sticker(bitmap));
		invalidate();
	}

	public int getStickerCount() {
		return stickers.size();
	}

	/** The picture size wide and high in proportion, with everything drawn at that scale. */
	public Bitmap getOutputImage(int size) {
		int height = Math.round((float) size * mirrorHeight / mirrorWidth);
		Bitmap output = render(size, height);
		drawStickers(new Canvas(output), size, height);
		return output;
	}

	public void dispose() {
		refresh();
		pictureBitmap = null;
		filterBitmap = null;
		shapeBitmap = null;
		stickers.clear();
	}

	/** Drops the drawn picture; onDraw renders it again once, however many changes came before. */
	private void refresh() {
		if (mirrorBitmap != null) {
			mirrorBitmap.recycle();
		}
		mirrorBitmap = null;
		invalidate();
	}

	private Bitmap render(int w, int h) {
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Bitmap src = filterBitmap != null ? filterBitmap : pictureBitmap;
		int[] parts = layoutType.parts;
		int columns = layoutType.columns;
		for (int i = 0; i < parts.length; i++) {
			RectF part = new RectF(0, 0, w, h);
			canvas.save();
			if (columns == 0) {
				Path triangle = new Path();
				triangle.moveTo(0, 0);
				triangle.lineTo(w, h);
				triangle.lineTo(i == 0 ? 0 : w, i == 0 ? h : 0);
				triangle.close();
				canvas.clipPath(triangle);
			} else {
				float partW = (float) w / columns, partH = (float) h * columns / parts.length;
				float left = i % columns * partW, top = i / columns * partH;
				RectF cell = new RectF(left, top, left + partW, top + partH);
				canvas.clipRect(cell);
				if (parts.length > 2) {
					part = cell;
				}
			}
			Matrix matrix = centerCrop(src, part);
			if ((parts[i] & H) != 0) {
				matrix.postScale(-1, 1, part.centerX(), part.centerY());
			}
			if ((parts[i] & V) != 0) {
				matrix.postScale(1, -1, part.centerX(), part.centerY());
			}
			if ((parts[i] & T) != 0) {
				Matrix across = new Matrix();
				across.setValues(new float[] { 0, (float) w / h, 0, (float) h / w, 0, 0, 0, 0, 1 });
				matrix.postConcat(across);
			}
			canvas.drawBitmap(src, matrix, paint);
			canvas.restore();
		}
		if (shapeBitmap != null && shapeMode == ShapeRes.ShapeMode.TRANSPARENT) {
			Paint mask = new Paint(Paint.FILTER_BITMAP_FLAG);
			mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(shapeBitmap, null, new RectF(0, 0, w, h), mask);
		}
		return output;
	}

	private static Matrix centerCrop(Bitmap src, RectF part) {
		float scale = Math.max(part.width() / src.getWidth(), part.height() / src.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(part.centerX() - src.getWidth() * scale / 2,
				part.centerY() - src.getHeight() * scale / 2);
		return matrix;
	}

	private RectF stickerRect(Sticker sticker, int w, int h) {
		float halfW = w / 8f;
		float halfH = halfW * sticker.bitmap.getHeight() / sticker.bitmap.getWidth();
		return new RectF(sticker.x * w - halfW, sticker.y * h - halfH, sticker.x * w + halfW,
				sticker.y * h + halfH);
	}

	private void drawStickers(Canvas canvas, int w, int h) {
		for (Sticker sticker : stickers) {
			canvas.drawBitmap(sticker.bitmap, null, stickerRect(sticker, w, h), paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mirrorBitmap == null && pictureBitmap != null && mirrorWidth > 0 && mirrorHeight > 0) {
			mirrorBitmap = render(mirrorWidth, mirrorHeight);
		}
		if (mirrorBitmap != null) {
			canvas.drawBitmap(mirrorBitmap, null, new RectF(0, 0, getWidth(), getHeight()), paint);
		}
		drawStickers(canvas, getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedListener != null) {
			sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (mFocusListener != null) {
				mFocusListener.onFocusChange(true);
			}
			dragged = null;
			for (Sticker sticker : stickers) {
				if (stickerRect(sticker, getWidth(), getHeight()).contains(x, y)) {
					dragged = sticker;
				}
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
			dragged.x += (x - lastX) / getWidth();
			dragged.y += (y - lastY) / getHeight();
			invalidate();
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
