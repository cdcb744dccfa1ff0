// Stand-in for Minecraft's player Inventory: 41 slots, 0-35 main (0-8 the hotbar), 36-39 armour, 40 the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public static final int SLOT_OFFHAND = 40;
	private static final int MAIN_SIZE = 36;

	private final ItemStack[] items = new ItemStack[41];
	private int selected;

	public Inventory() {
		Arrays.fill(items, ItemStack.EMPTY);
	}

	public int getContainerSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public int getSelectedSlot() {
		return selected;
	}

	public void setSelectedSlot(int slot) {
		selected = slot;
	}

	/** Merges the stack into main slots holding its item, then into an empty main slot; what is stored leaves it. */
	public boolean add(ItemStack stack) {
		// The game first tops up the selected and off-hand stacks.
		for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
			ItemStack slot = items[i];
			if (!slot.isEmpty() && slot.is(stack.getItem())) {
				int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
				slot.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
			if (items[i].isEmpty()) {
				items[i] = stack.copy();
				stack.setCount(0);
			}
		}
		return stack.isEmpty();
	}
}
