/*
 * Builds a modal dialog scene with a full-screen gray overlay, a scaled background panel, a
 * centred title, wrapped text lines and either an OK/Cancel pair or a single OK button. Each
 * constructor stores its inputs through initialize and then calls loadScene, which runs
 * iniPosition to fill the layout fields before any entity is created. With a second button
 * texture, each button dismisses the dialog and forwards to onTextDialogOKBtn or
 * onTextDialogCancelBtn on the given F2FScene, or on the activity's game scene when none was
 * given. Without it, the first text entry is split on tabs into pages; each OK tap shows the next
 * page through next(), and a tap on the last page closes the dialog the same way OK does.
 */
package com.nordelio.games.common.scene.dialog;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TextDialog extends CameraScene{
	private F2FGameActivity mContext;  
	
	private Rectangle mSpriteOutsideIndistinctLayer;
	private Sprite mSpriteTextRect;
	private Sprite mSpriteCancel;
	private Sprite mSpriteOK;
	private String mStrTitle;
	private ChangeableText mTextTitle;
	private Font mTitleFont;
	private ChangeableText[] mChangeableText;
	private TextureRegion mTRBG;
	private TextureRegion mTRButton1;
	private TextureRegion mTRButton2;
	private F2FScene mF2FScene;
	private String[] mText;
	private Font[] mTextFont;
	private String[] mStreams;
	/**
	 * Index of the pageable text entry; nothing reassigns it, so paging always applies to entry 0.
	 */
	private int enableNextIndex = 0;
	/**
	 * Next page of mStreams to show; loadScene consumes page 0 and leaves this at 1, and next()
	 * advances it once per tap.
	 */
	private int index = 0;
	private int pageCount = 0;
	
	private float mParentWidth;
	private float mParentHeight;
	
	float indistinctLayer_original_x;   
	float indistinctLayer_original_y;
	
	float indistinctLayer_target_x;  
	float indistinctLayer_target_y;
	
	float textRect_width;
	float textRect_height;
	float mDistanceY=50;
	
	float rect_x; 
	float rect_y;
	float text_x; 
	float text_y;
	float ok_x;
	float ok_y;
	float cancel_x;
	float cancel_y;

	/**
	 * Scale factor for the OK button: 0.8 in single-button mode, 1 otherwise.
	 */
	private float btnRale = 1f; 

	public TextDialog(int layerCount,Camera mCamera, String pTitle, String[] pText,Font pTitleFont,Font[] pTextFont, 
			TextureRegion pTRButton1,TextureRegion pTRButton2,
			F2FGameActivity pContext) {
		
		super(layerCount, mCamera);
		initialize(pTitle,pText,pTitleFont,pTextFont,pTRButton1,pTRButton2,pContext);	
		loadScene();
	}
	
	public TextDialog(int layerCount,Camera mCamera,String pTitle,String[] pText, 
			Font pTitleFont,Font[] pTextFont, TextureRegion pTRButton1,TextureRegion pTRButton2, F2FGameActivity pContext, F2FScene pF2FScene) { 
		super(layerCount, mCamera);
		
		//callback scene
		mF2FScene=pF2FScene;
		
		initialize(pTitle,pText,pTitleFont,pTextFont,pTRButton1,pTRButton2,pContext);	
		loadScene();
	}
	
	public void initialize(String pTitle,String[] pText,Font pTitleFont,Font[] pTextFont, 
			TextureRegion pTRButton1,TextureRegion pTRButton2,F2FGameActivity pContext){ 

		mContext = pContext;
		mStrTitle = pTitle;
		mText=pText;
		if(pText!=null)
		{
			mChangeableText=new ChangeableText[pText.length];
		}
		//show more text
		if(pText!=null && pText[enableNextIndex]!=null)
		{
			//pages of the paged text are separated by tab characters
			mStreams = pText[enableNextIndex].split("\\t");
		}
		// split always returns at least one element, so the fallback runs only when pText or its
		// first entry is null.
		if(mStreams!=null && mStreams.length>0)
		{
			pageCount=mStreams.length;
		}else
		{
			pageCount=1;
			mStreams=new String[1];
			mStreams[0]=pText!=null?pText[0]:null;
		}
		
		mTitleFont = pTitleFont; 
		mTextFont= pTextFont; 
		
		
		mParentWidth = CommonConst.CAMERA_WIDTH;
		mParentHeight =  CommonConst.CAMERA_HEIGHT;
		mTRBG = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);;
		mTRButton1 = pTRButton1;
		mTRButton2 = pTRButton2;
		
		// A null second texture selects single-button mode: the passed first texture is replaced
		// by a clone of the common blank button, and loadScene adds an "OK" caption over it.
		if(mTRButton2 ==null){ 
			btnRale = 0.8f;
			mTRButton1 = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey).clone();
		}
	}
	
	public void loadScene() {  
		
		iniPosition();
		
		
		mSpriteOutsideIndistinctLayer = new Rectangle(indistinctLayer_target_x, indistinctLayer_target_y, 
				mParentWidth, mParentHeight); 
		mSpriteOutsideIndistinctLayer.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		
		mSpriteTextRect = new Sprite(rect_x, rect_y, textRect_width, textRect_height, mTRBG);
		
		float okWidth =mTRButton1.getWidth()*CommonConst.RALE_SAMALL_VALUE*btnRale;
		float okHeight = mTRButton1.getHeight()*CommonConst.RALE_SAMALL_VALUE*btnRale;
		mSpriteOK =new Sprite(ok_x, ok_y, okWidth, okHeight, mTRButton1){
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only ACTION_DOWN acts, but returning true consumes every touch on the button,
				// moves and releases included.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(null == mTRButton2){
						next();
					}else{
						// Clearing the child scene of the engine's current scene takes this dialog
						// off screen before the callback runs.
						mContext.getEngine().getScene().clearChildScene();
						if(mF2FScene==null)
						{
							mContext.getmGameScene().onTextDialogOKBtn();
						}else
						{
							mF2FScene.onTextDialogOKBtn();
						}
					}
				}
				
				return true;
			}
		}; 
		
		if(mTRButton2!=null){
			
			mSpriteCancel = new Sprite(cancel_x, cancel_y,
					mTRButton2.getWidth()*1f*CommonConst.RALE_SAMALL_VALUE, mTRButton2.getHeight()*1f*CommonConst.RALE_SAMALL_VALUE, mTRButton2){  
				@Override 
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						mContext.getEngine().getScene().clearChildScene();
						
						if(mF2FScene==null)
						{
							mContext.getmGameScene().onTextDialogCancelBtn();	
						}else
						{
							mF2FScene.onTextDialogCancelBtn();
						}
					}
					
					return true;
				}
			}; 
		}

		mTextTitle = new ChangeableText(0, 0, mTitleFont, mStrTitle);
		// place text in middle of the rect's X,top of Y position
		text_x =rect_x+textRect_width/2-mTextTitle.getWidth()/2;
		text_y=rect_y+22*CommonConst.RALE_SAMALL_VALUE;
		mTextTitle.setPosition(text_x, text_y);
		// Body text starts mDistanceY scaled units below the title; next() recomputes this same y
		// for the paged entry.
		text_y+=mDistanceY*CommonConst.RALE_SAMALL_VALUE+mTextTitle.getHeight();
		

		
		if(mText!=null && mTextFont!=null)
		{
			// Entries with a null text or font are skipped, leaving a null slot in mChangeableText
			// and taking no vertical space.
			for(int i = 0;i<mText.length;i++)
			{
				if(mText[i]!=null && mTextFont[i]!=null)
				{
					String txt;
					//show added text in a spcial index
					if(i==enableNextIndex && index<mStreams.length)
					{
							txt=mStreams[index];
							index++;
					}else
					{
						txt=mText[i];
					}
					
					// Wraps to the panel width minus 110 scaled units, then centres the block by
					// the width of its widest line.
					String autoLineMsg = Utils.getAutoLine(mTextFont[i], txt,(int)(textRect_width-110*CommonConst.RALE_SAMALL_VALUE),false,0);
					int textWidth=Utils.getMaxCharacterLens(mTextFont[i], autoLineMsg);
					text_x=rect_x+ (textRect_width-textWidth)/2;
					// The last argument is the character capacity, taken from the pixel width of
					// the text plus eight padding characters, which gives the later setText calls
					// in next() more room than the first page needs.
					mChangeableText[i] = new ChangeableText(text_x, text_y, 
							mTextFont[i], autoLineMsg,mTextFont[i].getStringWidth(autoLineMsg+"00000000")); 
					Log.d("f2f", autoLineMsg);
					getLayer(2).addEntity(mChangeableText[i]);
					// Each following entry goes 20 scaled units below the previous one.
					text_y+=20*CommonConst.RALE_SAMALL_VALUE+mChangeableText[i].getHeight()	;
				}
			}
		}

		// Layer 0 holds the overlay, layer 1 the panel, title and buttons, and layer 2 the body
		// text, so the text draws above the panel.
		getLayer(1).addEntity(mSpriteTextRect);
		getLayer(0).addEntity(mSpriteOutsideIndistinctLayer);
		getLayer(1).addEntity(mTextTitle);
		getLayer(1).addEntity(mSpriteOK);
		
		if(mTRButton2!=null){
			getLayer(1).addEntity(mSpriteCancel);
			registerTouchArea(mSpriteCancel);
		}else{
			// The caption is centred on the OK sprite and put on the top layer so it draws over
			// the button.
			Font mFontCaption = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
			ChangeableText btn1Txt =  new ChangeableText(0, 0, mFontCaption, "OK");
			float btn1TxtPX =ok_x + (mSpriteOK.getWidth()-btn1Txt.getWidth() )/2;
			float btn1TxtPY =ok_y + (mSpriteOK.getHeight()-btn1Txt.getHeight() )/2;
			btn1Txt.setPosition(btn1TxtPX, btn1TxtPY);
			getTopLayer().addEntity(btn1Txt);
		}
		
		ShopButton shopButton = new ShopButton();
		shopButton.enableMoreGame=false;
		// The shop button is set up with enableMoreGame off and receives this scene and its top
		// layer's z-index.
		shopButton.showShop(mContext,this,this.getTopLayer().getZIndex(),"Dialog");
		
		registerTouchArea(mSpriteOK);
		// With its background disabled, this scene does not paint over the scene it is shown on.
		this.setBackgroundEnabled(false);
	}
	
	private void iniPosition(){

		indistinctLayer_original_x = 0 - mParentWidth;
		indistinctLayer_original_y = 0;
		indistinctLayer_target_x = 0;
		indistinctLayer_target_y = 0;
		
		// The panel is the background texture scaled by RALE_SAMALL_VALUE and enlarged a further
		// 15 percent.
		textRect_width =mTRBG.getWidth()*CommonConst.RALE_SAMALL_VALUE*1.15f;
		textRect_height = mTRBG.getHeight()*CommonConst.RALE_SAMALL_VALUE*1.15f;
		
		rect_x = (mParentWidth - textRect_width) / 2;
		rect_y = (mParentHeight - textRect_height) / 2;
		// When the ad view is disabled, the panel is no longer centred: its bottom sits
		// AdViewHeight scaled units above the screen bottom.
		if(!CommonConst.ENABLE_SHOW_ADVIEW)
		{
			rect_y =mParentHeight - textRect_height-CommonConst.AdViewHeight*CommonConst.RALE_SAMALL_VALUE;
		}

		text_x = rect_x+10; 
		text_y = rect_y+10;

		if(mTRButton2==null){
			ok_x =rect_x +textRect_width/2+mTRButton1.getWidth()*btnRale*CommonConst.RALE_SAMALL_VALUE/2;
			// Button tops line up with the panel's bottom edge.
			ok_y = rect_y +textRect_height;
		}else{
			// OK is inset 15 scaled units from the panel's left edge, and Cancel's right edge is
			// inset the same amount from the panel's right edge.
			ok_x = rect_x +15*CommonConst.RALE_SAMALL_VALUE;
			ok_y = rect_y +textRect_height;

			cancel_x = rect_x+textRect_width-mTRButton2.getWidth()*CommonConst.RALE_SAMALL_VALUE-CommonConst.RALE_SAMALL_VALUE*15;
			cancel_y = rect_y+textRect_height;
		}
	}
	
	public void setPosition(int pTextIndex,float pX,float pY)
	{
		// The bounds check and the null test ignore indexes outside the array and entries that
		// loadScene skipped.
		if(pTextIndex>=0 && pTextIndex<mText.length && mChangeableText[pTextIndex]!=null)
		{
			mChangeableText[pTextIndex].setPosition(pX, pY);
		}
	}
	
	/**
	 * 新增文字效果
	 */
	private void next()
	{
		// Example: text "a\tb\tc" gives pageCount 3 and index 1 after loadScene; taps show "b"
		// (index 2) and "c" (index 3), and the next tap fails 3<3 and closes the dialog. With a
		// single page the first tap closes at once.
		if(pageCount!=1 && index<pageCount)
		{
			String autoLineMsg = Utils.getAutoLine(mTextFont[enableNextIndex], mStreams[index],
					(int)(textRect_width-110*CommonConst.RALE_SAMALL_VALUE),false,0);
			mChangeableText[enableNextIndex].setText(autoLineMsg);
			int textWidth=Utils.getMaxCharacterLens(mTextFont[enableNextIndex], autoLineMsg);
			text_x=rect_x+ (textRect_width-textWidth)/2;
			// The y is rebuilt from the title rather than from text_y, which loadScene has already
			// moved past the last entry.
			text_y=mTextTitle.getY()+mDistanceY*CommonConst.RALE_SAMALL_VALUE+mTextTitle.getHeight();
			mChangeableText[enableNextIndex].setPosition(text_x, text_y);
			index++;
			
		}else
		{
			// After the last page, OK dismisses the dialog and sends the same OK callback as in
			// two-button mode.
			mContext.getEngine().getScene().clearChildScene();
			if(mF2FScene==null)
			{
				mContext.getmGameScene().onTextDialogOKBtn();	
			}else
			{
				mF2FScene.onTextDialogOKBtn();
			}
			
		}
	}
}
