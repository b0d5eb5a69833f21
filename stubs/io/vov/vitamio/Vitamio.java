/*
 * Stand-in for Vitamio's Vitamio (the native player's loader). Playback here goes through
 * Android's own VideoView, which needs no native libraries, so the player is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context context) {
		return true;
	}
}
