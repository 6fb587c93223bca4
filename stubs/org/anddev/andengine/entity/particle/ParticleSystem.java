// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Decorative particles (the bubbles): the system keeps its settings but spawns nothing. */
public class ParticleSystem extends Entity {
	protected final IParticleEmitter mParticleEmitter;
	protected final float mRateMinimum, mRateMaximum;
	protected final int mParticlesMaximum;
	protected final TextureRegion mTextureRegion;
	/**
	 * Initializers and modifiers are only stored in this stub; in AndEngine each initializer runs
	 * on every newly spawned particle, and each modifier also runs on every particle at each
	 * update.
	 */
	protected final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	protected final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	protected int mSourceBlendFunction, mDestinationBlendFunction;

	public ParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}
}
