// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.buffer;

/** Managed GL vertex buffers; there are none here, so clearing has nothing to free. */
public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	public void clear() {
	}
}
