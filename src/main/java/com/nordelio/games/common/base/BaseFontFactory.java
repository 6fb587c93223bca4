/*
 * Loads a Typeface from the app's assets and wraps it in a BaseFont or BaseStrokeFont, which
 * multiply the size, and the stroke width, by the rale value. Asset paths are prefixed with a
 * static base path, so setAssetBasePath must come before creating fonts; a base of "font/" and a
 * path of "a.ttf" read "font/a.ttf".
 */
package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/** Creates the rale-scaled fonts from font files in the assets. */
public class BaseFontFactory {
	/**
	 * Shared by every caller; the empty default uses asset paths as given.
	 */
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static BaseFont createFromAsset(final Texture pTexture,
			final Context pContext, final String pAssetPath, final float pSize,
			final boolean pAntiAlias, final int pColor, final float praleValue) {
		return new BaseFont(pTexture, Typeface.createFromAsset(
				pContext.getAssets(), sAssetBasePath + pAssetPath), pSize,
				pAntiAlias, pColor, praleValue);
	}

	/**
	 * The int stroke width widens to float and is scaled by praleValue in BaseStrokeFont.
	 */
	public static BaseStrokeFont createStrokeFromAsset(final Texture pTexture,
			final Context pContext, final String pAssetPath, final float pSize,
			final boolean pAntiAlias, final int pColor, final int pStrokeWidth,
			final int pStrokeColor, final boolean pStrokeOnly,
			final float praleValue) {
		return new BaseStrokeFont(pTexture, Typeface.createFromAsset(
				pContext.getAssets(), sAssetBasePath + pAssetPath), pSize,
				pAntiAlias, pColor, pStrokeWidth, pStrokeColor, pStrokeOnly,
				praleValue);
	}
}
