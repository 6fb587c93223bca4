/*
 * Shows a paged grid of other games' icons over a background, with page dots, previous/next
 * buttons, a back button and a shop button. The constructor order matters: textures and counts
 * load first, then icon sprites are laid out into a fixed set of slot positions that every page
 * reuses. The dots then set the coordinates the page buttons use, and updateStatus shows only the
 * current page's icons. Tapping an icon opens the entry's link with an ACTION_VIEW intent, swipes
 * and page buttons move mCurrentIndex, and an update handler holds off touch handling briefly
 * after construction.
 */
package com.nordelio.games.common.scene;

import android.content.Intent;
import android.net.Uri;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FVector;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.MoreGameConst;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 更多游戏场景
 * 
 */
public class MoreGameScene extends F2FScene {
	// ===========================================================
	// Constants
	// ===========================================================
	private final int Layer_Zero = 0;
	// ===========================================================
	// Fields
	// ===========================================================

	// 子关卡数量
	private int insideLevelCount = 0;

	// 列数量
	private int columnCount = 4;

	// 子关卡图标
	private Sprite[] mSpriteSubLevels;

	// 子关卡位置数组
	private float[][] mPosition = new float[Const.SUBLEVEL_SINGLE_UNIT][2];

	private Sprite mSpriteBack;

	private TextureRegion mTRMoreGames[];

	// 当前页面下标，游戏是从0开始
	private int mCurrentIndex = 0;

	// 按钮距离
	private float mLeftButtonX = CommonConst.CAMERA_WIDTH / 2;

	private float mRightButtonX = CommonConst.CAMERA_WIDTH / 2;

	// Sprite Page
	private AnimatedSprite mUpSprite;

	private AnimatedSprite mNextSprite;

	private AnimatedSprite[] mSpritePoint;

	private float mPointCenterY = 0;

	/**
	 * Millis of the last countdown step in the startup delay.
	 */
	private long gameupdateTime;

	private boolean isRemainTimeFirst = true;

	private int remainTime = 120;

	/** 是否移动 */
	private boolean isMove = true;

	/**
	 * Becomes true once the delay ends; after that the update handler does nothing.
	 */
	private boolean mEnableOprate = false;

	/**
	 * Down point of the current touch, compared with the up point to tell a tap from a swipe.
	 */
	private float tagetPX = 0;
	private float tagetPY = 0;

	private float curretPX = 0;
	private float curretPY = 0;

	private TextureRegion mTRBack;

	private TextureRegion mTRBG;

	private TiledTextureRegion mTRDownPage;

	private TiledTextureRegion mTRUpPage;

	private TiledTextureRegion mTTRPoint;

