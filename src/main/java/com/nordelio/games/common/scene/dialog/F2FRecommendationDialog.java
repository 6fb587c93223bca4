/*
 * Builds the share/recommend overlay as a two-layer camera scene: a translucent full-screen gray
 * backdrop, a scaled dialog panel, a close button, a centered title, wrapped body text, and a row
 * of share buttons placed just below the panel. The constructor first computes every position into
 * fields (initialButtonPosition), then loadScene reads those fields to create the sprites, so the
 * two must run in that order. Each share button exists only when its Const flag is set, and the
 * same flag guards both its layout and its creation. Touches act on ACTION_DOWN and open a link,
 * start mail, or close the dialog.
 */
package com.nordelio.games.common.scene.dialog;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class F2FRecommendationDialog extends CameraScene {
	private F2FGameActivity mContext;
	
	/**
	 * Texture regions for the panel, close button and share buttons; a share region stays null
	 * when its Const flag is off.
	 */
	private TextureRegion bg, close, 
						facebook, twitter, gmail, qq, sina, renren;
	/**
	 * Layout results computed once by initialButtonPosition and read by loadScene.
	 */
	private float bg_x, bg_y, bg_width, bg_height, close_x, close_y, 
					facebook_target_x, facebook_target_y,
					twitter_target_x, twitter_target_y,
					gmail_target_x, gmail_target_y,
					qq_target_x, qq_target_y,
					sina_target_x, sina_target_y,
					renren_target_x, renren_target_y;
	
	public F2FRecommendationDialog(Camera camera, F2FGameActivity pContext) {
		// Two layers: layer 0 holds backdrop, panel, close button and texts, and the share buttons
		// go on the top layer above them.
		super(2, camera);
		this.mContext = pContext;
		// Positions must exist before loadScene builds sprites from them.
		initialButtonPosition();
		loadScene();
		// With the background off, the scene beneath stays visible through the translucent gray
		// rectangle.
		this.setBackgroundEnabled(false);
	}
	
	private void initialButtonPosition() {
		float beginX = 0f;
		// This margin is used twice: as the left inset of the button row (static_x) and as the
		// padding given to getOffset.
		float pading = 10*CommonConst.RALE_SAMALL_VALUE;
		bg = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
		// The 1.15 factor must match the scale the panel sprite is created with in loadScene, or
		// the layout and the drawn panel disagree.
		bg_width = bg.getWidth()*CommonConst.RALE_SAMALL_VALUE*1.15f;
		bg_height = bg.getHeight()*CommonConst.RALE_SAMALL_VALUE*1.15f;
		bg_x = (CommonConst.CAMERA_WIDTH-bg_width)/2;
		float static_x = bg_x + pading;
		bg_y = (CommonConst.CAMERA_HEIGHT-bg_height)/2;
		// Share buttons sit in a row 5 scaled units below the panel's bottom edge, not inside it.
		float static_y = bg_y+bg_height+5*CommonConst.RALE_SAMALL_VALUE;
		
		close = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_CLOSE.mKey);
		float close_btn_width = close.getWidth()*CommonConst.RALE_SAMALL_VALUE*0.8f;
		float close_btn_height = close.getHeight()*CommonConst.RALE_SAMALL_VALUE*0.8f;
		// Subtracting 1.5 button widths leaves a gap of half a button between the close button and
		// the panel's right edge; the 0.8 factor matches the close sprite's scale.
		close_x = bg_x+bg_width-close_btn_width*1.5f;
		close_y = bg_y+close_btn_height*0.1f;

		// From here pading holds the gap between buttons, not the edge margin; static_x already
		// captured the margin.
		pading = getOffset(bg_width, pading);

		if(Const.enableFaceBook) {
			facebook = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey);
			// Each enabled button takes the current beginX, then beginX advances by that texture's
			// scaled width plus the gap, so buttons pack left to right in the fixed order below.
			facebook_target_x = static_x+beginX;
			facebook_target_y = static_y;
			beginX +=(facebook.getWidth()*CommonConst.RALE_SAMALL_VALUE +pading);
		}
		
		if(Const.enableTwitter) {
			twitter = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_TWITTER.mKey);
			twitter_target_x = static_x+beginX;
			twitter_target_y = static_y;
			beginX +=(twitter.getWidth()*CommonConst.RALE_SAMALL_VALUE +pading);
		}
		
		if(Const.enableGmail) {
			gmail = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_INVITE.mKey);
			gmail_target_x = static_x+beginX;
			gmail_target_y = static_y;
			beginX +=(gmail.getWidth()*CommonConst.RALE_SAMALL_VALUE +pading);
		}
		
		if(Const.enableQQ) {
			qq = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_QQ.mKey);
			qq_target_x = static_x+beginX;
			qq_target_y = static_y;
			beginX +=(qq.getWidth()*CommonConst.RALE_SAMALL_VALUE + pading);
		}
		
		if(Const.enableSina) {
			sina = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_SINA.mKey);
			sina_target_x = static_x+beginX;
			sina_target_y = static_y;
			beginX +=(sina.getWidth()*CommonConst.RALE_SAMALL_VALUE + pading);
		}
		
		if(Const.enableRenRen) {
			renren = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_RENREN.mKey);
			renren_target_x = static_x+beginX;
			renren_target_y = static_y;
			beginX +=(renren.getWidth()*CommonConst.RALE_SAMALL_VALUE + pading);
		}
	}
	
	// Spacing between the enabled buttons so that they fill the dialog width
	private float getOffset(float bg_width, float padding) {
		// Counts the same six flags that initialButtonPosition and loadScene check, so the gap
		// matches the number of buttons actually shown.
		int sum = 0;
		if(Const.enableFaceBook) sum++;
		if(Const.enableTwitter) sum++;
		if(Const.enableGmail) sum++;
		if(Const.enableQQ) sum++;
		if(Const.enableSina) sum++;
		if(Const.enableRenRen) sum++;
		
		// A fixed 64-unit button width is assumed here, while the row advance uses each texture's
		// real width; the row fills exactly only when the textures are 64 wide.
		float width = 64*CommonConst.RALE_SAMALL_VALUE;
		// Example at scale 1: bg_width 400, four buttons, padding 10 gives (400 - 256 - 20) / 3 ≈
		// 41.3 between buttons.
		return (bg_width-sum*width-2*padding)/(sum-1);
	}

	public void loadScene() {
		/** 背景色 **/
		Rectangle mRect1 = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT);
		mRect1.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue);
		mRect1.setAlpha(CommonConst.GrayColor.alpha);
		// Covers the whole camera to dim everything behind the dialog.
		this.getLayer(0).addEntity(mRect1);

		/** 面板图片 **/
		BaseSprite mStartDialogSpr = new BaseSprite(bg_x, bg_y, CommonConst.RALE_SAMALL_VALUE*1.15f, bg, false);
		this.getLayer(0).addEntity(mStartDialogSpr);
		
		/** 关闭按钮 **/
		BaseSprite mCloseBtnSpr = new BaseSprite(close_x,close_y, CommonConst.RALE_SAMALL_VALUE*0.8f, close, false){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On ACTION_DOWN, removes this dialog from the engine's current scene, sets the
				// game-over flag, then shows the game scene's OK dialog when one exists; every
				// action returns true so the touch is consumed.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mContext
							.getEngine().getScene().clearChildScene();
					CommonConst.IS_GAMEOVER = true;
					if (mContext.getmGameScene() != null) {
						mContext.getmGameScene()
								.showOKDialog();
					}
				}
				return true;
			}
		};
		this.registerTouchArea(mCloseBtnSpr);
		this.getLayer(0).addEntity(mCloseBtnSpr);
		
		/** 文本(标题) **/
		BaseFont mDefaultFontTitle = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		String msgTitleStr = mContext.getResources().getString(R.string.str_tips);
		// Centers the title horizontally using its widest line, 25 scaled units below the panel
		// top.
		float textTitlePX = bg_x+(bg_width-Utils
				.getMaxCharacterLens(mDefaultFontTitle, msgTitleStr)) / 2;
		float textTitlePY = bg_y+25*CommonConst.RALE_SAMALL_VALUE;
		ChangeableText mStartTitle = new ChangeableText(textTitlePX,
				textTitlePY, mDefaultFontTitle, msgTitleStr);
		mStartTitle.setPosition(textTitlePX, textTitlePY);
		this.getLayer(0).addEntity(mStartTitle);

		/** 文本(内容) **/
		BaseFont mDefaultFont = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		String mRecommendTxt = mContext.getResources().getString(R.string.F2F_recommendation_content);
		// Wraps the body to the panel width minus 110 scaled units, then centers it by its widest
		// line.
		String autoLineMsg = Utils.getAutoLine(mDefaultFont, mRecommendTxt,
				(int) (bg_width - 110*CommonConst.RALE_SAMALL_VALUE), false, 0);
		int textWidth = Utils.getMaxCharacterLens(mDefaultFont, autoLineMsg);
		float textHeight = Utils.getLineHight(mDefaultFont, autoLineMsg);
		float textPX = bg_x+(bg_width - textWidth) / 2;
		// 上面还有文本:
		float height = textTitlePY - bg_y + mDefaultFont.getLineHeight();
		// Splits the space left below the title block evenly above and below the body, e.g.
		// bg_height 300, title offset 25, line height 20, text height 100 gives space 77.5, so the
		// body starts 102.5 below the panel top.
		float space = (bg_height - height - textHeight)/2;
		float textPY = textTitlePY + space;

		ChangeableText mStartContent = new ChangeableText(textPX, textPY,
				mDefaultFont, autoLineMsg, mDefaultFont.getStringWidth(autoLineMsg
						+ "0000"));
		mStartContent.setScale(0.85f);
		this.getLayer(0).addEntity(mStartContent);

		/** 转到facebook **/
		if(Const.enableFaceBook) {
			BaseSprite mFacebookBtnSpr = new BaseSprite(facebook_target_x, facebook_target_y,
					CommonConst.RALE_SAMALL_VALUE, 
					facebook, false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// Facebook and Twitter links append the application's package name; QQ and
						// RenRen use their constant alone; Sina appends a string resource.
						Utils.link(
								mContext,
								Const.FACEBOOK_LINK + mContext.getApplication().getPackageName());
					}
					return true;
				}
			};
			this.registerTouchArea(mFacebookBtnSpr);
			// Share buttons go on the top layer so they draw above the panel and texts on layer 0.
			this.getTopLayer().addEntity(mFacebookBtnSpr);
		}
		
		/** 转到twitter **/
		if(Const.enableTwitter) {
			BaseSprite mTwitterBtnSpr = new BaseSprite(twitter_target_x, twitter_target_y,
					CommonConst.RALE_SAMALL_VALUE, 
					twitter, false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						Utils.link(
								mContext,
								Const.TWITTER_LINK + mContext.getApplication().getPackageName());
					}
					return true;
				}
			};
			this.registerTouchArea(mTwitterBtnSpr);
			this.getTopLayer().addEntity(mTwitterBtnSpr);
		}
		
		/** 直接发给朋友 **/
		if(Const.enableGmail) {
			BaseSprite mGmailBtnSpr = new BaseSprite(gmail_target_x, gmail_target_y,
					CommonConst.RALE_SAMALL_VALUE, 
					gmail, false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// Starts the mail flow in the main-menu send mode instead of opening a
						// link.
						F2FMailSender.setMail(mContext, F2FMailSender.SEND_IN_MAINMENU);
					}
					return true;
				}
			};
			this.registerTouchArea(mGmailBtnSpr);
			this.getTopLayer().addEntity(mGmailBtnSpr);
		}
		
		/** 转到QQ **/
		if(Const.enableQQ) {
			BaseSprite mQQBtnSpr = new BaseSprite(qq_target_x, qq_target_y,
					CommonConst.RALE_SAMALL_VALUE, 
					qq, false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						Utils.link(
								mContext,
								Const.QQ_LINK);
					}
					return true;
				}
			};
			this.registerTouchArea(mQQBtnSpr);
			this.getTopLayer().addEntity(mQQBtnSpr);
		}
		
		/** 转到sina微博 **/
		if(Const.enableSina) {
			BaseSprite mSinaBtnSpr = new BaseSprite(sina_target_x, sina_target_y,
					CommonConst.RALE_SAMALL_VALUE, 
					sina, false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						Utils.link(
								mContext,
								Const.SINA_LINK + mContext.getResources().getString(R.string.F2F_recommendation_sina));
					}
					return true;
				}
			};
			this.registerTouchArea(mSinaBtnSpr);
			this.getTopLayer().addEntity(mSinaBtnSpr);
		}
		
		/** 转到renren **/
		if(Const.enableRenRen) {
			BaseSprite mRenRenBtnSpr = new BaseSprite(renren_target_x, renren_target_y,
					CommonConst.RALE_SAMALL_VALUE, 
					renren, false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						Utils.link(
								mContext,
								Const.RENREN_LINK);
					}
					return true;
				}
			};
			this.registerTouchArea(mRenRenBtnSpr);
			this.getTopLayer().addEntity(mRenRenBtnSpr);
		}
	}
}
