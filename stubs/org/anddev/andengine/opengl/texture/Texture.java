// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.texture;

/** An atlas of the given size; images are placed into it by TextureRegionFactory, nothing is uploaded to GL. */
public class Texture {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}
}
