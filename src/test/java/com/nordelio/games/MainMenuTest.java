/*
 * Checks the main menu's jobs through GameDriver: the play sprite, the swimming fish and their
 * textures, the sliding tool bar with About and Music, and the exit dialog raised by the Back key.
 * The helpers reach the menu's MainMenuButtons and its sprites by reflection and tap their
 * centers. CommonConst.GAME_MUSIC_ON is a static flag that the music tests change, so musicOn
 * resets it after each test. The exit test finishes the activity and launches again to check that
 * the flag carries over.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.MainMenuScene;

import java.util.List;
import java.util.Set;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.Texture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's jobs, each from touches or the Back key. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Resets the static music flag after each test, so a test that turned it off does not start
	 * the next launch silent.
	 */
	@After
	public void musicOn() {
		CommonConst.GAME_MUSIC_ON = true;
	}

	private static MainMenuButtons buttons(GameDriver pGame) throws Exception {
		return GameDriver.field(pGame.scene(), "mMainMenuButtons");
	}

	private static Music music(GameDriver pGame) {
		// The background music held by the game's resource, looked up by its key. The tests check
		// isPlaying on it.
		return pGame.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey);
	}

	/** Taps the tool-bar arrow and waits for About and Music to slide in. */
	private static void openToolBar(GameDriver pGame) throws Exception {
		// The arrow toggles the bar, so a second call slides it back out. The 0.7 s run lets the
		// slide finish before positions are checked.
		pGame.tap(GameDriver.<RectangularShape>field(buttons(pGame), "mArrowSprite"));
		pGame.run(0.7f);
	}

	@Test
	public void startOpensModeSelect() throws Exception {
		GameDriver game = GameDriver.start();
		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		// Fails after five seconds of game time if the mode select never shows.
		game.until("mode select", () -> "LevelScene".equals(game.scene().getClass().getSimpleName()), 5);
	}

	/** The loaded textures of the fish's and the net's size, 128 x 64: theirs only. */
	private static int fishTextures(GameDriver pGame) throws Exception {
		int count = 0;
		// Reads the texture manager's set of loaded textures and each texture's size fields by
		// reflection.
		for (Texture texture : GameDriver.<Set<Texture>>field(pGame.activity.getEngine().getTextureManager(), "mTexturesLoaded")) {
			if (GameDriver.<Integer>field(texture, "mWidth") == 128 && GameDriver.<Integer>field(texture, "mHeight") == 64) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void fishSwimAcrossTheMenuOnTexturesLoadedOnceWhileItShows() throws Exception {
		GameDriver game = GameDriver.start();
		assertEquals("12 fish and the net", 13, fishTextures(game));
		game.run(2);
		RectangularShape[] fishes = GameDriver.field(game.scene(), "mSpriteFishs");
		// Remembers each fish that is left of the screen now; null stands for an empty slot or a
		// fish already on screen.
		RectangularShape[] left = new RectangularShape[fishes.length];
		for (int i = 0; i < fishes.length; i++) {
			left[i] = fishes[i] != null && fishes[i].getX() < 0 ? fishes[i] : null;
		}
		game.run(3);
		for (int i = 0; i < fishes.length; i++) {
			// After 3 s each remembered fish has moved onto the screen, unless its slot now holds
			// a different sprite.
			assertTrue("left of the screen, then on it", left[i] == null || left[i] != fishes[i] || left[i].getX() >= 0);
		}
		game.tap(GameDriver.<Sprite>field(game.scene(), "mSpritePlay"));
		game.until("mode select", () -> "LevelScene".equals(game.scene().getClass().getSimpleName()), 5);
		assertEquals("released with the menu", 0, fishTextures(game));
		game.back();
		game.until("main menu", () -> game.scene() instanceof MainMenuScene, 5);
		assertEquals("loaded again", 13, fishTextures(game));
	}

	@Test
	public void arrowSlidesAboutAndMusicOnScreenAndBack() throws Exception {
		GameDriver game = GameDriver.start();
		RectangularShape about = GameDriver.field(buttons(game), "mAboutSprite");
		RectangularShape music = GameDriver.field(buttons(game), "mMusicSprite");
		// While the bar is closed, both icons start at or past the camera's right edge.
		assertTrue(about.getX() >= CommonConst.CAMERA_WIDTH && music.getX() >= CommonConst.CAMERA_WIDTH);

		openToolBar(game);
		// Once the bar is open, both icons lie fully within the camera width.
		assertTrue(about.getX() + about.getWidth() <= CommonConst.CAMERA_WIDTH);
		assertTrue(music.getX() + music.getWidth() <= CommonConst.CAMERA_WIDTH);

		openToolBar(game);
		assertTrue(about.getX() >= CommonConst.CAMERA_WIDTH && music.getX() >= CommonConst.CAMERA_WIDTH);
	}

	@Test
	public void aboutScrollsItsTextAndClosesByItsBackArrow() throws Exception {
		GameDriver game = GameDriver.start();
		openToolBar(game);
		game.tap(GameDriver.<Sprite>field(buttons(game), "mAboutSprite"));
		game.run(0.6f);
		// About is shown as a child scene over the menu.
		AboutScene about = (AboutScene) game.scene().getChildScene();
		Text text = GameDriver.field(about, "mAboutText");
		assertTrue(text.isVisible());
		float y = text.getY();
		game.run(1);
		assertTrue("the text scrolls up", text.getY() < y);
		// Allows up to 60 s: the text wraps back below its start after scrolling off the top.
		game.until("the text, gone at the top, comes back from the bottom", () -> text.getY() > y, 60);

		float scrolled = text.getY();
		// A drag from y 200 to 136 moves 64 px up. The 1.5 px tolerance in the check below leaves
		// room for the ongoing scroll.
		game.drag(100, 200, 100, 136);
		assertEquals("the scrolled text follows the finger 64 px up", scrolled - 64, text.getY(), 1.5f);

		game.back();
		assertTrue("Back is ignored while About is open", game.scene().getChildScene() == about);

		game.tap(GameDriver.<Sprite>field(about, "mbackSprite"));
		game.run(0.6f);
		// About's own back sprite closes it and leaves no child scene.
		assertNull(game.scene().getChildScene());
	}

	@Test
	public void musicIconTogglesTheFlagAndTheMusic() throws Exception {
		GameDriver game = GameDriver.start();
		openToolBar(game);
		assertTrue(music(game).isPlaying());
		AnimatedSprite icon = GameDriver.field(buttons(game), "mMusicSprite");

		// Each tap flips GAME_MUSIC_ON, the playback and the icon's tile between 0 for on and 1
		// for off.
		game.tap(icon);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(music(game).isPlaying());
		assertEquals(1, icon.getCurrentTileIndex());

		game.tap(icon);
		assertTrue(CommonConst.GAME_MUSIC_ON);
		assertTrue(music(game).isPlaying());
		assertEquals(0, icon.getCurrentTileIndex());
	}

	private static F2FAlertDialog exitDialog(GameDriver pGame) throws Exception {
		pGame.back();
		// The cast fails if Back put no dialog over the menu. The exit dialog carries ID 15.
		F2FAlertDialog dialog = (F2FAlertDialog) pGame.scene().getChildScene();
		assertEquals(15, dialog.typeID);
		return dialog;
	}

	/** The dialog's buttons are its own touch areas: Yes first, then No. */
	private static Sprite button(F2FAlertDialog pDialog, int pIndex) throws Exception {
		return (Sprite) GameDriver.<List<Scene.ITouchArea>>field(pDialog, "mTouchAreas").get(pIndex);
	}

	@Test
	public void backShowsTheExitDialogAndNoClosesIt() throws Exception {
		GameDriver game = GameDriver.start();
		F2FAlertDialog dialog = exitDialog(game);
		// A second Back keeps the same dialog instead of stacking another one.
		game.back();
		assertTrue("one dialog at a time", game.scene().getChildScene() == dialog);

		// Index 1 is No: it removes the dialog, and the activity keeps running.
		game.tap(button(dialog, 1));
		assertNull(game.scene().getChildScene());
		assertFalse(game.activity.isFinishing());
	}

	/** Music off, Back, Yes: the game info is saved and the activity finishes; launched again, the music stays off. */
	@Test
	public void exitYesSavesTheMusicFlagForTheNextLaunch() throws Exception {
		GameDriver game = GameDriver.start();
		openToolBar(game);
		game.tap(GameDriver.<Sprite>field(buttons(game), "mMusicSprite"));
		// The music is turned off before Yes is pressed, so the saved game info holds it off.
		game.tap(button(exitDialog(game), 0));
		assertTrue(game.activity.isFinishing());
		// Takes the finishing activity through the rest of its lifecycle before the second launch.
		game.controller.pause().stop().destroy();

		CommonConst.GAME_MUSIC_ON = true; // the process died with the activity: its statics start anew
		GameDriver again = GameDriver.start();
		// The flag is read back off from the saved info, and the music and the icon's tile follow
		// it.
		assertFalse(CommonConst.GAME_MUSIC_ON);
		again.run(1);
		assertFalse(music(again).isPlaying());
		assertEquals(1, GameDriver.<AnimatedSprite>field(buttons(again), "mMusicSprite").getCurrentTileIndex());
	}
}
