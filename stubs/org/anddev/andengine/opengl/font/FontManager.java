// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/** Keeps the loaded fonts (the game loads from a background thread too). */
public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public synchronized void loadFont(Font pFont) {
		this.mFontsManaged.add(pFont);
	}

	public void loadFonts(Font... pFonts) {
		for (Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
