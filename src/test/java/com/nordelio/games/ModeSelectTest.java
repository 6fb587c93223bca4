/*
 * Robolectric tests that walk the app from the main menu into the mode select scene and check
 * where each action leads: a card tap, a horizontal swipe, the back arrow or the Back key. Each
 * test starts its own GameDriver and waits until the scene's class name changes. It reads the
 * scene's private fields by name to find the cards, the page dots and the buttons. The helpers
 * share one order: reach the mode select, let the entry pause pass, act, then check the scene that
 * follows.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mode select: swiping the cards, playing a mode, the pond, and back to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ModeSelectTest {
	private static String name(GameDriver pGame) {
		return pGame.scene().getClass().getSimpleName();
	}

	/** From the main menu, Start; then waits out the mode select's entry pause. */
	private static GameDriver modeSelect() throws Exception {
		GameDriver game = GameDriver.start();
		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		game.until("mode select", () -> "LevelScene".equals(name(game)), 5);
		// The entry pause from the last test ignores taps for 200 ms, so running 0.3 s first keeps
		// the next tap from being dropped.
		game.run(0.3f);
		return game;
	}

	private static BaseSprite card(GameDriver pGame, int pIndex) throws Exception {
		return GameDriver.<BaseSprite[]>field(pGame.scene(), "mSpriteMode")[pIndex];
	}

	/** The lit dot tells the page. */
	private static int page(GameDriver pGame) throws Exception {
		BaseAnimatedSprite[] dots = GameDriver.field(pGame.scene(), "mSpritePoint");
		for (int i = 0; i < dots.length; i++) {
			// Tile 0 marks the lit dot, and the first lit dot wins. If no dot shows tile 0, the
			// result is -1, which fails any page assertion.
			if (dots[i].getCurrentTileIndex() == 0) {
				return i;
			}
		}
		return -1;
	}

	private static void swipe(GameDriver pGame, float pDx) throws InterruptedException {
		// Start and end share the screen's middle height, so the drag is purely horizontal; a
		// negative pDx moves toward later pages.
		float y = CommonConst.CAMERA_HEIGHT / 2;
		pGame.drag(CommonConst.CAMERA_WIDTH / 2, y, CommonConst.CAMERA_WIDTH / 2 + pDx, y);
	}

	private static void playsMode(GameDriver pGame, int pMode) throws Exception {
		pGame.until("the game", () -> "GameScene".equals(name(pGame)), 5);
		// scenes holds the simple names of the scenes in the order shown, so the entry before the
		// last proves the game was reached through the loading scene.
		assertEquals("LoadingScene", pGame.scenes.get(pGame.scenes.size() - 2));
		// The chosen mode must show both in the global Const.GAME_MODEID and in the game scene's
		// own level field.
		assertEquals(pMode, Const.GAME_MODEID);
		assertEquals(pMode, (int) GameDriver.<Integer>field(pGame.scene(), "level"));
	}

	@Test
	public void challengeCardStartsAChallengeGame() throws Exception {
		GameDriver game = modeSelect();
		game.tap(card(game, 0));
		playsMode(game, 0);
	}

	@Test
	public void swipeLeftShowsTheTimeCardWhichStartsATimeGame() throws Exception {
		GameDriver game = modeSelect();
		float x = card(game, 1).getX();
		swipe(game, -100);
		// One swipe of -100 moves a card by half the camera width and no more, so a swipe turns
		// exactly one page whatever its length.
		assertEquals(x - CommonConst.CAMERA_WIDTH / 2, card(game, 1).getX(), 0.01f);
		assertEquals(1, page(game));
		game.tap(card(game, 1));
		playsMode(game, 1);
	}

	@Test
	public void pondCardOpensTheFishPond() throws Exception {
		GameDriver game = modeSelect();
		swipe(game, -100);
		swipe(game, -100);
		assertEquals(2, page(game));
		game.tap(card(game, 2));
		game.until("the pond", () -> "GameStorageScene".equals(name(game)), 5);
	}

	/** A mode whose LevelInfo row has no stages gets no card; the cards after it keep their own modes. */
	@Test
	public void aClosedModeHasNoCard() throws Exception {
		// This edits a shared static table, so the finally block puts the value back even when an
		// assertion fails, and later tests see the full table again.
		PortConst.LevelInfo[0][0] = 0;
		try {
			GameDriver game = modeSelect();
			assertEquals(2, GameDriver.<BaseSprite[]>field(game.scene(), "mSpriteMode").length);
			game.tap(card(game, 0));
			// With mode 0 closed, only two cards remain, and the first of them now starts mode 1,
			// not mode 0.
			playsMode(game, 1);
		} finally {
			PortConst.LevelInfo[0][0] = PortConst.LEVEL_INFO.length;
		}
	}

	@Test
	public void backArrowAndBackKeyReturnToTheMainMenu() throws Exception {
		GameDriver game = modeSelect();
		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpriteBack"));
		game.until("main menu", () -> "MainMenuScene".equals(name(game)), 5);

		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		game.until("mode select", () -> "LevelScene".equals(name(game)), 5);
		// This is the hardware Back key, as opposed to the on-screen arrow tapped above.
		game.back();
		game.until("main menu", () -> "MainMenuScene".equals(name(game)), 5);
	}

	/** A tap in the first 200 ms after entry is ignored; pages stop at both ends. */
	@Test
	public void firstTouchesAreIgnoredAndSwipesStopAtTheEnds() throws Exception {
		GameDriver game = GameDriver.start();
		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		game.until("mode select", () -> "LevelScene".equals(name(game)), 5);
		// The tap comes right after the scene appears, without the 0.3 s wait, so it lands inside
		// the ignored window and the scene stays LevelScene.
		game.tap(card(game, 0));
		game.run(1);
		assertEquals("LevelScene", name(game));

		float x = card(game, 0).getX();
		// On the first page, a swipe to the right leaves the card where it was.
		swipe(game, 100);
		assertEquals(x, card(game, 0).getX(), 0.01f);
		swipe(game, -100);
		swipe(game, -100);
		swipe(game, -100);
		// Three left swipes move only two pages (one full camera width), so the last swipe stops
		// at the end and the dot stays on page 2.
		assertEquals(x - CommonConst.CAMERA_WIDTH, card(game, 0).getX(), 0.01f);
		assertEquals(2, page(game));
	}
}
