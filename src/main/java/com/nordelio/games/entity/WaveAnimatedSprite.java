/*
 * An animated sprite whose x moves at a fixed velocity while its y bobs around the starting
 * height.
 */
package com.nordelio.games.entity;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class WaveAnimatedSprite extends AnimatedSprite {
	
	public boolean isWave = true;
	public boolean updatePostion = true;
	
	/**
	 * Per-frame amplitude in [0.5, 0.8) and phase step in [0.05, 0.08), drawn at random so each
	 * sprite bobs differently.
	 */
	private float zhenfu = (float) (Math.random() * 3 + 5) / 10;
	private float pinlv = (float) (Math.random() * 3 + 5) / 100;
	
	private float step = 0;
	
	private float horizon;
	
	private float y;
	
	public WaveAnimatedSprite(float pX, float pY, float width, float height, float xSpeed, TiledTextureRegion pTextureRegion) {
		super(pX, pY, width, height, pTextureRegion);
		this.horizon = pY;
		this.setVelocityX(xSpeed);
	}
	
	public WaveAnimatedSprite(float pX, float pY, float xSpeed, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.horizon = pY;
		this.setVelocityX(xSpeed);
	}
		
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (isWave) {
			step = step + pinlv;
			// Summing cos(step)*zhenfu each frame makes y swing about ±zhenfu/pinlv; 0.6 and 0.06
			// give about 10 pixels either side of horizon.
			y = (float) (y + Math.cos(step) * zhenfu);
			if (updatePostion) {
				setPosition(this.getX(), y + horizon);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
}
