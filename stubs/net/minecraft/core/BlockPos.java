// Stand-in for Minecraft's BlockPos: a block's coordinates, equal by value.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	public BlockPos above() {
		return relative(Direction.UP);
	}

	public BlockPos relative(Direction direction) {
		return new BlockPos(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
	}
}
