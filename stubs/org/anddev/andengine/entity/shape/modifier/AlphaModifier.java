// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class AlphaModifier extends BaseShapeModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, null);
	}

	@Override
	protected void onSetValues(IShape pShape, float pAlpha, float pUnused) {
		pShape.setAlpha(pAlpha);
	}
}
