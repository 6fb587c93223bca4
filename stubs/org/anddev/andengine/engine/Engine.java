// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Ticks in fixed steps on the main Looper (so Robolectric's clock runs the game): each tick runs the engine's update
 * handlers, then the current scene. Touches of the RenderSurfaceView arrive through {@link #onTouch}.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final float mSecondsPerStep;
	private final long mMillisPerStep;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private Vibrator mVibrator;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.mHandler.postDelayed(this, Engine.this.mMillisPerStep);
			Engine.this.onUpdate(Engine.this.mSecondsPerStep);
		}
	};

	protected Engine(EngineOptions pEngineOptions, int pStepsPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mSecondsPerStep = 1.0f / pStepsPerSecond;
		this.mMillisPerStep = 1000 / pStepsPerSecond;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mTick, this.mMillisPerStep);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	/** One step: the engine's update handlers first, then the current scene. */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[this.mUpdateHandlers.size()])) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(Scene pScene) {
		this.mScene = pScene;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public boolean enableVibrator(Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	public void vibrate(long pMilliseconds) {
		if (this.mVibrator != null) {
			this.mVibrator.vibrate(pMilliseconds);
		}
	}

	/** Scales the view's coordinates to the camera's and hands a new TouchEvent to the HUD, then the scene, synchronously. */
	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		final Scene scene = this.mScene;
		if (this.mRunning && scene != null) {
			final Camera camera = this.getCamera();
			float x = pMotionEvent.getX();
			float y = pMotionEvent.getY();
			if (pView.getWidth() > 0 && pView.getHeight() > 0) {
				x = camera.getMinX() + x * camera.getWidth() / pView.getWidth();
				y = camera.getMinY() + y * camera.getHeight() / pView.getHeight();
			}
			final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getAction(), x, y, pMotionEvent);
			// the camera's HUD, if set, sees the event first
			if (camera.getHUD() == null || !camera.getHUD().onSceneTouchEvent(touchEvent)) {
				scene.onSceneTouchEvent(touchEvent);
			}
		}
		return true;
	}
}
