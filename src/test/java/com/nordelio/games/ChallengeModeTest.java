/*
 * Robolectric tests that play challenge mode through the Play and GameDriver helpers. Each test
 * replaces PortConst.LEVEL_INFO with a single stage built by Play.stage, holding a target score, a
 * time and the creatures under test, and the original table is put back after every test. The net
 * is steered toward a target until a condition holds or a time limit passes, after which scores,
 * the per-column catch counts in mFish4PondList and the state of pearls, smart fish, octopus ink,
 * starfish, bombs and lives are checked, mostly through private fields read by name.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.dialog.GameOverDialog;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.entity.FishEntity;
import com.nordelio.games.entity.SpriteSmartFish;
import com.nordelio.games.entity.SpriteStarFish;
import com.nordelio.games.entity.SpriteWaveNet;
import com.nordelio.games.entity.WaveSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.Arrays;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Challenge mode: help, start hint, the steered net, the catches, the sea's other creatures, bombs and lives. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeModeTest {
	/**
	 * LEVEL_INFO is static and every test overwrites it, so the real table is kept here for
	 * restore; without it later tests would see a one-stage table.
	 */
	private final int[][] mTable = PortConst.LEVEL_INFO;

	@After
	public void restore() {
		PortConst.LEVEL_INFO = mTable;
	}

	@Test
	public void helpThenTargetThenTheSteeredNetCatchesAFish() throws Exception {
		// A stage with target 1000, which the start hint must show, 60 seconds and one creature of
		// column 7.
		PortConst.LEVEL_INFO = new int[][] { Play.stage(1000, 60, 7, 1) };
		Play play = Play.start(0);
		// The first game opens the help dialog and clears the flag, so the help is not shown
		// again.
		assertTrue("help on the first game", play.scene.getChildScene() instanceof ImageDialog);
		assertFalse(CommonConst.GAME_HELP_SHOW);
		play.game.tap((Sprite) GameDriver.field(play.scene.getChildScene(), "mSpriteNext"));
		assertTrue(Play.texts(play.scene.getChildScene()).toString().contains(" 1000 "));
		play.ok();

		// Steers toward the column-7 fish until the score rises, for at most 20 seconds.
		play.steer(() -> play.fish(7), () -> play.score() > 0, 20);
		assertEquals(Const.Score.NORMAL_FISH[7], play.score());
		// The catch is counted in the pond list under its own column.
		assertEquals(1, play.<int[]>get("mFish4PondList")[7]);
	}

	@Test
	public void pearlBlinksAndSmartFishFleesTheNet() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 12, 1, 13, 1) };
		Play play = Play.play(0);
		AnimatedSprite pearl = play.<AnimatedSprite[]>get("mSpritePearl")[0];
		play.steer(() -> pearl, () -> play.score() > 0, 9);
		// A pearl is worth 1000 and hides once caught, then blinks back and hides again.
		assertEquals(1000, play.score());
		assertFalse(pearl.isVisible());
		play.game.until("the pearl shows again", pearl::isVisible, 21);
		play.game.until("the pearl hides", () -> !pearl.isVisible(), 21);

		SpriteSmartFish smart = play.<SpriteSmartFish[]>get("mSpriteSmartFish")[0];
		float speed = smart.mSpeedXBackup;
		// The target is a small rectangle 90 pixels ahead of the smart fish in the way it swims,
		// so the net closes in without touching it; steering stops once its velocity opposes its
		// original speed.
		play.steer(() -> new Rectangle(smart.getX() + Math.signum(smart.getVelocityX()) * 90, smart.getY(), 36, 36),
				() -> smart.getVelocityX() * speed < 0, 30);
		assertEquals("turns and flees at twice its speed", -2 * speed, smart.getVelocityX(), 0.01f);
		int[] pond = play.get("mFish4PondList");
		play.steer(() -> smart.isVisible() ? smart : null, () -> pond[12] > 0, 30);
		// The score checks both rates at once: 1000 per pearl and 500 per smart fish caught.
		assertEquals(1000 * pond[13] + 500 * pond[12], play.score());
	}

	/** The net held still where the test puts it: ahead of the smart fish, behind it, then ahead again. */
	@Test
	public void smartFishTurnsFromTheNetEachTimeAndFacesTheWayItSwims() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 12, 1) };
		Play play = Play.play(0);
		SpriteSmartFish smart = play.<SpriteSmartFish[]>get("mSpriteSmartFish")[0];
		play.game.until("the smart fish swims in", () -> smart.isVisible() && smart.getX() > 0, 10);
		SpriteWaveNet net = play.scene.mSpriteNet;
		// Taken off its layer the net is no longer moved by the scene, so it stays where the test
		// sets it while mSpriteNet still points at it.
		play.scene.getLayer(2).removeEntity(net);
		float speed = smart.mSpeedXBackup, way = Math.signum(speed);
		// Put 80 pixels short of the edge it heads for, so it stays on screen while fleeing and
		// turning.
		smart.setPosition(way > 0 ? Const.CAMERA_WIDTH - 80 : 80 - smart.getWidth(), smart.getY()); // on its own path
		float near = 100 * CommonConst.RALE_SAMALL_VALUE; // within the 120 it looks ahead
		net.setPosition(smart.getX() + way * near, smart.getY());
		play.game.tick();
		assertEquals("flees", -2 * speed, smart.getVelocityX(), 0.01f);
		// After 2.1 seconds the flight is over: the fish keeps the fled direction at normal speed
		// and its tile turns to match.
		play.game.run(2.1f);
		assertEquals("swims on the way it fled", -speed, smart.getVelocityX(), 0.01f);
		// A fish that first swam right (way > 0) now swims left and shows tile 2; one that swam
		// left shows tile 0.
		assertEquals("facing that way", way > 0 ? 2 : 0, smart.getCurrentTileIndex());
		// The net goes to the other side, which is now ahead of the fish in its new direction.
		net.setPosition(smart.getX() - way * near, smart.getY());
		play.game.tick();
		assertEquals("the net ahead again: it turns again", 2 * speed, smart.getVelocityX(), 0.01f);
	}

	@Test
	public void octopusInkBlocksCatchingWhileTheNetIsInIt() throws Exception {
		// Eight fish of column 0 and one octopus, with a target too high to end the stage.
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 0, 8, 14, 1) };
		Play play = Play.play(0);
		Sprite[] ink = play.get("mSpriteInk");
		FishEntity[] fishes = play.<FishEntity[][]>get("mSpriteFishs")[0];
		play.steer(() -> play.<WaveSprite[]>get("mSpriteOctopus")[0], () -> ink[0] != null, 20);
		int blocked = 0;
		// Before each step the fish under the ink and the fish under the net are recorded, then
		// the net steers toward a fish inside the ink, or the ink itself when none is.
		while (ink[0] != null) {
			SpriteWaveNet net = play.scene.mSpriteNet;
			FishEntity touched = null, inInk = null;
			for (FishEntity fish : fishes) {
				if (fish != null && ink[0].collidesWith(fish.mWaveAS)) {
					inInk = fish;
				}
				if (fish != null && net.collidesWith(fish.mWaveAS)) {
					touched = fish;
				}
			}
			boolean netInInk = net.collidesWith(ink[0]);
			FishEntity target = inInk;
			play.step(() -> target != null ? target.mWaveAS : ink[0]);
			if (netInInk && touched != null) {
				// A fish still listed in mSpriteFishs was not caught, though the net touched it
				// inside the ink.
				assertTrue("not caught in the ink", Arrays.asList(fishes).contains(touched));
				blocked++;
			}
		}
		// Fails if the net never met a fish inside the ink, which would leave the check above
		// untested.
		assertTrue("the net met a fish in the ink", blocked > 0);
		int score = play.score();
		// Once the ink is gone a fish can be caught again.
		play.steer(() -> play.fish(0), () -> play.score() > score, 20);
	}

	@Test
	public void starfishHoldsTheNetForFourSeconds() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 15, 1) };
		Play play = Play.play(0);
		SpriteStarFish star = play.<SpriteStarFish[]>get("mSpriteStarFish")[0];
		play.steer(() -> star, () -> play.scene.isAdhereByStarFish, 20);
		SpriteWaveNet net = play.scene.mSpriteNet;
		float x = net.getX(), y = net.getY();
		// Dragging tries to move the held net; its position must not change.
		play.game.drag(400, 240, 200, 400);
		play.game.run(3.3f);
		assertTrue(play.scene.isAdhereByStarFish);
		assertEquals("the net is held", x, net.getX(), 0);
		assertEquals(y, net.getY(), 0);
		// Still held at 3.3 seconds and released within one more second, so the hold ends between
		// 3.3 and 4.3 seconds.
		play.game.until("released after 4 s", () -> !play.scene.isAdhereByStarFish, 1);
		play.game.run(0.5f);
		// Half a second after release the net is still free, even near the starfish.
		assertFalse("it does not stick again at once", play.scene.isAdhereByStarFish);
	}

	@Test
	public void bombsCostLivesAndRebuildTheNetUntilTheGameIsOver() throws Exception {
		PortConst.LEVEL_INFO = new int[][] { Play.stage(100000, 60, 16, 1) };
		Play play = Play.play(0);
		WaveSprite[] bombs = play.get("mSpriteBomb");
		AnimatedSprite[] explosions = play.get("mSpriteExplosion");
		boolean replayed = false;
		// After the first lost life the game is replayed and life is set to LIFE_COUNT, which the
		// loop's decrement turns back to LIFE_COUNT - 1; with 3 lives the expected counts are 2,
		// 2, 1, 0.
		for (int life = Const.LIFE_COUNT - 1; life >= 0; life--) {
			SpriteWaveNet net = play.scene.mSpriteNet;
			// A bomb hit replaces the net, so steering stops when mSpriteNet is another object.
			play.steer(() -> bombs[0], () -> play.scene.mSpriteNet != net, 20);
			assertEquals(life, (int) play.<Integer>get("life"));
			assertNotNull("it explodes", explosions[0]);
			// One tick gives the scene time to build the new net.
			play.game.tick();
			if (!replayed) {
				assertNotSame("a new net", net, play.scene.mSpriteNet);
				assertNotNull(play.scene.mSpriteNet);
				// replaying while it explodes clears the explosion
				play.game.back();
				play.game.tap(GameDriver.<Sprite>field(play.scene.getChildScene(), "mReplaySprite"));
				play.ok();
				assertNull(explosions[0]);
				assertEquals(Const.LIFE_COUNT, (int) play.<Integer>get("life"));
				life = Const.LIFE_COUNT;
				replayed = true;
			}
		}
		// After the last life there is no net, and the game-over dialog names stage 1-1.
		assertNull(play.scene.mSpriteNet);
		play.game.until("game over", () -> play.scene.getChildScene() instanceof GameOverDialog, 3);
		assertTrue(Play.texts(play.scene.getChildScene()).contains("1-1"));
	}
}
