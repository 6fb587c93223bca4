// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setAlpha(float pAlpha);

	public void setScale(float pScale);

	public boolean collidesWith(IShape pOtherShape);
}
