// Stand-in for Minecraft's Blocks: the few blocks that worlds here are built from.
package net.minecraft.world.level.block;

public final class Blocks {
	public static final Block AIR = new Block();
	public static final Block STONE = new Block();
	public static final Block FARMLAND = new Block();
	public static final Block WHEAT = new CropBlock();
	public static final Block PUMPKIN_STEM = new StemBlock();
}
