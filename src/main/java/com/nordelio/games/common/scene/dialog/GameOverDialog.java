/*
 * Builds a result overlay shown over the game after a level ends, on a one-layer CameraScene. A
 * gray rectangle dims the screen, a background panel is placed in the middle, and menu, replay and
 * optional next-level buttons straddle the panel's bottom edge. The panel shows the level title,
 * the high score, and then either a pass line with stars and the score, or a fail line. Every
 * button reacts on ACTION_DOWN through closeBtn, which removes this dialog and then tells the
 * activity's game scene which button was pressed. All entities are created once inside loadScene,
 * so any flag it reads must be set before it runs.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GameOverDialog extends CameraScene{
	/**
	 * Read only in the success branch of loadScene, so the second constructor must assign it
	 * before calling loadScene.
	 */
	private boolean mEnableShowStar = true; //是否显示星级

	private F2FGameActivity mContext;

	/**
	 * Uses a single layer and keeps stars enabled; background drawing is turned off so the scene
	 * behind stays visible through the translucent gray rectangle.
	 */
	public GameOverDialog(Camera camera, F2FGameActivity pContext, boolean pIsThreeBtn,boolean pIsSucceed,
			String plevelText, int pHightScore,int pScore, boolean pHaveShopBtn, int pStarNum,int pMaxStarNum) {
		super(1, camera);
		mContext = pContext;
		loadScene(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore, pStarNum, pIsSucceed, pMaxStarNum);
		this.setBackgroundEnabled(false);
		
	}
	
	/**
	 * Same as the other constructor, but sets mEnableShowStar first so loadScene sees it.
	 */
	public GameOverDialog(Camera camera, F2FGameActivity pContext, boolean pIsThreeBtn,boolean pIsSucceed,
			String plevelText, int pHightScore,int pScore, boolean pHaveShopBtn, int pStarNum,int pMaxStarNum,boolean pEnableShowStar) {
		super(1, camera);
		mEnableShowStar = pEnableShowStar;
		mContext = pContext;
		loadScene(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore, pStarNum, pIsSucceed, pMaxStarNum);
		this.setBackgroundEnabled(false);
	}
	/**
	 * The menu sprite is created first because its height is needed to place the panel when no ad
	 * view is shown, and its height also sets the button row's Y.
	 */
	public void loadScene(boolean pIsThreeBtn, boolean pHaveShopBtn,
			String plevelText, int pHightScore, int pScore, int pStarNum,boolean pIsSucceed,int pMaxStarNum) {
		//背景变灰
		Rectangle backRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		backRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue,CommonConst.GrayColor.alpha);
		this.getTopLayer().addEntity(backRect);
		
		// Horizontal inset of the left and right buttons from the panel's edges.
		float stepValue = 55 * CommonConst.RALE_SAMALL_VALUE;
		BaseSprite spriteMenu = new BaseSprite(
				0,
				0,
				CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_MENU.mKey),
				false){
			// Returns true for every action so the touch is consumed, but only ACTION_DOWN closes
			// the dialog.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
					closeBtn(BtnType.MENU_BTN);
				}
				return true;
			}
		};
		
		//背后的底图
		BaseSprite backgroudSpr = new BaseSprite(
				0,
				0,
				CommonConst.RALE_SAMALL_VALUE * 1.15f,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey),
				false);
		
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		// Centers the panel on the camera; for example, a 480-wide camera and a 400-wide panel
		// give X = 40.
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth) / 2;
		float backgroudSprPY = (CommonConst.CAMERA_HEIGHT- backgroudSprHeight) / 2 ;
		// Without an ad view the panel is pushed toward the bottom, leaving half a menu-button
		// height plus one scaled unit below it, which is the room the bottom buttons need where
		// they hang under the panel.
		if (!CommonConst.ENABLE_SHOW_ADVIEW) {
			backgroudSprPY = CommonConst.CAMERA_HEIGHT- backgroudSprHeight -spriteMenu.getHeight()/2-1 * CommonConst.RALE_SAMALL_VALUE;
		}
		backgroudSpr.setPosition(backgroudSprPX, backgroudSprPY);
		this.getTopLayer().addEntity(backgroudSpr);
		
		//商店按钮
		if (pHaveShopBtn) {
			ShopButton shopButton = new ShopButton();
			shopButton.enableMoreGame = false;
			shopButton.showShop(mContext, this, this.getTopLayer().getZIndex(),"FromDialog");
		}
		
		//如果新纪录
		if (pHightScore < pScore && pIsSucceed) {
			pHightScore =  pScore;
			
			BaseSprite mNewRecordSpr =  new BaseSprite(
					0,
					0,
					CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_NEW_RECORD.mKey),
					false);
			
			float newRecordWith = mNewRecordSpr.getWidth();
			// Right-aligns the badge 5 scaled units inside the panel's right edge, 68 units down
			// from its top.
			float newRecordPX =  backgroudSprPX + backgroudSprWidth - newRecordWith - 5 * CommonConst.RALE_SAMALL_VALUE;
			float newRecordPY = backgroudSprPY + 68 * CommonConst.RALE_SAMALL_VALUE;
			
			mNewRecordSpr.setPosition(newRecordPX, newRecordPY);
			getTopLayer().addEntity(mNewRecordSpr);
		}
		
		//三个按钮
		float spriteMenuHeight = spriteMenu.getHeight(); //borrow height of spriteMenu
		float spriteMenuPX = backgroudSprPX + stepValue;
		// The button's center sits on the panel's bottom edge, so half of the button lies outside
		// the panel; the replay and next-level buttons use the same rule.
		float spriteMenuPY = backgroudSprPY + backgroudSprHeight - (spriteMenuHeight / 2); 
		spriteMenu.setPosition(spriteMenuPX, spriteMenuPY);
		this.registerTouchArea(spriteMenu);
		this.getTopLayer().addEntity(spriteMenu);

		BaseSprite spriteReplay = new BaseSprite(0,
				0,
				CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_REPLAY.mKey),
				false){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
					closeBtn(BtnType.REPLAY_BTN);
				}
				return true;
			}
		};
		
		//重来按钮
		float spriteReplayWidth = spriteReplay.getWidth();
		float spriteReplayHeight = spriteReplay.getHeight();
		float spriteReplaySprPX = backgroudSprPX + (backgroudSprWidth - spriteReplayWidth) / 2;
		float spriteReplaySprPY = backgroudSprPY + backgroudSprHeight - (spriteReplayHeight / 2);
		
		// With two buttons, replay takes the right-hand slot. With three, replay stays centered
		// and next-level takes the right-hand slot.
		if (!pIsThreeBtn) {
			spriteReplaySprPX = backgroudSprPX + backgroudSprWidth - spriteReplayWidth - stepValue;
			spriteReplaySprPY = backgroudSprPY + backgroudSprHeight - (spriteReplayHeight / 2);
		} else {
			//NextLevel按钮
			
			BaseSprite spriteNextLevel =  new BaseSprite(
					0,
					0,
					CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_NEXTLEVEL.mKey),
					false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
						closeBtn(BtnType.NEXTLEVEL_BTN);
					}
					return true;
				}
			};
			
			float nextLevelWidth = spriteNextLevel.getWidth();
			float nextLevelHeight = spriteNextLevel.getHeight();
			float nextLevelSprPX = backgroudSprPX + backgroudSprWidth - nextLevelWidth - stepValue;
			float nextLevelSprPY = backgroudSprPY + backgroudSprHeight - (nextLevelHeight / 2);
			
			spriteNextLevel.setPosition(nextLevelSprPX,
					nextLevelSprPY);
			this.registerTouchArea(spriteNextLevel);
			this.getTopLayer().addEntity(spriteNextLevel);
		}
		
		spriteReplay.setPosition(spriteReplaySprPX, spriteReplaySprPY);
		this.registerTouchArea(spriteReplay);
		this.getTopLayer().addEntity(spriteReplay);
		
		BaseStrokeFont dialogTitleFont = mContext.mResource.getStrokeFontByKey(Resource.STROKEFONT.DIALOG_TITLE.mKey);
		BaseStrokeFont dialogTipFont = mContext.mResource.getStrokeFontByKey(Resource.STROKEFONT.DIALOG_TIP.mKey);
		BaseStrokeFont dialogContentFont = mContext.mResource.getStrokeFontByKey(Resource.STROKEFONT.DIALOG_CONTENT.mKey);
		
		//放入文字部分
		if (!(plevelText==null || plevelText.equals(""))) {
			float levelTxtPX = backgroudSprPX + 45 * CommonConst.RALE_SAMALL_VALUE;
			float levelTxtPY = backgroudSprPY + 25 * CommonConst.RALE_SAMALL_VALUE;
			ChangeableText levelTxt = new ChangeableText(
					levelTxtPX,
					levelTxtPY,
					dialogTitleFont,
					plevelText);
			this.getTopLayer().addEntity(levelTxt);
		}

		
		Resources res = mContext.getResources();
		String topScoreTxt = res.getString(R.string.str_dilaog_highscore);
		int width = dialogTipFont.getStringWidth(topScoreTxt);
		
		// Right-aligns the high-score label 45 scaled units inside the panel's right edge, 8 units
		// below its top.
		float scoreTxtPX = (backgroudSprPX + backgroudSprWidth) - width - 45 * CommonConst.RALE_SAMALL_VALUE;
		float scoreTxtPY = backgroudSprPY + 8 * CommonConst.RALE_SAMALL_VALUE;
		ChangeableText topTxt = new ChangeableText(
				scoreTxtPX,
				scoreTxtPY,
				dialogTipFont,
				topScoreTxt);
		this.getTopLayer().addEntity(topTxt);
		
		float starWidth=45 * CommonConst.RALE_SAMALL_VALUE;
		// The value's right edge is placed starWidth (45 scaled units) from the panel's right
		// edge, which matches the label's margin. It sits one tip-font line below the label,
		// raised by 8 units.
		float topScorePX = backgroudSprPX + backgroudSprWidth    - dialogTitleFont.getStringWidth(String.valueOf(pHightScore)) - starWidth;
		ChangeableText topScoreValueTxt = new ChangeableText(
				topScorePX,
				scoreTxtPY + dialogTipFont.getLineHeight() - 8 * CommonConst.RALE_SAMALL_VALUE,
				dialogTitleFont,
				String.valueOf(pHightScore));
		this.getTopLayer().addEntity(topScoreValueTxt);
		
		if (pIsSucceed) {
			//成功
			String passLevelText = res.getString(R.string.str_dilaog_passlevel);
			float passLevelPX = backgroudSprPX + 60 * CommonConst.RALE_SAMALL_VALUE;
			float passLevelPY = backgroudSprPY + 85 * CommonConst.RALE_SAMALL_VALUE;
			ChangeableText passLevelTxt = new ChangeableText(
					passLevelPX,
					passLevelPY,
					dialogContentFont,
					passLevelText);
			this.getTopLayer().addEntity(passLevelTxt);

			if (mEnableShowStar) {
			//显示星级
			setStar(pStarNum, pMaxStarNum, this, 0, passLevelPX + 100 * CommonConst.RALE_SAMALL_VALUE,
					passLevelPY + dialogContentFont.getLineHeight()+ 15 * CommonConst.RALE_SAMALL_VALUE, 1, true);
			}
			
			String scoreText = res.getString(R.string.str_dilaog_score);
			
			// The score line is 110 units below the pass text, and its value starts 20 units after
			// the label's measured width.
			float scorePY = passLevelPY + 110 * CommonConst.RALE_SAMALL_VALUE;
			ChangeableText scoreTxt = new ChangeableText(
					passLevelPX,
					scorePY,
					dialogTipFont,
					scoreText);
			this.getTopLayer().addEntity(scoreTxt);

			float scoreValuePX = passLevelPX + dialogTipFont.getStringWidth(scoreText)  + 20 * CommonConst.RALE_SAMALL_VALUE;
			float scoreValuePY = scorePY ;
			
			ChangeableText scoreValueTxt = new ChangeableText(
					scoreValuePX,
					scoreValuePY,
					dialogContentFont,
					String.valueOf(pScore));
			this.getTopLayer().addEntity(scoreValueTxt);
		} else {
			//失败
			String failText = res.getString(R.string.str_dilaog_fail);
			float failPX = backgroudSprPX + 120 * CommonConst.RALE_SAMALL_VALUE;
			float failPY = backgroudSprPY + 150 * CommonConst.RALE_SAMALL_VALUE;
			ChangeableText failTxt = new ChangeableText(failPX,
					failPY,
					dialogContentFont,
					failText);
			this.getTopLayer().addEntity(failTxt);
		}
		
	}

	private enum BtnType{
		MENU_BTN,
		REPLAY_BTN,
		NEXTLEVEL_BTN;
	}
	/**
	 * The dialog is removed from the engine's current scene before the game scene is notified, so
	 * the handler runs with no dialog attached.
	 */
	private void closeBtn(BtnType pbtnType) {
		//首先pop出dialog
		mContext.getEngine().getScene().clearChildScene();
		
		//通知mgamescene
		
		switch (pbtnType) {
		case MENU_BTN:
			mContext.getmGameScene().onMenuBtn();
			break;
		case REPLAY_BTN:
			mContext.getmGameScene().onReplayBtn();
			break;
		case NEXTLEVEL_BTN:
			mContext.getmGameScene().onNextLevelBtn();
			break;
		}
		
	}
	
	/**
	 * Draws pStarMax stars, where the first pstarValue are lit, and returns the sum of their
	 * widths without the 2-pixel gaps. Left-added stars start at pStartPX and step right by
	 * width+2. Otherwise the start is shifted 30 scaled units left and star i is drawn at start −
	 * (pStarMax−i)(width+2), so the last star ends the row there. For example, value 2 and max 3
	 * gives lit, lit, unlit, and a max of 0 draws nothing and returns 0.
	 */
	private float setStar(int pstarValue, int pStarMax, Scene pScene,
			int pLayerIndex, float pStartPX, float pStartPY, float pRaleValue,
			boolean pIsleftAdd) {
		float width = 0f;
		if (!pIsleftAdd) {
			pStartPX -= 30*CommonConst.RALE_SAMALL_VALUE;
		}
		for(int i=1;i<=pStarMax;i++){
			
			TextureRegion region;
			// Any value at or above the maximum lights every star, while a value of zero or below
			// lights none; each star gets its own cloned region.
			if(pstarValue>=i){
				region = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.STAR_LINGHT.mKey).clone();
			 }
			else{
				region = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.STAR_UNLINGHT.mKey).clone();
			}
			
			BaseSprite startSprite=new BaseSprite(
					0,
					0,
					CommonConst.RALE_SAMALL_VALUE * pRaleValue,
					region,
					false);
			
			if (pIsleftAdd) {
				startSprite.setPosition(pStartPX + ((i-1)*(startSprite.getWidth()+2)), pStartPY);
			} else {
				startSprite.setPosition(pStartPX - ((pStarMax-i)*(startSprite.getWidth()+2)), pStartPY);
			}
			width += startSprite.getWidth();
			pScene.getLayer(pLayerIndex).addEntity(startSprite);
		}
		return width;
	}
	
}
