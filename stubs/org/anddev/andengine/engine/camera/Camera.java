// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.IShape;

/** The visible rectangle of the scene, kept as plain values. */
public class Camera {
	private float mMinX, mMaxX, mMinY, mMaxY;
	private IShape mChaseShape;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		this.mMinX = pX;
		this.mMaxX = pX + pWidth;
		this.mMinY = pY;
		this.mMaxY = pY + pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mMaxX - this.mMinX;
	}

	public float getHeight() {
		return this.mMaxY - this.mMinY;
	}

	public float getCenterX() {
		return (this.mMinX + this.mMaxX) / 2;
	}

	public float getCenterY() {
		return (this.mMinY + this.mMaxY) / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mMinX += dX;
		this.mMaxX += dX;
		this.mMinY += dY;
		this.mMaxY += dY;
	}

	/** Nothing moves the camera over time here, so there is nothing to reset. */
	public void reset() {
	}

	public void setChaseShape(IShape pChaseShape) {
		this.mChaseShape = pChaseShape;
	}

	public void setHUD(HUD pHUD) {
		this.mHUD = pHUD;
	}

	public HUD getHUD() {
		return this.mHUD;
	}
}
