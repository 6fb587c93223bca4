/*
 * Robolectric tests of the pond, GameStorageScene, reached through card 2 of the mode select. Its
 * content comes from the rows of the Fishes content provider. Rows are written either by leaving a
 * game through the pause menu or directly by insert. The tests read the scene's private arrays to
 * count what swims and read its layer texts to check the total score and the count per type.
 * ShadowSystemClock ages rows to show that rows older than a day drop out. Other tests cover the
 * scene's reaction to taps, its empty-pond dialog and its reduced pause menu.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.MotionEvent;

import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.entity.FishEntity;
import com.nordelio.games.entity.SpriteSmartFish;
import com.nordelio.games.provider.Fish.Fishes;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.GameStorageScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The pond: catches stored on leaving a game, shown for 24 h in GameStorageScene, its dialog and menu. */
@RunWith(RobolectricTestRunner.class)
public class PondTest {
	/** From the main menu or the mode select: swipe to card 2 and tap it. */
	private static GameStorageScene openPond(GameDriver game) throws Exception {
		if (!(game.scene() instanceof LevelScene)) {
			game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		}
		// mEnableOprate must be true before swiping, or the drags would be ignored like the early
		// taps on the mode select.
		game.until("mode select", () -> game.scene() instanceof LevelScene
				&& GameDriver.<Boolean>field(game.scene(), "mEnableOprate"), 10);
		// Each drag moves 400 px to the left and turns one page, so two drags reach card 2 from
		// the first page.
		game.drag(600, 240, 200, 240);
		game.drag(600, 240, 200, 240);
		game.tap(GameDriver.<Sprite[]>field(game.scene(), "mSpriteMode")[2]);
		game.until("pond", () -> game.scene() instanceof GameStorageScene, 10);
		return (GameStorageScene) game.scene();
	}

