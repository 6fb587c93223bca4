/*
 * Robolectric tests of the pause menu, the ContextMenuScene child of the game scene. Each test
 * installs a one-stage table with a target too high to reach, so the game never ends while the
 * menu is checked. The first test opens the menu three ways: the pause button, the Back key and a
 * lifecycle pause through the activity controller. It checks that the game freezes and the music
 * stops. The second test toggles the music, opens the help and uses Menu, then checks that the
 * caught fish land in the pond's content provider.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.provider.Fish;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause menu, opened by its button, the Back key or the activity pausing: Resume, Music, Help, Menu. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	/**
	 * JUnit builds a new instance for each test, so this captures the real table before the test
	 * replaces it, and restore puts it back afterwards.
	 */
	private final int[][] mTable = PortConst.LEVEL_INFO;

	@After
	public void restore() {
		PortConst.LEVEL_INFO = mTable;
	}

	private static RectangularShape item(Play pPlay, String pName) throws Exception {
		return GameDriver.field(pPlay.scene.getChildScene(), pName);
	}

	@Test
	public void buttonBackKeyAndActivityPauseOpenItResumeClosesIt() throws Exception {
		// Target 100000 and 60 seconds, with column 7 set to 1; play.fish(7) then finds the
		// species 7 fish the test follows.
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 7, 1) };
		Play play = Play.play(0);
		play.game.tap(play.button(play.scene, CommonResource.TEXTURE.BUTTON_PAUSE));
		assertTrue(play.scene.getChildScene() instanceof ContextMenuScene);
		RectangularShape fish = play.fish(7);
		float x = fish.getX();
		play.game.run(1);
		// The delta is 0, so even the smallest movement during the second of running counts as the
		// game not standing still.
		assertEquals("the game stands still", x, fish.getX(), 0);
		play.game.tap(item(play, "mBackSprite"));
		assertFalse(play.scene.hasChildScene());
		play.game.run(0.2f);
		// After Resume, 0.2 s of running is enough for the fish to move again.
		assertTrue(fish.getX() != x);

		play.game.back();
		assertTrue(play.scene.getChildScene() instanceof ContextMenuScene);
		play.game.back();
		assertFalse(play.scene.hasChildScene());

		Music music = play.game.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey);
		// A lifecycle pause opens the same menu and stops the background music. Resuming restarts
		// the music, but the menu stays open until Resume is tapped.
		play.game.controller.pause();
		assertTrue(play.scene.getChildScene() instanceof ContextMenuScene);
		assertFalse(music.isPlaying());
		play.game.controller.resume();
		assertTrue(music.isPlaying());
		play.game.tap(item(play, "mBackSprite"));
		assertFalse(play.scene.hasChildScene());
	}

	@Test
	public void musicHelpAndMenuWhichSendsTheCatchesToThePond() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 7, 1) };
		Play play = Play.play(0);
		play.steer(() -> play.fish(7), () -> play.score() > 0, 20);
		// The score after the first catch is taken as the value of one fish of this species, to
		// turn the final score into a fish count.
		int perFish = play.score();
		play.game.back();
		Music music = play.game.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey);
		play.game.tap(item(play, "mMusicSprite"));
		// One tap on the music item switches the global flag and the playback together, and the
		// second tap turns both back on.
		assertFalse(CommonConst.GAME_MUSIC_ON || music.isPlaying());
		play.game.tap(item(play, "mMusicSprite"));
		assertTrue(CommonConst.GAME_MUSIC_ON && music.isPlaying());

		play.game.tap(item(play, "mHelpPicSprite"));
		assertTrue(play.scene.getChildScene() instanceof ImageDialog);
		play.game.tap(item(play, "mSpriteNext"));
		// Next on the help picture closes it straight back to the game, not to the menu it came
		// from.
		assertNull("back to the game", play.scene.getChildScene());

		play.game.back();
		int caught = play.score() / perFish; // a fish born where the net stands may be caught too
		play.game.tap(item(play, "mLogoffSprite"));
		// Menu goes back to the mode select, and entering mode 0 again shows the start hint
		// instead of the help picture, since the help shows only in the first game.
		Play next = Play.enter(play.game, 0);
		assertTrue("no help after the first game", next.scene.getChildScene() instanceof TextDialog);
		// The pond must hold exactly one row: type 7, with the count worked out from the score.
		try (Cursor pond = play.game.activity.getContentResolver().query(Fish.Fishes.CONTENT_URI, null, null, null, null)) {
			assertTrue(pond.moveToFirst());
			assertEquals(7, pond.getInt(pond.getColumnIndex(Fish.Fishes.TYPE)));
			assertEquals(caught, pond.getInt(pond.getColumnIndex(Fish.Fishes.COUNT)));
			assertEquals(1, pond.getCount());
		}
	}
}
