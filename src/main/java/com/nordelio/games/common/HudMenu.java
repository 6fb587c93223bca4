/*
 * Builds and updates the in-game heads-up overlay: a score bar, an optional life bar, an optional
 * time-and-level bar, and optional shop and pause buttons, all attached to the engine camera. The
 * constructor only stores the activity, font, scene and starting values; nothing is drawn until
 * createHud runs, so the enable flags must be set before that call and the setters used only after
 * it. updateRemainTime is meant to be polled, and counts the clock down once per second. When the
 * clock passes zero it stops the warning sound and ends the game through the scene.
 */
package com.nordelio.games.common;

import android.content.Intent;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class HudMenu {
	

    // ===========================================================
    // Fields
    // ===========================================================
	//调用此类的game scene.
	private GameScene mScene;

	/**
	 * Supplies textures, sounds, game info, the engine camera and the context for starting the
	 * shop screen.
	 */
	private F2FGameActivity mContext;

	private Font mFontHud;
	
	/**
	 * HUD菜单
	 */
	public HUD mHud;
	/**
	 * 道具商店按钮
	 */
	public BaseSprite shopSprite;
	/**
	 * 暂停按钮贴图
	 */
	public BaseSprite mSpritePause;

	/**
	 * Life表贴图
	 */
	public Sprite mSpriteLifeBar;
	/**
	 * 当前关卡表贴图
	 */
	public Sprite mSpriteTimeLevelBar;
	/**
	 * 当前分数表贴图
	 */
	public Sprite mSpriteScoreBar;
	/*
	 * 时间文字
	 */
	public ChangeableText remainTimeText;
	/**
	 * 分数文字 
	 */
	public ChangeableText scoreText;
	/**
	 * 等级文字
	 */
	public ChangeableText mLevelLabel;
	/**
	 * Life 文字
	 */
	public ChangeableText lifeText;
	/*
	 * 控制显示时间与否
	 */
	public boolean mEnableRemainTime = true;
	/**
	 * 控制显示life X符号
	 */
	public boolean mEnableXLife = true;
	
	/**
	 * When false, createHud never builds the life bar or lifeText, and setRemainLife and
	 * disShowLife become no-ops.
	 */
	public boolean mEnableLife = true;
	/*
	 * 控制显示暂停按钮与否
	 */
	public boolean mEnablePause = true;
	/**
	 * 游戏剩余时间
	 */
	public int remainTime = 0;
	/**
	 * 游戏剩余Life;
	 */
	public int remainLife = 0;
	/**
	 * 游戏关卡显示格式
	 */
	private String LEVEL_LABEL_FORMART = "%d - %d";
	/**
	 * 游戏生命显示格式
	 */
	private String REMAIN_BALL_FORMART = "X %d";
	/**
	 * Used instead of the "X %d" format when mEnableXLife is false.
	 */
	private String REMAIN_BALL_NO_FORMART = "%d";
	/**
	 * 游戏时间显示格式
	 */
	private String TIME_FORMART = "%02d : %02d";
	// ===========================================================
    // Constructors
    // ===========================================================

	public HudMenu(F2FGameActivity pContext,Font pFont,GameScene pScene,int pInitialTime,int pInitialLife){
		// Only stores values here; sprites and texts are built later in createHud.
		mContext = pContext;
		mFontHud = pFont;
		mScene = pScene;
		remainTime = pInitialTime;
		remainLife = pInitialLife;
	}
	
	/**
	 * 创建当前显示的Hud界面
	 */
	public void createHud(){
		TextureRegion mTRLife = this.mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HUD_LIFE.mKey);
		TextureRegion mTRScore = this.mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HUD_SCORE.mKey);
		TextureRegion mTRTimeLevel = this.mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HUD_TIME_LEVEL.mKey);
		TextureRegion mTRPause = this.mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_PAUSE.mKey);
		
		// 两层：0 层放背景贴图，1 层放文字和按钮
		mHud = new HUD(2);
		// With the timer off, remainTimeText and mSpriteTimeLevelBar stay null and only the level
		// label is shown.
		if(mEnableRemainTime){
			// Pins the bar to the top-right corner: x is the camera width minus the scaled texture
			// width.
			mSpriteTimeLevelBar = new Sprite(CommonConst.CAMERA_WIDTH -  mTRTimeLevel.getWidth() * CommonConst.RALE_SAMALL_VALUE, 0, mTRTimeLevel.getWidth() * CommonConst.RALE_SAMALL_VALUE, mTRTimeLevel.getHeight() * CommonConst.RALE_SAMALL_VALUE, mTRTimeLevel);
			mHud.getLayer(0).addEntity(mSpriteTimeLevelBar);
			// The capacity of 7 fits the "mm : ss" output exactly, for example "02 : 05" for 125
			// seconds.
			remainTimeText = new ChangeableText(mSpriteTimeLevelBar.getX() + 60 * CommonConst.RALE_SAMALL_VALUE, mSpriteTimeLevelBar.getY() + 12 * CommonConst.RALE_SAMALL_VALUE, mFontHud, getTimeFormart(remainTime),7);
			// The level and inner indices are zero-based, so they are shown plus one; for example
			// indices 0 and 2 give "1 - 3".
			mLevelLabel = new ChangeableText(mSpriteTimeLevelBar.getX() + 72 * CommonConst.RALE_SAMALL_VALUE, mSpriteTimeLevelBar.getY() + 40 * CommonConst.RALE_SAMALL_VALUE, mFontHud, String.format(LEVEL_LABEL_FORMART, mContext.getMGameInfo().getMLevelIndex() + 1,mContext.getMGameInfo().getMInsideIndex() + 1), 9);
			mHud.getLayer(1).addEntity(remainTimeText);
			mHud.getLayer(1).addEntity(mLevelLabel);
		}else{
			mLevelLabel = new ChangeableText(0, 0, mFontHud, String.format(LEVEL_LABEL_FORMART, mContext.getMGameInfo().getMLevelIndex() + 1,mContext.getMGameInfo().getMInsideIndex() + 1), 9);
			// Keeps a right margin of 0.2 label widths: with an 800 wide camera and a 100 wide
			// label, x = 800 - 120 = 680.
			float _x = (CommonConst.CAMERA_WIDTH - mLevelLabel.getWidth() * 1.2f);
			float _y = mLevelLabel.getHeight() * 0.5f;
			mLevelLabel.setPosition(_x, _y);
			mHud.getLayer(1).addEntity(mLevelLabel);
		}
		
		// A layout cursor starting at a scaled 10-unit margin from the top-left; each later bar is
		// placed after the one before it.
		float px = 0, py = 0;
		
		px += 10 * CommonConst.RALE_SAMALL_VALUE;
		py += 10 * CommonConst.RALE_SAMALL_VALUE;
		
		mSpriteScoreBar = new Sprite(px, py, mTRScore.getWidth() * CommonConst.RALE_SAMALL_VALUE, mTRScore.getHeight() * CommonConst.RALE_SAMALL_VALUE, mTRScore);
		mHud.getLayer(0).addEntity(mSpriteScoreBar);
		// The capacity of 4 matches the four-digit zero padding in getScoreFormartString.
		scoreText = new ChangeableText(mSpriteScoreBar.getX() + 70 * CommonConst.RALE_SAMALL_VALUE, mSpriteScoreBar.getY() + 12 * CommonConst.RALE_SAMALL_VALUE, mFontHud, getScoreFormartString(0), 4);
		mHud.getLayer(1).addEntity(scoreText);
		if(mEnableLife){
			// Moves the cursor past the score bar and adds a scaled 10-unit gap, so the life bar
			// sits to its right on the same row.
			px += mSpriteScoreBar.getWidth();
			px += 10 * CommonConst.RALE_SAMALL_VALUE;
			mSpriteLifeBar = new Sprite(px, py, mTRLife.getWidth() * CommonConst.RALE_SAMALL_VALUE, mTRLife.getHeight()* CommonConst.RALE_SAMALL_VALUE, mTRLife);
			mHud.getLayer(0).addEntity(mSpriteLifeBar);
			// The capacity of 5 fits text such as "X 123".
			lifeText = new ChangeableText(mSpriteLifeBar.getX() + 70 * CommonConst.RALE_SAMALL_VALUE, mSpriteLifeBar.getY() + 12 * CommonConst.RALE_SAMALL_VALUE, mFontHud, getLifeFormartString(remainLife), 5);
			mHud.getLayer(1).addEntity(lifeText);
		}
		if(PortConst.enableStoreMode){ 
			TextureRegion shop = this.mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.SHOP_ICON.mKey);
			float shopPX = shop.getWidth() * 0.2f * CommonConst.RALE_SAMALL_VALUE;
			float shopPY = CommonConst.CAMERA_HEIGHT - (shop.getHeight() * 1.2f * CommonConst.RALE_SAMALL_VALUE);
			// Placed at the bottom-left, inset by 0.2 of its scaled width and raised by 1.2 of its
			// scaled height.
			shopSprite = new BaseSprite(shopPX, shopPY, CommonConst.RALE_SAMALL_VALUE, shop, false){ 
				@Override
		         public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		             //按钮按下
		             if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
		            	 // Opens the shop only when the scene has no child scene, such as the
		            	 // pause menu, on top of it.
		            	 if(!mScene.hasChildScene()){
		            		 mContext.startActivity(new Intent(mContext,ShopActivity.class));
		            		 GoogleAnalyticsUtils.setTracker("/GoShop_FromGameScene");
		            	}
		             }
		             return true;
				}
			}; 
			// Without registration the HUD would not route touches to this sprite's onAreaTouched.
			mHud.registerTouchArea(shopSprite);
			mHud.getLayer(1).addEntity(shopSprite);
		}
		if(mEnablePause){	
			// Placed at the bottom-right, inset by 1.2 times its scaled size from both edges.
			mSpritePause = new BaseSprite(CommonConst.CAMERA_WIDTH - (mTRPause.getWidth() * 1.2f * CommonConst.RALE_SAMALL_VALUE),
					CommonConst.CAMERA_HEIGHT - (mTRPause.getHeight() * 1.2f * CommonConst.RALE_SAMALL_VALUE),CommonConst.RALE_SAMALL_VALUE, mTRPause,false){
					@Override
			         public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						 // A press with no child scene showing opens the scene's context menu, and
						 // the release calls pauseSpriteUp; returning true consumes the touch.
						 if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							 pauseSpriteUp();
						 }
			             if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
			            	 if(!mScene.hasChildScene()){
			            		mScene.showContextMenu();
			            	}
			             }
			             return true;
					}
					};
			mHud.getLayer(1).addEntity(mSpritePause);
			mHud.registerTouchArea(mSpritePause);
		}
		
		// Attaching the HUD to the camera keeps these elements fixed on screen, independent of the
		// scene's scrolling.
		mContext.getEngine().getCamera().setHUD(mHud);
	}
	/**
	 * 设置游戏剩余时间
	 * @param pValue
	 */
	public void setRemainTime(int pValue){
		// The flag check guards against the null remainTimeText when the timer is disabled.
		if(mEnableRemainTime){
			remainTime = pValue;
			remainTimeText.setText(getTimeFormart(pValue));
		}
	}
	/**
	 * 设置游戏剩余时间奖励动画
	 */
	public void setTimeBonusEffect(){
		if(mEnableRemainTime){
			// Pulses the time text over 0.6 seconds: it scales from 1.0 to 1.5 in 0.3 s, then back
			// to 1.0.
			remainTimeText.addShapeModifier(new SequenceShapeModifier(
	        		new ScaleModifier((float)0.3,(float)1.0,(float)1.5),new ScaleModifier((float)0.3,(float)1.5,(float)1.0)));
		}
	}
	/**
	 * 设置游戏剩余life数值
	 * @param pValue
	 */
	public void setRemainLife(int pValue){
		if(mEnableLife){
			// Only the displayed text changes; the remainLife field keeps its constructor value.
			lifeText.setText(getLifeFormartString(pValue));
		}
	}
	/**
	 * 设置分数显示文字
	 * @param pValue
	 */
	public void setScore(int pValue){
		// Not guarded by a flag, because the score bar and its text are always built in createHud.
		scoreText.setText(getScoreFormartString(pValue));
	}
	/**
	 * 设置剩余时间格式
	 * @param pTime
	 * @return
	 */
    private String getTimeFormart(int pTime){
    	// Splits seconds into minutes and seconds, for example 125 gives 2 and 5, formatted as "02
    	// : 05".
    	int minutes = pTime / 60;
    	int second = pTime % 60;
    	return String.format(TIME_FORMART, minutes, second);
    }
    /**
     * 设置分数显示格式化
     * @param pValue
     * @return
     */
    private String getScoreFormartString(int pValue){
    	// Left-pads with zeros to four characters, so 42 becomes "0042"; values with four or more
    	// digits are returned unchanged.
    	String str = String.valueOf(pValue);
    	int length = str.length();
    	for (int i = 0; i < 4 - length; i++) {
			str = "0" + str;
		}
    	return str;
    }
    /**
     * 设置Life显示格式化
     * @param pValue
     * @return
     */
    private String getLifeFormartString(int pValue){
    	// For example 3 becomes "X 3", or "3" when mEnableXLife is false.
    	return mEnableXLife ? String.format(REMAIN_BALL_FORMART, pValue) : String.format(REMAIN_BALL_NO_FORMART, pValue);
    }
	/**
	 * 摧毁Hud界面
	 */
	public void destory(){
		// These sprites exist only when their features were enabled, hence the null checks before
		// unregistering.
		if(mSpritePause != null){
			mHud.unregisterTouchArea(mSpritePause);
		}
		if(shopSprite != null){
			mHud.unregisterTouchArea(shopSprite);
		}
	}
	
	/**
	 * Time of the last countdown tick; it starts at 0, so the first eligible call always ticks.
	 */
	private long gameupdateTime;
	/**
	 * 更新游戏剩余时间
	 */
	public void updateRemainTime(){
		// Rate-limits the countdown to at most one decrement per elapsed second of wall-clock
		// time, however often it is polled.
		if (!mScene.isGameOver && mEnableRemainTime && (System.currentTimeMillis() - gameupdateTime) >= 1000) {
			gameupdateTime = System.currentTimeMillis();
			//如果时间小于  10 秒则播放相关音乐
			remainTime--;
			// With 11 left, this tick leaves 10: the warning sound starts and the text shows "00 :
			// 10". At 0 the text shows "00 : 00", and the next tick reaches -1 and ends the game.
			if(remainTime >= 0){
				// The scene's isTimeLimitedPlaying flag makes the looping warning sound start only
				// once, not on every tick.
				if(remainTime <= 10 && !mScene.isTimeLimitedPlaying){
					Sound timeLimited = mContext.mResource.getSoundByKey(Resource.SOUNDTURE.SOUND_LIMITED_TIME.mKey);
					if (CommonConst.GAME_MUSIC_ON ) {
						if(mContext.mResource != null){
							mScene.isTimeLimitedPlaying = true;
							timeLimited.setLooping(true);
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
						}
					}
				}
				remainTimeText.setText(getTimeFormart(remainTime));
			}else{
				// Stops the looping warning and clears the flag, so a later countdown can start it
				// again.
				if (CommonConst.GAME_MUSIC_ON ) {
					mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
					mScene.isTimeLimitedPlaying = false;
				}
				GoogleAnalyticsUtils.setTracker("play_end_" + String.valueOf(mContext.getMGameInfo().getMLevelIndex()) + "_" + String.valueOf(mContext.getMGameInfo().getMInsideIndex() + "/failure/time"));
				// 时间用完，游戏失败
				mScene.setGameOver(0);
			}
		}
	}
	/*
	 * 暂停按钮事件处理
	 */
	public void pauseSpriteUp(){
		// Passes the release of the pause button to the scene.
		this.mScene.setActionUpOperation();
	}
	/*
	 * 控制时间位置
	 */
	public void setRemaidTimePosition(float pX,float pY){
		if(mEnableRemainTime){
			mSpriteTimeLevelBar.setPosition(pX, pY);
			// These offsets (52 and 64.5) differ from the ones createHud uses (60 and 72), so
			// moving the bar also shifts the texts within it.
			remainTimeText.setPosition(mSpriteTimeLevelBar.getX() + 52 * CommonConst.RALE_SAMALL_VALUE, mSpriteTimeLevelBar.getY() + 13.5f * CommonConst.RALE_SAMALL_VALUE);
			mLevelLabel.setPosition(mSpriteTimeLevelBar.getX() + 64.5f * CommonConst.RALE_SAMALL_VALUE, mSpriteTimeLevelBar.getY() + 40 * CommonConst.RALE_SAMALL_VALUE);
		}
	}
	/**
	 * 设置当前暂停按钮的位置
	 * @param pIsBottomLeft
	 */
	public void setpausePosition(boolean pIsBottomLeft){
		if(pIsBottomLeft){
			// Puts the pause button at the bottom-left, 10 scaled units from the edge; in store
			// mode the shop icon follows it with a 5-unit gap. A false argument leaves both
			// buttons where they are.
			mSpritePause.setPosition(10 * CommonConst.RALE_SAMALL_VALUE, CommonConst.CAMERA_HEIGHT - mSpritePause.getHeight());
			if(PortConst.enableStoreMode){
				shopSprite.setPosition(mSpritePause.getX() + mSpritePause.getWidth() + 5 * CommonConst.RALE_SAMALL_VALUE,mSpritePause.getY());
			}
		}
	}
	/**
	 * 设置生命显示与否
	 * @param pIsShow
	 */
	public void disShowLife(boolean pIsShow){
		if(mEnableLife){
			// Hides or shows the bar and its text together.
			mSpriteLifeBar.setVisible(pIsShow);
			lifeText.setVisible(pIsShow);
		}
	}
	/**
	 * 设置分数显示与否
	 * @param pIsShow
	 */
	public void disShowScore(boolean pIsShow){
		// Both of these are always created, so no flag check is needed.
		mSpriteScoreBar.setVisible(pIsShow);
		scoreText.setVisible(pIsShow);
	}
}
