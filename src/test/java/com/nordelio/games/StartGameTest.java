/*
 * Drives the game from launch through GameDriver and checks the order of scenes and the timing of
 * the logo scene. The first test reads the names GameDriver recorded on the way to the main menu.
 * It then checks that the play sprite is among the menu's touch areas. The second sets two partner
 * logo paths on the static PortConst field, steps the clock in chunks and reads LogoScene's
 * private logo index by reflection. It restores the field in finally, so the class's other test
 * sees the port's own logos.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.res.PortConst;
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
		// The play sprite only answers taps if the scene registered it, so its presence in
		// mTouchAreas shows it can be pressed.
		Sprite start = GameDriver.field(menu, "mSpritePlay");
		assertTrue(GameDriver.<java.util.List<Scene.ITouchArea>>field(menu, "mTouchAreas").contains(start));
	}

	/** A port's two partner logos follow the own logo's 3 + 2 s, each shown for half of PARTERNERLOGO_TIME (3 s). */
	@Test
	public void partnerLogosShowEachForItsShareBeforeTheMainMenu() throws Exception {
		String[] paths = PortConst.PARTERNERLOGO_PATH;
		// Two existing texture files serve as partner logos. The field is static, so the finally
		// block must put it back or later tests would show these logos.
		PortConst.PARTERNERLOGO_PATH = new String[] { "textures/gameentity/fish1.png", "textures/gameentity/fish2.png" };
		try {
			// Unlike start, launch returns at the first scene, so the logo scene can be timed from
			// its beginning.
			GameDriver game = GameDriver.launch();
			LogoScene logo = (LogoScene) game.scene();
			// 5.2 s passes the own logo's 3 + 2 s by 0.2 s, which lands inside the first partner
			// logo's 1.5 s.
			game.run(5.2f);
			assertEquals("the first partner logo shows", 0, (int) GameDriver.<Integer>field(logo, "mLogoIndex"));
			Sprite partner = (Sprite) logo.getTopLayer().getEntity(0);
			assertEquals("in the middle", CommonConst.CAMERA_WIDTH / 2f, partner.getX() + partner.getWidth() / 2, 0.01f);
			assertEquals(CommonConst.CAMERA_HEIGHT / 2f, partner.getY() + partner.getHeight() / 2, 0.01f);
			// 5.2 + 1.2 = 6.4 s, 1.4 s into the first partner logo. The next 0.3 s (6.7 s) crosses
			// its end at 6.5 s.
			game.run(1.2f);
			assertEquals("still the first, 1.4 s into its 1.5 s", 0, (int) GameDriver.<Integer>field(logo, "mLogoIndex"));
			game.run(0.3f);
			assertEquals("then the second", 1, (int) GameDriver.<Integer>field(logo, "mLogoIndex"));
			// 6.7 + 1.2 = 7.9 s is still before the second logo ends at 8.0 s, so the logo scene
			// must still be current.
			game.run(1.2f);
			assertSame("the second shows for its 1.5 s too", logo, game.scene());
			game.until("main menu", () -> game.scene() instanceof MainMenuScene, 0.5f);
		} finally {
			PortConst.PARTERNERLOGO_PATH = paths;
		}
	}
}
