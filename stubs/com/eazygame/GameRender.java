// Stand-in for the game engine's renderer: only the members that GameActivitySGMY uses.
package com.eazygame;

public class GameRender {
	public static void nativeOnPause() {
		System.out.println("GameRender paused");
	}

	public static void nativeOnResume() {
		System.out.println("GameRender resumed");
	}
}
