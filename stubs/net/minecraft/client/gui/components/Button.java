// Stand-in for Minecraft's Button: pressing it runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final OnPress onPress;

	private Button(int x, int width, Component message, OnPress onPress) {
		super(x, width, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public void onPress() {
		onPress.onPress(this);
	}

	@FunctionalInterface
	public interface OnPress {
		void onPress(Button button);
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x;
		private int width;

		private Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/**
		 * Keeps only x and width here; Minecraft's builder also keeps y and height.
		 */
		public Builder bounds(int x, int y, int width, int height) {
			this.x = x;
			this.width = width;
			return this;
		}

		public Button build() {
			return new Button(x, width, message, onPress);
		}
	}
}
