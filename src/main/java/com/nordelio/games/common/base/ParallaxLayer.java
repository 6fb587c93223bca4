package com.nordelio.games.common.base;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.shape.Shape;

/** A layer whose parallax value scrolls its entities vertically (the about text). */
public class ParallaxLayer extends DynamicCapacityLayer {
	private float mParallaxValue = 0;

	public ParallaxLayer(final int pExpectedCapacity) {
		super(pExpectedCapacity);
	}

	public float getParallaxValue() {
		return mParallaxValue;
	}

	public void setParallaxValue(final float pParallaxValue) {
		final float offset = pParallaxValue - mParallaxValue;
		mParallaxValue = pParallaxValue;
		for (int i = 0; i < getEntityCount(); i++) {
			final IEntity entity = getEntity(i);
			if (entity instanceof Shape) {
				final Shape shape = (Shape) entity;
				shape.setPosition(shape.getX(), shape.getY() + offset);
			}
		}
	}
}
