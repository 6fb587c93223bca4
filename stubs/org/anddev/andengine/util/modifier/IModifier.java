// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	public void onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public void reset();

	public static interface IModifierListener<T> {
		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
