/*
 * Plays the whole game through GameDriver with one or more feature flags of Const, PortConst or
 * MoreGameConst switched on per test, then checks the scenes, dialogs, started intents, toasts and
 * stored data that the feature produces. The static helpers read the engine's scene graph by
 * reflection through GameDriver.field to find touch areas, dialog type IDs and sprites, so a test
 * taps what a player would. The flags, the more-games table and the SMS status are statics that
 * outlive a test, so flagsOff restores them after each one. The one test that changes
 * PortConst.LevelInfo puts it back itself.
 */
package com.nordelio.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.RankingListActivity;
import com.nordelio.games.common.res.CommonRankingList;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.MoreGameConst;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs behind the flags that this game leaves off: each test sets its flag on, plays, and sets it off again. */
@RunWith(RobolectricTestRunner.class)
public class FlagJobsTest {
	/**
	 * Kept so that flagsOff can put the table back after a test replaces MoreGameConst.MORE_GAMES
	 * with a made-up list of twelve entries.
	 */
	private static final String[][] GAMES = MoreGameConst.MORE_GAMES;

	/**
	 * Runs after every test, whether it passes or fails. A flag left on would change the game that
	 * the next test launches in the same JVM.
	 */
	@After
	public void flagsOff() {
		Const.enableRankingList = Const.enableCheckWire = false;
		Const.enableSMS = PortConst.enableSMS = false;
		PortConst.enableMoreGame = PortConst.enableSubLevelOption = false;
		PortConst.enableFaceBook = PortConst.enableTwitter = PortConst.enableInviteFriend = false;
		PortConst.enableStoreMode = PortConst.enableAddGold = false;
		MoreGameConst.MORE_GAMES = GAMES;
		// The install list and the SMS status are static state too, so they are reset here and
		// each test starts from the same values.
		MoreGameConst.enableInstallGame.clear();
		SMSConst.SMS_STATUS = -1;
	}

	/**
	 * Gives the simple class name of a scene, or "none" for null, so that scene checks compare
	 * plain strings such as "LevelScene".
	 */
	static String name(Object pObject) {
		return pObject == null ? "none" : pObject.getClass().getSimpleName();
	}

	/**
	 * Returns the type ID of the F2FAlertDialog shown as the current scene's child, or -1 when
	 * there is no child or the child is another kind of scene. The tests compare it with the ID
	 * they expect at each step.
	 */
	static int dialog(GameDriver pGame) {
		Scene child = pGame.scene().getChildScene();
		return child instanceof F2FAlertDialog ? ((F2FAlertDialog) child).typeID : -1;
	}

	/** Presses the i-th button of the dialog shown over the current scene. */
	static void press(GameDriver pGame, int pButton) throws Exception {
		// Indexes into the child scene's registered touch areas in order: the tests use 0 for the
		// first button and 1 for the second. With no dialog shown, field is given a null owner and
		// fails.
		pGame.tap((RectangularShape) GameDriver.<List<Scene.ITouchArea>>field(pGame.scene().getChildScene(), "mTouchAreas").get(pButton));
	}

	/** A ShopButton icon of the current scene, found by its picture. */
	static Sprite icon(GameDriver pGame, CommonResource.TEXTURE pTexture) throws Exception {
		// Matches by identity of the texture region, so it finds a button only when the scene's
		// sprite holds the same region object that the common resource keeps for that key.
		for (Scene.ITouchArea area : GameDriver.<List<Scene.ITouchArea>>field(pGame.scene(), "mTouchAreas")) {
			if (area instanceof Sprite && ((Sprite) area).getTextureRegion() == pGame.activity.commonResource.getTextureRegionByKey(pTexture.mKey)) {
				return (Sprite) area;
			}
		}
		// Returns null when no touch area uses the texture. Tapping that null then fails inside
		// GameDriver.tap.
		return null;
	}

	static void to(GameDriver pGame, String pScene) throws Exception {
		// until throws an AssertionError that lists the scenes seen so far if the name never
		// matches within five seconds of game time.
		pGame.until(pScene, () -> name(pGame.scene()).equals(pScene), 5);
		pGame.run(0.3f); // the select scenes take input 200 ms after they show
	}

	static void modeSelect(GameDriver pGame) throws Exception {
		// Taps the play sprite and waits for LevelScene, the mode select. The caller must be on
		// the main menu.
		pGame.tap(GameDriver.<RectangularShape>field(pGame.scene(), "mSpritePlay"));
		to(pGame, "LevelScene");
	}

