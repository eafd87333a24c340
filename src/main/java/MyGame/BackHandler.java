/*
 * Returns the level screen to the main menu on back or cancel by setting LevelScreen's shared
 * screen index.
 */
package MyGame;

public final class BackHandler {
	
	public BackHandler(LevelScreen parent) {
	}
	
	protected final void onBack() {
		LevelScreen.screenIndex=LevelScreen.stateMainMenu;
	}

	public final void onCancel() {
		LevelScreen.screenIndex=LevelScreen.stateMainMenu;
	}
}
