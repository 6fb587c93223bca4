package com.nordelio.games;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.FishEntity;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A game played from the mode select, with the stage table a test sets for its duration. */
class Play {
	final GameDriver game;
	final GameScene scene;

	private Play(GameDriver pGame) {
		game = pGame;
		// The cast holds because a Play is only built once the game scene shows.
		scene = (GameScene) pGame.scene();
	}

	/** Start on the main menu, then the mode card (0 Challenge, 1 Time), until the game scene shows. */
	static Play start(int pCard) throws Exception {
		GameDriver game = GameDriver.start();
		game.tap((Sprite) GameDriver.field(game.scene(), "mSpritePlay"));
		return enter(game, pCard);
	}

	static void untilModeSelect(GameDriver pGame) throws Exception {
		pGame.until("mode select", () -> "LevelScene".equals(pGame.scene().getClass().getSimpleName()), 10);
	}

	/** From the mode select (once it shows), the mode card until the game scene shows. */
	static Play enter(GameDriver pGame, int pCard) throws Exception {
		untilModeSelect(pGame);
		pGame.run(0.5f);
		pGame.tap(GameDriver.<BaseSprite[]>field(pGame.scene(), "mSpriteMode")[pCard]);
		pGame.until("game", () -> pGame.scene() instanceof GameScene, 10);
		return new Play(pGame);
	}

	/** Starts the mode and closes the help (first game) and the start hint with their OK buttons. */
	static Play play(int pCard) throws Exception {
		Play play = start(pCard);
		// The help picture shows only in the first game. The start hint always follows, and ok()
		// asserts that it is there.
		if (play.scene.getChildScene() instanceof ImageDialog) {
			play.game.tap((Sprite) GameDriver.field(play.scene.getChildScene(), "mSpriteNext"));
		}
		play.ok();
		return play;
	}

	/** A stage row: target score, seconds, then pairs of (column, count). */
	static int[] stage(int pTarget, int pSeconds, int... pColumnCounts) {
		// 21 entries: index 17 is the target, 18 the seconds, and the pairs fill the other
		// columns. stage(100, 60, 0, 1, 7, 1) gives row[0] = 1, row[7] = 1, row[17] = 100, row[18]
		// = 60 and zeros elsewhere.
		int[] row = new int[21];
		row[17] = pTarget;
		row[18] = pSeconds;
		for (int i = 0; i < pColumnCounts.length; i += 2) {
			// An odd number of pair values, or a column of 21 or more, throws
			// ArrayIndexOutOfBoundsException. Column 17 or 18 would overwrite the target or the
			// seconds.
			row[pColumnCounts[i]] = pColumnCounts[i + 1];
		}
		return row;
	}

	/** Taps the OK of the text dialog on show. */
	void ok() throws Exception {
		assertTrue("a text dialog shows", scene.getChildScene() instanceof TextDialog);
		game.tap((Sprite) GameDriver.field(scene.getChildScene(), "mSpriteOK"));
	}

	<T> T get(String pField) throws Exception {
		return GameDriver.field(scene, pField);
	}

	int score() throws Exception {
		return this.<Integer>get("gameScore");
	}

	interface Target {
		RectangularShape find() throws Exception;
	}

	private float mFingerX, mFingerY;
	private boolean mFingerDown;

	/**
	 * One step of a finger kept on the screen and moved toward where the target lies from the net, so that the net
	 * heads for it (no target: the finger rests).
	 */
	void step(Target pTarget) throws Exception {
		// The finger goes down once, at (400, 240), and stays down across steps until lift().
		if (!mFingerDown) {
			mFingerX = 400;
			mFingerY = 240;
			game.touch(MotionEvent.ACTION_DOWN, mFingerX, mFingerY);
			mFingerDown = true;
		}
		RectangularShape net = scene.mSpriteNet, target = pTarget.find();
		if (net != null && target != null) {
			float dx = target.getX() + target.getWidth() / 2 - net.getX() - net.getWidth() / 2;
			float dy = target.getY() + target.getHeight() / 2 - net.getY() - net.getHeight() / 2;
			// The floor of 1 keeps the division finite when the two centres coincide.
			float d = Math.max(1, (float) Math.hypot(dx, dy));
			// The finger moves 4 px along the direction, kept within x 200..600 and y 130..350.
			// With a target 30 px right and 40 px below, d = 50 and the finger moves 2.4 px right
			// and 3.2 px down.
			mFingerX = Math.min(600, Math.max(200, mFingerX + 4 * dx / d));
			mFingerY = Math.min(350, Math.max(130, mFingerY + 4 * dy / d));
			game.touch(MotionEvent.ACTION_MOVE, mFingerX, mFingerY);
		}
		// Every step advances the game one tick, even when there is no target and the finger only
		// rests.
		game.tick();
	}

	void lift() {
		game.touch(MotionEvent.ACTION_UP, mFingerX, mFingerY);
		mFingerDown = false;
	}

	/** Steers the net toward the target until the condition holds, then lifts the finger. */
	void steer(Target pTarget, GameDriver.Condition pDone, float pSeconds) throws Exception {
		for (int i = 0; !pDone.holds(); i++) {
			// The budget is pSeconds * 30 steps, so 20 allows 600 steps.
			if (i > pSeconds * 30) {
				throw new AssertionError("not reached while steering");
			}
			step(pTarget);
		}
		// The finger is lifted only on success. When the budget runs out, the exception leaves it
		// down.
		lift();
	}

	/** The first of the fishes of a species, as the scene holds them. */
	RectangularShape fish(int pSpecies) throws Exception {
		// Null slots are skipped. The result is the first fish's mWaveAS, which may itself be
		// null, and it is null when the species has no fish.
		for (FishEntity fish : this.<FishEntity[][]>get("mSpriteFishs")[pSpecies]) {
			if (fish != null) {
				return fish.mWaveAS;
			}
		}
		return null;
	}

	/** The touch area of a scene drawn with the given texture of the common resources. */
	Sprite button(Scene pScene, CommonResource.TEXTURE pTexture) throws Exception {
		TextureRegion region = game.activity.commonResource.getTextureRegionByKey(pTexture.mKey);
		for (Scene.ITouchArea area : GameDriver.<ArrayList<Scene.ITouchArea>>field(pScene, "mTouchAreas")) {
			// The texture region is compared by identity, so only a sprite built from that very
			// region matches.
			if (area instanceof Sprite && ((Sprite) area).getTextureRegion() == region) {
				return (Sprite) area;
			}
		}
		throw new AssertionError("no button");
	}

	/** The texts a scene shows. */
	static ArrayList<String> texts(Scene pScene) {
		ArrayList<String> texts = new ArrayList<String>();
		// Only the direct entities of each layer are read. Texts attached below them are not
		// collected.
		for (int l = 0; l < pScene.getLayerCount(); l++) {
			for (int i = 0; i < pScene.getLayer(l).getEntityCount(); i++) {
				IEntity entity = pScene.getLayer(l).getEntity(i);
				if (entity instanceof Text) {
					texts.add(((Text) entity).getText());
				}
			}
		}
		return texts;
	}
}
