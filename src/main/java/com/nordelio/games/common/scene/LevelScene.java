/*
 * Builds a level-select screen with one picture per enabled level in a horizontal row spaced half
 * a camera width apart, a caption on or under each picture, and a row of page dots along the
 * bottom. Loading runs first: the texture array gives the candidate levels, the filter keeps those
 * whose LevelInfo entry is positive or that lie past the end of LevelInfo, and the kept count
 * sizes every per-level array before any sprite is built. A release close to its press is a tap
 * and opens the level under it, while a longer horizontal swipe shifts the row one slot, snaps it
 * to the slot grid and relights the dots. A level that needs an SMS purchase records a pending
 * index, which the per-frame update handler drives through the dialog states.
 */
package com.nordelio.games.common.scene;

import android.content.res.Resources;
import android.widget.Toast;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelScene extends F2FScene{
	
	/**
	 * Design size of a level picture before scaling; it centres the first picture and, with
	 * dynamic pictures on, decides which textures get resized.
	 */
	private static final float modePicHei = 300f;
	private static final float modePicWid = 300f;
	
	//Scene param
	private BaseSprite[] mSpriteMode;					//ModeSprite
	/**
	 * Index-aligned with mSpriteMode; tile 0 marks the dot of the visible picture and tile 1 every
	 * other dot.
	 */
	private BaseAnimatedSprite[] mSpritePoint;			//StatusPoint
	/**
	 * Set to half the camera width, the slot pitch used by move and by the snapping in
	 * updatePositon.
	 */
	private float mDistanceModePic = 0;					//two part distance for modePic
	/**
	 * Left edge of the first picture in its starting slot; updatePositon snaps the row relative to
	 * this value.
	 */
	private float mModeStartPositionX = 0;
	private float mModeStartPositionY = 0;
	private Text[] mModeDescribe;
	private final  int Layer_Zero = 0;
	/**
	 * After LoadExtras this is the number of shown levels, not the number of textures.
	 */
	private int mLevelCount = 0;						//levelCount
	
	private long gameupdateTime;
	private boolean isRemainTimeFirst = true;
	/**
	 * The first update overwrites this with 1, so input stays locked for about one 200 ms tick.
	 */
	private int remainTime = 120;
	/**
	 * While true, every touch-up is ignored; cleared when the start-up countdown ends and set
	 * again by backToMenu.
	 */
	private boolean isMove = true;
	private boolean mEnableOprate = false;
	
	// for move
    private BaseSprite mSpriteBack;
	/**
	 * Despite the name, this holds the point of the last ACTION_DOWN; curretPX and curretPY hold
	 * the ACTION_UP point.
	 */
	private float targetPX = 0;
	private float targetPY = 0;
	private float curretPX = 0;  
	private float curretPY = 0; 
	
	// indexes of the levels that are shown
	private ArrayList<Integer> mEffectLevelIndex = new ArrayList<Integer>();
	/**
	 * Original index of a level waiting on an SMS purchase, or -1 when none is pending.
	 */
	private int clickLevelIndex = -1;
	/**
	 * Makes dialog 19 and its tracker event fire once per pending purchase; re-armed when
	 * SMS_STATUS reports 1.
	 */
	private boolean isFirstShowSMSDialog = true;
	
	//ResourceParam
	private String[] mStrModeDescrib;					//ModeText
	private TextureRegion[] mTextureRegionMode;			//ModeTextureRagion
	private Font mFont;									//Text
	
	/**
	 * Resources and the level filter must exist before the mode sprites, captions and dots are
	 * built from them.
	 */
	public LevelScene(F2FGameActivity gameActivity) {
		super(2, gameActivity);
		loadResource();
		iniBackGroud();	
		iniBackButton();
		ShopButton sBShop = new ShopButton();
		sBShop.showShop(gameActivity, this, 1, "LevelScene");
		iniModeSprite();
		iniStatusPoint();
	    enableSceneTouch();		
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// SMS state is polled on every frame, including after input has been enabled.
				checkSMSStatus();
				if(!mEnableOprate){
					if(isRemainTimeFirst) {
						remainTime = 1;
						gameupdateTime = System.currentTimeMillis();
						isRemainTimeFirst = false;
					} 
					// Each 200 ms tick takes one from the count; starting from 1, a single tick
					// enables input and swiping.
					if(System.currentTimeMillis() - gameupdateTime 
							>= 200L) {
						gameupdateTime = System.currentTimeMillis();
						--remainTime;
					}
					if(remainTime <= 0) {
						mEnableOprate = true;
						isMove = false;
					}
				}
			}			
		});
	}
	
	/**
	 * With a cancel flagged, the pending level is dropped; otherwise a pending level shows dialog
	 * 19 once and then follows SMS_STATUS on each frame: 0 saves the purchase under the level
	 * index and shows dialog 20, 1 re-arms the first dialog and shows dialog 18, and other values
	 * do nothing.
	 */
	private void checkSMSStatus() {
		//check isSMSSendSuccess
		if (Const.enableSMS) {			
			if(isSMSSendCanle) {
				isSMSSendCanle = false;
				this.clickLevelIndex = -1;
				GoogleAnalyticsUtils.setTracker("/Send_SMS/cancle");
			} else if(this.clickLevelIndex != -1){
				if(isFirstShowSMSDialog) {
					mContext.showMsgDialog(19);
					GoogleAnalyticsUtils.setTracker("/Send_SMS/send_in_level_" + String.valueOf(clickLevelIndex + 1));
					isFirstShowSMSDialog = false;
				}
				if(SMSConst.SMS_STATUS == 0){
					mContext.saveSMSSettings(String.valueOf(clickLevelIndex));
					mContext.showMsgDialog(20);
				} else if(SMSConst.SMS_STATUS == 1) {
					isFirstShowSMSDialog = true;
					mContext.showMsgDialog(18);
				} 
			}
		}
	}
	
	@Override
	public void setSMSNextProcess() {
		moveToNext(clickLevelIndex);
	}
	
	@Override
	public void loadScene() {
		
	}
	
	/**
	 * Example: with four textures and LevelInfo first columns {1, 0, 2}, slots hold levels 0, 2
	 * and 3, since level 3 has no LevelInfo entry and is kept.
	 */
	private void LoadExtras(){
		mLevelCount = mTextureRegionMode.length;
		for(int i = 0; i < mLevelCount; i++) {
			if( i < PortConst.LevelInfo.length) {
				if( PortConst.LevelInfo[i][0] > 0) {
					mEffectLevelIndex.add(i);
				}
			} else {
				mEffectLevelIndex.add(i);
			}
		} 
		mLevelCount = mEffectLevelIndex.size();
		mSpriteMode = new BaseSprite[mLevelCount];
		mModeDescribe = new Text[mLevelCount]; 
		mStrModeDescrib = new String[mLevelCount];
		mSpritePoint = new BaseAnimatedSprite[mLevelCount];
	}
	
	/**
	 * Order matters: the texture array must load before LoadExtras counts it, and LoadExtras must
	 * allocate the arrays before loadStringsFromXml fills them.
	 */
	private void loadResource(){
		loadTextrue();
		LoadExtras();
		loadFont();
		loadStringsFromXml();
	}
	private void loadFont(){
		mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.LEVELDESCRIB.mKey);
	}
	private void loadStringsFromXml() {
		Resources res = mContext.getResources();
		for(int i = 0; i < mLevelCount; i++) {
			// Each caption is looked up through the slot mapping, so titles follow the original
			// level indexes.
			mStrModeDescrib[i] = res.getString(PortConst.LevelTitle[mEffectLevelIndex.get(i)]);
		}		
	}
	private void loadTextrue(){
		mTextureRegionMode = mContext.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.LEVEL_MODE.mKey);
	}

	private void iniBackGroud() {
		TextureRegion mTRBackGround 
			= mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LEVEL_BG.mKey); 
		// Stretched over the whole camera on the bottom layer so later top-layer sprites draw over
		// it.
		Sprite bg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, mTRBackGround);
		getLayer(Layer_Zero).addEntity(bg);		
	}
	
	private void iniBackButton() {
		TextureRegion mTRBack 
			= mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_LEFT.mKey); 
		
		// Places the button near the bottom-left corner, inset by a fifth of its scaled width and
		// a fifth of its scaled height.
		float back_original_x =   mTRBack.getWidth() * CommonConst.RALE_SAMALL_VALUE * 0.2f;
		float back_original_y = CommonConst.CAMERA_HEIGHT 
				- mTRBack.getHeight() * CommonConst.RALE_SAMALL_VALUE * 1.2f;
		
		mSpriteBack = new BaseSprite(back_original_x, back_original_y, 
				CommonConst.RALE_SAMALL_VALUE, mTRBack,false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					backToMenu();
				}
				// Returning true for every action keeps touches on the button from reaching
				// anything else.
				return true;
			}			
		};
		this.registerTouchArea(mSpriteBack);
    	this.getTopLayer().addEntity(mSpriteBack);
	}
	
	private void iniModeSprite(){
		if(mLevelCount <= 0 )
			return;
		
		// Example: with camera width 800 and scale 1, the first picture's left edge is 400 - 150 =
		// 250, so it sits centred.
		float start_X = CommonConst.CAMERA_WIDTH / 2
				- modePicWid * CommonConst.RALE_SAMALL_VALUE / 2;
		float start_Y = (CommonConst.CAMERA_HEIGHT - modePicHei 
				* CommonConst.RALE_SAMALL_VALUE) / 2;

		//Init two modepic-part left edge for beginning
		mModeStartPositionX = start_X;
		mDistanceModePic = CommonConst.CAMERA_WIDTH / 2;
		for(int i = 0; i < mLevelCount; i++) {
			mSpriteMode[i] = new BaseSprite(start_X, start_Y, CommonConst.RALE_SAMALL_VALUE, 
					mTextureRegionMode[mEffectLevelIndex.get(i)],false);
			// With dynamic pictures on, any texture that is not 300 by 300 is drawn 300 wide and
			// 250 high, scaled.
			if(Const.enableDynamicPic 
					&& (mTextureRegionMode[mEffectLevelIndex.get(i)].getWidth() != modePicWid 
						|| mTextureRegionMode[mEffectLevelIndex.get(i)].getHeight() != modePicHei)) {
				mSpriteMode[i].setWidth(modePicWid * CommonConst.RALE_SAMALL_VALUE);
				mSpriteMode[i].setHeight(250f * CommonConst.RALE_SAMALL_VALUE);
			}
			//add Describ value for mode 
			mModeDescribe[i] = new Text(0, 0, mFont, mStrModeDescrib[i]);
			float describeX = mSpriteMode[i].getX() + mSpriteMode[i].getWidth() / 2 
					- mModeDescribe[i].getWidth() / 2;
			// The caption sits at 70% of the picture's height over the picture, or just below it
			// when dynamic pictures are on.
			float describeY = mSpriteMode[i].getY() + mSpriteMode[i].getHeight() * 3.5f / 5;
			if(Const.enableDynamicPic) {
				describeY = mSpriteMode[i].getY() + mSpriteMode[i].getHeight();
			}
			mModeDescribe[i].setPosition(describeX,describeY);
			// Each following picture starts one slot further right, so only the first is centred
			// at start.
			start_X += CommonConst.CAMERA_WIDTH / 2;
			this.getTopLayer().addEntity(mSpriteMode[i]);
			this.getTopLayer().addEntity(mModeDescribe[i]);
		}
	}
	
	private void iniStatusPoint() {		
		TiledTextureRegion mTTRPoint 
				= mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.TILED_POINT.mKey); 
	
		float distance_X = 20f * CommonConst.RALE_SAMALL_VALUE;
		// Example: three dots with tile width 20, scale 1 and a 20 gap span 100, so on an 800-wide
		// camera the row starts at 350.
		float totalLenght = mTTRPoint.getTileWidth() * CommonConst.RALE_SAMALL_VALUE * mLevelCount 
				+ (mLevelCount - 1) * distance_X;
		float start_X = (CommonConst.CAMERA_WIDTH - totalLenght) / 2; 
		float start_Y = CommonConst.CAMERA_HEIGHT - mTTRPoint.getTileHeight() * CommonConst.RALE_SAMALL_VALUE * 2;	
					
		for(int i = 0; i < mLevelCount; i ++) {
			mSpritePoint[i] = new BaseAnimatedSprite(start_X, start_Y,CommonConst.RALE_SAMALL_VALUE, 
					mTTRPoint.clone(),false);
			start_X += distance_X;
			start_X += mTTRPoint.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
			this.getTopLayer().addEntity(mSpritePoint[i]);
			
			// Only the first dot starts lit, matching the centred first picture.
			if(i != 0) {
				mSpritePoint[i].setCurrentTileIndex(1);
			} 
		}
	}
	
	/**
	 * Bounds are inclusive on all four edges; a null sprite never matches.
	 */
	private boolean checkInTouch(BaseSprite pBaseSprite,float pTouchX,float pTouchY) {
		if(pBaseSprite == null) return false;
		return pTouchX >= pBaseSprite.getX()
				&& pTouchX <= pBaseSprite.getX() + pBaseSprite.getWidth()
				&& pTouchY >= pBaseSprite.getY()
				&& pTouchY <= pBaseSprite.getY() + pBaseSprite.getHeight();
	}
	
	@Override
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {
		for(int j = 0; j < touchEvents.size(); j++) {
    		TouchEvent pSceneTouchEvent = touchEvents.get(j);
		if(pSceneTouchEvent != null) {	
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				targetPX = pSceneTouchEvent.getX();
				targetPY = pSceneTouchEvent.getY();
			} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// A release that ends a child-scene click is consumed here and also stops
				// processing of the rest of this batch.
				if(this.isChildSceneClick) {
					this.isChildSceneClick = false;
					return;
				}
				
				if(isMove) return;		
					
				curretPX = pSceneTouchEvent.getX();
				curretPY = pSceneTouchEvent.getY();
					
				// Only horizontal distance decides between tap and swipe; a tap opens a level only
				// when both press and release fall inside the same picture, and it passes the
				// original level index.
				if(Math.abs(targetPX - curretPX) < CommonConst.MIN_TOUCH_DEFAUT 
						* CommonConst.RALE_SAMALL_VALUE) {
					for(int i = 0; i < mLevelCount; i++) 
					if(mSpriteMode[i] != null 
					&& checkInTouch(mSpriteMode[i],targetPX, targetPY)
					&& checkInTouch(mSpriteMode[i], curretPX, curretPY)) {
						onAreaTouch(mEffectLevelIndex.get(i));
						return;
					}
				} else if(Math.abs(targetPX - curretPX) 
						>= CommonConst.MIN_TOUCH_DEFAUT * CommonConst.RALE_SAMALL_VALUE){
					// Each swipe shifts one slot, then snaps to the grid, then relights the dots.
					move(targetPX,targetPY,curretPX,curretPY);
					updatePositon();
					updateStatusPoint();
						
				}
			}
		}
	}
	}

	/**
	 * True only when the level is listed in SMS_LEVEL and no purchase has been saved under its
	 * index.
	 */
	private boolean checkIsNeedSMS(int index) {
		for(int i = 0; i < Const.SMS_LEVEL.length; i++) {
			if(index == Const.SMS_LEVEL[i]) {
				return !mContext.loadSMSPreferences(String.valueOf(index));
			}
		}
		return false;
	}
	
	private void onAreaTouch(int i){ 
		if(Const.enableSMS && checkIsNeedSMS(i)){
			isSMSSendCanle = false;
			mContext.showMsgDialog(17);
			// Picked up on the next frame by checkSMSStatus, which shows the follow-up dialogs.
			this.clickLevelIndex = i;
		} else {
			// level that opens the game storage screen
			if(CommonConst.GAME_STORAGE_MODE_ON && i == CommonConst.GAME_STORAGE_MODE_LEVEL) {
				mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);
			} else {
				moveToNext(i);
			}
	}
	}
	
	/**
	 * Does nothing when LevelInfo is null or the index is past its end; a first-column value of
	 * zero or below shows a toast instead of starting the level.
	 */
	private void moveToNext(int i) {
		if(PortConst.LevelInfo != null 
				&& i < PortConst.LevelInfo.length) {
			if(PortConst.LevelInfo[i][0] > 0) { 
				mContext.commonResource.unloadLevelResource();
				Const.GAME_MODEID = i ;
				mContext.getMGameInfo().setMLevelIndex(i);
				if(PortConst.enableSubLevelOption) {
					mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
				} else {
					mContext.setStatus(F2FGameActivity.Status.GAME);
				}
			} else {
				Toast.makeText(mContext, mContext.getResources().getString(
					R.string.Barrier_shielding), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Direction comes from release minus press: zero or negative is left. Each swipe moves the row
	 * exactly one slot whatever its length, and checkOutSide blocks it at either end.
	 */
	private void move(float orginal_x, float orginal_y, float target_x, float target_y) {
		boolean isLeft = false;
		if(target_x - orginal_x <= 0) {
			isLeft = true; // move to left
		} else {
			isLeft = false;
		}
		if(checkOutSide(isLeft)) return;
		float distance = 0;
		if(isLeft) {
			distance = -CommonConst.CAMERA_WIDTH / 2; 
		} else {
			distance = CommonConst.CAMERA_WIDTH / 2;
		}
		for(int i = 0; i < mLevelCount; i++) {
			//set modePic position
			mSpriteMode[i].setPosition(mSpriteMode[i].getX() + distance, 
					mSpriteMode[i].getY());
			//set text Describe position
			mModeDescribe[i].setPosition(mSpriteMode[i].getX() + 
					mSpriteMode[i].getWidth() / 2 - mModeDescribe[i].getWidth() / 2,
					mModeDescribe[i].getY());
		}
		//update statuspoint
		updateStatusPoint();
	}
	
	/**
	 * Example: with a 400 slot and the first picture 620 left of its start, 620 / 400 gives 1 step
	 * with a remainder of 0.55 of a slot, which rounds up to 2, so the row is laid out from start
	 * - 800.
	 */
	private void updatePositon() {	
		if(mLevelCount <= 0) return;
		//Initial first part modePic Left edge are mModeStartPositionX
		float distance = mSpriteMode[0].getX() - mModeStartPositionX;
		boolean isLeft = false;
		if(distance < 0 ) isLeft = true;
		int stepCount = (int) (Math.abs(distance) / mDistanceModePic);
		if(Math.abs(distance) % mDistanceModePic 
				/ mDistanceModePic >= 0.5f) {
			stepCount++;
		}
		//updatePosition
		if(isLeft)
			setPositionFromBefore(mModeStartPositionX - stepCount * mDistanceModePic);
		else 
			setPositionFromBefore(mModeStartPositionX + stepCount * mDistanceModePic);
	}

	//check is out side
	private boolean checkOutSide(boolean isLeft) {
		// Example: with camera width 800 and a 300-wide first picture at 250, the check gives 250
		// + 150 + 400 = 800, so the first page is showing and a right swipe is blocked.
		if(!isLeft 
				&& mSpriteMode != null
				&& mSpriteMode[0] != null
				&& mSpriteMode[0].getX() + mSpriteMode[0].getWidth() / 2 
				+ CommonConst.CAMERA_WIDTH / 2 >= CommonConst.CAMERA_WIDTH) {
			return true;
		}
		// A left swipe is blocked once the last picture's left edge is within half a camera width
		// of the screen's left edge.
		if(isLeft 
				&& mSpriteMode != null 
				&& mSpriteMode[mLevelCount - 1] != null
				&& mSpriteMode[mLevelCount - 1].getX() - CommonConst.CAMERA_WIDTH / 2 <= 0){
			return true;
		}
		return false;
	}

	/**
	 * Only the first picture lying strictly inside the screen gets the lit tile; if none does,
	 * every dot is dark.
	 */
	private void updateStatusPoint() {
		boolean isFind = false;
		for(int i = 0; i < mLevelCount; i++) {
			if(mSpriteMode[i].getX() > 0
					&& mSpriteMode[i].getX() + mSpriteMode[i].getWidth() < CommonConst.CAMERA_WIDTH) {
				if(!isFind) {
					mSpritePoint[i].setCurrentTileIndex(0);
					isFind = true;
				} else {
					mSpritePoint[i].setCurrentTileIndex(1);
				}
			} else {
				mSpritePoint[i].setCurrentTileIndex(1);
			}
		}
	}
	
	/**
	 * Lays the row out again from the given left edge, one slot apart, keeping each picture's
	 * height and recentring its caption.
	 */
	private void setPositionFromBefore(float position) {
		float start_X = position;
		for(int i = 0; i < mLevelCount; i++) {
			mSpriteMode[i].setPosition(start_X, mSpriteMode[i].getY());
			mModeDescribe[i].setPosition(mSpriteMode[i].getX() + 
				mSpriteMode[i].getWidth() / 2 - mModeDescribe[i].getWidth() / 2,
				mModeDescribe[i].getY());
			start_X += mDistanceModePic;
		}
	}
	
	/**
	 * return to mainMenu
	 */
	public void backToMenu() {
		// Locks swipes and taps in this scene before switching to the main menu.
		isMove = true;
		mContext.setStatus(F2FGameActivity.Status.MAINMENU);
	}
	
}
