// Stand-in for Minecraft's InteractionResult: what using an item did.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, FAIL, PASS;

	public boolean consumesAction() {
		return this == SUCCESS;
	}
}
