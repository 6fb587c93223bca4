/*
 * Builds the game-over result overlay: a translucent full-camera rectangle, a dialog frame, an
 * optional new-record badge, a score line, a wrapped message, and two or three buttons hanging
 * below the frame. Both constructors call loadScene, which computes the whole layout once from the
 * frame's size and position, then switch off the scene background. Each button reacts only to
 * ACTION_DOWN and goes through closeBtn, which detaches the child scene and then calls the
 * matching handler on the activity's game scene.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.res.Resources;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 描述	: 游戏结束对话框和结算界面
 */
public class PortraitGameOverDialog extends CameraScene {
	/**
	 * Source of textures, fonts, string resources, the engine and the game scene; it must be
	 * assigned before loadScene runs, because loadScene reads it on its first steps.
	 */
	private F2FGameActivity mContext;
	private enum BtnType{MENU_BTN, REPLAY_BTN, NEXTLEVEL_BTN}

    /**
     * Message shown under the score; only the first constructor sets it, and loadScene replaces
     * null or an empty string with the default string resource.
     */
    private String tryAgainText;
	
	public PortraitGameOverDialog(Camera camera, F2FGameActivity pContext, boolean pIsThreeBtn, boolean pIsSucceed, String plevelText, int pHightScore, int pScore, boolean pHaveShopBtn, String pMessage){
		super(1, camera);
		mContext = pContext;
        // Assigned before loadScene because loadScene reads this field to choose the message.
        tryAgainText = pMessage;
		
		this.loadScene(pIsThreeBtn,pHaveShopBtn,plevelText, pHightScore, pScore, pIsSucceed);
		this.setBackgroundEnabled(false);
	}
	/**
	 * Leaves tryAgainText null, so loadScene shows the default message.
	 */
	public PortraitGameOverDialog(Camera camera, F2FGameActivity pContext, boolean pIsThreeBtn, boolean pIsSucceed, String plevelText, int pHightScore, int pScore, boolean pHaveShopBtn){
		super(1, camera);
		mContext = pContext;
		
		this.loadScene(pIsThreeBtn,pHaveShopBtn,plevelText, pHightScore, pScore, pIsSucceed);
		this.setBackgroundEnabled(false);
	}
	
