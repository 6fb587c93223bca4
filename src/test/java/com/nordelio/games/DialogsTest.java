/*
 * Robolectric tests that open each dialog of the game the way its callers do and press its
 * buttons, checking what every button starts or changes: the game-over flag, the shop or
 * wireless-settings intent, a sent SMS, the shop-return flags, the mail reward and the scene that
 * follows. Several feature flags in PortConst, Const and CommonConst are static and set by tests,
 * so flagsOff resets them after each one. The texts, buttons and show helpers read a dialog's
 * texts and touch areas, and play walks from mode selection into a running GameScene with its
 * dialogs closed.
 */
package com.nordelio.games;

import static com.nordelio.games.FlagJobsTest.dialog;
import static com.nordelio.games.FlagJobsTest.name;
import static com.nordelio.games.FlagJobsTest.press;
import static com.nordelio.games.FlagJobsTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.telephony.SmsManager;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.message.F2FMessage;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.F2FRecommendationDialog;
import com.nordelio.games.common.scene.dialog.PortraitGameOverDialog;
import com.nordelio.games.common.scene.dialog.PortraitTextDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSmsManager;

/** The dialogs the game offers to its callers: each is built as its caller would and its buttons are pressed. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * The flags are static and outlive a test, so without this reset a later test would start with
	 * the store, sharing and shop-return paths switched on.
	 */
	@After
	public void flagsOff() {
		PortConst.enableStoreMode = PortConst.enableAddGold = PortConst.enableMoreGame = false;
		Const.enableFaceBook = Const.enableTwitter = Const.enableGmail = false;
		Const.enableQQ = Const.enableSina = Const.enableRenRen = false;
		CommonConst.IS_GAMEOVER = CommonConst.FROM_GAMESCENE_TO_SHOP = false;
		CommonConst.LAST_F2FDIALOG_TYPE = -1;
	}

	/** All the texts a scene shows, one per line. */
	static String texts(Scene pScene) {
		// Only Text entities sitting directly in the scene's layers are collected, one per line,
		// in layer then entity order.
		StringBuilder all = new StringBuilder();
		for (int l = 0; l < pScene.getLayerCount(); l++) {
			ILayer layer = pScene.getLayer(l);
			for (int i = 0; i < layer.getEntityCount(); i++) {
				if (layer.getEntity(i) instanceof Text) {
					all.append(((Text) layer.getEntity(i)).getText()).append('\n');
				}
			}
		}
		return all.toString();
	}

	static int buttons(GameDriver pGame) throws Exception {
		// A dialog's buttons are its registered touch areas, read from the child scene; the
		// SMS-waiting dialog has none.
		return GameDriver.<List<?>>field(pGame.scene().getChildScene(), "mTouchAreas").size();
	}

	/** Shows the dialog type as a caller does and checks its buttons; returns after pressing the given one. */
	static void show(GameDriver pGame, int pType, int pButtons, int pPress) throws Exception {
		// Opens the dialog type and checks that it is the one shown and has pButtons buttons; a
		// negative pPress leaves it open, which the tests use for dialogs whose buttons end the
		// game.
		pGame.activity.showMsgDialog(pType);
		assertEquals(pType, dialog(pGame));
		assertEquals("buttons of " + pType, pButtons, buttons(pGame));
		if (pPress >= 0) {
			press(pGame, pPress);
			assertFalse("closed " + pType, pGame.scene().hasChildScene());
		}
	}

	@Test
	public void everyAlertDialogTypeBuildsAndItsButtonsDoWhatItsCodeSays() throws Exception {
		PortConst.enableStoreMode = PortConst.enableAddGold = PortConst.enableMoreGame = true;
		FlagJobsTest.phone();
		GameDriver game = GameDriver.start();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// The very first start shows type 0, the first play's gift, which must be closed before
		// the table below.
		assertEquals(0, dialog(game)); // the first play's gift
		assertTrue(texts(game.scene().getChildScene()).contains("10 gold coins"));
		press(game, 0);
		// type, buttons, what the first button does besides closing (3, 6 and 7 have no text of their own)
		String[] firsts = { "2 1 over", "3 1", "4 2 over", "5 1 over", "6 1", "7 1", "8 2", "9 2", "10 2 shop", "11 2 shop",
				"12 2", "16 2 wifi", "17 2 sms", "18 2 sms", "20 1" };
		for (String first : firsts) {
			// The appended " -" makes t[2] always exist: "3 1" splits into 3, 1 and -, which
			// matches none of the effects.
			String[] t = (first + " -").split(" ");
			// Reset before each type since an earlier button may have set it.
			CommonConst.IS_GAMEOVER = false;
			show(game, Integer.parseInt(t[0]), Integer.parseInt(t[1]), 0);
			Intent next = started(game);
			assertEquals(first, t[2].equals("over"), CommonConst.IS_GAMEOVER);
			// An intent with a component must be ShopActivity for shop entries; an intent without
			// one must carry the wireless-settings action for wifi entries.
			assertEquals(first, t[2].equals("shop") ? ShopActivity.class.getName() : null,
					next == null || next.getComponent() == null ? null : next.getComponent().getClassName());
			assertEquals(first, t[2].equals("wifi") ? Settings.ACTION_WIRELESS_SETTINGS : null,
					next == null || next.getComponent() != null ? null : next.getAction());
			assertEquals(first, t[2].equals("sms"), sms.getLastSentTextMessageParams() != null);
			// Cleared so the next type is judged only by the SMS it sends itself.
			sms.clearLastSentTextMessageParams();
			if (t[2].equals("shop")) {
				// A shop button records which dialog sent the player and that the shop was opened
				// from the game scene.
				assertEquals(Integer.parseInt(t[0]), CommonConst.LAST_F2FDIALOG_TYPE);
				assertTrue(CommonConst.FROM_GAMESCENE_TO_SHOP);
			}
		}
		// The second button of these types starts nothing; only 17 and 18 set isSMSSendCanle,
		// which is cleared before each.
		for (int type : new int[] { 8, 9, 10, 11, 12, 16, 17, 18 }) { // second buttons: back, or cancel the SMS
			((F2FScene) game.scene()).isSMSSendCanle = false;
			show(game, type, 2, 1);
			assertNull(started(game));
			assertEquals(type == 17 || type == 18, ((F2FScene) game.scene()).isSMSSendCanle);
		}
		show(game, 13, 1, -1); // the data-error and exit dialogs build (their buttons end the game)
		show(game, 14, 2, -1);
		show(game, 15, 2, -1);
		show(game, 19, 0, -1); // waiting for the SMS: no button
		assertTrue(texts(game.scene().getChildScene()).contains(game.activity.getString(R.string.F2FAlertDialog_SMS_WAITING)));
		// Type 100 shows the given string resource with a single button.
		game.activity.showMsgDialog(100, R.string.Enough_to_invite);
		assertTrue(texts(game.scene().getChildScene()).contains("already invited"));
		press(game, 0);

		int before = FlagJobsTest.gold();
		// The second button of type 4 starts mail for result; an OK result plus a tick adds
		// PASS_LEVEL_GOLD_NUMBER gold and opens type 5.
		show(game, 4, 2, 1); // share from the game: the mail, and its reward
		IntentForResult mail = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(F2FMailSender.SEND_IN_GAME, mail.requestCode);
		shadowOf(game.activity).receiveResult(mail.intent, Activity.RESULT_OK, null);
		game.tick();
		assertEquals(before + CommonConst.PASS_LEVEL_GOLD_NUMBER, FlagJobsTest.gold());
		assertEquals(5, dialog(game));
		press(game, 0);

		show(game, 1, 2, 1); // the daily gold's "More games"
		FlagJobsTest.to(game, "MoreGameScene");
	}

	@Test
	public void aQueuedMessageShowsInItsSceneOnly() throws Exception {
		GameDriver game = GameDriver.start();
		// A message tied to the level-option state waits in the queue until that scene is shown.
		game.activity.mMessageQueue.add(new F2FMessage(R.string.Barrier_shielding, Status.LEVEL_OPTION));
		game.run(0.5f);
		// Not shown in the scene the game starts in, even after half a second.
		assertEquals(-1, dialog(game));
		FlagJobsTest.modeSelect(game);
		assertEquals(100, dialog(game));
		assertTrue(texts(game.scene().getChildScene()).contains(game.activity.getString(R.string.Barrier_shielding)));
		// Shown as type 100 once the mode selection opens, and removed from the queue.
		assertTrue(game.activity.mMessageQueue.isEmpty());
		press(game, 0);
		assertEquals(-1, dialog(game));
	}

	/** Text pages follow under the title, a second button stays inside the box, and texts may be left out. */
	@Test
	public void aTextDialogPagesUnderItsTitleAndKeepsItsButtonsInside() throws Exception {
		GameDriver game = GameDriver.start();
		GameScene scene = play(game);
		Camera camera = game.activity.getEngine().getCamera();
		Font title = game.activity.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font text = game.activity.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTEXT.mKey);
		Font[] font = { text, text };

		// A tab splits the text into pages; pressing the first button shows the next page and,
		// after the last one, closes.
		TextDialog pages = new TextDialog(3, camera, "Rules", new String[] { "first page\tsecond page" }, title, font, null, null, game.activity);
		scene.setChildScene(pages, false, true, true);
		Text page = GameDriver.<ChangeableText[]>field(pages, "mChangeableText")[0];
		float y = page.getY();
		press(game, 0);
		assertEquals("second page\n", page.getText());
		assertEquals("where the first page stood", y, page.getY(), 0.01f);
		press(game, 0);
		assertFalse(scene.hasChildScene());

		TextureRegion button = game.activity.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);
		// A null first text is left out while a later line still shows, and with two buttons
		// Cancel sits as far in from the box's right edge as OK from its left.
		TextDialog two = new TextDialog(3, camera, "Rules", new String[] { null, "a later line" }, title, font, button, button, game.activity);
		assertTrue(texts(two).contains("a later line"));
		RectangularShape box = GameDriver.field(two, "mSpriteTextRect");
		RectangularShape ok = GameDriver.field(two, "mSpriteOK"), cancel = GameDriver.field(two, "mSpriteCancel");
		assertEquals("as far in from the right as OK from the left", ok.getX() - box.getX(),
				box.getX() + box.getWidth() - cancel.getX() - cancel.getWidth(), 0.01f);
		// No texts and no buttons still builds a dialog that closes on the first touch area.
		scene.setChildScene(new TextDialog(3, camera, "Rules", null, title, null, null, null, game.activity), false, true, true);
		press(game, 0);
		assertFalse(scene.hasChildScene());
	}

	/** The helpers the dialogs and counters lay out with, and the rating link on a phone with no app store. */
	@Test
	public void textHelpersPadAndCountLinesAndRatingWithoutAStoreDoesNotCrash() throws Exception {
		GameDriver game = GameDriver.start();
		// A seconds string of "12" is padded to "000.12".
		assertEquals("000.12", Utils.getSencondTimeFormat("12"));
		// No texture is needed since only the line height is used.
		Font font = new Font(null, Typeface.DEFAULT, 20, true, 0) {
			@Override
			public int getLineHeight() {
				return 24; // Robolectric's Paint measures no height
			}
		};
		assertEquals(24, Utils.getLineHight(font, "one line"));
		// A trailing newline adds no line: "one\ntwo\n" counts two lines, 2 x 24 = 48.
		assertEquals(48, Utils.getLineHight(font, "one\ntwo\n"));
		// With activity checking on, starting an intent no activity resolves throws, so vote must
		// cope with that and start nothing.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		Utils.vote(game.activity);
		assertNull(started(game));
	}

	/** Plays into a game and closes its help and start hint. */
	static GameScene play(GameDriver pGame) throws Exception {
		FlagJobsTest.modeSelect(pGame);
		// Taps the first game mode.
		pGame.tap(GameDriver.<RectangularShape[]>field(pGame.scene(), "mSpriteMode")[0]);
		FlagJobsTest.to(pGame, "GameScene");
		// Each help or hint dialog is closed by tapping its last touch area, waiting half a second
		// between dialogs until none is left.
		while (pGame.scene().hasChildScene()) {
			List<?> areas = GameDriver.field(pGame.scene().getChildScene(), "mTouchAreas");
			pGame.tap((RectangularShape) areas.get(areas.size() - 1));
			pGame.run(0.5f);
		}
		return (GameScene) pGame.scene();
	}

	@Test
	public void theDialogsAGameCanCreateAnswerTheirButtons() throws Exception {
		Const.enableFaceBook = Const.enableTwitter = Const.enableGmail = true;
		Const.enableQQ = Const.enableSina = Const.enableRenRen = true;
		GameDriver game = GameDriver.start();
		GameScene scene = play(game);
		Camera camera = game.activity.getEngine().getCamera();

		// A 90-second timer and 3 lives show as "01 : 30" and "X 3".
		HudMenu hud = new HudMenu(game.activity, game.activity.mResource.getBaseFontByKey(Resource.FONT.HUD_CONTEXT.mKey), scene, 90, 3);
		hud.createHud();
		assertTrue(texts(hud.mHud), texts(hud.mHud).contains("01 : 30\n") && texts(hud.mHud).contains("X 3\n"));
		// The pause button opens the context menu; back followed by a second closes it.
		game.tap(hud.mSpritePause);
		assertSame(scene.getmContextMenuScene(), scene.getChildScene());
		game.back();
		game.run(1);
		assertFalse(scene.hasChildScene());

		scene.setChildScene(new PortraitTextDialog(1, camera, game.activity, "Catch them all"), false, true, true);
		assertTrue(texts(scene.getChildScene()).contains("Catch them all"));
		press(game, 0);
		assertFalse(scene.hasChildScene());

		F2FRecommendationDialog share = new F2FRecommendationDialog(camera, game.activity);
		scene.setChildScene(share, false, true, true);
		// The share buttons in touch-area order after close; the null entry is the mail button,
		// which starts the mail for result from the main menu.
		String[] links = { Const.FACEBOOK_LINK, Const.TWITTER_LINK, null, Const.QQ_LINK, Const.SINA_LINK, Const.RENREN_LINK };
		for (int i = 0; i < links.length; i++) {
			press(game, i + 1);
			if (links[i] == null) {
				assertEquals(F2FMailSender.SEND_IN_MAINMENU, shadowOf(game.activity).getNextStartedActivityForResult().requestCode);
			} else {
				Intent link = started(game);
				assertEquals(Intent.ACTION_VIEW, link.getAction());
				// Each link button opens a view intent whose data begins with that network's link.
				assertTrue(link.getDataString(), link.getDataString().startsWith(links[i]));
			}
		}
		// Closing the share dialog during a game marks it over and shows its game-over dialog.
		press(game, 0); // close: the game goes on to its result
		assertTrue(CommonConst.IS_GAMEOVER);
		assertEquals("GameOverDialog", name(scene.getChildScene()));

		scene.setChildScene(new PortraitGameOverDialog(camera, game.activity, true, true, "1-1", 0, 100, false), false, true, true);
		assertTrue(texts(scene.getChildScene()).contains("100"));
		// Button 2 restarts the stage, which opens with its hint text dialog.
		press(game, 2); // replay: the stage starts over with its hint
		assertEquals("TextDialog", name(scene.getChildScene()));
		scene.setChildScene(new PortraitGameOverDialog(camera, game.activity, true, true, "1-1", 0, 100, false), false, true, true);
		// Button 1 loads the next stage as a new GameScene with inside index 1.
		press(game, 1); // next level
		game.until("next stage", () -> game.scene() instanceof GameScene && game.scene() != scene, 5);
		assertEquals(1, game.activity.getMGameInfo().getMInsideIndex());
		GameScene next = (GameScene) game.scene();
		next.setChildScene(new PortraitGameOverDialog(camera, game.activity, false, false, "1-2", 0, 0, false), false, true, true);
		// Button 0 goes back to the level scene.
		press(game, 0); // menu
		FlagJobsTest.to(game, "LevelScene");
	}
}
