// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
	private float mSecondsElapsed;

	public Particle(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	/** The particle's age. */
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		super.onManagedUpdate(pSecondsElapsed);
	}
}
