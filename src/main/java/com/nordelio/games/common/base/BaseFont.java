package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/** A Font whose size is scaled by the screen rale. */
public class BaseFont extends Font {

	public BaseFont(Texture pTexture, Typeface pTypeface, float pSize,
			boolean pAntiAlias, int pColor, float praleValue) {
		super(pTexture, pTypeface, pSize * praleValue, pAntiAlias, pColor);
	}

}
