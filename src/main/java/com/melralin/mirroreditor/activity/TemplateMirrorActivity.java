/*
 * Shows one photo in a mirror view sized to a chosen aspect ratio and lets the user edit it with
 * bottom-bar tools: templates, shapes, ratio, stickers and a filter fragment. The photo comes from
 * a shared image, an intent data URI, or a bitmap held by the application, and initView must run
 * before loading because setMirrorRatio there fills containerWidth and containerHeight, which the
 * crop size and setMirrorStyle read. Each tool handler first calls resetBarViewStats, which
 * disposes and removes any open sticker panel or sub-bar, so only one bar is open. The filter
 * fragment pulls the source image through getSrcBitmap. Sharing renders the mirror output plus the
 * text layer into one bitmap, puts it in the application's swap slot and starts ShareActivity.
 */
package com.melralin.mirroreditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melralin.instatextview.textview.AndroidBug5497Workaround;
import com.melralin.instatextview.textview.ConstRelativeLayout;
import com.melralin.lib.activity.FragmentActivityTemplate;
import com.melralin.lib.bitmap.AsyncBitmapCropExecute;
import com.melralin.lib.bitmap.BitmapUtil;
import com.melralin.lib.bitmap.OnBitmapCropListener;
import com.melralin.lib.io.CameraTakenUri;
import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.resource.WBRes;
import com.melralin.lib.sysutillib.ScreenInfoUtil;
import com.melralin.libfxui.FxSrcBitmapFactory;
import com.melralin.libfxui.FxUiEditorFragment;
import com.melralin.libfxui.FxUiStickerChooseView;
import com.melralin.mirroreditor.Application.MirrorEditorApplication;
import com.melralin.mirroreditor.R;
import com.melralin.mirroreditor.manager.MirrorTemplateManager;
import com.melralin.mirroreditor.resource.ShapeRes;
import com.melralin.mirroreditor.view.MirrorView;
import com.melralin.mirroreditor.view.TemplateTopBarView;
import com.melralin.mirroreditor.widget.ISInstaTextView;
import com.melralin.mirroreditor.widget.MirrorBottomBar;
import com.melralin.mirroreditor.widget.MirrorBottomBar.MirrorBottomItem;
import com.melralin.mirroreditor.widget.MirrorBottomBar.OnMirrorBottomBarItemClickListener;
import com.melralin.mirroreditor.widget.MirrorShapeBarView;
import com.melralin.mirroreditor.widget.MirrorTemplateBarView;
import com.melralin.mirroreditor.widget.RatioBarView;

import java.io.File;
import java.util.List;

/**
 * Implements FxSrcBitmapFactory so the filter fragment can ask this activity for the loaded source
 * bitmap.
 */
public class TemplateMirrorActivity extends FragmentActivityTemplate implements FxSrcBitmapFactory {

	private RelativeLayout rootview;
	MirrorView mirrorView;
	FrameLayout vltMain;
	private FrameLayout toolbar;
	private MirrorBottomBar mBottomBar;
	ISInstaTextView instaTextView;
	FxUiStickerChooseView mStickerView;
	private FxUiEditorFragment fxEditorFragment;
	RectF textViewRect;
	private TemplateTopBarView viewTemplateTopBar;
	private View bt_back;

	/*** 底部View **/
	private RatioBarView ratioBarView; // 比例
	MirrorTemplateBarView template_bar;// 模板
	MirrorShapeBarView shape_bar;
	/*** bottomBar **/
	MirrorBottomBar bottomBar;

	/**
	 * Static, so the last ratio chosen in any instance is what getMirrorRatioWidth and
	 * getMirrorRatioHeight report and what sharing uses to size the text layer; setMirrorRatio
	 * never stores a zero, so the division in onTopShareClick stays defined.
	 */
	private static int MirrorRatioWidth = 1;
	private static int MirrorRatioHeight = 1;

