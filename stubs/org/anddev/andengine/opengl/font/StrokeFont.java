// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/** A font drawn with an outline; the outline is kept as values, text is measured as by Font. */
public class StrokeFont extends Font {
	protected final float mStrokeWidth;
	protected final int mStrokeColor;
	protected final boolean mStrokeOnly;

	public StrokeFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor, boolean pStrokeOnly) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
		this.mStrokeWidth = pStrokeWidth;
		this.mStrokeColor = pStrokeColor;
		this.mStrokeOnly = pStrokeOnly;
	}
}
