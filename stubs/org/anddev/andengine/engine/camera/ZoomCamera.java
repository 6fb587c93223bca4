// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
	protected float mZoomFactor = 1.0f;

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setZoomFactor(float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}
}
