// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Steps through tiles on engine time after the shape's own update. A loop count n plays n + 1 passes (0 = once, -1 =
 * forever); at the end the animation stops and the listener is told, during that update.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUSLY = -1;

	private boolean mAnimationRunning;
	private float mAnimationProgress;
	private float[] mFrameEnds;
	private int mFirstTileIndex;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public AnimatedSprite animate(long pFrameDurationEach, boolean pLoop) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUSLY : 0, null);
	}

	public AnimatedSprite animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.mTiledTextureRegion.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return this.animate(frameDurations, 0, frameDurations.length - 1, pLoopCount, pAnimationListener);
	}

	public AnimatedSprite animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
	}

	/**
	 * Unlike AndEngine, which throws IllegalArgumentException when the number of durations differs
	 * from the tile range or the range has fewer than two tiles, this stub checks neither: extra
	 * durations are ignored, and too few fail with an array index error.
	 */
	public AnimatedSprite animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, IAnimationListener pAnimationListener) {
		this.mFrameEnds = new float[pLastTileIndex - pFirstTileIndex + 1];
		float end = 0;
		for (int i = 0; i < this.mFrameEnds.length; i++) {
			end += pFrameDurations[i] / 1000f;
			this.mFrameEnds[i] = end;
		}
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationProgress += pSecondsElapsed;
			final float duration = this.mFrameEnds[this.mFrameEnds.length - 1];
			if (this.mLoopCount == LOOP_CONTINUOUSLY || this.mAnimationProgress < duration * (this.mLoopCount + 1)) {
				final float progress = this.mAnimationProgress % duration;
				int frame = 0;
				while (frame < this.mFrameEnds.length - 1 && this.mFrameEnds[frame] <= progress) {
					frame++;
				}
				this.setCurrentTileIndex(this.mFirstTileIndex + frame);
			} else {
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			}
		}
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