	/** A row as GameScene.putFishToPond writes it: type and count, no date. */
	private static void insert(int pType, int pCount) {
		ContentValues values = new ContentValues();
		values.put(Fishes.TYPE, pType);
		values.put(Fishes.COUNT, pCount);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Fishes.CONTENT_URI, values);
	}

	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Fishes.CONTENT_URI, null, null,
				null, Fishes.TYPE)) {
			while (c.moveToNext()) {
				rows.add(c.getInt(c.getColumnIndexOrThrow(Fishes.TYPE)) + "x" + c.getInt(c.getColumnIndexOrThrow(Fishes.COUNT)));
			}
		}
		return rows;
	}

	private static long swimming(Object[] pSprites) {
		// A FishEntity counts only while it has its wave sprite. Any other non-null object, such
		// as a pearl or a smart fish, counts as it is.
		return Arrays.stream(pSprites).filter(s -> s != null && (!(s instanceof FishEntity) || ((FishEntity) s).mWaveAS != null)).count();
	}

	private static List<String> texts(Scene pScene, int pLayer) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < pScene.getLayer(pLayer).getEntityCount(); i++) {
			IEntity entity = pScene.getLayer(pLayer).getEntity(i);
			if (entity instanceof Text) {
				texts.add(((Text) entity).getText());
			}
		}
		return texts;
	}

	@Test
	public void catchesOfAChallengeGameSwimInThePond() throws Exception {
		GameDriver game = GameDriver.start();
		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		game.until("mode select", () -> game.scene() instanceof LevelScene
				&& GameDriver.<Boolean>field(game.scene(), "mEnableOprate"), 10);
		game.tap(GameDriver.<Sprite[]>field(game.scene(), "mSpriteMode")[0]);
		game.until("game", () -> game.scene() instanceof GameScene, 10);
		GameScene play = (GameScene) game.scene();
		while (play.hasChildScene()) { // the help picture (first game only), then the start hint
			Scene dialog = play.getChildScene();
			game.tap(GameDriver.<Sprite>field(dialog, dialog instanceof ImageDialog ? "mSpriteNext" : "mSpriteOK"));
		}
		int[] tally = GameDriver.field(play, "mFish4PondList");
		// tally is the scene's own array and is read again on each pass, so the loop stops at the
		// first catch or after 60 tries. Each try is a tick while the net or a fish is missing, or
		// else one drag from the net's centre to the fish's centre.
		for (int i = 0; i < 60 && IntStream.of(tally).sum() == 0; i++) {
			RectangularShape net = play.mSpriteNet;
			AnimatedSprite fish = Arrays.stream(GameDriver.<FishEntity[][]>field(play, "mSpriteFishs"))
					.flatMap(Arrays::stream).filter(f -> f != null && f.mWaveAS != null).map(f -> f.mWaveAS)
					.findFirst().orElse(null);
			if (net == null || fish == null) {
				game.tick();
			} else { // steer the net toward the fish
				game.drag(net.getX() + net.getWidth() / 2, net.getY() + net.getHeight() / 2,
						fish.getX() + fish.getWidth() / 2, fish.getY() + fish.getHeight() / 2);
			}
		}
		game.back();
		assertTrue(play.getChildScene() instanceof ContextMenuScene);
		// The catches are copied before Menu is tapped, so later changes to the scene's array
		// cannot change the expected counts.
		int[] caught = tally.clone();
		assertTrue(IntStream.of(caught).sum() > 0);
		game.tap(GameDriver.<Sprite>field(play.getChildScene(), "mLogoffSprite"));

		List<String> expected = new ArrayList<String>();
		int score = 0;
		for (int t = 0; t < caught.length; t++) {
			if (caught[t] > 0) {
				expected.add(t + "x" + caught[t]);
				// Types 0 to 11 score by the NORMAL_FISH table, type 12 scores 500 per fish, and
				// later types score 1000 per fish; for example, 3 of type 12 add 1500.
				score += t < 12 ? Const.Score.NORMAL_FISH[t] * caught[t] : caught[t] * (t == 12 ? 500 : 1000);
			}
		}
		assertEquals(expected, rows());

		GameStorageScene pond = openPond(game);
		game.run(2);
		FishEntity[][] fishes = GameDriver.field(pond, "mSpriteFishs");
		for (int t = 0; t < 12; t++) {
			// Only types 0 to 11 are checked here as FishEntity arrays, and each must show exactly
			// the number caught.
			assertEquals("type " + t, caught[t], swimming(fishes[t]));
		}
		AnimatedSprite fish = Arrays.stream(fishes).flatMap(Arrays::stream).filter(f -> f != null).findFirst().get().mWaveAS;
		float x = fish.getX();
		game.tick();
		// A single tick must move a fish, which proves the pond is animating and not frozen.
		assertTrue(fish.getX() != x);
		// Layer 2 holds only the total score, padded to six digits, such as 000120 for a score of
		// 120.
		assertEquals(Arrays.asList(String.format("%06d", score)), texts(pond, 2));

		// every 2 s the next type's count slides in
		Map<Integer, List<String>> shown = new HashMap<Integer, List<String>>();
		// The type index taken modulo 14 keys the count text seen at that moment. With one type
		// every 2 s, a full cycle of 14 types takes about 28 s, within the 30 s limit.
		game.until("every count shown", () -> {
			shown.put(GameDriver.<Integer>field(pond, "mCurrentFishIndex") % 14, texts(pond, 1));
			return shown.size() == 14;
		}, 30);
		for (int t = 0; t < 14; t++) {
			// Each type shows as "X n", including types never caught, which show "X 0".
			assertEquals("type " + t, Arrays.asList("X " + caught[t]), shown.get(t));
		}
	}

	@Test
	public void rowsOlderThanADayDieTheRestSwimWithinTheLimits() throws Exception {
		GameDriver game = GameDriver.start();
		insert(4, 2);
		// The 4x2 row is now 12 h old. The rows inserted next are 12 h younger, so after the
		// second advance only the 4x2 row is past 24 h (24 h and 1 s).
		ShadowSystemClock.advanceBy(Duration.ofHours(12));
		insert(0, 35);
		insert(12, 3);
		insert(13, 12);
		ShadowSystemClock.advanceBy(Duration.ofHours(12).plusSeconds(1));

		GameStorageScene pond = openPond(game);
		assertEquals(Arrays.asList("0x35", "12x3", "13x12"), rows());
		game.run(2);
		FishEntity[][] fishes = GameDriver.field(pond, "mSpriteFishs");
		assertEquals(0, swimming(fishes[4]));
		// 35 fish of type 0 are stored, but only 30 swim, so the pond caps how many it shows. The
		// score below still counts all 35.
		assertEquals(30, swimming(fishes[0]));
		SpriteSmartFish[] smart = GameDriver.field(pond, "mSpriteSmartFish");
		assertEquals(3, swimming(smart));
		smart[0].setPosition(Const.CAMERA_WIDTH, smart[0].getY()); // born at the right border, as far as its spawn reaches
		smart[0].setVelocityX(Math.abs(smart[0].getVelocityX()));
		game.run(1);
		// After a second, the smart fish must lie wholly inside the right border and head left.
		assertTrue("turned back into the pond", smart[0].getX() + smart[0].getWidth() <= Const.CAMERA_WIDTH && smart[0].getVelocityX() < 0);
		// The pearl array shows 10 swimming, fewer than the 12 stored of type 13.
		assertEquals(10, swimming(GameDriver.<AnimatedSprite[]>field(pond, "mSpritePearl")));
		// 35 + 3 × 500 + 12 × 1000 = 13535, shown as 013535. The aged-out 4x2 row adds nothing.
		assertEquals(Arrays.asList(String.format("%06d", 35 + 3 * 500 + 12 * 1000)), texts(pond, 2));
		// A pond with fish opens with no dialog, unlike the empty pond in the last test.
		assertFalse(pond.hasChildScene());
	}

	/** On the screen and on no button, so that a tap there reaches the pond's scene touch listener. */
	private static boolean water(Scene pScene, float pX, float pY) throws Exception {
		// The copy keeps the scene's own list unchanged while each layer's touch areas are added
		// to it.
		List<Scene.ITouchArea> areas = new ArrayList<Scene.ITouchArea>(GameDriver.<List<Scene.ITouchArea>>field(pScene, "mTouchAreas"));
		for (int i = 0; i < pScene.getLayerCount(); i++) {
			areas.addAll(pScene.getLayer(i).getTouchAreas());
		}
		return pX >= 0 && pX <= Const.CAMERA_WIDTH && pY >= 0 && pY <= Const.CAMERA_HEIGHT
				&& areas.stream().noneMatch(a -> a.contains(pX, pY));
	}

	@Test
	public void aTapDrawsFishAndScaresSmartFish() throws Exception {
		GameDriver game = GameDriver.start();
		insert(0, 1);
		insert(12, 1);
		GameStorageScene pond = openPond(game);
		game.run(1);
		AnimatedSprite fish = GameDriver.<FishEntity[][]>field(pond, "mSpriteFishs")[0][0].mWaveAS;
		SpriteSmartFish smart = GameDriver.<SpriteSmartFish[]>field(pond, "mSpriteSmartFish")[0];

		// The test waits until both points are in open water: one 5 px behind the fish, and one
		// 150 px further toward the vertical middle of the screen. Only then can the two taps
		// below reach the scene's touch listener rather than a button.
		game.until("the fish in open water", () -> water(pond, fish.getX() - Math.signum(fish.getVelocityX()) * 5, fish.getY())
				&& water(pond, fish.getX() - Math.signum(fish.getVelocityX()) * 5, fish.getY() + (fish.getY() < Const.CAMERA_HEIGHT / 2 ? 150 : -150)), 30);
		float v = fish.getVelocityX();
		float behind = fish.getX() - Math.signum(v) * 5;
		game.touch(MotionEvent.ACTION_DOWN, behind, fish.getY() + (fish.getY() < Const.CAMERA_HEIGHT / 2 ? 150 : -150));
		// A tap 150 px away is out of reach and leaves the velocity unchanged.
		assertEquals("out of reach", v, fish.getVelocityX(), 0);
		game.touch(MotionEvent.ACTION_DOWN, behind, fish.getY());
		// A tap just behind the fish reverses its horizontal velocity exactly, so it turns toward
		// the tap.
		assertEquals("turns to the tap", -v, fish.getVelocityX(), 0);

		game.until("the smart fish in open water", () -> water(pond, smart.getX() + Math.signum(smart.getVelocityX()) * 5, smart.getY()), 30);
		v = smart.getVelocityX();
		// Here the tap is 5 px ahead of the smart fish, and its reversed velocity carries it away
		// from the tap.
		game.touch(MotionEvent.ACTION_DOWN, smart.getX() + Math.signum(v) * 5, smart.getY());
		assertEquals("turns away from the tap", -v, smart.getVelocityX(), 0);
	}

	@Test
	public void emptyPondSaysSoAndItsPauseMenuLeadsBackToModeSelect() throws Exception {
		GameDriver game = GameDriver.start();
		GameStorageScene pond = openPond(game);
		Scene dialog = pond.getChildScene();
		// With no rows, the pond opens a dialog whose first line is the noFishes string, and no
		// fish swim after it closes.
		assertEquals(game.activity.getString(R.string.noFishes), GameDriver.<String[]>field(dialog, "mText")[0]);
		game.tap(GameDriver.<Sprite>field(dialog, "mSpriteOK"));
		assertFalse(pond.hasChildScene());
		game.run(1);
		assertEquals(0, Arrays.stream(GameDriver.<FishEntity[][]>field(pond, "mSpriteFishs")).mapToLong(PondTest::swimming).sum());

		game.tap((RectangularShape) GameDriver.<List<Scene.ITouchArea>>field(pond, "mTouchAreas").get(0)); // pause
		ContextMenuScene menu = (ContextMenuScene) pond.getChildScene();
		// The pond's menu has neither Replay nor Help.
		assertNull(GameDriver.field(menu, "mReplaySprite"));
		assertNull(GameDriver.field(menu, "mHelpPicSprite"));
		game.back();
		assertFalse(pond.hasChildScene());
		game.back();
		// Back closes the menu, and a second Back opens it again as the very same instance.
		assertTrue(pond.getChildScene() == menu);
		game.tap(GameDriver.<Sprite>field(menu, "mLogoffSprite"));
		game.until("mode select", () -> game.scene() instanceof LevelScene, 5);
		// Menu returns to the mode select and clears the activity's reference to the pond scene.
		assertNull(game.activity.mGameStorageScene);
	}
}
