// Stand-in for the game engine's sound: only the members that GameActivitySGMY uses.
package com.eazygame;

public class SoundManager {
	public static void OnPause() {
		System.out.println("SoundManager paused");
	}

	public static void OnResume() {
		System.out.println("SoundManager resumed");
	}
}
