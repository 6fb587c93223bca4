/*
 * Builds a fish whose type index picks its type and score from Const tables, with a bobbing
 * animated sprite doing the moving.
 */
package com.nordelio.games.entity;

import com.nordelio.games.res.Const;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 鱼自身移动类
 */

public class FishEntity {
	// 正弦动画类
	public WaveAnimatedSprite mWaveAS;
	public int mType = 0;
	public int mScore = 0;

	public FishEntity(int pType, float pX, float pY
			, float pWidth, float pHeight, float pSpeed
			, TiledTextureRegion pTiledTextureRegion) {
		// pType must be a valid index into both Const tables.
		this.mType = Const.Type.NORMAL_FISH[pType];
		this.mScore = Const.Score.NORMAL_FISH[pType];
		mWaveAS = new WaveAnimatedSprite(pX, pY
				, pWidth, pHeight, pSpeed, pTiledTextureRegion);
	}
}
