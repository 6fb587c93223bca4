// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	protected final float mRed, mGreen, mBlue;

	public ColorBackground(float pRed, float pGreen, float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
