// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	Music() {
	}
}
