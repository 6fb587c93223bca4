// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/** Measures text with an android.graphics.Paint of the font's typeface and size. */
public class Font {
	protected final Texture mTexture;
	protected final Paint mPaint;

	public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		this.mTexture = pTexture;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	public int getStringWidth(String pText) {
		return (int) Math.ceil(this.mPaint.measureText(pText));
	}

	public int getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}
}
