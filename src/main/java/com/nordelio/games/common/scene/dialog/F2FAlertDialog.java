/*
 * Builds a modal dialog as a camera-bound scene, with a gray full-screen cover, a centered
 * background image, a title, a wrapped message and up to two buttons below the image. It has two
 * modes. In type mode, a numeric id leads setDialoginfo to fill the title, message and button
 * labels, and onBtn1/onBtn2 handle each press by that id. In free-text mode, the caller supplies
 * the labels and an owning F2FScene, which receives the presses. The public fields are the shared
 * state: the show methods write them, setDialogElements lays out from them, and the touch handlers
 * read typeID when a button is pressed.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.MoreGameConst;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * Uses a one-layer CameraScene, so every entity is added to the top layer and placed in camera
 * coordinates.
 */
public class F2FAlertDialog extends CameraScene {

	/**
	 * context
	 */
	public F2FGameActivity mContext;
	/**
	 * Owner scene for free-text mode. When it is non-null and the dialog was not shown by type,
	 * button presses go to its onTextDialogOKBtn/onTextDialogCancelBtn.
	 */
	public F2FScene mScene;
	/**
	 * button number
	 */
	public int btnNum = 1;
	/**
	 * the message of the dialog
	 */
	public String msgContent = "";
	/**
	 * Every setDialoginfo call and the free-text showDialog reset this to the tips title; only
	 * type 15 replaces it.
	 */
	public String titleName = "";
	/**
	 * the button name
	 */
	public String btnName = "";

	/**
	 * Also read when deciding whether the first button's label is scaled down, so both labels
	 * share one size.
	 */
	public String btnName2 = "";

	public String btnName3 = "";
	/**
	 * the dialog type which has showed
	 */
	public int typeID = 0;
	/**
	 * Caption maximum limit
	 */
	public int captionMaximum = 100;
	/**
	 * The maximum text size button
	 */
	public int btnTxtMaximum = 10;
	/**
	 * Vertical spacing between the title and the caption
	 */
	public float mDistanceY = 50;

	/**
	 * If either label is longer than this many characters, both button labels are scaled by
	 * btnTxtRale (0.85).
	 */
	public int maxBtnTxt = 8;
	public float btnTxtRale = 0.85f;
	/**
	 * Scale for the button sprites: 0.8 of the small-screen rate used for the rest of the layout.
	 */
	public float btnRale = CommonConst.RALE_SAMALL_VALUE * 0.8f;

	/**
	 * Only stores the activity; nothing is drawn until one of the showDialog methods runs.
	 */
	public F2FAlertDialog(F2FGameActivity pContext) {
		super(1, pContext.getEngine().getCamera());
		mContext = pContext;
	}

	/**
	 * build and show a dialog
	 * 
	 * @param dialogTypeID
	 *            the type of the dialog to show
	 */
	public void showDialog(int dialogTypeID) {
		// typeID must be stored before layout, because the touch handlers read the field when
		// pressed rather than a captured copy. mScene is not cleared here, but passing true makes
		// the handlers ignore it.
		typeID = dialogTypeID;
		setDialoginfo(typeID);
		setBackgroundEnabled(false);
		setDialogElements(true);
	}

	/**
	 * build and show a dialog
	 * 
	 * @param dialogTypeID
	 *            the type of the dialog to show
	 * @param dialogContext
	 *            the message, kept only by types that don't set their own
	 */
	public void showDialog(int dialogTypeID, String dialogContext) {
		// msgContent is set before setDialoginfo, so most types overwrite it. An id with no case
		// also keeps the btnNum and labels left from an earlier showing.
		typeID = dialogTypeID;
		msgContent = dialogContext;
		setDialoginfo(typeID);
		setBackgroundEnabled(false);
		setDialogElements(true);
	}

	/**
	 * Free-text mode. typeID and btnName3 are left unchanged, and passing false sends presses to
	 * pScene whenever it is non-null.
	 */
	public void showDialog(String dialogContext, F2FScene pScene,
			int btnCountNum, String btnTxt, String btnTxt2) {
		msgContent = dialogContext;
		btnName = btnTxt;
		btnName2 = btnTxt2;
		btnNum = btnCountNum;
		mScene = pScene;
		titleName = mContext.getResources().getString(
				R.string.game_title_tips);
		setBackgroundEnabled(false);
		setDialogElements(false);
	}