	/*** TemplateMirrorActivity 属性 **/
	private int imgLastTopMargin;
	/**
	 * Pixel size of the mirror view as last computed by setMirrorRatio; both stay 0 until initView
	 * has run.
	 */
	private int containerWidth = 0, containerHeight = 0;
	/**
	 * Owned by this activity and recycled in clearEveryThing; it may be the same object as the
	 * application's swap bitmap.
	 */
	Bitmap mSrcBitmap;// 输入的图片
	List<Uri> uris;
	File vFile;
	Uri imageUri;
	static final int TEXT_ACTIVITY_REQUEST_CODE = 5;
	private boolean isFragmentShow = false;
	/**
	 * When true, the next onResume closes all open bars once and clears the flag.
	 */
	private boolean updateStickerBarFlag;
	int curretShapePostion;
	int curretShapeAlpha = 200;
	ConstRelativeLayout constLayout;
	View sel_view;
	View toolslayout;
	TextView txtmessage;
	/**
	 * Selection of the ratio bar, saved when the bar is closed and handed back when it is reopened
	 * so the highlight survives.
	 */
	private int ratioSelectItem;
	private int templateSelectItem;
	MirrorTemplateManager mirrormanager;

	private FrameLayout highbarlayout;
	/**
	 * True only when the image came from the application's swap bitmap rather than a URI.
	 */
	boolean isCropedImage = false;
	/**
	 * Last image composed for sharing; recycled before the next share builds a new one.
	 */
	Bitmap shareBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template_mirror);

		AndroidBug5497Workaround.assistActivity(this);

		/*** 处理传递过了的图片 **/
		Intent it = getIntent();
		String action = it.getAction();
		String type = it.getType();
		Uri fileUri = it.getData();
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				imageUri = it.getParcelableExtra(Intent.EXTRA_STREAM);
				if (imageUri == null) {
					Toast.makeText(this, "load image failed",
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		} else {
			if (fileUri != null) {
				imageUri = fileUri;
			} else {
				// No URI was given, so fall back to a bitmap another screen left in the
				// application.
				mSrcBitmap = MirrorEditorApplication.getSwapBitmap();
				if (mSrcBitmap != null) {
					isCropedImage = true;
				}
			}

			// With no URI and no bitmap there is nothing to edit; returning here keeps initView
			// and the loaders from running.
			if (imageUri == null && mSrcBitmap == null) {
				Toast.makeText(this, "load image failed", Toast.LENGTH_LONG)
						.show();
				finish();
				return;
			}
		}
		// Must come before loading: it sizes the mirror view, and iniInstaText needs mirrorView to
		// exist.
		initView();
		iniInstaText();
		if(isShowAd()){
	        try {
	            // Only load ads when AsyncTask is available
	            Class.forName("android.os.AsyncTask");
	            loadAdView();
	        } catch (Throwable ignored) {
	        }
		}
		// Dismissed either by the crop callback or by the swap-bitmap branch below.
		showProcessDialog();

		if (imageUri != null) {
			handleCropAndSetImage(imageUri);
		} else if (mSrcBitmap != null) {
			// The swap bitmap is shown once initView has made mirrorView and sized the container.
			mirrorView.setPictureImageBitmap(mSrcBitmap);
			mirrorView.setMirrorStyle(null, containerWidth,
					containerHeight);
			mirrorView.setVisibility(View.VISIBLE);
			dismissProcessDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes bars once after returning to this screen, when the flag was set.
		if (updateStickerBarFlag) {
			resetBarViewStats();
			updateStickerBarFlag = false;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases views and bitmaps before the ad view is destroyed.
		clearEveryThing();
		if (facebookBannerAdView != null) {
			facebookBannerAdView.destroy();
		}
		facebookBannerAdView = null;
	}

	/**
	 * Frees the mirror view, the source bitmap, the text view and the application's swap bitmap.
	 * When the swap bitmap was used as mSrcBitmap they are the same object, so the isRecycled
	 * check stops a second recycle; clearing the slot leaves it empty for later launches.
	 */
	private void clearEveryThing() {

		if (mirrorView != null) {
			mirrorView.dispose();
		}
		// A null mirrorView also makes a late crop callback do nothing.
		mirrorView = null;
		if (mSrcBitmap != null && !mSrcBitmap.isRecycled()) {
			mSrcBitmap.recycle();

		}
		mSrcBitmap = null;
		if (instaTextView != null) {
			instaTextView.dispose();
			instaTextView = null;
		}
		if (MirrorEditorApplication.getSwapBitmap() != null
				&& !MirrorEditorApplication.getSwapBitmap().isRecycled()) {
			MirrorEditorApplication.getSwapBitmap().recycle();
		}
		MirrorEditorApplication.setSwapBitmap(null);
	}

	private void initView() {
		rootview = (RelativeLayout) findViewById(R.id.template_mirror_layout);
		mirrorView = (MirrorView) findViewById(R.id.size);
		vltMain = (FrameLayout) findViewById(R.id.image);
		toolbar = (FrameLayout) findViewById(R.id.toolbar);

		// bottom
		bottomBar = (MirrorBottomBar) findViewById(R.id.bottom_bar);
		// Routes each bottom-bar item to its tool handler; items not listed are ignored.
		bottomBar.setOnMirrorBottomBarItemClickListener(new OnMirrorBottomBarItemClickListener() {
			public void OnMirrorBottomBarItemClick(MirrorBottomItem itemId) {
				if (itemId == MirrorBottomItem.Template) {
					TemplateClick();
				} else if (itemId == MirrorBottomBar.MirrorBottomItem.Shape) {
					ShapeClick();
				} else if (itemId == MirrorBottomBar.MirrorBottomItem.Ratio) {
					RatioClick();
				} else if (itemId == MirrorBottomBar.MirrorBottomItem.Sticker) {
					onStickerItemClicked();
				} else if (itemId == MirrorBottomBar.MirrorBottomItem.Filter) {
					onFilterItemClickImpl();
				}
			}
		});

		// top
		viewTemplateTopBar = (TemplateTopBarView) findViewById(R.id.top_Bar);
		viewTemplateTopBar
				.setOnTemplateTopBarListener(new TemplateTopBarView.OnTemplateTopBarListener() {
					public void onTopItemClick(
							TemplateTopBarView.TemplateTopBarType itemId) {
						if (itemId == TemplateTopBarView.TemplateTopBarType.TOP_SHARE) {
							onTopShareClick();
						}
					}
				});

		// Asks before leaving: the positive button only closes the dialog, the negative one
		// finishes the activity and drops the edit.
		bt_back = findViewById(R.id.vTopBack);
		bt_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TemplateMirrorActivity.this);
				builder.setTitle(getResources().getString(
						R.string.square_back_title));
				builder.setMessage(getResources().getString(
						R.string.square_back_message));

				builder.setPositiveButton(getResources().getString(
						R.string.square__back_canel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setNegativeButton(getResources().getString(
						R.string.square_back_yes), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						TemplateMirrorActivity.this.finish();
					}
				});
				builder.create().show();
			}
		});

		txtmessage = (TextView) findViewById(R.id.txtmessage);
		mirrorView = (MirrorView) findViewById(R.id.size);
		// Hidden until a bitmap has been set, so the user never sees an empty mirror.
		mirrorView.setVisibility(View.INVISIBLE);
		// The hint message is hidden once the mirror view gains focus; losing focus leaves it as
		// it is.
		mirrorView.mFocusListener = new MirrorView.OnfocusChangedListener() {
			@Override
			public void onFocusChange(boolean hasFocus) {
				if (hasFocus) {
					txtmessage.setVisibility(View.INVISIBLE);
				}
			}
		};

		highbarlayout = (FrameLayout) findViewById(R.id.highbarlayout);
		constLayout = (ConstRelativeLayout) findViewById(R.id.template_mirror_layout);

		// Builds a rectangle for the text view from the mirror view's position shifted down by 50
		// dp. Example: left 0, top 100, size 1080x1080 at density 3 gives topH 150 and a rect of
		// (0, 250, 1080, 1330). changeTextSize then sets the view-local show size (0, 0, w, h).
		mirrorView.setSizeChanged(new MirrorView.OnSizeChanged() {
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				float topH = ScreenInfoUtil
						.dip2px(TemplateMirrorActivity.this, 50);
				float x = mirrorView.getLeft();
				float y = mirrorView.getTop();
				Log.d("MyTextView", "x " + x + "y " + y);
				y = y + topH;
				float textHeight = y + h;
				textViewRect = new RectF(x, y, x + w, textHeight);
				if (instaTextView != null) {
					instaTextView.setTextSize(textViewRect);
					changeTextSize();
				}
			}
		});

		// Starts square; this first call is also the only one that adds the top padding in
		// setMirrorRatio.
		setMirrorRatio(1, 1);
	}

	/**
	 * Hands the mirror view's sticker canvas to the text view's display, so mirrorView must
	 * already be set.
	 */
	private void iniInstaText() {
		if (instaTextView == null) {
			instaTextView = (ISInstaTextView) findViewById(R.id.insta_text_view);
			instaTextView.getShowTextView().setStickerCanvasView(
					mirrorView.getStickerCanvasView());
		}
	}

	/**
	 * Rectangle in the mirror view's own coordinates; before layout its width and height are 0 and
	 * the rect is empty.
	 */
	private void changeTextSize() {
		textViewRect = new RectF(0, 0, mirrorView.getWidth(),
				mirrorView.getHeight());
		if (instaTextView != null) {
			 instaTextView.setShowSize(textViewRect);
		}
	}

	private void resetTextSize() {
		textViewRect = new RectF(0, 0, mirrorView.getWidth(),
				mirrorView.getHeight());
		if (instaTextView != null) {
			 instaTextView.setShowSize(textViewRect);
		}
	}

	// *****************stickerClick**************
	public void onStickerItemClicked() {
		// Works as a toggle: an open sticker panel is closed, otherwise a new panel is opened.
		bottomBar.setInSelectorStat(MirrorBottomItem.Sticker, true);
		if (mStickerView != null) {
			resetBarViewStats();
			// resetBarViewStats clears every selector, so the state is set again after it.
			bottomBar.setInSelectorStat(MirrorBottomItem.Sticker, false);
		} else {
			resetBarViewStats();
			bottomBar.setInSelectorStat(MirrorBottomItem.Sticker, true);
			// The panel is as tall as the screen and is added to highbarlayout, which
			// resetBarViewStats empties.
			isBottomOperationViewShow = true;
			mStickerView = new FxUiStickerChooseView(this);
			RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mStickerView
					.getLayoutParams();
			int height = ScreenInfoUtil.screenHeight(this);
			if (lf == null) {
				lf = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height);
			}
			mStickerView.setLayoutParams(lf);

			TranslateAnimation myAnimation_Translate = new TranslateAnimation(
					0, 0, height, 0);
			myAnimation_Translate.setDuration(animationDuration);

			highbarlayout.addView(mStickerView);

			mStickerView
					.setOnStickerChooseListener(new FxUiStickerChooseView.OnStickerChooseListener() {

						@Override
						public void onStickerChoose(WBRes sticker) {
							WBImageRes imgRes = (WBImageRes) sticker;
							imgRes.getImageBitmap(TemplateMirrorActivity.this,
									new WBImageRes.OnResImageLoadListener() {
										@Override
										public void onImageLoadFinish(
												Bitmap bmp) {

											// A sticker is added only while the text view exists.
											// With 8 or more stickers a toast is shown and the
											// method returns before resetBarViewStats, so the
											// panel stays open.
											if (instaTextView != null) {
												if (mirrorView.getStickerCount() >= 8) {
													String toastText = getResources()
															.getString(
																	R.string.max_sticker_toast);
													Toast.makeText(
															TemplateMirrorActivity.this,
															toastText,
															Toast.LENGTH_LONG)
															.show();
													return;
												}
												mirrorView.addSticker(bmp);
											}

											// Closes the panel after a sticker has been added.
											resetBarViewStats();

										}

										/**
										 * when load faile
										 */
										@Override
										public void onImageLoadFaile() {
											// On a load failure the panel stays open.
											Toast.makeText(
													TemplateMirrorActivity.this,
													"Resource Load faile !",
													Toast.LENGTH_LONG).show();
										}
									});

						}

						@Override
						public void onClose() {
							resetBarViewStats();
						}

					});
		}
	}

	/**
	 * Fits the ratio w:h into the screen width and into the screen height minus 185 dp, then
	 * shrinks both sides by the overflow. Example at 1080x1920 px and density 3: the height limit
	 * is 455 dp, or 1365 px. For 9:16 the raw height is 1920, the overflow is 555, so the height
	 * becomes 1365 and the width 1080 - 312 = 768. For 1:1 the result is 1080x1080.
	 */
	public void setMirrorRatio(int w, int h) {

		// A zero side is ignored and leaves the previous size and stored ratio in place.
		if (w != 0 && h != 0) {
			MirrorRatioWidth = w;
			MirrorRatioHeight = h;

			int screenMaxHeight = ScreenInfoUtil.screenHeightDp(this) - 185;
			screenMaxHeight = ScreenInfoUtil.dip2px(this, screenMaxHeight);

			int screenWidth = ScreenInfoUtil.screenWidth(this);

			float ratioHW = 1.0f * h / w;
			float ratioWH = 1.0f * w / h;

			int mWidth = screenMaxHeight > screenWidth ? screenWidth
					: screenMaxHeight;
			int mHeight = (int) (screenWidth * ratioHW + 0.5f);
			int offset;

			if (mHeight > screenMaxHeight) {
				offset = mHeight - screenMaxHeight;
				mHeight -= offset;
				mWidth -= (int) (offset * ratioWH + 0.5);
			}

			FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mirrorView
					.getLayoutParams();
			ly.width = mWidth;
			ly.height = mHeight;
			containerWidth = mWidth;
			containerHeight = mHeight;
			// The container size is also what setMirrorStyle and the crop limit read later.
			mirrorView.updateMirrorSize(containerWidth, containerHeight);
			int heightDp = ScreenInfoUtil.screenHeightDp(this);

			// Free height in dp below the view; for 1:1 on the example screen that is 640 - 160 -
			// 360 = 120, so 30 dp (90 px) is added to the bottom margin.
			int leftDp = heightDp - 160 - ScreenInfoUtil.px2dip(this, mHeight);
			if (leftDp > 0) {

				RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) vltMain
						.getLayoutParams();
				if (lf_image != null) {
					int padToTop = ScreenInfoUtil.dip2px(this, leftDp / 4);
					// Only the first call adds the margin, so repeated ratio changes do not pile
					// it up.
					if (!isFirstSetRatio) {
						padToTop = 0;
					}
					lf_image.bottomMargin += padToTop;
				}

			}

		}
		// Cleared even when w or h was zero, so that call uses up the one-time padding.
		isFirstSetRatio = false;

	}

	public void RatioClick() {
		resetBarViewStats();

		bottomBar.setInSelectorStat(MirrorBottomItem.Ratio, true);
		// Marks a sub-bar as open so the back key closes it instead of finishing.
		isShowSubBar = true;

		ratioBarView = new RatioBarView(this);
		// Restores the selection saved when the ratio bar was last closed.
		ratioBarView.setSelectItem(ratioSelectItem);
		ratioBarView.setTMirrorActivity(this);
		FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) ratioBarView
				.getLayoutParams();
		if (lf == null) {
			lf = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		lf.gravity = Gravity.BOTTOM;
		int idx = toolbar.indexOfChild(ratioBarView);
		if (idx < 0) {
			toolbar.addView(ratioBarView, lf);
		}
		// Refreshes the text view's show size from the mirror view's current width and height.
		changeTextSize();
	}

	public static int getMirrorRatioWidth() {
		return MirrorRatioWidth;
	}

	public static int getMirrorRatioHeight() {
		return MirrorRatioHeight;
	}

	private void handleCropAndSetImage(final Uri uri) {
		// The decode limit is the larger of the configured quality and the container width;
		// quality 960 with a 1080 px container gives 1080.
		int maxImageSize = SysConfig.getImageQuality() > containerWidth ? SysConfig
				.getImageQuality() : containerWidth;
		AsyncBitmapCropExecute.asyncBitmapCrop(this, uri, maxImageSize,
				new OnBitmapCropListener() {
					@Override
					public void onBitmapCropFinish(Bitmap bmp) {
						// Ignored if the view was already disposed in onDestroy. A null crop
						// (unreadable image) finishes the screen, as a missing photo does.
						if (mirrorView != null && bmp != null) {
							mSrcBitmap = bmp;
							mirrorView.setPictureImageBitmap(mSrcBitmap);
							mirrorView.setMirrorStyle(null, containerWidth,
									containerHeight);
							mirrorView.setVisibility(View.VISIBLE);
							dismissProcessDialog();
						} else if (mirrorView != null) {
							dismissProcessDialog();
							Toast.makeText(TemplateMirrorActivity.this, "load image failed",
									Toast.LENGTH_LONG).show();
							finish();
						}

					}
				});

	}

	public void TemplateClick() {

		resetBarViewStats();
		bottomBar.setInSelectorStat(MirrorBottomItem.Template, true);
		isShowSubBar = true;

		template_bar = new MirrorTemplateBarView(this);
		// Maps a template resource name to a mirror layout and restyles the view at the container
		// size. The four- and six-part layouts also call setPictureImageBitmap with that layout
		// type. Names not listed and a null bmp change nothing.
		template_bar.mListener = new MirrorTemplateBarView.OnTemplateChangedListener() {
					@Override
					public void TemplateChanged(Bitmap bmp, WBRes res) {
						if (bmp != null) {
							if (res.getName().equals("g2_1")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.TOPBOTTOM);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);

							} else if (res.getName().equals("g2_1_2")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.BOTTOMTOP);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);

							} else if (res.getName().equals("g2_2")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.LEFTRIGHT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);

							} else if (res.getName().equals("g2_2_2")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.RIGHTLEFT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);

							} else if (res.getName().equals("g2_3")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.LEFTBOTTOM);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);

							} else if (res.getName().equals("g2_3_2")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.TOPRIGHT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);

							} else if (res.getName().equals("g4_1")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.FOURLEFTRIGHT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.FOURLEFTRIGHT);

							} else if (res.getName().equals("g4_2")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.FOURRIGHTLEFT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.FOURRIGHTLEFT);

							} else if (res.getName().equals("g4_3")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.FOURTOPBOTTOM);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.FOURTOPBOTTOM);

							} else if (res.getName().equals("g4_4")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.FOURBOTTOMTOP);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.FOURBOTTOMTOP);

							} else if (res.getName().equals("g4_5")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.FOURTOPTOP);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.FOURTOPTOP);

							} else if (res.getName().equals("g4_6")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.FOURBOTTOMBOTTOM);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.FOURBOTTOMBOTTOM);

							} else if (res.getName().equals("g6_1_1")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.SIXLEFTRIGHT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.SIXLEFTRIGHT);

							} else if (res.getName().equals("g6_1_2")) {
								mirrorView
										.setLayoutType(MirrorView.LayoutType.SIXRIGHTLEFT);
								mirrorView.setMirrorStyle(null, containerWidth,
										containerHeight);
								mirrorView.setPictureImageBitmap(MirrorView.LayoutType.SIXRIGHTLEFT);

							}
						}

					}
				};

		FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) template_bar
				.getLayoutParams();
		if (lf == null) {
			lf = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		lf.gravity = Gravity.BOTTOM;
		int idx = toolbar.indexOfChild(template_bar);
		if (idx < 0) {
			toolbar.addView(template_bar, lf);
		}
		changeTextSize();

	}

	public void ShapeClick() {
		resetBarViewStats();

		bottomBar.setInSelectorStat(MirrorBottomItem.Shape, true);
		isShowSubBar = true;

		shape_bar = new MirrorShapeBarView(this);
		// The bar's resource is cast to ShapeRes, so the bar must supply ShapeRes items.
		shape_bar.mListener = new MirrorShapeBarView.OnShapeChangedListener() {
					@Override
					public void ShapeChanged(WBRes res) {
						mirrorView.setShape(res,
								((ShapeRes) res).getType());
					}
				};

		FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) shape_bar
				.getLayoutParams();
		if (lf == null) {
			lf = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		lf.gravity = Gravity.BOTTOM;
		int idx = toolbar.indexOfChild(shape_bar);
		if (idx < 0) {
			toolbar.addView(shape_bar, lf);
		}
		changeTextSize();

	}

	private void onTopShareClick() {
		showProcessDialog();

		// Recycles the previous share image before making a new one.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			BitmapUtil.ourBitmapRecycle(shareBitmap, true);
		}
		shareBitmap = null;

		// Runs on the main thread 100 ms later, after the progress dialog has been posted.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				final int squaresize = SysConfig.getImageQuality();

				float ratioHW = 1.0f * MirrorRatioHeight / MirrorRatioWidth;
				int width = squaresize;
				// The text layer is drawn over width x height, the configured quality scaled by
				// the stored ratio; quality 960 at 9:16 gives 960x1707 (rounded from 1706.7).
				int height = (int) (width * ratioHW + 0.5f);

				shareBitmap = mirrorView.getOutputImage(squaresize);

				Canvas c = new Canvas(shareBitmap);
				Paint paint = new Paint();
				paint.setFilterBitmap(true);
				paint.setAntiAlias(true);
				if (instaTextView != null) {
					Bitmap bmpfont = instaTextView.getResultBitmap();
					if (bmpfont != null) {
						c.drawBitmap(bmpfont, null, new RectF(0, 0, width,
								height), paint);
						// The text bitmap is only needed for this draw and is freed at once.
						bmpfont.recycle();
					}
				}

				// ShareActivity reads the result from the application's swap slot.
				MirrorEditorApplication.setSwapBitmap(shareBitmap);
				dismissProcessDialog();
				Intent intent = new Intent(TemplateMirrorActivity.this,
						ShareActivity.class);
				startActivity(intent);

			}
		}, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			Uri uri = null;
			switch (requestCode) {
			// For request code 1 the URI comes from the result data, or from the camera extras
			// when the data has none; other codes are ignored.
			case 1:
				uri = data.getData();
				if (uri == null && data.getExtras() != null) {
					uri = CameraTakenUri.uriFromCamera(data);
				}
				imageUri = uri;
				isCropedImage = false;
				break;
			}
		}
	}

	private void onFilterItemClickImpl() {
		resetBarViewStats();
		bottomBar.setInSelectorStat(MirrorBottomItem.Filter, true);

		// Lets the back key remove the fragment before any other handling.
		isFragmentShow = true;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fxEditorFragment = new FxUiEditorFragment();
		fxEditorFragment.setMyActivity(this);
		fxEditorFragment.setFxSrcBitmapFactory(this);
		// The fragment takes its source image from getSrcBitmap through this factory.
		fxEditorFragment.setMyActivity(this);
		fxEditorFragment
				.setOnFxUiEditorFragmentListener(new FxUiEditorFragment.OnFxUiEditorFragmentListener() {
					@Override
					public void onDone(Bitmap bitmap, boolean isChange) {
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.remove(fxEditorFragment);
						fragmentTransaction.commit();
						// The filtered bitmap is applied only when the fragment reports a change.
						if (isChange) {
							mirrorView.setFilterBitmapNoReset(bitmap);
						}
						isFragmentShow = false;
						bottomBar.setInSelectorStat(MirrorBottomItem.Filter,
								false);
					}

					@Override
					public void onCancel() {
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.remove(fxEditorFragment);
						fragmentTransaction.commit();
						isFragmentShow = false;
						bottomBar.setInSelectorStat(MirrorBottomItem.Filter,
								false);
					}
				});
		fragmentTransaction.add(R.id.layout_editor_container, fxEditorFragment);
		fragmentTransaction.commit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes, in order of priority: the sticker panel, the filter fragment, whatever the
		// text view handles itself, then an open sub-bar; only when none of these is open does it
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mStickerView != null) {
				resetBarViewStats();
				bottomBar
						.setInSelectorStat(MirrorBottomItem.Sticker, false);
			} else if (isFragmentShow) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.remove(fxEditorFragment);
				fragmentTransaction.commit();
				bottomBar.setInSelectorStat(MirrorBottomItem.Filter, false);
				isFragmentShow = false;
			} else if (instaTextView != null && !instaTextView.backKey()) {
				if (isShowSubBar) {
					resetBarViewStats();
				} else {
					finish();
				}

			}

		}
		return false;
	}

	/**
	 * Central close path used by every tool handler, which gives one bar at a time. Each open bar
	 * is disposed and detached, and its field is set to null so later checks see it as closed.
	 */
	private void resetBarViewStats() {
		txtmessage.setVisibility(View.INVISIBLE);

		highbarlayout.removeAllViews();

		if (mStickerView != null) {
			mStickerView.dispose();
			mStickerView = null;
		}

		if (template_bar != null) {
			template_bar.dispose();
			toolbar.removeView(template_bar);
			template_bar = null;
		}

		if (shape_bar != null) {
			shape_bar.dispose();
			toolbar.removeView(shape_bar);
			shape_bar = null;
		}

		if (ratioBarView != null) {
			ratioBarView.dispose();
			// The ratio selection is read before the field is cleared, so the next RatioClick can
			// restore it.
			ratioSelectItem = ratioBarView.getSelectItem();
			toolbar.removeView(ratioBarView);
			ratioBarView = null;
		}
		bottomBar.resetSelectorStat();
		isShowSubBar = false;

	}

	/**
	 * 得到源图的Bitmap
	 */
	@Override
	public Bitmap getSrcBitmap() {
		// Null until a source image has been loaded, and again after clearEveryThing.
		return mSrcBitmap;
	}

	AdView facebookBannerAdView;
	private boolean isShowSubBar = false;
	private boolean isFirstSetRatio = true;
	
	private boolean isBottomOperationViewShow = false;
	/**
	 * Length in milliseconds given to the sticker panel's slide-in animation.
	 */
	int animationDuration = 300;

	/**
	 * Ads are loaded on every launch because this returns true.
	 */
	public boolean isShowAd() {
		return true;
	}
	
	public void loadAdView() {

		// isTablet is false, so the 50-height banner size is used.
		boolean isTablet = false;
		facebookBannerAdView = new AdView(this,
				"YOUR_PLACEMENT_ID",
				isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

		// Set an ad listener
		facebookBannerAdView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.v("facebook", "Load ad success");
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});

		// Initiate a request to load an ad.
		facebookBannerAdView.loadAd();

		// The container is shown and the ad view is added straight after the load request, before
		// any result arrives.
		ViewGroup layout = getBannerAdContainer();
		layout.setVisibility(View.VISIBLE);
		layout.addView(facebookBannerAdView);
	}

	public ViewGroup getBannerAdContainer() {
		return (ViewGroup) findViewById(R.id.ad_banner);
	}
}
