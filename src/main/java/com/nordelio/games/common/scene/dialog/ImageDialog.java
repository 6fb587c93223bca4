/*
 * Shows a modal image, which falls back to the help texture when none is given, with an "OK"
 * button under its bottom-right corner. Layer 0 holds a full-camera gray rectangle, layer 1 holds
 * the image and the button, and the top layer holds the button text, so the scene needs at least
 * two layers. The constructor stores its inputs, then loadScene runs loadRegion, which runs
 * iniPosition, so every position exists before any sprite is built. Tapping the gray area or the
 * image advances a page index and closes after the last page, while tapping the button closes at
 * once. Closing clears the engine scene's child scene and then calls onImageDialogCancelBtn on the
 * game scene.
 */
package com.nordelio.games.common.scene.dialog;

import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class ImageDialog extends CameraScene {
	
	/**
	 * Zero-based number of the page being shown; each tap outside the button increments it.
	 */
	private int index = 0;
	/**
	 * Set to 1 in the constructor, so the first tap on the image or the gray area closes the
	 * dialog.
	 */
	private int mPageCount;
	private float btnRale = 1.0f;
	
	float indistinctLayer_original_x, indistinctLayer_target_x;
	float indistinctLayer_original_y, indistinctLayer_target_y;
	float image_x, image_y, next_x, next_y;
	/**
	 * Asset path pattern filled with index+1 when a following page is loaded.
	 */
	private String mPathFormat;
	ChangeableText btn1Txt;
	
	private F2FGameActivity mContext;
	private float mSize; //弹出框的缩放尺寸
	
	/**
	 * The fields must be assigned before loadScene, because loadRegion and iniPosition read
	 * mTRImage, mSize and btnRale; the button is drawn at 0.75 scale.
	 */
	public ImageDialog(int layerCount, Camera camera,TextureRegion pTRImage,
			float pSize,F2FGameActivity pContext) {
		super(layerCount, camera);
		mContext = pContext;
		mSize = pSize;
		mTRImage = pTRImage;
		mPageCount = 1;
		mPathFormat="help/help%d.png";
		btnRale = 0.75f;
		loadScene();
		this.setBackgroundEnabled(false);
	}
	
	/**
	 * Keeps the image's backing texture so that later pages can be loaded into it. Positions are
	 * computed last because they need both regions' sizes.
	 */
	public void loadRegion(){
		if (mTRImage == null) {
			mTRImage = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_HELP.mKey);
		}
		mImageTexture = mTRImage.getTexture();
		
		mTROk = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);
	
		iniPosition();
	}
	

	public void loadScene(){
		
		//初始化纹理
		loadRegion();
		
		//变灰部分
		mSpriteOutsideIndistinctLayer = new Rectangle(indistinctLayer_target_x,
				indistinctLayer_target_y,
				mParentWidth,
				mParentHeight){
		
			// Touches on the gray area behave exactly like touches on the image.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN){
					//首先pop帮助菜单，然后显示下一帧
					setCurrentHelp(false);
				}
				return true;
			}
		};
		mSpriteOutsideIndistinctLayer.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		this.getLayer(0).addEntity(mSpriteOutsideIndistinctLayer);
		
		//帮助图片
		mSpriteImage = new Sprite(
							image_x,
							image_y,
							mTRImage.getWidth() * CommonConst.RALE_SAMALL_VALUE * mSize,
							mTRImage.getHeight() * CommonConst.RALE_SAMALL_VALUE * mSize,
							mTRImage.clone()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN){
					//首先pop帮助菜单，然后显示下一帧
					setCurrentHelp(false);
				}
				return true;
			}
		};
		
		mSpriteNext = new Sprite(
				next_x,
				next_y,
				mTROk.getWidth() * CommonConst.RALE_SAMALL_VALUE * btnRale,
				mTROk.getHeight() * CommonConst.RALE_SAMALL_VALUE * btnRale,
				mTROk){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN){
					//关闭帮助菜单
					setCurrentHelp(true);
				}
				return true;
			}
		};
		
		this.getLayer(1).addEntity(mSpriteImage);
		this.getLayer(1).addEntity(mSpriteNext);
		this.registerTouchArea(mSpriteOutsideIndistinctLayer);
		this.registerTouchArea(mSpriteImage);
		this.registerTouchArea(mSpriteNext);
		
		
		Font mFontCaption = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		btn1Txt = new ChangeableText(0,
				0, 
				mFontCaption,
				"OK");

		// Centers the "OK" text on the button sprite, in both directions.
		float btn1TxtPX = next_x + (mSpriteNext.getWidth() - btn1Txt.getWidth()) / 2;
		float btn1TxtPY = next_y + (mSpriteNext.getHeight() - btn1Txt.getHeight()) / 2;
		btn1Txt.setPosition(btn1TxtPX, btn1TxtPY);
		this.getTopLayer().addEntity(btn1Txt);
		
	}
	
	private float mParentWidth,mParentHeight;
	private TextureRegion mTROk;
	private Sprite mSpriteImage;
	private Sprite mSpriteNext;
	private Texture mImageTexture;
	private TextureRegion mTRImage;
	private Rectangle mSpriteOutsideIndistinctLayer, mSpriteInsideIndistinctLayer;
	
	private void iniPosition(){
		//外面变灰的部分的大小与父对象相同
		mParentWidth = CommonConst.CAMERA_WIDTH;
		mParentHeight= CommonConst.CAMERA_HEIGHT;
		
		//indistinctlayer第一个是起始位置，第二个是目标位置
		indistinctLayer_original_x= 0 - mParentWidth;
		indistinctLayer_original_y = 0;
		
		// The gray rectangle is placed at the target position (0,0) and covers the whole camera.
		indistinctLayer_target_x= 0;
		indistinctLayer_target_y = 0;
		
		//得到外观图大致的位置
		image_x = (mParentWidth -mTRImage.getWidth() * CommonConst.RALE_SAMALL_VALUE *mSize)/2;
		image_y = (mParentHeight - mTRImage.getHeight() * CommonConst.RALE_SAMALL_VALUE * mSize)/2;
		
		// Without an ad view, the image is moved down so that its bottom sits AdViewHeight scaled
		// units above the camera's bottom.
		if (!CommonConst.ENABLE_SHOW_ADVIEW) {
			image_y = mParentHeight -mTRImage.getHeight() *CommonConst.RALE_SAMALL_VALUE*mSize- CommonConst.AdViewHeight*CommonConst.RALE_SAMALL_VALUE;
		}
		
		// The button's right edge is 15 scaled units inside the image's right edge, and its top
		// touches the image's bottom.
		next_x = image_x + mTRImage.getWidth() *CommonConst.RALE_SAMALL_VALUE* mSize - mTROk.getWidth()*CommonConst.RALE_SAMALL_VALUE*btnRale - 15*CommonConst.RALE_SAMALL_VALUE;
		next_y = image_y + mTRImage.getHeight()*CommonConst.RALE_SAMALL_VALUE *mSize;
		
	}
	
	private void setCurrentHelp(boolean pIsClose) {
		if (pIsClose) {
			//关闭帮助菜单
			mContext.getEngine().getScene().clearChildScene();
			mContext.getmGameScene().onImageDialogCancelBtn();
		} else {
			index++;
			// When no page is left, the dialog closes. Otherwise page index+1 is loaded into the
			// same texture at 0,0; for example, index 1 loads "help/help2.png".
			if (index >= mPageCount) {
				mContext.getEngine().getScene().clearChildScene();
				mContext.getmGameScene().onImageDialogCancelBtn();
			} else {
				TextureRegionFactory.createFromAsset(mImageTexture, mContext, String.format(mPathFormat, index+1), 0, 0);
			}
		}
		
	}

	/**
	 * 设置图片的大小及位置
	 * @param pWidth
	 * @param pHeight
	 */
	public void setImageSize(float pWidth, float pHeight) {
		// Unlike iniPosition, this takes final sizes directly, with no scaling factors applied; it
		// must run after loadScene, since it moves the sprites and text built there. The ad-view
		// rule and the button's placement are the same as in iniPosition.
		image_x = (mParentWidth - pWidth) / 2;
		image_y = (mParentHeight - pHeight) / 2;
		
		mSpriteImage.setWidth(pWidth);
		mSpriteImage.setHeight(pHeight);
		
		if (!CommonConst.ENABLE_SHOW_ADVIEW) {
			image_y = mParentHeight -mSpriteImage.getHeight()- CommonConst.AdViewHeight*CommonConst.RALE_SAMALL_VALUE;
		}
		mSpriteImage.setPosition(image_x, image_y);
		
		
		float pX = mSpriteImage.getX() + mSpriteImage.getWidth() - mSpriteNext.getWidth() - 15*CommonConst.RALE_SAMALL_VALUE;
		float pY = mSpriteImage.getY() + mSpriteImage.getHeight();
		mSpriteNext.setPosition(pX, pY);
		float btn1TxtPX = pX + (mSpriteNext.getWidth() - btn1Txt.getWidth()) / 2;
		float btn1TxtPY = pY + (mSpriteNext.getHeight() - btn1Txt.getHeight()) / 2;
		btn1Txt.setPosition(btn1TxtPX, btn1TxtPY);
	}
}