	// 需要前往的页总数
	private int mPageCount = 0;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * 构造函数
	 * 
	 */
	public MoreGameScene(F2FGameActivity pContext) {
		super(2, pContext);

		loadResource();

		initializeBackGroud();

		// Needs mTRMoreGames and insideLevelCount from loadResource.
		initializeSubLevelInfo();

		// Shop Button
		ShopButton shopButton = new ShopButton();
		shopButton.enableMoreGame = false;
		shopButton.showShop(pContext, this, 1, "MoreGameScene");

		initializeButton();
		// Must run before initializeUpNextButton, because it sets mLeftButtonX, mRightButtonX and
		// mPointCenterY.
		initializePoint();
		initializeUpNextButton();
		// Runs after the page buttons and dots exist, since it sets their tiles.
		updateStatus();
		enableSceneTouch();
		// 短暂延时后才允许操作，防止误触
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				if (!mEnableOprate) {
					if (isRemainTimeFirst) {
						// The start value of 120 is replaced here, so operation is allowed after a
						// single 200 ms step.
						remainTime = 1;
						gameupdateTime = System.currentTimeMillis();
						isRemainTimeFirst = false;
					}
					if ((System.currentTimeMillis() - gameupdateTime) >= 200) {
						gameupdateTime = System.currentTimeMillis();
						remainTime -= 1;
					}
					if (remainTime <= 0) {
						mEnableOprate = true;
						// Clearing isMove lets handleTouchEvent act on ACTION_UP events;
						// backToMenu sets it true again, and with mEnableOprate already true this
						// handler does not clear it after that.
						isMove = false;
					}
				}
			}
		});
	}

	/**
	 * 覆盖基类函数，
	 * 
	 */
	@Override
	public void loadScene() {
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/** 加载全部扩展 */
	private void LoadExtras() {
		// Each entry of enableInstallGame becomes one icon; element [1] of the entry is later used
		// as its link.
		insideLevelCount = MoreGameConst.enableInstallGame.size();
		// SUB LEVEL ICON
		mSpriteSubLevels = new Sprite[insideLevelCount];
		// Sized by entry count, which is never below mPageCount, so the dot loops stay in range.
		mSpritePoint = new AnimatedSprite[insideLevelCount];
		// Ceiling division: if SUBLEVEL_SINGLE_UNIT were 6, 13 entries give 13 % 6 = 1, so 13 / 6
		// + 1 = 3 pages; zero entries give zero pages.
		mPageCount = insideLevelCount % Const.SUBLEVEL_SINGLE_UNIT != 0 ? (insideLevelCount
				/ Const.SUBLEVEL_SINGLE_UNIT + 1)
				: (insideLevelCount / Const.SUBLEVEL_SINGLE_UNIT);
	}

	/**
	 * 加载资源
	 * 
	 */
	private void loadResource() {
		loadTextrue();
		LoadExtras();
	}

	/**
	 * 加载图片资源，
	 */
	private void loadTextrue() {
		mTRBG = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.MOREGAME_BG.mKey)
				.clone();
		mTRBack = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_LEFT.mKey);
		mTRUpPage = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_UP_PAGE.mKey);
		mTRDownPage = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_DOWN_PAGE.mKey);
		mTTRPoint = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.TILED_POINT.mKey);
		// Must hold at least insideLevelCount regions, since initializeSubLevelInfo indexes it by
		// entry.
		mTRMoreGames = mContext.commonResource
				.getArrayTextureRegionByKey(CommonResource.TEXTURE.MORE_GAME.mKey);

	}

	/**
	 * 初始化位置数组， 按照一定间距初始化，布局方式为宫格
	 * 
	 */
	private void initializeSubLevelInfo() {
		// 第一张图片
		float unitLength_x = 100 * CommonConst.RALE_SAMALL_VALUE;
		float unitLength_y = 91 * CommonConst.RALE_SAMALL_VALUE;
		float offset_x = unitLength_x / 4;
		float offset_y = 100 * CommonConst.RALE_SAMALL_VALUE;
		float x = offset_x;
		float y = offset_y;
		// 计算列数目
		for (int i = 0; i < Const.SUBLEVEL_SINGLE_UNIT; i++) {
			x = x + unitLength_x + offset_x;
			if (x > CommonConst.CAMERA_WIDTH) {
				columnCount = i;
				break;
			}
		}

		// 计算最左边位置
		float rowLength = columnCount * (unitLength_x + offset_x) - offset_x;
		float rowStartX = (CommonConst.CAMERA_WIDTH - rowLength) / 2;
		// 计算列循环
		int column = 0;
		for (int i = 0; i < insideLevelCount; i++) {
			if (column + 1 > columnCount) {
				// 换行
				column = 0;
				// Rows are spaced 1.5 icon heights apart.
				y = y + 1.5f * unitLength_y;
				rowStartX = (CommonConst.CAMERA_WIDTH - rowLength) / 2;
			}
			// savePosition stores only the first SUBLEVEL_SINGLE_UNIT indices, and getPosition
			// reads the index modulo that count, so an icon on a later page lands on the same slot
			// as its counterpart on the first page, overriding the running x and y.
			savePosition(i, rowStartX, y);
			rowStartX = getPosition(i).getX();
			y = getPosition(i).getY();
			// Icons are drawn at 1.4 times the scaled region size, each with its own cloned
			// region.
			mSpriteSubLevels[i] = new Sprite(rowStartX, y,
					mTRMoreGames[i].getWidth() * 1.4f
							* CommonConst.RALE_SAMALL_VALUE,
					mTRMoreGames[i].getHeight() * 1.4f
							* CommonConst.RALE_SAMALL_VALUE,
					mTRMoreGames[i].clone());
			getLayer(Layer_Zero).addEntity(mSpriteSubLevels[i]);
			// 下一个循环
			column++;
			rowStartX += unitLength_x + offset_x;
		}

	}

	/**
	 * 保存子关卡位置信息
	 * 
	 * @param pIndex
	 *            当前位置
	 * @param pX
	 *            x坐标
	 * @param pY
	 *            y坐标
	 */
	private void savePosition(int pIndex, float pX, float pY) {
		// Indices outside the slot range are ignored without error.
		if (pIndex >= 0 && pIndex < Const.SUBLEVEL_SINGLE_UNIT) {
			mPosition[pIndex][0] = pX;
			mPosition[pIndex][1] = pY;
		}
	}

	/**
	 * 获取子关卡信息
	 * 
	 * @param pIndex
	 * @return 位置
	 */
	private F2FVector getPosition(int pIndex) {
		// Wraps any index into the slot range, so index SUBLEVEL_SINGLE_UNIT + 2 reads slot 2.
		int index = pIndex % Const.SUBLEVEL_SINGLE_UNIT;
		float px = mPosition[index][0];
		float py = mPosition[index][1];
		return new F2FVector(px, py);
	}

	/** 初始化背景 */
	private void initializeBackGroud() {
		Sprite bg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, mTRBG);
		getLayer(Layer_Zero).addEntity(bg);
	}

	/** 初始化按钮 */
	private void initializeButton() {
		// The back button sits 0.2 of its width from the left edge and 1.2 of its height above the
		// bottom.
		float back_original_x = mTRBack.getWidth()
				* CommonConst.RALE_SAMALL_VALUE * 0.2f;
		float back_original_y = CommonConst.CAMERA_HEIGHT - mTRBack.getHeight()
				* CommonConst.RALE_SAMALL_VALUE * 1.2f;
		mSpriteBack = new Sprite(back_original_x, back_original_y, mTRBack
				.getWidth()
				* CommonConst.RALE_SAMALL_VALUE, mTRBack.getHeight()
				* CommonConst.RALE_SAMALL_VALUE, mTRBack) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on press rather than release, and always consumes the event.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					backToMenu();
				}
				return true;
			}
		};
		getLayer(Layer_Zero).addEntity(mSpriteBack);
		registerTouchArea(mSpriteBack);
	}

	/** 初始化提示符 */
	private void initializePoint() {
		// 点与点直接距离
		if (mPageCount > 0) {
			float pPointDistanceX = 20 * CommonConst.RALE_SAMALL_VALUE;

			float pointLength = 0;
			for (int i = 0; i < mPageCount; i++) {
				// Dot row width is pages times (scaled tile width + gap) minus one gap: 3 pages,
				// tile 16, gap 20 and scale 1 give 3 * 36 - 20 = 88, so the row starts at (480 -
				// 88) / 2 = 196.
				pointLength = pointLength
						+ mTTRPoint.getTileWidth()
						* CommonConst.RALE_SAMALL_VALUE + pPointDistanceX;
			}
			// 减去掉一个间距
			pointLength -= pPointDistanceX;
			// 距离底边两个长度
			float y = CommonConst.CAMERA_HEIGHT - mTTRPoint.getTileHeight()
					* CommonConst.RALE_SAMALL_VALUE * 2;

			// 居中
			float x = (CommonConst.CAMERA_WIDTH - pointLength) / 2;
			// 按钮
			mLeftButtonX = x - mTRUpPage.getTileWidth() * 1.5f;
			// The left button's x lies one and a half unscaled up-button tile widths plus one gap
			// left of the first dot.
			mLeftButtonX = mLeftButtonX - pPointDistanceX;

			// Uses the unscaled tile height, unlike the dot size.
			mPointCenterY = y + mTTRPoint.getTileHeight() / 2;
			// 初始化列表
			for (int i = 0; i < mPageCount; i++) {
				mSpritePoint[i] = new AnimatedSprite(x, y, mTTRPoint
						.getTileWidth()
						* CommonConst.RALE_SAMALL_VALUE, mTTRPoint
						.getTileHeight()
						* CommonConst.RALE_SAMALL_VALUE, mTTRPoint.clone());
				x = x + mTTRPoint.getTileWidth()
						* CommonConst.RALE_SAMALL_VALUE + pPointDistanceX;
				// Tile 0 marks the current page and tile 1 the others; updateStatus repeats this
				// after each page change.
				if (i == mCurrentIndex) {
					mSpritePoint[i].setCurrentTileIndex(0);
				} else {
					mSpritePoint[i].setCurrentTileIndex(1);
				}
				getLayer(Layer_Zero).addEntity(mSpritePoint[i]);
			}
			// 按钮
			mRightButtonX = x + mTRUpPage.getTileWidth() * 0.5f;
		}

	}

	/** 初始化翻页按钮 */
	private void initializeUpNextButton() {

		// Centres both page buttons vertically on the dots' centre line.
		float up_next_y = mPointCenterY
				- mTRUpPage.getTileHeight() * CommonConst.RALE_SAMALL_VALUE
				/ 2;
		mUpSprite = new AnimatedSprite(mLeftButtonX, up_next_y, mTRUpPage
				.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE, mTRUpPage.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE, mTRUpPage.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					doUp();
				}
				return true;
			}
		};
		getLayer(Layer_Zero).addEntity(mUpSprite);
		registerTouchArea(mUpSprite);

		mNextSprite = new AnimatedSprite(mRightButtonX, up_next_y, mTRDownPage
				.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE, mTRDownPage.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE, mTRDownPage.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					doNext();
				}
				return true;
			}
		};
		getLayer(Layer_Zero).addEntity(mNextSprite);
		registerTouchArea(mNextSprite);

	}

	/**
	 * 查看是否是最后一页
	 * 
	 * @param pIndex
	 *            当前下标
	 * @return 是否是最后一页
	 */
	private boolean checkIsLastPage(int pIndex) {
		// Also true when mPageCount is 0, so the next button shows as inactive for an empty list.
		if (pIndex + 1 >= mPageCount) {
			return true;
		}
		return false;
	}

	/** 更新状态 */
	private void updateStatus() {
		// 更新上下状态
		if (mCurrentIndex == 0) {
			mUpSprite.setCurrentTileIndex(1);
		} else {
			mUpSprite.setCurrentTileIndex(0);
		}
		if (checkIsLastPage(mCurrentIndex)) {
			mNextSprite.setCurrentTileIndex(1);
		} else {
			mNextSprite.setCurrentTileIndex(0);
		}
		// 更新相应的图片
		for (int i = 0; i < insideLevelCount; i++) {
			// Page p shows entries p * SUBLEVEL_SINGLE_UNIT through (p + 1) * SUBLEVEL_SINGLE_UNIT
			// - 1.
			if (i >= mCurrentIndex * Const.SUBLEVEL_SINGLE_UNIT
					&& i < (mCurrentIndex + 1) * Const.SUBLEVEL_SINGLE_UNIT) {
				mSpriteSubLevels[i].setVisible(true);
			} else {
				mSpriteSubLevels[i].setVisible(false);
			}
		}
		// 更新符号信息
		for (int i = 0; i < mPageCount; i++) {
			if (i == mCurrentIndex) {
				mSpritePoint[i].setCurrentTileIndex(0);
			} else {
				mSpritePoint[i].setCurrentTileIndex(1);
			}
		}

	}

	private void doUp() {
		int temp = mCurrentIndex - 1;
		// Stays on page 0 rather than going below it.
		if (temp >= 0) {
			mCurrentIndex = temp;
			updateStatus();
		}
	}

	private void doNext() {
		if (!checkIsLastPage(mCurrentIndex)) {
			mCurrentIndex = mCurrentIndex + 1;
			updateStatus();
		}
	}

	/** 返回菜单 */
	public void backToMenu() {
		// 重置各个参数
		isMove = true;
		// 模拟菜单按钮
		mContext.setStatus(mContext.mLastStatus);
	}

	/**
	 * Handles a batch in order: ACTION_DOWN stores the start point, and ACTION_UP is ignored while
	 * isMove is set. Otherwise, horizontal travel under MIN_TOUCH_DEFAUT times scale counts as a
	 * tap and anything longer as a swipe. A tap on an icon or a blocked release returns from the
	 * whole batch, skipping later events.
	 */
	@Override
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {

		for (int i = 0; i < touchEvents.size(); i++) {
			TouchEvent pSceneTouchEvent = touchEvents.get(i);
			if (pSceneTouchEvent == null) {
				// 没有获得到事件
				continue;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				// 按下
				tagetPX = pSceneTouchEvent.getX();
				tagetPY = pSceneTouchEvent.getY();
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				if (isMove) {
					// 不可以移动,防止乱点
					return;
				}
				// 释放
				curretPX = pSceneTouchEvent.getX();
				curretPY = pSceneTouchEvent.getY();
				// 松开
				if (Math.abs(tagetPX - curretPX) < CommonConst.MIN_TOUCH_DEFAUT
						* CommonConst.RALE_SAMALL_VALUE) {
					// A tap opens an icon only if both the down and up points fall inside the same
					// visible icon; only the current page's icons are visible.
					for (int j = 0; j < insideLevelCount; j++) {
						if (mSpriteSubLevels[j] != null
								&& mSpriteSubLevels[j].isVisible()
								&& checkInTouch(mSpriteSubLevels[j], tagetPX,
										tagetPY)
								&& checkInTouch(mSpriteSubLevels[j], curretPX,
										curretPY)) {
							// Passes the slot on the page; onAreaTouch adds mCurrentIndex *
							// SUBLEVEL_SINGLE_UNIT back, which gives j again for a visible icon.
							onAreaTouch(j % Const.SUBLEVEL_SINGLE_UNIT);
							return;
						}
					}
				} else if (Math.abs(tagetPX - curretPX) >= CommonConst.MIN_TOUCH_DEFAUT
						* CommonConst.RALE_SAMALL_VALUE) {
					doUpDown(tagetPX, curretPX);
				}
			}
		}
	}

	/**
	 * 查看Taret坐标是否属于basesprite
	 * 
	 * @param pBaseSprite
	 * @param pTouchX
	 * @param pTouchY
	 * @return
	 */
	private boolean checkInTouch(Sprite pBaseSprite, float pTouchX,
			float pTouchY) {
		if (pBaseSprite == null) {
			return false;
		}
		// Bounds are inclusive on all four edges, using the sprite's getX/getY and size.
		if (pTouchX >= pBaseSprite.getX()
				&& pTouchX <= pBaseSprite.getX() + pBaseSprite.getWidth()
				&& pTouchY >= pBaseSprite.getY()
				&& pTouchY <= pBaseSprite.getY() + pBaseSprite.getHeight()) {
			return true;
		}
		return false;
	}

	private void onAreaTouch(int i) {
		Intent install;
		// Entry index from page and slot: page 1, slot 2 with 6 per page gives 8.
		int n = mCurrentIndex * Const.SUBLEVEL_SINGLE_UNIT + i;

		// Google Tracker
		GoogleAnalyticsUtils.setTracker("/GoMarket/"
				+ MoreGameConst.enableInstallGame.get(n)[1]);

		// The entry's second element is both appended to the tracker path above and parsed here as
		// the URI to view.
		install = new Intent(Intent.ACTION_VIEW);
		install.setData(Uri
				.parse(MoreGameConst.enableInstallGame.get(n)[1]));
		mContext.startActivity(install);
	}

	private void doUpDown(float orginal_x, float target_x) {
		boolean isLeft = true;
		// orginal_x is the down x and target_x the up x: a finger moving right goes to the
		// previous page, while zero or leftward travel goes to the next page.
		if (target_x - orginal_x <= 0) {
			isLeft = false;
		} else {
			isLeft = true;
		}
		if (isLeft) {
			doUp();
		} else {
			doNext();
		}
	}

}
