// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/** Scales a particle from one scale to another over a span of its life. */
public class ScaleModifier implements IParticleModifier {
	private final float mFromScale, mToScale, mFromTime, mToTime;

	public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) {
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setScale(this.mFromScale);
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		final float age = pParticle.getSecondsElapsed();
		if (age >= this.mFromTime && age < this.mToTime) {
			pParticle.setScale(this.mFromScale + (this.mToScale - this.mFromScale) * (age - this.mFromTime) / (this.mToTime - this.mFromTime));
		}
	}
}
