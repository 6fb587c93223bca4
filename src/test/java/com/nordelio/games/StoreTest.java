/*
 * Exercises the game's store end to end on a Robolectric device. The game is launched through
 * GameDriver and the first-play gift dialog is pressed. The shop is reached by tapping the play
 * sprite and then the level scene's shop icon. ShopActivity and PurchaseActivity are built from
 * the intents each one starts. Assertions read on-screen texts, the latest AlertDialog message and
 * the tables held by F2FGameActivity's TableLoad. All tests share static flags on PortConst and
 * CommonConst and the offer-wall point total, so @Before sets them and @After resets them around
 * each test.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adknowledge.superrewards.model.SRUserPoints;
import com.adview.AdViewLayout;
import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.activity.PurchaseActivity;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.MainMenuScene;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The store (PortConst.enableStoreMode and enableAddGold set on): its tables, ShopActivity, PurchaseActivity, ads. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * Product ids of the store rows the tests buy. store() finds a row by id, and getPropEnable
	 * takes the id together with the personal pannier id.
	 */
	private static final String DELAYER = "product0001", DAY_NO_ADS = "product0003", NO_ADS = "product0004";

	@Before
	public void storeOn() {
		// These switches are static, so storeOff must turn them off again or the class's later
		// tests would still run with the store on.
		PortConst.enableStoreMode = true;
		PortConst.enableAddGold = true;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The other telephony test replaces this id with null and expects an empty account id.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
	}

	@After
	public void storeOff() {
		PortConst.enableStoreMode = false;
		PortConst.enableAddGold = false;
		// Undoes the statics that the game or these tests change: the offer-wall total, the ad
		// display and clear-ads defaults, the first-play and daily-gold flags, and the error list
		// and level.
		SRUserPoints.setTotalPointsForTest(0);
		CommonConst.ENABLE_SHOW_ADVIEW = false;
		CommonConst.FOREVER_CLEAR_ADS_DEFAUT = CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
		CommonConst.IS_FIRST_PLAY_GAME = CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
	}

	@Test
	public void shopIconOpensTheStoreWhereGoldBuysADelayer() throws Exception {
		GameDriver game = GameDriver.start();
		press(game, 0, 0); // the first play's gift: 10 gold, 5 points, 1 delayer, 1 extra life
		ShopActivity shop = openShop(game);
		assertEquals("5", text(shop, R.id.shop_finger_point));
		assertEquals("10", text(shop, R.id.shop_gold_point));
		// One row per product. Position 0 is the delayer, 2 the one-day ad removal and 3 the
		// lasting ad removal.
		assertEquals(4, ((ListView) shop.findViewById(android.R.id.list)).getAdapter().getCount());

		PurchaseActivity buy = openProduct(shop, 0).get();
		buy.findViewById(R.id.purchase_button_getitem_gold).performClick();

		assertEquals(buy.getString(R.string.store_tip_purchase_successful), message());
		// Worked: 10 gold minus 3 for the delayer leaves 7. The gift's delayer plus the bought one
		// makes 2. The stock falls to 998 and the day's sales count 1.
		assertEquals("7", text(buy, R.id.shop_gold_point));
		assertEquals(7, account().getGolden_count());
		assertEquals(2, tables().getPropEnable("personalpannier0001", DELAYER));
		assertEquals(998, store(DELAYER).getTotal_count());
		assertEquals(1, store(DELAYER).getSaled_count());
	}

	@Test
	public void aPhoneWithoutTelephonyHasItsAccountAndItsGift() throws Exception {
		// With a null device id, the account id becomes the empty string and the gift's delayer
		// still arrives.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		GameDriver game = GameDriver.start();
		press(game, 0, 0);
		assertEquals("", account().getId());
		assertEquals("the gift's delayer", 1, tables().getPropEnable("personalpannier0001", DELAYER));
	}

	@Test
	public void tablesAreKeptAcrossARestartAndTheNextDayBringsGold() throws Exception {
		GameDriver game = GameDriver.start();
		press(game, 0, 0);
		openProduct(openShop(game), 0).get().findViewById(R.id.purchase_button_getitem_gold).performClick();
		game = restart(game);
		// No child scene means neither the gift nor the daily-gold dialog is shown. The bought
		// gold, prop and sale must survive the restart.
		assertNull("no gift, no daily gold on the same day", game.scene().getChildScene());
		assertEquals(7, account().getGolden_count());
		assertEquals(2, tables().getPropEnable("personalpannier0001", DELAYER));
		assertEquals(1, store(DELAYER).getSaled_count());

		// Moving Robolectric's clock one day ahead makes the next launch a new day. Dialog type 1
		// adds 2 gold (7 + 2 = 9) and clears the day's sales while the stock stays at 998.
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		game = restart(game);
		assertEquals(1, dialog(game).typeID);
		// the only game of the series installed is this one: 0 + 2 gold
		assertEquals(game.activity.getString(R.string.F2FAlertDialog_EVERYDAY_START_MSG, 2), dialog(game).msgContent);
		assertEquals(9, account().getGolden_count());
		assertEquals("the day's sales start again", 0, store(DELAYER).getSaled_count());
		assertEquals(998, store(DELAYER).getTotal_count());
	}

	@Test
	public void purchasesAreRefusedForMoneyDailyLimitAndExpiry() throws Exception {
		GameDriver game = GameDriver.start();
		press(game, 0, 0);
		ShopActivity shop = openShop(game);
		PurchaseActivity dayNoAds = openProduct(shop, 2).get();
		View gold = dayNoAds.findViewById(R.id.purchase_button_getitem_gold);
		gold.performClick(); // 5 gold
		// 10 - 5 leaves 5 gold, enough for a second one-day removal. The refusal therefore comes
		// from the daily limit, not from money.
		gold.performClick();
		assertEquals(dayNoAds.getString(R.string.store_tip_purchase_limit_error), message());

		PurchaseActivity delayer = openProduct(shop, 0).get();
		delayer.findViewById(R.id.purchase_button_getitem_gold).performClick(); // 3 gold, 2 left
		delayer.findViewById(R.id.purchase_button_getitem_gold).performClick();
		// With 2 gold left, the delayer's 3-gold price is refused, and gold and both sales counts
		// stay as they were after the successful buys.
		assertEquals(delayer.getString(R.string.store_tip_gold_notenough_error), message());
		assertEquals(2, account().getGolden_count());
		assertEquals(1, store(DAY_NO_ADS).getSaled_count());
		assertEquals(1, store(DELAYER).getSaled_count());

		PurchaseActivity noAds = openProduct(shop, 3).get();
		// The lasting ad removal has no gold price, so its gold button is hidden and only points
		// can buy it.
		assertEquals(View.GONE, noAds.findViewById(R.id.purchase_button_getitem_gold).getVisibility());
		noAds.findViewById(R.id.purchase_button_getitem_finger).performClick(); // 20 points, 5 held
		assertEquals(noAds.getString(R.string.store_tip_finger_notenough_error), message());

		ShadowSystemClock.advanceBy(Duration.ofDays(3651)); // past the products' term
		delayer.findViewById(R.id.purchase_button_getitem_finger).performClick();
		assertEquals(delayer.getString(R.string.store_tip_expire), message());
		// The expired attempt takes nothing. Held points (finger + bonus - consumed) still equal
		// the gift's 5, and the delayer count stays 2.
		assertEquals(5, account().getFinger_money_count() + account().getBonus_finger_money() - account().getComsume_finger_money());
		assertEquals(2, tables().getPropEnable("personalpannier0001", DELAYER));
	}

	@Test
	public void offerWallPointsBuyTheAdRemovalAndTheBannerGoes() throws Exception {
		GameDriver game = GameDriver.start();
		press(game, 0, 0);
		AdViewLayout banner = find(game.activity.getWindow().getDecorView(), AdViewLayout.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		ShopActivity shop = openShop(game);
		// The game activity is paused here so that its resume at the end can be checked: after it
		// the banner is hidden.
		game.controller.pause();
		ActivityController<PurchaseActivity> purchase = openProduct(shop, 3);
		PurchaseActivity noAds = purchase.get();
		noAds.findViewById(R.id.purchase_button_getitem_finger).performClick();
		// The positive button of the not-enough-points dialog asks for the offer wall. No activity
		// starts from it, and the points stay at 5.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // get more
		assertNull("there is no offer wall to open", shadowOf(noAds).getNextStartedActivity());
		// A pause and resume of the purchase activity reads the points again, which is how a new
		// offer-wall total reaches the screen.
		purchase.pause().resume();
		assertEquals("the offer wall earns nothing by itself", "5", text(noAds, R.id.shop_finger_point));

		// Worked: 40 from the offer wall plus the 5 held shows 45. The 20-point buy leaves 25, and
		// a second buy is refused with the count error, so one is held.
		SRUserPoints.setTotalPointsForTest(40);
		purchase.pause().resume();
		assertEquals("45", text(noAds, R.id.shop_finger_point));
		noAds.findViewById(R.id.purchase_button_getitem_finger).performClick();
		assertEquals(noAds.getString(R.string.store_tip_purchase_successful), message());
		noAds.findViewById(R.id.purchase_button_getitem_finger).performClick();
		assertEquals(noAds.getString(R.string.store_tip_purchase_count_error), message());
		assertEquals("25", text(noAds, R.id.shop_finger_point));
		assertEquals(1, tables().getPropEnable("personalpannier0001", NO_ADS));

		// Resuming the game activity uses the held prop: the banner turns invisible and the count
		// drops from 1 to 0.
		game.controller.resume();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals("the prop is used up", 0, tables().getPropEnable("personalpannier0001", NO_ADS));
	}

	@Test
	public void aDamagedTableIsRepairedAndAnUnrepairableErrorExits() throws Exception {
		GameDriver game = GameDriver.start();
		press(game, 0, 0);
		// The store table file is overwritten with short text that is not a table, so the next
		// launch shows dialog type 14, which offers repair.
		write(TablePath.T_STORE_PATH, "0123");
		game = restart(game);
		assertEquals(14, dialog(game).typeID);
		press(game, 14, 0); // Yes: repair
		// After the repair, both the in-memory table and the file hold four rows, and the next
		// launch shows no dialog.
		assertEquals(4, tables().getmStoreTable().getStoreList().size());
		assertEquals(4, new StoreTable().readFile().length);

		game = restart(game);
		assertNull(game.scene().getChildScene());
		// With a plain file where the personal folder belongs, the tables cannot be repaired.
		// Dialog type 13 appears instead, and its first button finishes the activity.
		deleteTree(new File(Environment.getExternalStorageDirectory(), TablePath.PERSONAL_PATH));
		write(TablePath.PERSONAL_PATH, "a file where the folder belongs");
		game = restart(game);
		assertEquals(13, dialog(game).typeID);
		press(game, 13, 0); // Yes: exit
		assertTrue(game.activity.isFinishing());
	}

	// helpers

	private static TableLoad tables() {
		// A static accessor, so helpers need no activity reference.
		return F2FGameActivity.getTableLoad();
	}

	private static PersonalAccount account() {
		// Tests read only the first row of the personal account table.
		return tables().getmPersonalAccountTable().getPersonalAccountList().get(0);
	}

	private static Store store(String pProductId) {
		// A linear search by product id. When no row matches it returns null, so the caller's
		// getter then throws NullPointerException.
		for (Store store : tables().getmStoreTable().getStoreList())
			if (store.getProduct_id().equals(pProductId))
				return store;
		return null;
	}

	private static F2FAlertDialog dialog(GameDriver pGame) {
		// Returns null when no dialog is shown, and throws ClassCastException if the child scene
		// is another kind.
		return (F2FAlertDialog) pGame.scene().getChildScene();
	}

	/** touches button pButton of the F2FAlertDialog of type pType that the scene shows */
	private static void press(GameDriver pGame, int pType, int pButton) throws Exception {
		F2FAlertDialog dialog = dialog(pGame);
		// Checking the type first makes a wrong dialog fail the assertion instead of tapping a
		// wrong button. pButton indexes the dialog's touch areas in their list order.
		assertEquals(pType, dialog.typeID);
		List<Scene.ITouchArea> buttons = GameDriver.field(dialog, "mTouchAreas");
		pGame.tap((RectangularShape) buttons.get(pButton));
	}

	/** Start on the main menu, then the shop icon of the mode select */
	private static ShopActivity openShop(GameDriver pGame) throws Exception {
		pGame.tap((RectangularShape) GameDriver.field(pGame.scene(), "mSpritePlay"));
		// Waits up to 10 s for the level scene and for its mEnableOprate flag, since taps before
		// it is set would be lost.
		pGame.until("mode select", () -> pGame.scene() instanceof LevelScene
				&& GameDriver.<Boolean>field(pGame.scene(), "mEnableOprate"), 10);
		for (Scene.ITouchArea area : GameDriver.<List<Scene.ITouchArea>>field(pGame.scene(), "mTouchAreas"))
			if (area.getClass().getEnclosingClass() == ShopButton.class)
				pGame.tap((RectangularShape) area);
		// Tapping only records the intent. The shop activity is then built and set up from it.
		return started(pGame.activity, ShopActivity.class).get();
	}

	private static ActivityController<PurchaseActivity> openProduct(ShopActivity pShop, int pPosition) {
		ListView list = pShop.findViewById(android.R.id.list);
		// getView builds the row so that performItemClick has a view to pass. The position doubles
		// as the item id.
		list.performItemClick(list.getAdapter().getView(pPosition, null, list), pPosition, pPosition);
		return started(pShop, PurchaseActivity.class);
	}

	private static <T extends Activity> ActivityController<T> started(Activity pFrom, Class<T> pClass) {
		// getNextStartedActivity removes the intent it returns, so each call takes the next
		// launch. A missing one fails with NullPointerException.
		Intent intent = shadowOf(pFrom).getNextStartedActivity();
		assertEquals(pClass.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the activity's views exist before the test reads
		// them.
		return Robolectric.buildActivity(pClass, intent).setup();
	}

	/** the player leaves by Back and Yes, and launches the game again */
	private static GameDriver restart(GameDriver pGame) throws Exception {
		// From the level scene, Back first returns to the main menu. There, Back shows exit dialog
		// type 15, whose first button confirms. The old activity is then destroyed and a new game
		// started, which reads the saved tables again.
		if (pGame.scene() instanceof LevelScene) {
			pGame.back();
			pGame.until("main menu", () -> pGame.scene() instanceof MainMenuScene, 10);
		}
		pGame.back();
		press(pGame, 15, 0);
		pGame.controller.pause().stop().destroy();
		return GameDriver.start();
	}

	private static String message() {
		// Robolectric keeps the latest AlertDialog, so if an action shows none, an earlier message
		// is read.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String text(Activity pActivity, int pId) {
		return ((TextView) pActivity.findViewById(pId)).getText().toString();
	}

	private static <T> T find(View pView, Class<T> pClass) {
		// Depth-first search: answers the first match in child order, or null.
		if (pClass.isInstance(pView))
			return pClass.cast(pView);
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			T found = find(((ViewGroup) pView).getChildAt(i), pClass);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void write(String pPath, String pText) throws Exception {
		// The path is relative to external storage, as TablePath's paths are. No folders are
		// created.
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), pPath));
		out.write(pText.getBytes("UTF-8"));
		out.close();
	}

	private static void deleteTree(File pFile) {
		// listFiles answers null for a plain file, so leaves are deleted directly. Children go
		// first, because only an empty directory can be deleted.
		File[] children = pFile.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			deleteTree(children[i]);
		pFile.delete();
	}
}
