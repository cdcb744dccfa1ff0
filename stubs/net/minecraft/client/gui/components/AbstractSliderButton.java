// Stand-in for Minecraft's AbstractSliderButton: a slider whose value runs from 0 to 1 along its width.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, width, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	/** A click or drag at mouseX moves the handle there. */
	public void onClick(double mouseX) {
		// The game's slider insets 4 pixels at each end.
		value = Math.clamp((mouseX - getX()) / getWidth(), 0.0, 1.0);
		applyValue();
		updateMessage();
	}
}
