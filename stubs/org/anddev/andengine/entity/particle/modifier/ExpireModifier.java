// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/** Ends a particle after its life time: it is hidden. */
public class ExpireModifier implements IParticleModifier {
	private final float mLifeTime;

	public ExpireModifier(float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		if (pParticle.getSecondsElapsed() >= this.mLifeTime) {
			// AndEngine marks it dead, not hidden.
			pParticle.setVisible(false);
		}
	}
}
