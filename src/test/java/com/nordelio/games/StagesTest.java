/*
 * Robolectric tests of stage progress in the challenge mode, each using a small stage table made
 * with Play.stage. Stage targets are cumulative, so the score carries into the next stage, and
 * Replay goes back to the score the stage began with. Passing the last stage shows a
 * Congratulations dialog that leads back to the mode select. In the lite version, it starts the
 * run again from the first stage with a score of 0. Both the table and the lite flag are static,
 * so restore puts back both after each test.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.entity.FishEntity;
import com.nordelio.games.entity.SpriteWaveNet;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stages: the cumulative target passes a stage, Replay goes back to the stage's start, the last stage ends the run. */
@RunWith(RobolectricTestRunner.class)
public class StagesTest {
	private final int[][] mTable = PortConst.LEVEL_INFO;

	@After
	public void restore() {
		PortConst.LEVEL_INFO = mTable;
		PortConst.enableLiteVersion = false;
	}

	@Test
	public void reachingTheTargetPassesTheStageAndReplayGoesBackToItsScore() throws Exception {
		// Two stages with targets 100 and 300, each with one fish in columns 0 and 7.
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100, 60, 0, 1, 7, 1), Play.stage(300, 60, 0, 1, 7, 1) };
		Play play = Play.play(0);
		// insideIndex reaching 1 means the first stage was passed.
		play.steer(() -> play.fish(7), () -> play.<Integer>get("insideIndex") == 1, 20);
		int kept = play.score();
		assertTrue(kept >= 100);
		assertTrue(play.game.activity.mResource.getSoundByKey(Resource.SOUNDTURE.SOUND_PASSLEVEL.mKey).isPlaying());
		// The next dialog names the next stage's target, 300, between spaces.
		assertTrue(Play.texts(play.scene.getChildScene()).toString().contains(" 300 "));
		FishEntity fish = play.<FishEntity[][]>get("mSpriteFishs")[0][0];
		SpriteWaveNet net = play.scene.mSpriteNet;
		play.ok();
		// OK on the next stage rebuilds the fish and the net as new objects, yet the score stays
		// at the value reached.
		assertNotSame("entities reset", fish, play.<FishEntity[][]>get("mSpriteFishs")[0][0]);
		assertNotSame(net, play.scene.mSpriteNet);
		assertEquals(kept, play.score());

		play.steer(() -> play.fish(7), () -> play.score() > kept, 20);
		play.game.tap(play.button(play.scene, CommonResource.TEXTURE.BUTTON_PAUSE));
		play.game.tap(GameDriver.<Sprite>field(play.scene.getChildScene(), "mReplaySprite"));
		// Replay goes back to the score at the start of this stage, not to 0, even though a fish
		// was caught after it.
		assertEquals("the score the stage began with", kept, play.score());
		play.ok();

		// Any child scene appearing here is taken as the end of the last stage, which is why the
		// limit is 40 s.
		play.steer(() -> play.fish(7), () -> play.scene.hasChildScene(), 40);
		assertTrue(Play.texts(play.scene.getChildScene()).toString().contains("Congratulations"));
		play.ok();
		Play.untilModeSelect(play.game);
	}

	@Test
	public void passingTheLastStageOfTheLiteVersionPlaysAgainFromTheFirst() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100, 60, 7, 1) };
		PortConst.enableLiteVersion = true;
		Play play = Play.play(0);
		play.steer(() -> play.fish(7), () -> play.scene.hasChildScene(), 20);
		assertTrue(Play.texts(play.scene.getChildScene()).toString().contains("Congratulations"));
		play.ok();
		// In the lite version, after the last stage the score goes back to 0 and the first stage's
		// target, 100, shows again.
		assertEquals(0, play.score());
		assertTrue(Play.texts(play.scene.getChildScene()).toString().contains(" 100 "));
	}
}
