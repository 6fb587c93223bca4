// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ScaleModifier extends BaseShapeModifier {
	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, pFromScale, pToScale, 0, 0, null);
	}

	@Override
	protected void onSetValues(IShape pShape, float pScale, float pUnused) {
		pShape.setScale(pScale);
	}
}
