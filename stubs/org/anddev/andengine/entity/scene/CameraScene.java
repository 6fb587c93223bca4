// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

/** A scene in camera (screen) coordinates; with the game's fixed camera these equal scene coordinates. */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(int pLayerCount) {
		this(pLayerCount, null);
	}

	public CameraScene(int pLayerCount, Camera pCamera) {
		super(pLayerCount);
		this.mCamera = pCamera;
	}
}
