package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a person would: launches the manifest's launcher activity, runs its engine on Robolectric's
 * clock, touches the screen through the RenderSurfaceView and presses keys on the activity.
 */
public class GameDriver {
	public final F2FGameActivity activity;
	public final ActivityController<? extends Activity> controller;
	public final ArrayList<String> scenes = new ArrayList<String>();
	private final View mSurface;

	private GameDriver(ActivityController<? extends Activity> pController) {
		this.controller = pController;
		this.activity = (F2FGameActivity) pController.get();
		// Depth-first search of the window for the first RenderSurfaceView; it is null when there
		// is none, and every touch goes through it.
		this.mSurface = find((ViewGroup) activity.getWindow().getDecorView());
		// Records the first scene, so scenes always starts with what the launch showed.
		note();
	}

	/** Launches the game through the manifest's launcher intent and plays until the main menu shows. */
	public static GameDriver start() throws Exception {
		GameDriver game = launch();
		// 30 s of game time is 900 ticks.
		game.until("main menu", () -> "MainMenuScene".equals(game.scene().getClass().getSimpleName()), 30);
		return game;
	}

	/** Launches the game through the manifest's launcher intent: its first scene shows. */
	public static GameDriver launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs the activity through create, start, resume and visible before the driver
		// reads its window and engine.
		return new GameDriver(Robolectric.buildActivity(main, launch).setup());
	}

	private static View find(ViewGroup pGroup) {
		for (int i = 0; i < pGroup.getChildCount(); i++) {
			View child = pGroup.getChildAt(i);
			View found = child instanceof RenderSurfaceView ? child
					: child instanceof ViewGroup ? find((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	private void note() {
		Scene scene = scene();
		String name = scene == null ? "none" : scene.getClass().getSimpleName();
		// Repeats of the same scene are collapsed, so scenes lists changes in order ("A", "B", "A"
		// keeps all three), and a list's second-to-last entry is the scene shown before the
		// current one.
		if (scenes.isEmpty() || !scenes.get(scenes.size() - 1).equals(name)) {
			scenes.add(name);
		}
	}

	/** One engine step of 1/30 s. The loaders run on their own threads, as on a phone: their work is waited for. */
	public void tick() throws InterruptedException {
		waitForLoaders();
		// 1000 / 30 is integer division, so a tick is 33 ms and 30 ticks are 990 ms of looper
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 30));
		note();
	}

	private void waitForLoaders() throws InterruptedException {
		// && binds tighter than ||: the loop waits while either loader exists and is not ready. It
		// gives up after 2000 sleeps of 5 ms, about 10 s of real time, without failing.
		for (int i = 0; i < 2000 && (activity.commonResource != null && !activity.commonResource.loadCommonResourceReady
				|| activity.mResource != null && !activity.mResource.loadGameStorageReady); i++) {
			Thread.sleep(5);
		}
	}

	public void run(float pSeconds) throws InterruptedException {
		// A part tick counts as a whole one: 2 s is 60 ticks, and 0.51 s is 16.
		for (int i = 0; i < pSeconds * 30; i++) {
			tick();
		}
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Plays on until the condition holds; fails after the given seconds of game time. */
	public void until(String pWhat, Condition pCondition, float pSeconds) throws Exception {
		for (int i = 0; i < pSeconds * 30; i++) {
			// The condition is checked before each tick, so one that already holds costs no game
			// time.
			if (pCondition.holds()) {
				return;
			}
			tick();
		}
		throw new AssertionError("not reached within " + pSeconds + " s: " + pWhat + "; scenes " + scenes);
	}

	/** A finger put down, moved and lifted at screen (camera) coordinates. */
	public void touch(int pAction, float pX, float pY) {
		// Camera coordinates are scaled to surface pixels. With a camera 480 wide on a surface 960
		// wide, x = 100 is sent as 200.
		float x = pX * mSurface.getWidth() / activity.getEngine().getCamera().getWidth();
		float y = pY * mSurface.getHeight() / activity.getEngine().getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		mSurface.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float pX, float pY) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		// The tick between down and up lets the game handle the press on its own step before the
		// release.
		tick();
		touch(MotionEvent.ACTION_UP, pX, pY);
		tick();
	}

	public void tap(RectangularShape pShape) throws InterruptedException {
		tap(pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
	}

	public void drag(float pFromX, float pFromY, float pToX, float pToY) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		tick();
		// Five moves, each a fifth of the way. From y 200 to 136 the moves go to 187.2, 174.4,
		// 161.6, 148.8 and 136.
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * i / 5, pFromY + (pToY - pFromY) * i / 5);
			tick();
		}
		touch(MotionEvent.ACTION_UP, pToX, pToY);
		tick();
	}

	public void back() throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		tick();
	}

	/** A field of the game's own objects, read as the game holds it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object pOwner, String pName) throws Exception {
		// getDeclaredField sees only one class's own fields, so the search walks up through the
		// superclasses. The first match wins, so a subclass field hides a superclass field of the
		// same name.
		for (Class<?> c = pOwner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(pName);
				f.setAccessible(true);
				return (T) f.get(pOwner);
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		throw new NoSuchFieldException(pName);
	}
}
