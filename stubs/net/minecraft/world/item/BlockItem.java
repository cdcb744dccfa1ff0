// Stand-in for Minecraft's BlockItem: an item, such as seeds, that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	/** Places the block on the hit face's side of the hit block, taking one item unless in creative. */
	public InteractionResult place(BlockPlaceContext context) {
		BlockPos pos = context.hitResult().getBlockPos().relative(context.hitResult().direction());
		Level level = context.player().level();
		BlockState state = block.defaultBlockState();
		// Only air is filled here; the game also replaces replaceable blocks.
		if (!level.getBlockState(pos).isAir() || !state.canSurvive(level, pos)) return InteractionResult.FAIL;

		level.setBlockAndUpdate(pos, state);
		if (!context.player().isCreative()) context.itemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
