/*
 * Makes a fish flee from the net: each frame while visible it checks whether the scene's net is
 * ahead of it within a detection box, and if so reverses direction, doubles its speed and plays a
 * swim animation. After 2000 ms it stops the animation and goes back to its normal speed in its
 * current direction. The flags isTrace (net noticed) and isAdhere (escape started) are carried
 * between frames, and the base class's own update runs last so that it uses the velocity set here.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.Const;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 智能鱼类
 * 当网出现在鱼前方一定范围之内时，掉头加速游开，一段时间后恢复正常游动
 */

public class SpriteSmartFish extends WaveAnimatedSprite {
	
	/**
	 * Set when the fish is constructed.
	 */
	public long mStartTime = 0;
	
	/**
	 * Time the escape started; the 2000 ms recovery is measured from this value.
	 */
	public long mAnimatedTime = 0;
	
	/**
	 * 是否察觉到网
	 */
	private boolean isTrace = false;
	
	/**
	 * 是否已开始躲避动画
	 */
	private boolean isAdhere = false;
	
	/**
	 * 鱼的横向移动速度
	 */
	public float mSpeedX;
	
	/**
	 * 鱼的横向移动速度的备份
	 */
	public float mSpeedXBackup;
	
	private F2FGameActivity mContext;
	
	public SpriteSmartFish(float pX, float pY, float pWidth, float pHeight
			, float xSpeed, TiledTextureRegion pTextureRegion
			,F2FGameActivity pContext) {
		super(pX, pY, pWidth, pHeight, xSpeed, pTextureRegion);
		this.mSpeedX = xSpeed;
		this.mSpeedXBackup = xSpeed;
		this.mContext = pContext;
		this.setVelocityX(xSpeed);
		// Tile 0 faces right and tile 2 faces left, and the same pairing is used again in
		// onManagedUpdate.
		if (mSpeedX > 0) {
			this.setCurrentTileIndex(0);
		}
		else {
			this.setCurrentTileIndex(2);
		}
		this.mStartTime = System.currentTimeMillis();
	}
	
	public SpriteSmartFish(float pX, float pY, float xSpeed
			, TiledTextureRegion pTextureRegion, F2FGameActivity pContext) {
		super(pX, pY, xSpeed, pTextureRegion);
		this.mSpeedX = xSpeed;
		this.mSpeedXBackup = xSpeed;
		this.mContext = pContext;
		this.setVelocityX(xSpeed);
		if (mSpeedX > 0) {
			this.setCurrentTileIndex(0);
		}
		else {
			this.setCurrentTileIndex(2);
		}
		this.mStartTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (isVisible()) {
			if (null != mContext.getmGameScene()) {
				if (null != mContext.getmGameScene().mSpriteNet) {
					// The vertical check comes first: a net outside the band resets both flags in
					// the else branch, while a net inside the band but behind the fish or too far
					// ahead leaves isTrace unchanged.
					if (Math.abs(mContext.getmGameScene().mSpriteNet.getY() 
							- this.getY()) <= (Const.SMARTFISH_DETECT_DISTANCE_Y * CommonConst.RALE_SAMALL_VALUE)) {
						if (this.getVelocityX() > 0) {
							if (mContext.getmGameScene().mSpriteNet.getX() 
									- this.getX() >= 0) {
								if (mContext.getmGameScene().mSpriteNet.getX() 
										- this.getX() <= 
										(Const.SMARTFISH_DETECT_DISTANCE_X * CommonConst.RALE_SAMALL_VALUE)) {
									this.isTrace = true;
								}
							}						
						}
						else if (this.getVelocityX() < 0){
							if (this.getX() 
									- mContext.getmGameScene().mSpriteNet.getX() >= 0) {
								if (this.getX() 
										- mContext.getmGameScene().mSpriteNet.getX() <= 
										(Const.SMARTFISH_DETECT_DISTANCE_X * CommonConst.RALE_SAMALL_VALUE)) {
									this.isTrace = true;
								}
							}
						}
					}
					else {
						this.isTrace = false;
						this.isAdhere = false;
						// While the escape animation is running, the doubled escape speed is kept.
						if (!this.isAnimationRunning()) {
							this.setVelocityX(mSpeedX);
						}
					}
				}
			}
			
			if (this.isTrace == false) {
				this.isWave = true;
			}
			else {
				this.isWave = false;
				if (!this.isAdhere) {
					// For example, with mSpeedX 3 this becomes -3, the velocity -6 and the frames
					// 2 to 3; recovery later sets -abs(3) = -3.
					this.mSpeedX = 0 - mSpeedX;
					this.setVelocityX(mSpeedX * 2);
					int firstIndex;
					int lastIndex;
					if (this.mSpeedX > 0) {
						firstIndex = 0;
					}
					else {
						firstIndex = 2;
					}
					
					if (this.mSpeedX > 0) {
						lastIndex = 1;
					}
					else {
						lastIndex = 3;
					}
					
					// Two frames at 200 ms each, looped 5 times, which is about 2000 ms and
					// matches the recovery delay.
					this.animate(new long[]{200,200}, firstIndex, lastIndex, 5);
					this.mAnimatedTime = System.currentTimeMillis();
					this.isAdhere = true;
				}
				else {
					// Polls wall-clock time on each frame instead of using pSecondsElapsed.
					if (System.currentTimeMillis() - mAnimatedTime >= 2000) {
						this.stopAnimation();
						this.mSpeedX = (mSpeedX > 0) 
										? Math.abs(mSpeedXBackup) 
										: (0 - Math.abs(mSpeedXBackup));
						this.setVelocityX(mSpeedX);
						this.setCurrentTileIndex(
								mSpeedX > 0 ? 0 : 2);
						this.isTrace = false;
						this.isAdhere = false;
					}
					
				}										
			}
			
			super.onManagedUpdate(pSecondsElapsed);
		}
	}	
}