	/**
	 * Common dialog
	 */
	public void setDialogElements(final boolean pIsShowByType) {
		// Each call adds new entities and touch areas to the top layer. It reads titleName,
		// msgContent, btnNum and the button names as they stand at call time.
		float text_x = 0;
		float text_y = 0;
		final Font mFontTextDialogTitle = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		final Font mFontCaption = mContext.mResource
				.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		ChangeableText captionTxt = null;
		BaseSprite btn1Spr = null;
		ChangeableText btn1Txt = null;

		/**
		 * set background rectangle
		 */
		Rectangle backRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT);
		// The gray rectangle covers the whole camera, behind the dialog image.
		backRect.setColor(CommonConst.GrayColor.red,
				CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
				CommonConst.GrayColor.alpha);
		this.getTopLayer().addEntity(backRect);

		/**
		 * Show background picture
		 */
		BaseSprite backgroudSpr = new BaseSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE * 1.15f, mContext.commonResource
						.getTextureRegionByKey(
								CommonResource.TEXTURE.GAME_DIALOG_BG.mKey)
						.clone(), false);

		final float backgroudSprWidth = backgroudSpr.getWidth();
		final float backgroudSprHeight = backgroudSpr.getHeight();
		// Centers the image. For example, with a camera width of 480 and an image width of 400, x
		// = (480 - 400) / 2 = 40.
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth) / 2;
		float backgroudSprPY = (CommonConst.CAMERA_HEIGHT - backgroudSprHeight) / 2;

		// When the ad view is off, the image is moved down so its bottom sits AdViewHeight scaled
		// units above the camera's bottom edge instead of being centered.
		if (!CommonConst.ENABLE_SHOW_ADVIEW) {
			backgroudSprPY = CommonConst.CAMERA_HEIGHT - backgroudSprHeight
					- CommonConst.AdViewHeight * CommonConst.RALE_SAMALL_VALUE;
		}

		backgroudSpr.setPosition(backgroudSprPX, backgroudSprPY);
		this.getTopLayer().addEntity(backgroudSpr);

		/**
		 * Displays the title of the dialog
		 */
		ChangeableText titleTxt = new ChangeableText(0, 0,
				mFontTextDialogTitle, titleName);
		// Centers the title horizontally on the image and places it 22 scaled units below the
		// image's top edge.
		text_x = backgroudSprWidth / 2 + backgroudSprPX - titleTxt.getWidth()
				/ 2;
		text_y = backgroudSprPY + 22 * CommonConst.RALE_SAMALL_VALUE;
		titleTxt.setPosition(text_x, text_y);
		this.getTopLayer().addEntity(titleTxt);

		/**
		 * display dialog context
		 */
		// size of the captionMaximum
		String txtMsg = Utils.getOmissionString(msgContent, captionMaximum);
		// Wraps the shortened message to the image width minus 110 scaled units, to leave a margin
		// on both sides.
		String autoLineMsg = Utils.getAutoLine(mFontCaption, txtMsg,
				(int) (backgroudSprWidth - 110 * CommonConst.RALE_SAMALL_VALUE),
				false, 0);
		// The widest wrapped line is used to center the whole text block horizontally.
		int textWidth = Utils.getMaxCharacterLens(mFontCaption, autoLineMsg);
		text_x = backgroudSprPX + (backgroudSprWidth - textWidth) / 2;
		// The caption starts below the title, at the title's height plus the scaled mDistanceY
		// gap.
		text_y = text_y + mDistanceY * CommonConst.RALE_SAMALL_VALUE
				+ titleTxt.getHeight();

		// The capacity argument is computed from the wrapped text plus eight padding characters.
		captionTxt = new ChangeableText(text_x, text_y, mFontCaption,
				autoLineMsg, mFontCaption.getStringWidth(autoLineMsg
						+ "00000000"));
		this.getTopLayer().addEntity(captionTxt);

		/**
		 * create button
		 */
		if (btnNum > 0) {

			// The first button starts 15 scaled units in from the image's left edge. It reacts
			// only to ACTION_DOWN but returns true for every action, so all touches on it are
			// consumed.
			btn1Spr = new BaseSprite(0, 0, btnRale, mContext.commonResource
					.getTextureRegionByKey(
							CommonResource.TEXTURE.BUTTON_BLANK.mKey).clone(),
					false) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// Gets pIsShowByType through the closure, so it follows the mode the
						// dialog was built in.
						onBtn1(typeID, pIsShowByType);
					}
					return true;
				}
			};
			float btn1PX = backgroudSprPX + 15 * CommonConst.RALE_SAMALL_VALUE;
			// The buttons' top edge equals the image's bottom edge, so they hang just below the
			// dialog image.
			float btn1PY = backgroudSprPY + backgroudSprHeight;
			btn1Spr.setPosition(btn1PX, btn1PY);
			this.registerTouchArea(btn1Spr);
			this.getTopLayer().addEntity(btn1Spr);

			/**
			 * display button name
			 */
			btn1Txt = new ChangeableText(0, 0, mFontCaption, btnName);

			// Centers the label on the unscaled button, using the label's unscaled size.
			float btn1TxtPX = btn1PX
					+ (btn1Spr.getWidth() - btn1Txt.getWidth()) / 2;
			float btn1TxtPY = btn1PY
					+ (btn1Spr.getHeight() - btn1Txt.getHeight()) / 2;

			/** The text is limited adaptive */
			if (btnName.length() > maxBtnTxt || btnName2.length() > maxBtnTxt)
				btn1Txt.setScale(btnTxtRale);

			btn1Txt.setPosition(btn1TxtPX, btn1TxtPY);
			this.getTopLayer().addEntity(btn1Txt);
		}
		/** Single buttons */
		if (btnNum == 1) {
			// With a single button, the sprite built above is moved to the right edge, mirroring
			// the left margin, and its label is centered again. This depends on the btnNum > 0
			// branch having created both objects.
			float btn1PX = backgroudSprPX + backgroudSprWidth
					- btn1Spr.getWidth() - 15 * CommonConst.RALE_SAMALL_VALUE;
			float btn1PY = backgroudSprPY + backgroudSprHeight;
			btn1Spr.setPosition(btn1PX, btn1PY);
			float btn1TxtPX = btn1PX
					+ (btn1Spr.getWidth() - btn1Txt.getWidth()) / 2;
			float btn1TxtPY = btn1PY
					+ (btn1Spr.getHeight() - btn1Txt.getHeight()) / 2;
			btn1Txt.setPosition(btn1TxtPX, btn1TxtPY);
		} else if (btnNum == 2) {
			// Uses the same texture and scale as the first button, so both are the same size.
			BaseSprite btn2Spr = new BaseSprite(0, 0, btnRale,
					mContext.commonResource
							.getTextureRegionByKey(
									CommonResource.TEXTURE.BUTTON_BLANK.mKey)
							.clone(), false) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						onBtn2(typeID, pIsShowByType);
					}
					return true;
				}
			};

			// Same right-edge position as the single-button case, so with two buttons the first is
			// at the left and the second at the right.
			float btn2PX = backgroudSprPX + backgroudSprWidth - btn2Spr.getWidth()
					- 15 * CommonConst.RALE_SAMALL_VALUE;
			float btn2PY = backgroudSprPY + backgroudSprHeight;
			btn2Spr.setPosition(btn2PX, btn2PY);
			this.registerTouchArea(btn2Spr);
			this.getTopLayer().addEntity(btn2Spr);

			/**
			 * display button name
			 */
			ChangeableText btn2Txt = new ChangeableText(0, 0, mFontCaption,
					btnName2);

			float btn2TxtPX = btn2PX
					+ (btn2Spr.getWidth() - btn2Txt.getWidth()) / 2;
			float btn2TxtPY = btn2PY
					+ (btn2Spr.getHeight() - btn2Txt.getHeight()) / 2;
			btn2Txt.setPosition(btn2TxtPX, btn2TxtPY);

			/** Text size limits the adaptive */
			if (btnName2.length() > maxBtnTxt || btnName.length() > maxBtnTxt)
				btn2Txt.setScale(btnTxtRale);
			this.getTopLayer().addEntity(btn2Txt);
		}
	}

	/**
	 * Sets the title, message, labels and btnNum for one dialog type. An id without a case leaves
	 * every field except titleName as it was.
	 */
	public void setDialoginfo(int dialogTypeID) {
		titleName = mContext.getResources().getString(
				R.string.game_title_tips);
		switch (dialogTypeID) {
		case 0:// first play reward message
			btnNum = 1;
			btnName = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName2 = "";
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.F2FAlertDialog_FIRST_PLAY_MSG);

			// The message joins four resource strings, with %d replaced by 10, 5, 1 and 1 in turn.
			// Only the gold string is trimmed.
			msgContent = msgContent
					+ "  "
					+ mContext
							.getResources()
							.getString(
									R.string.F2FAlertDialog_FIRST_PLAY_MSG_F2F_GOLD)
							.replace("%d", String.valueOf(10)).trim();

			msgContent = msgContent
					+ ",  "
					+ mContext
							.getResources()
							.getString(
									R.string.F2FAlertDialog_FIRST_PLAY_MSG_F2F_MONNEY)
							.replace("%d", String.valueOf(5));

			msgContent = msgContent
					+ ",  "
					+ mContext
							.getResources()
							.getString(
									R.string.F2FAlertDialog_FIRST_PLAY_MSG_F2F_DELAYER)
							.replace("%d", String.valueOf(1));

			msgContent = msgContent
					+ ",  "
					+ mContext
							.getResources()
							.getString(
									R.string.F2FAlertDialog_FIRST_PLAY_MSG_F2F_EXTRALIFE)
							.replace("%d", String.valueOf(1));

			break;
		case 1:// everyday start message
			btnName = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			// The more-game button is added only when the feature is on and the installable-game
			// list is non-empty; otherwise the dialog has one button.
			if (PortConst.enableMoreGame
					&& MoreGameConst.enableInstallGame.size() > 0) {
				btnName2 = mContext.getResources().getString(
						R.string.F2FAlertDialog_Btn_MoreGame);
				btnNum = 2;
			} else {
				btnName2 = "";
				btnNum = 1;
			}
			btnName3 = "";
			msgContent = mContext
					.getResources()
					.getString(R.string.F2FAlertDialog_EVERYDAY_START_MSG)
					.replace("%d",
							String.valueOf(CommonConst.ADD_EVERYDAY_GOLDEN_MONEY));
			break;
		// Type 2 puts PASS_LEVEL_GOLD_NUMBER in place of %d in the pass-level message.
		case 2:// 闯关成功确认消息
			btnNum = 1;
			btnName = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName2 = "";
			btnName3 = "";
			msgContent = mContext.getResources()
					.getString(R.string.F2FAlertDialog_PASSLEVEL_MSG)
					.replace("%d",
							String.valueOf(CommonConst.PASS_LEVEL_GOLD_NUMBER));
			break;
		// Type 4 pairs a back button with a share button. The share press is handled in onBtn2.
		case 4:// 游戏内提示分享消息
			btnNum = 2;
			btnName = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName2 = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Share);
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.F2FAlertDialog_INVITE_IN_GAME_MSG);
			break;
		case 5:// invite callback message
			btnNum = 1;
			btnName = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName2 = "";
			btnName3 = "";
			msgContent = mContext
					.getResources()
					.getString(R.string.F2FAlertDialog_INVITE_CALLBACK_MSG)
					.replace("%d",
							String.valueOf(CommonConst.INVITE_FRIEND_GOLD_NUMBER));
			break;

		case 8:// use the delayer in game
			btnNum = 2;
			btnName = mContext.getResources().getString(
					R.string.str_button_use);
			btnName2 = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName3 = "";
			// Row 0 of ShopConst.PropInfo gives the id pair for the delayer prop. Row 0 also
			// matches useProp(0) in onBtn1.
			String propPerPanId = ShopConst.PropInfo[0][0];
			String propId = ShopConst.PropInfo[0][1];
			int count = F2FGameActivity.getTableLoad().getPropEnable(propPerPanId, propId);
			// Unlike the other types, this one uses String.format, so the resource string needs a
			// real format specifier for the count.
			msgContent = String.format(mContext.getResources().getString(
							R.string.store_tip_use_delayer), count);

			break;
		case 9:// use the extra life in game
			btnNum = 2;
			btnName = mContext.getResources().getString(
					R.string.str_button_use);
			btnName2 = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName3 = "";
			// Reuses the locals declared under case 8. In a Java switch they are in scope here and
			// are assigned before use. Row 1 matches useProp(1).
			propPerPanId = ShopConst.PropInfo[1][0];
			propId = ShopConst.PropInfo[1][1];
			int  count2 = F2FGameActivity.getTableLoad().getPropEnable(propPerPanId, propId);
			msgContent = String.format(mContext.getResources().getString(
					R.string.store_tip_use_extraLife), count2);
			break;
		// Types 10 and 11 put the shop action on the first button and the back action on the
		// second.
		case 10:// go to the shop to buy delayers
			btnNum = 2;
			btnName = mContext.getResources().getString(
					R.string.str_button_goshop);
			btnName2 = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.store_tip_goshop_getdelayer);
			break;
		case 11:// go to the shop to buy extra lives
			btnNum = 2;
			btnName = mContext.getResources().getString(
					R.string.str_button_goshop);
			btnName2 = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.store_tip_goshop_getextraLifes);
			break;
		// Type 12 pairs a market button with a back button; the market press calls showScoreGame
		// in onBtn1.
		case 12: // 给游戏评价
			btnNum = 2;
			btnName = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_MARKET);
			btnName2 = mContext.getResources().getString(
					R.string.F2FAlertDialog_Btn_Back);
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.F2F_Score_Our_Game);
			break;
		case 13:// sd card error
			btnNum = 1;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 = "";
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.error_sd_cards_message);
			break;
		case 14:// resource error
			// Type 14 offers yes/no. Yes calls operateErrorBtn and no exits, as handled in
			// onBtn1/onBtn2.
			btnNum = 2;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 = mContext.getResources().getString(R.string.str_button_no);
			btnName3 = "";
			msgContent = mContext.getResources().getString(
					R.string.error_message);
			break;
		case 15:// exit game
			// Only type 15 replaces the default tips title.
			titleName = mContext.getResources().getString(R.string.str_eixt_title);
			btnNum = 2;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 =mContext.getResources().getString(R.string.str_button_no);
			btnName3 = "";
			msgContent = mContext.getResources().getString(R.string.str_eixt_content);
			break;
		case 16:// wireless settings
			btnNum = 2;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 =mContext.getResources().getString(R.string.str_button_no);
			btnName3 = "";
			msgContent = mContext.getResources().getString(R.string.F2FAlertDialog_WIRELESS_SET);
			break;
		case 17:// sms confirm
			btnNum = 2;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 =mContext.getResources().getString(R.string.str_button_cancel);
			btnName3 = "";
			msgContent = mContext.getResources().getString(R.string.F2FAlertDialog_SMS_CONFIRM);
			break;
		case 18:// sms failed
			btnNum = 2;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 =mContext.getResources().getString(R.string.str_button_cancel);
			btnName3 = "";
			msgContent = mContext.getResources().getString(R.string.F2FAlertDialog_SMS_FAIL);
			break;
		case 19:// waiting for sms, no buttons
			// With btnNum set to 0, setDialogElements creates no buttons, so this dialog has no
			// touch target that closes it.
			btnNum = 0;
			btnName = "";
			btnName2 ="";
			btnName3 = "";
			msgContent = mContext.getResources().getString(R.string.F2FAlertDialog_SMS_WAITING);
			break;
		case 20:// sms ok
			btnNum = 1;
			btnName = mContext.getResources().getString(R.string.str_button_ok);
			btnName2 ="";
			btnName3 = "";
			msgContent = mContext.getResources().getString(R.string.F2FAlertDialog_SMS_OK);
			break;
		// Sets only the button setup, so the message given to showDialog(int, String) is kept.
		case 100:// confirm with the given message
			btnNum = 1;
			btnName = mContext.getResources().getString(R.string.str_button_yes);
			btnName2 = "";
			btnName3 = "";
			break;
		}
	}

	/**
	 * Clears the current engine scene's child scene first and flags the click on it. The cast
	 * requires that scene to be an F2FScene.
	 */
	public void onBtn1(int dialogTypeID, boolean pIsShowByType) {
		mContext.getEngine().getScene().clearChildScene();

		((F2FScene) mContext.getEngine().getScene()).isChildSceneClick = true;

		// Type mode, or a missing owner scene, routes by dialog type. Otherwise the owner scene
		// handles the press.
		if (pIsShowByType || mScene == null) {
			// The HUD is enabled again only when the game scene is the current engine scene.
			if (mContext.mGameScene != null
					&& mContext.getEngine().getScene()
							.equals(mContext.mGameScene)) {
				mContext.mGameScene.enableHud();
			}
			switch (dialogTypeID) {
			case 2:
				// Types 2, 4 and 5 all mark the game as over and then show the game scene's OK
				// dialog.
				CommonConst.IS_GAMEOVER = true;
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().showOKDialog();
				}
				break;

			case 4:
				CommonConst.IS_GAMEOVER = true;
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().showOKDialog();
				}
				break;

			case 5:
				CommonConst.IS_GAMEOVER = true;
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().showOKDialog();
				}
				break;
			case 8:
				/* Use the delayer */
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().useProp(0);
				}
				break;
			case 9:
				/* Use the extra life */
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().useProp(1);
				}
				break;
			case 10:
				/* Go to the shop for delayers */
				CommonConst.LAST_F2FDIALOG_TYPE = 10;
				CommonConst.FROM_GAMESCENE_TO_SHOP = true;
				mContext.startActivity(new Intent(mContext,ShopActivity.class));
				break;
			case 11:
				/* Go to the shop for extra lives */
				CommonConst.LAST_F2FDIALOG_TYPE = 11;
				CommonConst.FROM_GAMESCENE_TO_SHOP = true;
				mContext.startActivity(new Intent(mContext, ShopActivity.class));
				break;
			case 12:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().showScoreGame();
				}
				break;
			case 13:
				mContext.operateErrorBtn();
				break;
			case 14:
				mContext.operateErrorBtn();
				break;
			case 15:
				mContext.exitGame(true);
				break;
			case 16:
				mContext.setWireless();
				break;
			case 17:
				// Types 17 and 18 both send the message again on confirm.
				SMSConst.sendMSM(mContext);
				break;
			case 18:
				SMSConst.sendMSM(mContext);
				break;
			// SMS success calls setSMSNextProcess on the current scene. Types 0, 1 and 100 only
			// close the dialog.
			case 20:
				( (F2FScene)mContext.getEngine().getScene()).setSMSNextProcess();
				break;
			}
		} else {
			mScene.onTextDialogOKBtn();
		}
	}

	/**
	 * The second button's handler follows the same clear-and-flag steps as onBtn1.
	 */
	public void onBtn2(int dialogTypeID, boolean pIsShowByType) {
		mContext.getEngine().getScene().clearChildScene();

		((F2FScene) mContext.getEngine().getScene()).isChildSceneClick = true;

		if (pIsShowByType || mScene == null) {
			if (mContext.mGameScene != null
					&& mContext.getEngine().getScene()
							.equals(mContext.mGameScene)) {
				mContext.mGameScene.enableHud();
			}
			switch (dialogTypeID) {
			case 1:
				// Type 1's second button exists only when the more-game button was added in
				// setDialoginfo.
				mContext.setStatus(F2FGameActivity.Status.MORE_GAME);
				break;
			case 4:
				mContext.sendMailInGame();
				break;

			// Type 5 has only one button in setDialoginfo, so this case runs only if btnNum or the
			// labels were set another way.
			case 5:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().showOKDialog();
				}
				break;
			// Declining a prop use (8, 9) or the shop (10, 11) loads the game-over tips.
			case 8:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().loadGameOverTips();
				}
				break;
			case 9:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().loadGameOverTips();
				}
				break;
			case 10:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().loadGameOverTips();
				}
				break;
			case 11:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().loadGameOverTips();
				}
				break;
			case 12:
				if (mContext.getmGameScene() != null) {
					mContext.getmGameScene().showGameOverDialog();
				}
				break;
			case 13:
				// Declining after an SD card or resource error exits through exitGame(false),
				// unlike the exitGame(true) used by the exit dialog.
				mContext.exitGame(false);
				break;
			case 14:
				mContext.exitGame(false);
				break;
			case 17:
				((F2FScene) mContext.getEngine().getScene()).isSMSSendCanle = true;
				break;
			case 18:
				((F2FScene) mContext.getEngine().getScene()).isSMSSendCanle = true;
				break;
			}
		} else {
			mScene.onTextDialogCancelBtn();
		}
	}

	public void onBtn3(int dialogTypeID) {
	}
}
