// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	protected float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pBoundMinX, float pBoundMaxX, float pBoundMinY, float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}
}
