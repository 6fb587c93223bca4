package com.nordelio.games.common.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * Activity that runs the engine: the engine is made in onCreate, resources and the first scene are loaded on the
 * first resume, the engine ticks while the activity is resumed.
 */
public abstract class F2FBaseGameActivity extends Activity {
	/**
	 * Set in onCreate and never replaced, so onResume, onPause and onDestroy all drive the same
	 * engine.
	 */
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	/**
	 * Flipped once, on the first resume; later resumes only restart the engine and never reload.
	 */
	private boolean mGameLoaded = false;
	/**
	 * Starts true so that the first onResume counts as a resume and starts the engine.
	 */
	private boolean mPaused = true;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onGameResumed() {
	}

	public void onGamePaused() {
	}

	public void onUnloadResources() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onLoadEngine();
		onSetContentView();
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(mEngine);
		setContentView(mRenderSurfaceView);
	}

	/** onGameResumed may call super.onResume(); mPaused is already false then, so it does not re-enter. */
	@Override
	protected void onResume() {
		super.onResume();
		if (mPaused) {
			// Load order matters: resources, then the scene that uses them, then onLoadComplete
			// with the scene already set.
			if (!mGameLoaded) {
				onLoadResources();
				mEngine.setScene(onLoadScene());
				onLoadComplete();
				mGameLoaded = true;
			}
			mPaused = false;
			mEngine.start();
			onGameResumed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!mPaused) {
			mPaused = true;
			mEngine.stop();
			onGamePaused();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the engine whether or not onPause already did.
		mEngine.stop();
		onUnloadResources();
	}
}