	public void loadScene(boolean pIsThreeBtn, boolean pHaveShopBtn, String plevelText, int pHightScore, int pScore, boolean pIsSucceed){
		//透明背景
		Rectangle mRect1 = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		mRect1.setColor(
				CommonConst.GrayColor.red,
				CommonConst.GrayColor.green,
				CommonConst.GrayColor.blue);
		mRect1.setAlpha(CommonConst.GrayColor.alpha);
		this.getTopLayer().addEntity(mRect1);
		
		//背景框
		BaseSprite backgroudSpr= new BaseSprite(0.0f, 0.0f, CommonConst.RALE_SAMALL_VALUE*1.15f,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey),false);
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		// Centers the frame in the camera; for example, a camera width of 480 and a frame width of
		// 400 give x = 40.
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth)/2;
		float backgroudSprPY = (CommonConst.CAMERA_HEIGHT - backgroudSprHeight)/2;
		backgroudSpr.setPosition(backgroudSprPX,backgroudSprPY);
		this.getTopLayer().addEntity(backgroudSpr);
		
		// Inset of the side buttons from the frame's left and right edges, scaled like every other
		// offset here.
		final float stepValue = 15*CommonConst.RALE_SAMALL_VALUE;
		
		//menu按钮
		BaseSprite spriteMenu = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_MENU.mKey), false)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on ACTION_DOWN but returns true for every event, so move and up events
				// on the button are consumed too.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					closeBtn(BtnType.MENU_BTN);
				}
				return true;
			}
		};
		// With ads off, the frame moves down so that frame, menu button and a 5-unit margin end at
		// the camera's bottom edge; height 800, frame 500, button 80 and scale 1 give y = 800 -
		// 500 - 80 - 5 = 215. This runs before any other element is placed, so all of them follow
		// the moved frame.
		if(!CommonConst.ENABLE_SHOW_ADVIEW){
			backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth)/2;
			backgroudSprPY = CommonConst.CAMERA_HEIGHT - backgroudSprHeight - spriteMenu.getHeight() - 5*CommonConst.RALE_SAMALL_VALUE;
			backgroudSpr.setPosition(backgroudSprPX,backgroudSprPY);
		}
		// A tie counts as a record: high score 120 and score 120 show the badge, which sits at the
		// frame's top-right corner.
		if(pIsSucceed && pHightScore <= pScore)
		{
			BaseSprite mNewRecordSpr = new BaseSprite(0.0f, 0.0f, CommonConst.RALE_SAMALL_VALUE ,
					mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_NEW_RECORD.mKey),false);
			float newRecordWith = mNewRecordSpr.getWidth();
			float newRecordPX = backgroudSprPX + backgroudSprWidth - newRecordWith;
			float newRecordPY = backgroudSprPY ;
			mNewRecordSpr.setPosition(newRecordPX, newRecordPY);
			this.getTopLayer().addEntity(mNewRecordSpr);
		}
		float menuHeight = spriteMenu.getHeight();
		float spriteMenuPX = backgroudSprPX + stepValue;
		// The button's top edge sits on the frame's bottom edge, so the buttons hang below the
		// frame.
		float spriteMenuPY = backgroudSprPY+backgroudSprHeight;
		spriteMenu.setPosition(spriteMenuPX,spriteMenuPY);
		// Registration is what lets onAreaTouched fire; adding the entity alone only draws it.
		this.registerTouchArea(spriteMenu);
		this.getTopLayer().addEntity(spriteMenu);

		//replay按钮
		BaseSprite spriteReplay = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_REPLAY.mKey), false)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					closeBtn(BtnType.REPLAY_BTN);
				}
				return true;
			}
		};
		float spriteReplayWidth = spriteReplay.getWidth();
		float spriteReplayHeight = spriteReplay.getHeight();
		// Default is horizontally centered on the frame, used in the three-button layout with menu
		// on the left and next level on the right.
		float spriteReplaySprPX = backgroudSprPX+(backgroudSprWidth - spriteReplayWidth)/2f;
		float spriteReplaySprPY = backgroudSprPY+backgroudSprHeight;
		if(!pIsThreeBtn)
		{
			// Two-button layout: replay takes the right inset position, mirroring menu on the
			// left.
			spriteReplaySprPX = backgroudSprPX + backgroudSprWidth - spriteReplayWidth - stepValue;
			spriteReplaySprPY = backgroudSprPY + backgroudSprHeight;
		}else
		{
			//nextlevel按钮
			BaseSprite spriteNextLevel = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_NEXTLEVEL.mKey), false)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						closeBtn(BtnType.NEXTLEVEL_BTN);
					}
					return true;
				}
			};
			float nextLevelWidth = spriteNextLevel.getWidth();
			float nextLevelHeight = spriteNextLevel.getHeight();
			float nextLevelSprPX = backgroudSprPX + backgroudSprWidth - nextLevelWidth - stepValue;
			float nextLevelSprPY = backgroudSprPY + backgroudSprHeight;
			spriteNextLevel.setPosition(nextLevelSprPX, nextLevelSprPY);
			this.registerTouchArea(spriteNextLevel);
			this.getTopLayer().addEntity(spriteNextLevel);

		}
		// Replay is placed and added after the branch because its coordinates depend on which
		// layout was chosen.
		spriteReplay.setPosition(spriteReplaySprPX, spriteReplaySprPY);
		this.registerTouchArea(spriteReplay);
		this.getTopLayer().addEntity(spriteReplay);

		
		BaseFont contentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		
		BaseStrokeFont mGameOverPointFont = mContext.mResource.getStrokeFontByKey(Resource.STROKEFONT.DIALOG_CONTENT.mKey);
		Resources res = mContext.getResources();
		String msgTitleStr = res.getString(R.string.game_title_result);
		// Centers the title using the width of its widest line, 30 scaled units below the frame's
		// top.
		float textTitlePX = backgroudSprPX+ (backgroudSprWidth - Utils.getMaxCharacterLens(contentFont, msgTitleStr))/2.0f;
		float textTitlePY = backgroudSprPY + 30*CommonConst.RALE_SAMALL_VALUE;
		ChangeableText mGameOverTitle= new ChangeableText(textTitlePX, textTitlePY, contentFont, msgTitleStr);
		this.getTopLayer().addEntity(mGameOverTitle);

		String msgContent = res.getString(R.string.str_score);
		int textWidth = contentFont.getStringWidth(msgContent);
		float textPX = backgroudSprPX + 60*CommonConst.RALE_SAMALL_VALUE;
		float textPY = textTitlePY + contentFont.getLineHeight() + 35.0f*CommonConst.RALE_SAMALL_VALUE;
		ChangeableText mGameOverContent= new ChangeableText(textPX, textPY, contentFont, msgContent, textWidth);
		mGameOverContent.setScale(0.75f);
		this.getTopLayer().addEntity(mGameOverContent);
		
		String sore = String.valueOf(pScore);
		float textSorePX = textPX + textWidth + 10.0f*CommonConst.RALE_SAMALL_VALUE;
		// Centers the score vertically on the label's line; label line height 40 and stroke-font
		// line height 30 give an offset of 5.
		float textSorePY = textPY+(contentFont.getLineHeight()-mGameOverPointFont.getLineHeight())/2.0f;
		ChangeableText mGameOverSoreContent= new ChangeableText(textSorePX, textSorePY, mGameOverPointFont, sore, mGameOverPointFont.getStringWidth(sore+"00000"));
		this.getTopLayer().addEntity(mGameOverSoreContent);
		
		
		//tryagain
		if(null == tryAgainText || tryAgainText.equals("")) {
            tryAgainText = res.getString(R.string.game_over_content_try_again);
        }
		// Wraps the message to the frame width less 110 scaled units, then centers it by the width
		// of its widest line.
		String tryAgainMsg = Utils.getAutoLine(contentFont, tryAgainText, (int) (backgroudSprWidth - 110.0f*CommonConst.RALE_SAMALL_VALUE), false, 0);
		int texttryAgainWidth = Utils.getMaxCharacterLens(contentFont, tryAgainMsg);
		float texttryAgainPX = backgroudSprPX + (backgroudSprWidth - texttryAgainWidth)/2f;
		// Places the message 10 scaled units below the score line.
		float texttryAgainPY = textSorePY + mGameOverPointFont.getLineHeight()+10*CommonConst.RALE_SAMALL_VALUE;
		ChangeableText mGameOverTryAgainContent= new ChangeableText(texttryAgainPX, texttryAgainPY, contentFont, tryAgainMsg, contentFont.getStringWidth(tryAgainMsg));
		mGameOverTryAgainContent.setScale(0.75f);
		this.getTopLayer().addEntity(mGameOverTryAgainContent);
		
	}
	/**
	 * 描述		: 对按钮事件的处理
	 */
	private void closeBtn(BtnType pbtnType){
		// Runs before the switch, so for every button the dialog is detached before the game
		// scene's handler is called.
		mContext.getEngine().getScene().clearChildScene();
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
		// Not reached, since each of the three enum values has its own case.
		default:
			break;
		}
		
	}

}
