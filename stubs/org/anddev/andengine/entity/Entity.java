// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity;

/** Visibility only decides drawing (there is none); hidden entities still update. */
public abstract class Entity implements IEntity {
	private boolean mVisible = true;

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(boolean pVisible) {
		this.mVisible = pVisible;
	}

	/** Every entity and layer sits at z-index 0: they are drawn and updated in insertion order. */
	@Override
	public int getZIndex() {
		// AndEngine returns the index given to setZIndex.
		return 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
