// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	synchronized void add(Sound pSound) {
		this.mSounds.add(pSound);
	}
}
