/*
 * Builds an overlay scene that shows a tip title and a word-wrapped message inside a dialog frame,
 * with an OK button. Everything is created in the constructor, so the message must be known before
 * the scene exists. The layout is a gray translucent full-screen cover, then the centered frame,
 * the button attached below the frame, and the title and message centered inside it. Touching OK
 * removes the child scene from the engine's current scene and then tells the game scene through
 * onTextDialogOKBtn.
 */
package com.nordelio.games.common.scene.dialog;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * 描述	: 提示信息对话框
 */
public class PortraitTextDialog extends CameraScene {
	private F2FGameActivity mContext;
	private String mMsgContent;
	public PortraitTextDialog(int layerCount,Camera camera, F2FGameActivity pContext, String pMsgContent){
		super(layerCount, camera);
		mContext = pContext;
		mMsgContent = pMsgContent;
		
		// Layout runs here using the stored context and message, so both fields must be set first.
		this.loadScene();
		// Turning the background off lets the scene underneath stay visible behind the gray cover.
		this.setBackgroundEnabled(false);
	}
	
	public void loadScene(){
		//透明背景
		Rectangle mRect1 = new Rectangle(0.0f, 0.0f, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		mRect1.setColor(
				CommonConst.GrayColor.red,
				CommonConst.GrayColor.green,
				CommonConst.GrayColor.blue);
		mRect1.setAlpha(CommonConst.GrayColor.alpha);
		// This is added to layer 0 first, so it is drawn beneath the frame, button and text.
		this.getLayer(0).addEntity(mRect1);
		
		//背景框
		BaseSprite mStartDialogSpr= new BaseSprite(0.0f, 0, CommonConst.RALE_SAMALL_VALUE*1.15f,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey), false);
		float dlogWith = mStartDialogSpr.getWidth();
		float dlogHeight = mStartDialogSpr.getHeight();
		float dlogPX = (CommonConst.CAMERA_WIDTH - dlogWith)/2;
		float dlogPY = (CommonConst.CAMERA_HEIGHT - dlogHeight)/2;
		mStartDialogSpr.setPosition(dlogPX,dlogPY);
		this.getLayer(0).addEntity(mStartDialogSpr);
		
		//OK按钮
		BaseSprite mStartBtnSpr = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey), false)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN closes the dialog, but returning true still consumes every
				// touch on the button. The child scene is cleared before the game callback runs.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					mContext.getEngine().getScene().clearChildScene();
					mContext.getmGameScene().onTextDialogOKBtn();
				}
				return true;
			}	
		};
		// Without ads, the frame moves down so that the button fits under it with a margin of 5
		// scaled units. For example, with a height of 800, a frame of 300, a button of 60 and a
		// scale of 1, the frame's Y is 800-300-60-5=435.
		if(!CommonConst.ENABLE_SHOW_ADVIEW){
			dlogPX = (CommonConst.CAMERA_WIDTH - dlogWith)/2;
			dlogPY = CommonConst.CAMERA_HEIGHT - dlogHeight - mStartBtnSpr.getHeight() - 5*CommonConst.RALE_SAMALL_VALUE;
			mStartDialogSpr.setPosition(dlogPX,dlogPY);
		}

		float dlogYesWith = mStartBtnSpr.getWidth();
		float dlogYesHeight = mStartBtnSpr.getHeight();
		// The button's top edge meets the frame's bottom edge, and its right edge sits 0.2 button
		// widths inside the frame's right edge.
		float dlogYesPX = dlogPX + dlogWith - 1.2f*dlogYesWith;
		float dlogYesPY = dlogPY + dlogHeight;
		mStartBtnSpr.setPosition(dlogYesPX, dlogYesPY);
		this.registerTouchArea(mStartBtnSpr);
		this.getLayer(0).addEntity(mStartBtnSpr);
		
		Font mFontCaption = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		ChangeableText btn1Txt = new ChangeableText(0, 0, mFontCaption, "OK");
		float btn1TxtPX = dlogYesPX + (mStartBtnSpr.getWidth()-btn1Txt.getWidth())/2f;
		float btn1TxtPY = dlogYesPY + (mStartBtnSpr.getHeight()-btn1Txt.getHeight())/2f;
		btn1Txt.setPosition(btn1TxtPX, btn1TxtPY);
		// The label goes on the top layer so it draws over the button sprite.
		this.getTopLayer().addEntity(btn1Txt);
		
		BaseFont mDefaultFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		String msgTitleStr = mContext.getResources().getString(R.string.str_tips);
		float textTitlePX = dlogPX + (dlogWith - Utils.getMaxCharacterLens(mDefaultFont, msgTitleStr))/2.0f;
		float textTitlePY = dlogPY + 25*CommonConst.RALE_SAMALL_VALUE;
		ChangeableText mStartTitle= new ChangeableText(textTitlePX, textTitlePY, mDefaultFont, msgTitleStr);
		mStartTitle.setPosition(textTitlePX, textTitlePY);
		this.getLayer(0).addEntity(mStartTitle);
		// The message wraps to the frame width minus 110 scaled units of padding.
		String autoLineMsg = Utils.getAutoLine(mDefaultFont, mMsgContent, (int) (dlogWith - 110.0f*CommonConst.RALE_SAMALL_VALUE), false, 0); 
		//Message 
		int textWidth = Utils.getMaxCharacterLens(mDefaultFont, autoLineMsg);
		float textHeight = Utils.getLineHight(mDefaultFont, autoLineMsg);
		float textPX = dlogPX + (dlogWith - textWidth)/2.0f;
		// This centers the message in the space below the title line. For example, with a frame of
		// 300, a title offset of 25, a line height of 30 and text of 60, the message sits
		// (300-55-60)/2=92.5 below the title.
		float textPY = textTitlePY + (dlogHeight-(textTitlePY-dlogPY+mDefaultFont.getLineHeight())-textHeight)/2.0f;
		
		ChangeableText mStartContent= new ChangeableText(textPX, textPY, mDefaultFont, autoLineMsg, mDefaultFont.getStringWidth(autoLineMsg+"0000"));
		mStartContent.setScale(0.85f);
		this.getLayer(0).addEntity(mStartContent);

	}

}
