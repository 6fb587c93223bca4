// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** A linear slide that ends exactly at (toX, toY). */
public class MoveModifier extends BaseShapeModifier {
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IShapeModifierListener pShapeModifierListener) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pShapeModifierListener);
	}

	@Override
	protected void onSetValues(IShape pShape, float pX, float pY) {
		pShape.setPosition(pX, pY);
	}
}
