// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/** Entities are updated in insertion order; adding or removing them during an update is safe. */
public class DynamicCapacityLayer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public DynamicCapacityLayer(int pExpectedCapacity) {
		this.mEntities = new ArrayList<IEntity>(pExpectedCapacity);
	}

	@Override
	public void addEntity(IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	@Override
	public boolean removeEntity(IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	@Override
	public void clear() {
		this.mEntities.clear();
	}

	@Override
	public int getEntityCount() {
		return this.mEntities.size();
	}

	@Override
	public IEntity getEntity(int pIndex) {
		return this.mEntities.get(pIndex);
	}

	@Override
	public void registerTouchArea(ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	@Override
	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntity entity : this.mEntities.toArray(new IEntity[this.mEntities.size()])) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
