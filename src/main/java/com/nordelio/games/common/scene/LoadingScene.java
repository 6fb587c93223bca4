/*
 * Builds a loading screen: a background image stretched over the whole camera view, with a
 * loading-text image pinned near its bottom-right corner. The constructor fills the scene at once,
 * and both sprites go on the top layer, placed relative to the camera's current minimum corner.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LoadingScene extends F2FScene{
	
	/**
	 * The constructor calls loadScene right after super, so mContext must already be usable at
	 * that point.
	 */
	public LoadingScene(F2FGameActivity gameActivity) {
		super(1 ,gameActivity);
		loadScene();
	}

	@Override
	public void loadScene() {
		TextureRegion backgroundTextureRegion = 
				mContext.commonResource.getTextureRegionByKey(
						CommonResource.TEXTURE.LOADING_BG.mKey);
		// Adding the camera's minimum corner keeps both sprites in view even when the camera is
		// not at the origin.
		float curCameraMinX = mContext.getEngine().getCamera().getMinX();
		float curCameraMinY = mContext.getEngine().getCamera().getMinY();
		Sprite loadSprite = new Sprite(curCameraMinX, curCameraMinY, 
				CommonConst.CAMERA_WIDTH, 
				CommonConst.CAMERA_HEIGHT,
				backgroundTextureRegion);
		getTopLayer().addEntity(loadSprite);
		
		
		TextureRegion txtTextureRegion = 
				mContext.commonResource.getTextureRegionByKey(
						CommonResource.TEXTURE.LOADING_TEXT.mKey);
		// The text's right edge sits 12 scaled units inside the camera's right edge; for example,
		// a width of 800, minX of 0, text width of 100 and a scale of 0.5 give 800 - 50 - 6 = 744.
		float loadingTxtPX = CommonConst.CAMERA_WIDTH + curCameraMinX 
				- txtTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE 
				- 12f * CommonConst.RALE_SAMALL_VALUE;
		// The same rule as X, with a 15-unit bottom margin.
		float loadingTxtPY = CommonConst.CAMERA_HEIGHT + curCameraMinY 
				- txtTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE 
				- 15f * CommonConst.RALE_SAMALL_VALUE;
		Sprite loadTxtSprite = new Sprite(loadingTxtPX, 
				loadingTxtPY,
				txtTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE, 
				txtTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE,
				txtTextureRegion);
		getTopLayer().addEntity(loadTxtSprite);
	}
	

}
