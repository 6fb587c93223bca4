/*
 * Plays a one-stage level table in time mode through Play and GameDriver. It checks the countdown
 * text, the warning sound's state, game over at time up, and the best score shown on the next
 * game-over dialog. PortConst.LEVEL_INFO is static, so the field keeps the port's table and @After
 * puts it back.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.GameOverDialog;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Time mode: the countdown, its warning, the end of the game; the game-over dialog and the stage's best. */
@RunWith(RobolectricTestRunner.class)
public class TimeModeTest {
	/**
	 * Taken when the test instance is built, before any test replaces the table.
	 */
	private final int[][] mTable = PortConst.LEVEL_INFO;

	@After
	public void restore() {
		PortConst.LEVEL_INFO = mTable;
	}

	@Test
	public void countdownWarnsFromTenSecondsThenEndsTheGame() throws Exception {
		// A single stage whose countdown starts at 12 s, as the timer text checks next.
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 12, 7, 1, 16, 1) };
		Play play = Play.play(1);
		Sound warning = play.game.activity.mResource.getSoundByKey(Resource.SOUNDTURE.SOUND_LIMITED_TIME.mKey);
		ChangeableText timer = play.get("remainTimeText");
		assertEquals(12, Integer.parseInt(timer.getText()));
		// Each wait allows 1.1 s, just over one second, so a late tick fails the test.
		play.game.until("11 s left", () -> play.<Integer>get("remainTime") == 11, 1.1f);
		assertEquals(11, Integer.parseInt(timer.getText()));
		assertFalse(warning.isPlaying());
		play.game.until("10 s left", () -> play.<Integer>get("remainTime") == 10, 1.1f);
		// The warning starts looping at 10 s left. At time up the remaining time reads -1 and the
		// sound has stopped.
		assertTrue(warning.isPlaying() && warning.isLooping());
		play.game.until("time up", () -> play.scene.getChildScene() instanceof GameOverDialog, 12);
		assertEquals(-1, (int) play.<Integer>get("remainTime"));
		assertFalse(warning.isPlaying());
		assertNull("no bombs in Time mode", play.<Object[]>get("mSpriteBomb")[0]);
	}

	@Test
	public void gameOverShowsTheStagesBestAfterABetterGameAndReplays() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 8, 7, 1) };
		Play play = Play.play(1);
		// Steers toward fish 7 until the score is positive, for up to 8 s, so the first game
		// leaves a best to show.
		play.steer(() -> play.fish(7), () -> play.score() > 0, 8);
		play.game.until("time up", () -> play.scene.getChildScene() instanceof GameOverDialog, 9);
		// The stage label, a 0 and "Failed!" appear even though the game scored.
		assertTrue(Play.texts(play.scene.getChildScene()).containsAll(java.util.Arrays.asList("2-1", "0", "Failed!")));
		String best = String.valueOf(play.score());
		play.game.tap(play.button(play.scene.getChildScene(), CommonResource.TEXTURE.BUTTON_REPLAY));
		assertEquals(0, play.score());
		assertEquals(8, (int) play.<Integer>get("remainTime"));
		play.ok();
		play.game.until("time up again", () -> play.scene.getChildScene() instanceof GameOverDialog, 10);
		// The second game is not steered, so its dialog must still show the first game's score as
		// the stage's best.
		assertTrue("the best of the game before", Play.texts(play.scene.getChildScene()).contains(best));
		play.game.tap(play.button(play.scene.getChildScene(), CommonResource.TEXTURE.BUTTON_MENU));
		Play.untilModeSelect(play.game);
	}
}
