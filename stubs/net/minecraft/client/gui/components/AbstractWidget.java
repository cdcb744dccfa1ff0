// Stand-in for Minecraft's AbstractWidget: a screen element with bounds and a text. Nothing renders.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private final int x;
	private final int width;
	private Component message;

	protected AbstractWidget(int x, int width, Component message) {
		this.x = x;
		this.width = width;
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public int getWidth() {
		return width;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public boolean keyPressed(KeyEvent event) {
		return false;
	}
}
