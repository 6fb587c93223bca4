/*
 * A net sprite that bobs on the water until setSpeed sends it diving. Each frame measureDiveOffset
 * picks one of three states: held by a starfish in the game scene (wave offset advancing but
 * position held), floating (bobbing and moving), or diving along a slowing, wall-bouncing path
 * that ends at limitedY. During a game the scene's ship is moved along with the net.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.Const;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 渔网精灵类
 * 随波逐流
 * 具有下沉和水平了两种运动方式
 * 
 */

public class SpriteWaveNet extends WaveSprite {
	
	/**
	 * 是否下潜
	 */
	public boolean isDiving = false;
	
	/**
	 * Top line: when a dive climbs back within 6 scaled pixels of it, the dive ends.
	 */
	private float limitedY = 0;
	
	private float x;
	
	private float y;
	
	private float stepX;
	
	private float stepY;
	
	private float xSpeed;
	private float ySpeed;
	
	private float mLastX;
	private float mLastY;
	
	private F2FGameActivity mContext;
	
	/**
	 * @param pX x坐标
	 * @param pY y坐标
	 * @param pLimitedY 上浮结束的界线
	 * @param pTextureRegion 网位图
	 */
	public SpriteWaveNet(float pX, float pY, float pWidth, float pHeight
			, float pLimitedY, TextureRegion pTextureRegion, F2FGameActivity pContext) {
		super(pX, pY, pWidth, pHeight, 0, pTextureRegion);
		this.limitedY = pLimitedY;
		this.x = this.getX();
		this.y = this.getY();
		this.mContext = pContext;
	}
	
	public SpriteWaveNet(float pX, float pY, float pLimitedY
			, TextureRegion pTextureRegion, F2FGameActivity pContext) {
		super(pX, pY, 0, pTextureRegion);
		this.limitedY = pLimitedY;
		this.x = this.getX();
		this.y = this.getY();
		this.mContext = pContext;
	}
	
	/**
	 * Starts a dive on the next update; a positive ySpeed moves the net down the screen first.
	 */
	public void setSpeed (final float xSpeed, final float ySpeed) {
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
		this.isDiving = true;
	}
	
	@Override
	protected void onManagedUpdate (final float pSecondsElapsed) {
		
		// Runs before the superclass so the wave step already sees this frame's isWave and
		// updatePositon.
		measureDiveOffset();
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	private void measureDiveOffset () {
		if (mContext.mState == F2FGameActivity.Status.GAME
				&& null != mContext.getmGameScene() 
				&& mContext.getmGameScene().isAdhereByStarFish) { 
			this.isWave = true;
			this.updatePositon = false;
			if (null != mContext.getmGameScene().mSpriteShip) {
				mContext.getmGameScene().mSpriteShip.setPosition(this.getX(), py 
							+ (Const.NET_SHIP_DISTANCE * CommonConst.RALE_SAMALL_VALUE));
			}
		}
		else if (!this.isDiving) {
			this.isWave = true;
			this.updatePositon = true;
			if (mContext.mState == F2FGameActivity.Status.GAME
					&& null != mContext.getmGameScene()
					&& null != mContext.getmGameScene().mSpriteShip) {
				mContext.getmGameScene().mSpriteShip.setPosition(this.getX(), py 
						+ (Const.NET_SHIP_DISTANCE * CommonConst.RALE_SAMALL_VALUE));
			}
		}
		else if (isDiving) {
			
			this.isWave = false;
			this.updatePositon = true;	
			
			stepX = stepX + xSpeed;
			stepY = stepY + ySpeed;		
			// Both branches lower ySpeed by 2 each frame, so the dive turns back up: starting at
			// 10, stepY goes 10, 18, 24, 28, 30, 30, 28 and then keeps falling.
			if (ySpeed > (3 * CommonConst.RALE_SAMALL_VALUE)) {
				ySpeed = ySpeed - 2;
			}
			else {
				ySpeed = ySpeed + (-2);
			}
			
			// At a side wall xSpeed flips, the net is clamped inside and stepX is nudged 4 scaled
			// pixels inward.
			if (x + stepX >= CommonConst.CAMERA_WIDTH - this.getWidth()) {
				xSpeed = -xSpeed;
				mX = CommonConst.CAMERA_WIDTH - this.getWidth();
				stepX = stepX - (4 * CommonConst.RALE_SAMALL_VALUE);
			}
			else if (x + stepX <= 0) {
				xSpeed = -xSpeed;
				mX = 0;
				stepX = stepX + (4 * CommonConst.RALE_SAMALL_VALUE);
			}
			else {
				mX = x + stepX;
			}
			
			// Reaching the top line ends the dive and puts the net back on its wave baseline.
			if (y + stepY < limitedY + (6 * CommonConst.RALE_SAMALL_VALUE)) {
				this.isDiving = false;
				mY = horizon;
			}
			else if (y + stepY >= CommonConst.CAMERA_HEIGHT - this.getHeight()) {
				ySpeed = -ySpeed;
				mY = CommonConst.CAMERA_HEIGHT - this.getHeight();
				stepY = stepY - (4 * CommonConst.RALE_SAMALL_VALUE);
			}
			else {
				mY = y + stepY;
			}
			
			// Heading from this frame's movement, scaled by 60; only a net still diving is tilted.
			float rangle = (float) Math.atan2(mX - mLastX, mY - mLastY) * 60;
			if (isDiving) {
				this.setRotation(-rangle);
			}
			else {
				this.setRotation(0);
			}
			mLastX = mX;
			mLastY = mY;
			
			if (mContext.mState == F2FGameActivity.Status.GAME && null != mContext.getmGameScene()
					&& null != mContext.getmGameScene().mSpriteShip) {
				// While diving the ship follows the net's x only.
				mContext.getmGameScene().mSpriteShip.setPosition(mX, mContext.getmGameScene().mSpriteShip.getY());
			}
		}	
	}
}
