// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.particle.emitter;

/** Where particles would be born; no particles are spawned here. */
public interface IParticleEmitter {
}
