// Stand-in for Minecraft's BlockState: a block in place; crops and stems survive only on farmland.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	public boolean canSurvive(Level level, BlockPos pos) {
		// Every block but crops and stems survives anywhere in this stub, unlike Minecraft, where
		// many others, such as torches, need support.
		if (!(block instanceof CropBlock) && !(block instanceof StemBlock)) return true;
		return level.getBlockState(pos.relative(Direction.DOWN)).is(Blocks.FARMLAND);
	}
}
