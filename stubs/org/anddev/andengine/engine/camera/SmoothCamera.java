// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	protected final float mMaxVelocityX, mMaxVelocityY, mMaxZoomFactorChange;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
	}
}
