// Stand-in for Mod Menu's ConfigScreenFactory: creates the config screen over the screen that opens it.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
	S create(Screen parent);
}
