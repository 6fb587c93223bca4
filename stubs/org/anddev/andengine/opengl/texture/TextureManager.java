// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/** Keeps the set of loaded textures (the game loads from a background thread too). */
public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public synchronized boolean loadTexture(Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(Texture... pTextures) {
		for (Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public synchronized boolean unloadTexture(Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
