// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, pFont, pText);
	}

	/** The character capacity only sized GL buffers; nothing is drawn here, so the whole text is kept. */
	public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
	}

	public void setText(String pText) {
		this.updateText(pText);
	}
}
