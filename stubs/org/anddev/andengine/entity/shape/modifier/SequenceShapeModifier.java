// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifiers one after another, then calls the listener once. */
public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mShapeModifiers;
	private final IShapeModifierListener mShapeModifierListener;
	private int mCurrentIndex;
	private boolean mFinished;

	public SequenceShapeModifier(IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public SequenceShapeModifier(IShapeModifierListener pShapeModifierListener, IShapeModifier... pShapeModifiers) {
		this.mShapeModifierListener = pShapeModifierListener;
		this.mShapeModifiers = pShapeModifiers;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IShape pShape) {
		if (this.mFinished) {
			return;
		}
		final IShapeModifier current = this.mShapeModifiers[this.mCurrentIndex];
		current.onUpdate(pSecondsElapsed, pShape);
		if (current.isFinished() && ++this.mCurrentIndex == this.mShapeModifiers.length) {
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
		this.mCurrentIndex = 0;
		this.mFinished = false;
		for (IShapeModifier shapeModifier : this.mShapeModifiers) {
			shapeModifier.reset();
		}
	}
}
