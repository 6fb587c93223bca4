// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Restarts its modifier each time it ends, forever (until the shape's modifiers are cleared). */
public class LoopShapeModifier implements IShapeModifier {
	private final IShapeModifier mShapeModifier;

	public LoopShapeModifier(IShapeModifier pShapeModifier) {
		this.mShapeModifier = pShapeModifier;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IShape pShape) {
		this.mShapeModifier.onUpdate(pSecondsElapsed, pShape);
		if (this.mShapeModifier.isFinished()) {
			this.mShapeModifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.mShapeModifier.reset();
	}
}
