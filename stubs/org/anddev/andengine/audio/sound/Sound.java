// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound() {
	}
}
