// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Tweens one or two values linearly over a duration of engine time. The last update sets exactly the end values,
 * then the listener is called once with the shape the modifier runs on.
 */
public abstract class BaseShapeModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromValueA, mToValueA, mFromValueB, mToValueB;
	private final IShapeModifierListener mShapeModifierListener;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected BaseShapeModifier(float pDuration, float pFromValueA, float pToValueA, float pFromValueB, float pToValueB, IShapeModifierListener pShapeModifierListener) {
		this.mDuration = pDuration;
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mShapeModifierListener = pShapeModifierListener;
	}

	protected abstract void onSetValues(IShape pShape, float pValueA, float pValueB);

	@Override
	public void onUpdate(float pSecondsElapsed, IShape pShape) {
		if (this.mFinished) {
			return;
		}
		this.mSecondsElapsed += pSecondsElapsed;
		if (this.mSecondsElapsed < this.mDuration) {
			final float percentage = this.mSecondsElapsed / this.mDuration;
			this.onSetValues(pShape, this.mFromValueA + (this.mToValueA - this.mFromValueA) * percentage,
					this.mFromValueB + (this.mToValueB - this.mFromValueB) * percentage);
		} else {
			this.onSetValues(pShape, this.mToValueA, this.mToValueB);
			this.mFinished = true;
			if (this.mShapeModifierListener != null) {
				this.mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}
}
