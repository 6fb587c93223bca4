// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Shows one tile of its region; the current tile is kept in the region, so sprites share it unless it was cloned. */
public class TiledSprite extends RectangularShape {
	protected final TiledTextureRegion mTiledTextureRegion;

	public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public TiledTextureRegion getTextureRegion() {
		return this.mTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mTiledTextureRegion.getCurrentTileIndex();
	}

	public void setCurrentTileIndex(int pTileIndex) {
		this.mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}
}