	static Intent started(GameDriver pGame) {
		// Returns and removes the next intent in the queue of started activities, or null when
		// none is queued. Two calls in a row therefore see different intents.
		return shadowOf(pGame.activity).getNextStartedActivity();
	}

	/** A phone with an IMEI: the store's account is made from it. */
	static void phone() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
	}

	static int gold() {
		// Gold of the first personal account in the game's loaded tables. The tests compare values
		// before and after a reward rather than absolute amounts.
		return F2FGameActivity.getTableLoad().getmPersonalAccountTable().getPersonalAccountList().get(0).getGolden_count();
	}

	/**
	 * Registers each package with the shadow package manager, so the game sees it as installed.
	 * The tests call it before start.
	 */
	static void install(String... pPackages) {
		for (String pkg : pPackages) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	/** The rows of the ranking list as the activity shows them: "rank name score". */
	static String ranking(Intent pIntent) {
		// Builds a fresh RankingListActivity from the intent and takes the first child of its
		// content view as the list. The loop starts at child 1, so child 0 is never read. Each
		// row's first three TextViews give rank, name and score, and an empty list yields "".
		ViewGroup list = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(RankingListActivity.class, pIntent).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i < list.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			rows.append(((TextView) row.getChildAt(0)).getText()).append(' ').append(((TextView) row.getChildAt(1)).getText())
					.append(' ').append(((TextView) row.getChildAt(2)).getText()).append(';');
		}
		return rows.toString();
	}

	static AlertDialog askName(GameDriver pGame, int pScore) throws Exception {
		// Remembers the latest AlertDialog, so that a dialog left over from earlier is not taken
		// for a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The score travels as the message's what value, and one tick lets the main looper handle
		// it.
		pGame.activity.rankingListHandler.sendEmptyMessage(pScore);
		pGame.tick();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no new dialog appeared, which the tests read as the score not asking
		// for a name.
		return asked == before ? null : asked;
	}

	/** What the phone reports for the last SMS sent: its sent-intent broadcast with the result code. */
	static void smsResult(GameDriver pGame, int pResultCode) throws Exception {
		// Unwraps the Intent held in the PendingIntent that the game gave for the last sent text,
		// so the broadcast reaches the game's own receiver. It fails if no text was sent.
		Intent sent = shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
		// An ordered broadcast carries the initial result code, which a receiver reads as the
		// outcome of the send.
		pGame.activity.sendOrderedBroadcast(sent, null, null, null, pResultCode, null, null);
		// Two ticks give the broadcast and the game's reaction to it time to run before the caller
		// checks the dialog.
		pGame.tick();
		pGame.tick();
	}

	@Test
	public void rankingIconShowsTheTopScoresAndANewTopScoreIsKeptUnderItsName() throws Exception {
		Const.enableRankingList = true;
		GameDriver game = GameDriver.start();
		modeSelect(game);
		game.tap(icon(game, CommonResource.TEXTURE.BUTTON_RANKINGLIST));
		Intent open = started(game);
		assertEquals(RankingListActivity.class.getName(), open.getComponent().getClassName());
		// Before any score is kept the list has no rows, so the result is the empty string.
		assertEquals("", ranking(open));

		AlertDialog ask = askName(game, 700);
		((EditText) ask.findViewById(R.id.username_edit)).setText("Ann");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.tick();
		CommonRankingList.InitializeRankingList(RuntimeEnvironment.getApplication()); // the next run reads it back
		// Rebuilt after the reload, the same intent shows the saved 700 as the only row, ranked 1.
		assertEquals("1 Ann 700;", ranking(open));
	}

	@Test
	public void onlyATopTenScoreAsksForANameAndItTakesItsPlaceInOrder() throws Exception {
		Const.enableRankingList = true;
		GameDriver game = GameDriver.start();
		// Fills all ten places with p1 to p10, scoring 100 to 1000, so the tenth place holds 100.
		for (int i = 1; i <= 10; i++) {
			game.activity.addToRankingList("p" + i, i * 100);
		}
		assertNull(askName(game, 100)); // not better than the tenth
		// 450 lies between p4 (400) and p5 (500), so it should take seventh place behind the six
		// higher scores.
		AlertDialog ask = askName(game, 450);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no name given
		game.tick();
		CommonRankingList.InitializeRankingList(RuntimeEnvironment.getApplication());
		String rows = ranking(new Intent(game.activity, RankingListActivity.class));
		assertTrue(rows, rows.startsWith("1 p10 1000;2 p9 900;"));
		// A declined name is stored as Unknown. p1 at 100 drops off the list, which leaves p2
		// tenth.
		assertTrue(rows, rows.contains("6 p5 500;7 Unknown 450;8 p4 400;"));
		assertTrue(rows, rows.endsWith("10 p2 200;"));
	}

	@Test
	public void moreGamesListsTheStudiosGamesNotInstalledAndATapOpensItsMarketPage() throws Exception {
		PortConst.enableMoreGame = true;
		// One of the studio's games is marked installed, so the scene is expected to list only the
		// other two.
		install("com.lanrito.games.ghost");
		GameDriver game = GameDriver.start();
		game.tap(icon(game, CommonResource.TEXTURE.MOREGAME_ICON));
		to(game, "MoreGameScene");
		Sprite[] icons = GameDriver.field(game.scene(), "mSpriteSubLevels");
		assertEquals(2, icons.length);
		game.tap(icons[0]);
		Intent market = started(game);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The first icon opens the market page of the first game that is not installed.
		assertEquals("market://details?id=com.lanrito.games.crab", market.getDataString());
		// Back from the more-games scene leads to the main menu.
		game.back();
		to(game, "MainMenuScene");
	}

	@Test
	public void wirelessNagShowsOnceWithoutNetworkAndYesOpensTheSettings() throws Exception {
		Const.enableCheckWire = true;
		// With no active network, the game finds no connection at launch.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		GameDriver game = GameDriver.start();
		// The wire-check dialog is already up right after start, before any touch.
		assertEquals(16, dialog(game));
		press(game, 0);
		assertEquals(-1, dialog(game));
		// Pressing the first button closes the dialog and starts the wireless settings screen.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(game).getAction());
		// Leaving the main menu and coming back must not show the dialog again during the same
		// launch.
		modeSelect(game);
		game.back();
		to(game, "MainMenuScene");
		assertEquals(-1, dialog(game));
	}

	@Test
	public void timeModeOpensOnlyAfterThePaidSmsIsReportedSent() throws Exception {
		Const.enableSMS = PortConst.enableSMS = true;
		GameDriver game = GameDriver.start();
		modeSelect(game);
		RectangularShape[] cards = GameDriver.field(game.scene(), "mSpriteMode");
		// Taps the second mode card 20 px right and 50 px down from its top-left corner, not at
		// its center.
		game.tap(cards[1].getX() + 20, cards[1].getY() + 50);
		// Tapping the locked paid mode shows dialog 17, and its first button sends the SMS.
		assertEquals(17, dialog(game));
		press(game, 0);
		game.run(1);
		assertEquals(19, dialog(game)); // waiting: still locked
		assertEquals("LevelScene", name(game.scene()));
		// Only a reported RESULT_OK moves on to dialog 20, whose first button starts the game.
		smsResult(game, Activity.RESULT_OK);
		assertEquals(20, dialog(game));
		press(game, 0);
		to(game, "GameScene");
		// The game runs in mode 1, the card that was tapped.
		assertEquals(1, Const.GAME_MODEID);
		assertTrue(game.activity.loadSMSPreferences("1")); // paid for good
	}

	@Test
	public void toolBarSharesOnFacebookAndTwitterAndTheInviteMailGivesItsReward() throws Exception {
		PortConst.enableFaceBook = PortConst.enableTwitter = PortConst.enableInviteFriend = true;
		PortConst.enableStoreMode = PortConst.enableAddGold = true;
		phone();
		GameDriver game = GameDriver.start();
		press(game, 0); // the first play's gift
		Object bar = GameDriver.field(game.scene(), "mMainMenuButtons");
		game.tap(GameDriver.<RectangularShape>field(bar, "mArrowSprite"));
		game.run(1);
		// Each pair holds a tool-bar field name and the link prefix that the field's icon should
		// open; the activity's package name is appended to each prefix.
		String[] links = { "mFaceBookSprite", Const.FACEBOOK_LINK, "mTwitterSprite", Const.TWITTER_LINK };
		for (int i = 0; i < links.length; i += 2) {
			game.tap(GameDriver.<RectangularShape>field(bar, links[i]));
			Intent link = started(game);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(links[i + 1] + game.activity.getPackageName(), link.getDataString());
		}
		game.tap(GameDriver.<RectangularShape>field(bar, "mFriendSprite"));
		IntentForResult mail = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, mail.intent.getAction());
		// The mail is started for a result with the main-menu request code, so its result comes
		// back to the menu.
		assertEquals(F2FMailSender.SEND_IN_MAINMENU, mail.requestCode);
		int gold = gold();
		// A RESULT_OK for that request credits INVITE_FRIEND_GOLD_NUMBER gold once and shows
		// dialog 5.
		shadowOf(game.activity).receiveResult(mail.intent, Activity.RESULT_OK, null);
		game.tick();
		assertEquals(gold + CommonConst.INVITE_FRIEND_GOLD_NUMBER, gold());
		assertEquals(5, dialog(game));
		for (int i = 1; i < CommonConst.INVITE_FRIEND_MAX_COUNT; i++) { // up to five invites are rewarded
			press(game, 0);
			game.tap(GameDriver.<RectangularShape>field(bar, "mFriendSprite"));
			shadowOf(game.activity).receiveResult(shadowOf(game.activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
			game.tick();
		}
		// Past the limit, the invite icon only shows a toast. The gold stays at five rewards.
		press(game, 0);
		game.tap(GameDriver.<RectangularShape>field(bar, "mFriendSprite"));
		assertEquals(game.activity.getString(R.string.Enough_to_invite), ShadowToast.getTextOfLatestToast());
		assertEquals(gold + 5 * CommonConst.INVITE_FRIEND_GOLD_NUMBER, gold());
	}

	@Test
	public void moreGamesPagesTenIconsAtATimeBySwipeAndByTheUpDownButtons() throws Exception {
		PortConst.enableMoreGame = true;
		// Twelve made-up entries that reuse the real package names in turn. The &n index in each
		// link tells which entry a tap opened.
		MoreGameConst.MORE_GAMES = new String[12][];
		for (int i = 0; i < 12; i++) {
			String pkg = GAMES[i % GAMES.length][0];
			MoreGameConst.MORE_GAMES[i] = new String[] { pkg, "market://details?id=" + pkg + "&n=" + i };
		}
		GameDriver game = GameDriver.start();
		game.tap(icon(game, CommonResource.TEXTURE.MOREGAME_ICON));
		to(game, "MoreGameScene");
		Sprite[] icons = GameDriver.field(game.scene(), "mSpriteSubLevels");
		assertTrue("as many columns as fit: the two margins hold no more", 2 * icons[0].getX() < icons[1].getX() - icons[0].getX());
		// With ten icons per page, icons[10] and icons[11] start on the second page.
		assertFalse(icons[10].isVisible());
		// A 300 px drag to the left turns to the second page and hides the first page's icons.
		game.drag(400, 150, 100, 150);
		assertTrue(icons[10].isVisible() && !icons[0].isVisible());
		game.tap(icons[10]);
		assertTrue(started(game).getDataString().endsWith("&n=10"));
		game.tap(icons[2]); // an empty slot of the last page
		// started returns null: the empty slot opened nothing.
		assertNull(started(game));
		// The up button goes back to page one, where icons[1] is tappable again.
		game.tap(GameDriver.<RectangularShape>field(game.scene(), "mUpSprite"));
		game.tap(icons[1]);
		assertTrue(started(game).getDataString().endsWith("&n=1"));
		// The next button turns forward again and shows icons[11].
		game.tap(GameDriver.<RectangularShape>field(game.scene(), "mNextSprite"));
		assertTrue(icons[11].isVisible());
	}

	@Test
	public void moreGamesIconOnlyTellsWhenAllTheGamesAreInstalled() throws Exception {
		PortConst.enableMoreGame = true;
		// The real table holds three games (with one installed, two icons remained above), so
		// every one of them is installed here.
		install(GAMES[0][0], GAMES[1][0], GAMES[2][0]);
		GameDriver game = GameDriver.start();
		game.tap(icon(game, CommonResource.TEXTURE.MOREGAME_ICON));
		game.run(1);
		// The icon then only shows this toast and stays on the main menu.
		assertEquals(game.activity.getString(R.string.F2F_All_Game_Install), ShadowToast.getTextOfLatestToast());
		assertEquals("MainMenuScene", name(game.scene()));
	}

	@Test
	public void subLevelTileOpensOnlyAfterThePaidSmsIsReportedSent() throws Exception {
		Const.enableSMS = PortConst.enableSMS = PortConst.enableSubLevelOption = true;
		GameDriver game = GameDriver.start();
		game.activity.getMGameInfo().setMaxLevelScoreByIndex(0, 0, 4, 1600); // a saved game up to stage 6
		modeSelect(game);
		game.tap(GameDriver.<RectangularShape[]>field(game.scene(), "mSpriteMode")[0]);
		to(game, "SubLevelScene");
		// The sixth tile, index 5, asks for the SMS before it opens.
		game.tap(GameDriver.<Sprite[]>field(game.scene(), "mSpriteSubLevels")[5]);
		assertEquals(17, dialog(game));
		press(game, 0);
		game.run(1);
		assertEquals(19, dialog(game));
		smsResult(game, Activity.RESULT_OK);
		assertEquals(20, dialog(game));
		press(game, 0);
		to(game, "GameScene");
		// The game starts at the stage that was tapped, index 5.
		assertEquals(5, game.activity.getMGameInfo().getMInsideIndex());
	}

	@Test
	public void subLevelSelectStartsTheEnabledStagesOnly() throws Exception {
		PortConst.enableSubLevelOption = true;
		GameDriver game = GameDriver.start();
		modeSelect(game);
		RectangularShape[] cards = GameDriver.field(game.scene(), "mSpriteMode");
		game.tap(cards[0]);
		to(game, "SubLevelScene");
		Sprite[] tiles = GameDriver.field(game.scene(), "mSpriteSubLevels");
		// There is one tile per entry of PortConst.LEVEL_INFO.
		assertEquals(PortConst.LEVEL_INFO.length, tiles.length);
		game.tap(tiles[1]); // not yet reached
		game.run(1);
		// A stage not yet reached leaves the player on SubLevelScene.
		assertEquals("SubLevelScene", name(game.scene()));
		game.back();
		to(game, "LevelScene");
		game.tap(cards[0]);
		to(game, "SubLevelScene");
		game.tap(GameDriver.<Sprite[]>field(game.scene(), "mSpriteSubLevels")[0]);
		to(game, "GameScene");
		// The first tile starts stage index 0.
		assertEquals(0, game.activity.getMGameInfo().getMInsideIndex());
	}

	@Test
	public void subLevelSelectPagesItsStagesAndAnEmptySlotOfTheLastPageDoesNothing() throws Exception {
		PortConst.enableSubLevelOption = true;
		// Twelve stages make two pages. After the drag, tiles[2] is hidden and its spot must start
		// nothing.
		PortConst.LevelInfo[0][0] = 12;
		// LevelInfo is static and flagsOff does not reset it, so finally puts the stage count back
		// even when an assertion fails.
		try {
			GameDriver game = GameDriver.start();
			modeSelect(game);
			game.tap(GameDriver.<RectangularShape[]>field(game.scene(), "mSpriteMode")[0]);
			to(game, "SubLevelScene");
			Sprite[] tiles = GameDriver.field(game.scene(), "mSpriteSubLevels");
			game.drag(400, 150, 100, 150);
			assertTrue(tiles[10].isVisible() && !tiles[2].isVisible());
			game.tap(tiles[2]);
			game.run(1);
			assertEquals("SubLevelScene", name(game.scene()));
		} finally {
			PortConst.LevelInfo[0][0] = PortConst.LEVEL_INFO.length;
		}
	}

	@Test
	public void aFailedOrCancelledSmsLeavesTheTimeModeLocked() throws Exception {
		Const.enableSMS = PortConst.enableSMS = true;
		GameDriver game = GameDriver.start();
		modeSelect(game);
		RectangularShape card = GameDriver.<RectangularShape[]>field(game.scene(), "mSpriteMode")[1];
		game.tap(card.getX() + 20, card.getY() + 50);
		press(game, 1); // cancel: nothing is sent
		game.run(1);
		assertEquals(-1, dialog(game));
		// No text was sent at all.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		game.tap(card.getX() + 20, card.getY() + 50);
		press(game, 0);
		game.run(1);
		// A generic failure shows dialog 18, whose first button sends again.
		smsResult(game, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(18, dialog(game));
		// Cleared so that a later smsResult can only read a message sent after this point.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		press(game, 0); // send again
		game.run(1);
		assertEquals(19, dialog(game));
		// A no-service report is a failure too, and the second button then gives up.
		smsResult(game, SmsManager.RESULT_ERROR_NO_SERVICE);
		press(game, 1); // give up
		game.run(1);
		assertEquals(-1, dialog(game));
		assertEquals("LevelScene", name(game.scene()));
		// Nothing is stored as paid for mode 1.
		assertFalse(game.activity.loadSMSPreferences("1"));
		game.tap(card.getX() + 20, card.getY() + 50);
		assertEquals(17, dialog(game)); // it asks again
	}
}
