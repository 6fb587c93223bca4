// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface ILayer extends IEntity {
	public void addEntity(IEntity pEntity);

	public boolean removeEntity(IEntity pEntity);

	public void clear();

	public int getEntityCount();

	public IEntity getEntity(int pIndex);

	public void registerTouchArea(ITouchArea pTouchArea);

	public ArrayList<ITouchArea> getTouchAreas();
}
