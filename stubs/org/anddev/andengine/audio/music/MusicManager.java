// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	final ArrayList<Music> mMusics = new ArrayList<Music>();

	synchronized void add(Music pMusic) {
		this.mMusics.add(pMusic);
	}
}
