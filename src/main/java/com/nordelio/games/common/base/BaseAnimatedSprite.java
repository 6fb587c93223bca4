/*
 * Builds an AnimatedSprite whose size, and optionally its position, is multiplied by praleValue
 * when it is created.
 */
package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BaseAnimatedSprite extends AnimatedSprite{

	public BaseAnimatedSprite(float px, float py, float praleValue,
			TiledTextureRegion textureRegion,boolean pPostionEnble) {
		// Size is the tile size times praleValue, so a 32x32 tile with 1.5 becomes 48x48; position
		// (10,20) becomes (15,30) only when pPostionEnble is true.
		super( pPostionEnble?px*praleValue:px, pPostionEnble ? py * praleValue : py,textureRegion.getTileWidth() * praleValue,
				textureRegion.getTileHeight() * praleValue, textureRegion);
	}
	
	public BaseAnimatedSprite(float px, float py,float pw,float ph, 
			float praleValue,	TiledTextureRegion textureRegion,boolean pPostionEnble) {
		// Same scaling, but from the pw and ph arguments instead of the tile size.
		super(pPostionEnble?px*praleValue:px, pPostionEnble ? py * praleValue : py,
				pw*praleValue,
				ph * praleValue,
				textureRegion);
	}

}
