package com.nordelio.games.common;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;

/**
 * Horizontal wobble of a rising bubble: between fromTime and toTime of its life the particle drifts in fixed
 * steps, one second to the right and one to the left, over the width of [fromX, toX].
 */
public class FixedStepXModifier implements IParticleModifier {
	private final float mFromX, mToX, mFromTime, mToTime;

	public FixedStepXModifier(float pFromX, float pToX, float pFromTime, float pToTime) {
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		final float age = pParticle.getSecondsElapsed();
		if (age >= mFromTime && age < mToTime) {
			final float step = mToX - mFromX;
			pParticle.setVelocityX(((int) (age - mFromTime)) % 2 == 0 ? step : -step);
		} else {
			pParticle.setVelocityX(0);
		}
	}
}
