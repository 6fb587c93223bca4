/*
 * A sprite that drifts at a fixed x velocity while its y bobs around a baseline, horizon, with the
 * accumulated offset kept in public py for subclasses to read.
 */
package com.nordelio.games.entity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class WaveSprite extends Sprite {
	public long mStartTime = 0;

	public boolean isWave = true;
	public boolean updatePositon = true;

	/**
	 * Amplitude in [0.3, 0.6) and phase step in [0.03, 0.06) per frame; the swing is roughly
	 * zhenfu/pinlv pixels.
	 */
	public float zhenfu = (float) (Math.random() * 3 + 3) / 10;
	public float pinlv = (float) (Math.random() * 3 + 3) / 100;

	public float step = 0;

	public float horizon;

	public float py;

	public float mSpeedX;

	public WaveSprite(float pX, float pY, float width, float height,
			float xSpeed, TextureRegion pTextureRegion) {
		super(pX, pY, width, height, pTextureRegion);
		this.horizon = pY;
		this.setVelocityX(xSpeed);
		this.mSpeedX = xSpeed;
		this.mStartTime = System.currentTimeMillis();
	}

	public WaveSprite(float pX, float pY, float xSpeed,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.horizon = pY;
		this.setVelocityX(xSpeed);
		this.mSpeedX = xSpeed;
		this.mStartTime = System.currentTimeMillis();
	}

	public void setX(float pX) {
		this.mX = pX;
	}

	/**
	 * Moves only the baseline; the sprite is repositioned on the next wave update while
	 * updatePositon is set.
	 */
	public void setY(float pY) {
		this.horizon = pY;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (isWave) {
			step = step + pinlv;
			py = (float) (py + Math.cos(step) * zhenfu);
			if (updatePositon) {
				setPosition(this.getX(), py + horizon);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
