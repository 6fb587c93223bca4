// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	public int getZIndex();
}
