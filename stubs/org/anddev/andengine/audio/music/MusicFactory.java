// Stand-in for the AndEngine engine, written from the game's callers; it draws nothing.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	/** Opens the asset (a missing one throws, as on a device) and returns its silent Music. */
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
