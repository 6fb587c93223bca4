// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
