// Stand-in for Minecraft's Player: in a level, sneaking or not, in creative or survival, with an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
	private final Level level;
	private final boolean creative;
	private final Inventory inventory = new Inventory();
	private boolean shiftKeyDown;

	public Player(Level level, boolean creative) {
		this.level = level;
		this.creative = creative;
	}

	public Level level() {
		return level;
	}

	public boolean isCreative() {
		return creative;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return inventory.getItem(slotOf(hand));
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.setItem(slotOf(hand), stack);
	}

	/** Drops the stack into the world; no item entity is kept here. */
	public void drop(ItemStack stack, boolean throwRandomly) {
	}

	private int slotOf(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND;
	}
}
