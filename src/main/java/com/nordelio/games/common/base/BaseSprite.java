/*
 * A Sprite whose size is always multiplied by the rale value, and whose position is scaled only
 * when pPostionEnble is true. At rale 0.5, a 100x40 region at (200, 80) with the flag becomes
 * 50x20 at (100, 40).
 */
package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseSprite extends Sprite {

	public BaseSprite(float px, float py, float praleValue,
			TextureRegion textureRegion, boolean pPostionEnble) {
		super(pPostionEnble ? px * praleValue : px, pPostionEnble ? py * praleValue : py,
				textureRegion.getWidth() * praleValue,
				textureRegion.getHeight() * praleValue, textureRegion);
	}

}
