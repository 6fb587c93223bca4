package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;

/** A StrokeFont whose size and stroke width are scaled by the screen rale. */
public class BaseStrokeFont extends StrokeFont {

	public BaseStrokeFont(Texture pTexture, Typeface pTypeface, float pSize,
			boolean pAntiAlias, int pColor, float pStrokeWidth,
			int pStrokeColor, boolean pStrokeOnly, float praleValue) {
		super(pTexture, pTypeface, pSize * praleValue, pAntiAlias, pColor,
				pStrokeWidth * praleValue, pStrokeColor, pStrokeOnly);
	}

}
