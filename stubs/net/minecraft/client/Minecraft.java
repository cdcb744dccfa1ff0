// Stand-in for the Minecraft client: only the current screen, set up at the window's size. Nothing renders.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
	public Screen screen;

	public void setScreen(Screen screen) {
		this.screen = screen;
		// Null leaves no screen here, while the game opens its title screen when no world is
		// loaded.
		if (screen != null) screen.init(this, 854, 480);
	}
}
