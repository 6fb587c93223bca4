// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleModifier extends IParticleInitializer {
	public void onUpdateParticle(Particle pParticle);
}
