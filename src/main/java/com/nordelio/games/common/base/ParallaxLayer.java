package com.nordelio.games.common.base;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.shape.RectangularShape;

/**
 * A layer whose parallax value scrolls its entities vertically (the about text); when they have all left the screen
 * at one edge, they come back at the other.
 */
public class ParallaxLayer extends DynamicCapacityLayer {
	private float mParallaxValue = 0;

	public ParallaxLayer(final int pExpectedCapacity) {
		super(pExpectedCapacity);
	}

	public float getParallaxValue() {
		return mParallaxValue;
	}

	public void setParallaxValue(final float pParallaxValue) {
		float offset = pParallaxValue - mParallaxValue;
		mParallaxValue = pParallaxValue;
		float top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		for (int i = 0; i < getEntityCount(); i++) {
			final RectangularShape shape = (RectangularShape) getEntity(i);
			top = Math.min(top, shape.getY() + offset);
			bottom = Math.max(bottom, shape.getY() + offset + shape.getHeight());
		}
		if (bottom < 0) {
			offset += CommonConst.CAMERA_HEIGHT - top;
		} else if (top > CommonConst.CAMERA_HEIGHT) {
			offset -= bottom;
		}
		for (int i = 0; i < getEntityCount(); i++) {
			final RectangularShape shape = (RectangularShape) getEntity(i);
			shape.setPosition(shape.getX(), shape.getY() + offset);
		}
	}
}
