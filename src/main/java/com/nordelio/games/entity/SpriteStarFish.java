/*
 * Makes a star fish that sticks to the net: once setAdhereByStarFish marks it, the next update
 * stops it, centres it on the net, plays a sound and raises the scene's isAdhereByStarFish flag.
 * After Const.STARFISH_ADHERE_TIME ms it lets go, resumes its speed and turns off adhering.
 * Adhering is turned back on only when checkNextAdhereNeedDistance sees the fish's centre far
 * enough from the net's centre, and that check runs at the start of every update.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.Const;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 星星鱼类
 * 被触发后吸附到网的中心，4秒后脱离，
 * 之后需离开网一定距离才能再次吸附
 */

public class SpriteStarFish extends WaveSprite {
	
	public long mStartTime = 0;
	
	/**
	 * 是否下潜
	 */
	public boolean isDiving = false;
	
	/**
	 * 星星鱼是否要追网
	 */
	private boolean isTrace = false;
	
	/**
	 * Time the fish attached to the net; the attach duration is measured from it.
	 */
	private long updateStarTime = 0;

	/**
	 * Time of the last release; it is recorded here but not read in this class.
	 */
	private long adhereInterval = 0;
	
	/**
	 * 是否附着到网上
	 */
	public boolean isAdhere = false;
	
	/**
	 * 上次离开网到下次再次触发需要离网的距离
	 */
	private final float mNextAdhereNeedDistance = 80;
	
	/**
	 * False after a release, so a trigger that arrives too close to the net is dropped until the
	 * fish moves far enough away.
	 */
	private boolean enableAdhere = true;
	
	/**
	 * 鱼的横向移动速度
	 */
	public float mSpeedX;
	
	private F2FGameActivity mContext;
	
	public SpriteStarFish(float pX, float pY, float pWidth, float pHeight
			, float xSpeed, TextureRegion pTextureRegion
			,F2FGameActivity pContext) {
		super(pX, pY, pWidth, pHeight, xSpeed, pTextureRegion);
		this.mSpeedX = xSpeed;
		this.mContext = pContext;
		this.setVelocityX(xSpeed);
		this.mStartTime = System.currentTimeMillis();
	}
	
	public SpriteStarFish(float pX, float pY, float xSpeed
			, TextureRegion pTextureRegion, F2FGameActivity pContext) {
		super(pX, pY, xSpeed, pTextureRegion);
		this.mSpeedX = xSpeed;
		this.mContext = pContext;
		this.setVelocityX(xSpeed);
		this.mStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Only sets a request; the attach itself happens in the next onManagedUpdate.
	 */
	public void setAdhereByStarFish() {
		this.isTrace = true;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
										
		this.checkNextAdhereNeedDistance();		
		
		if (this.isTrace == false) {
			this.isWave = true;
		}
		else {	
			this.isWave = false;
			if (null == mContext.getmGameScene()
					|| null == mContext.getmGameScene().mSpriteNet) {
				// Returning here also skips the base class update, so the fish does not move that
				// frame.
				return;
			}
			if (!enableAdhere) {
				// A trigger while adhering is disabled is dropped rather than kept for later.
				this.isTrace = false;
			}
			else if (!this.isAdhere) {
				mContext.getmGameScene().playStarFishMusic();
				this.setVelocityX(0);
				this.updateStarTime = System.currentTimeMillis();
				mContext.getmGameScene().isAdhereByStarFish = true;
				float net_centerX = mContext.getmGameScene().mSpriteNet.getX()
				+ mContext.getmGameScene().mSpriteNet.getWidth() / 2;
				float net_centerY = mContext.getmGameScene().mSpriteNet.getY()
				+ mContext.getmGameScene().mSpriteNet.getHeight() / 2;
				// Aligns centres, so the fish's top-left corner is offset by half its own size.
				this.setPosition(net_centerX 
						- this.getWidth() / 2
						, net_centerY
						- this.getHeight() / 2);
				this.isAdhere = true;					
			}
			else {
				// Until the attach time has passed, this branch does nothing and the fish stays at
				// velocity 0.
				if (isAdhere
						&& System.currentTimeMillis() - updateStarTime >= Const.STARFISH_ADHERE_TIME) {
					isAdhere = false;
					isTrace = false;
					this.setVelocityX(mSpeedX);
					adhereInterval = System.currentTimeMillis();
					mContext.getmGameScene().isAdhereByStarFish = false;
					enableAdhere = false;
				}				
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Tests each axis separately, not the straight-line distance: with a scale of 1 and a
	 * threshold of 80, a gap of dx 50 and dy 60 keeps adhering off, while dx 85 turns it back on.
	 */
	private void checkNextAdhereNeedDistance() {
		if (!enableAdhere && null != mContext.getmGameScene().mSpriteNet) {
			float center_net_x = mContext.getmGameScene().mSpriteNet.getX()
			+ mContext.getmGameScene().mSpriteNet.getWidth() / 2;
			float center_net_y = mContext.getmGameScene().mSpriteNet.getY()
			+ mContext.getmGameScene().mSpriteNet.getHeight() / 2;
			float center_starfish_x = this.getX() + this.getWidth() / 2;
			float center_starfish_y = this.getY() + this.getHeight() / 2;
			if (Math.abs(center_starfish_x - center_net_x) >= 
						mNextAdhereNeedDistance  * CommonConst.RALE_SAMALL_VALUE
						|| Math.abs(center_starfish_y - center_net_y) >= 
						mNextAdhereNeedDistance  * CommonConst.RALE_SAMALL_VALUE) {
				enableAdhere = true;
			}
		}
	}
}
