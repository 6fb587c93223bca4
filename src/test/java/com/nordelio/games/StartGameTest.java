package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.scene.MainMenuScene;

import java.util.Arrays;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: run alone (README), it launches the game and prints each scene it passes through. */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {
	@Test
	public void launchShowsLogoThenLoadingThenMainMenu() throws Exception {
		GameDriver game = GameDriver.start();
		System.out.println("Scenes: " + String.join(" -> ", game.scenes));

		assertEquals(Arrays.asList("LogoScene", "LoadingScene", "MainMenuScene"), game.scenes);
		MainMenuScene menu = (MainMenuScene) game.scene();
		Sprite start = GameDriver.field(menu, "mSpritePlay");
		assertTrue(GameDriver.<java.util.List<Scene.ITouchArea>>field(menu, "mTouchAreas").contains(start));
	}
}
