/*
 * Registers a sneak-use handler that, when a player holds a crop or stem seed item and
 * right-clicks farmland with plantable air above, plants the same seed across the connected
 * farmland around it. A breadth-first scan collects farmland tiles with room for the plant, capped
 * by the configured block limit. The clicked tile is removed from that list, and the handler
 * always returns PASS so normal item use still plants the clicked tile. In survival, planting
 * draws seeds from the whole inventory, topping up the held stack before each placement and
 * trimming it afterwards; in creative it places without counting.
 */
package synonor.bulk_planting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BulkPlanting implements ModInitializer {

	@Override
	public void onInitialize() {
		BulkPlantingConfig.get(); // force early load + default-file creation

		UseBlockCallback.EVENT.register(
			(player, world, hand, hitResult) -> {
				// Runs only on the server and only while sneaking; every early return is PASS,
				// which leaves the click to normal handling.
				if (world.isClientSide() || !player.isShiftKeyDown()) return InteractionResult.PASS;

				ItemStack heldStack = player.getItemInHand(hand);
				if (heldStack.isEmpty()) return InteractionResult.PASS;

				Item heldItem = heldStack.getItem();
				if (!(heldItem instanceof BlockItem blockItem)) return InteractionResult.PASS;

				Block heldBlock = blockItem.getBlock();
				if (!(heldBlock instanceof CropBlock) && !(heldBlock instanceof StemBlock)) {
					return InteractionResult.PASS;
				}

				BlockPos clickedPos = hitResult.getBlockPos();
				if (!world.getBlockState(clickedPos).is(Blocks.FARMLAND)) return InteractionResult.PASS;

				BlockState plantState = blockItem.getBlock().defaultBlockState();
				BlockPos primaryPlantPos = clickedPos.above();
				// The clicked tile must itself be plantable, or no bulk planting starts even if
				// neighbouring tiles could take seeds.
				if (!world.getBlockState(primaryPlantPos).isAir()) return InteractionResult.PASS;
				if (!plantState.canSurvive(world, primaryPlantPos)) return InteractionResult.PASS;

				// The limit counts the clicked tile too: with maxBlocks 5 the scan returns at most
				// 5 tiles, so at most 4 are planted here.
				int maxBlocks = BulkPlantingConfig.get().maxBlocks;
				List<BlockPos> farmlandPositions = scanConnectedFarmland(world, clickedPos, plantState, maxBlocks);
				if (farmlandPositions.isEmpty()) return InteractionResult.PASS;

				List<BlockPos> extraPositions = new ArrayList<>(farmlandPositions.size());
				for (BlockPos pos : farmlandPositions) {
					// The clicked tile is skipped here because the normal use after PASS plants
					// it.
					if (!pos.equals(clickedPos)) extraPositions.add(pos);
				}

				bulkPlant(player, world, blockItem, hand, extraPositions);
				return InteractionResult.PASS;
			}
		);
	}

	/**
	 * Scans connected farmland tiles using flood-fill.
	 * Returns a list of farmland positions that have a valid plantable air space above them.
	 */
	private List<BlockPos> scanConnectedFarmland(Level world, BlockPos start, BlockState plantState, int maxBlocks) {
		Queue<BlockPos> queue = new LinkedList<>();
		Set<BlockPos> visited = new HashSet<>();
		List<BlockPos> result = new ArrayList<>();

		queue.add(start);
		visited.add(start);

		// With the unlimited sentinel, only an empty queue ends the loop, so the whole connected
		// area is scanned.
		boolean unlimited = (maxBlocks == BulkPlantingConfig.UNLIMITED_MAX_BLOCKS);

		// The cap checks result size, not visited positions, so farmland without room above keeps
		// the scan going without using up the limit.
		while (!queue.isEmpty() && (unlimited || result.size() < maxBlocks)) {
			BlockPos pos = queue.poll();

			// Non-farmland neighbours are queued but dropped here before they can expand, so the
			// fill stays on connected farmland at the clicked height.
			if (!world.getBlockState(pos).is(Blocks.FARMLAND)) continue;

			// Only add if there's an air block above this farmland where the plant can survive
			BlockPos above = pos.above();
			if (world.getBlockState(above).isAir() && plantState.canSurvive(world, above)) {
				result.add(pos);
			}

			// Only expand from farmland (passable); stop at non-farmland blocks
			for (Direction dir : Direction.Plane.HORIZONTAL) {
				BlockPos neighbor = pos.relative(dir);
				// Set.add returns false for seen positions, so each position is queued at most
				// once.
				if (visited.add(neighbor)) {
					queue.add(neighbor);
				}
			}
		}

		return result;
	}

	/**
	 * Plants on the given farmland positions.
	 * In survival, seeds are pulled to the hand slot lazily (1-item ahead) and recounted after
	 * each place; if a refill occurs and overflow ends up in the held stack, it is pushed back
	 * into the inventory.
	 */
	private void bulkPlant(
		Player player,
		Level world,
		BlockItem blockItem,
		InteractionHand hand,
		List<BlockPos> farmlandPositions
	) {
		if (player.isCreative()) {
			plantCreative(player, world, blockItem, hand, farmlandPositions);
			return;
		}

		boolean refilled = false;
		// Counts seeds across the inventory, plus the off hand when planting from the main hand;
		// the count drops by one for each successful place.
		int availableSeeds = countSeeds(player, blockItem, hand);

		for (BlockPos farmlandPos : farmlandPositions) {
			BlockPos plantPos = farmlandPos.above();

			// Rechecked at placement time, so a tile that is no longer air is skipped.
			if (!world.getBlockState(plantPos).isAir()) continue;

			// Stops while one seed remains, keeping it for the clicked tile; with 4 seeds in
			// total, at most 3 extra tiles are planted.
			if (availableSeeds <= 1) break;

			int handCount = handSeedCount(player, blockItem, hand);
			// Tops the hand up to 2 before each place, so it still holds one seed afterwards: hand
			// 1, refill to 2, place, back to 1.
			if (handCount < 2) {
				refillHandTo(player, blockItem, hand, 2);
				int after = handSeedCount(player, blockItem, hand);
				// Records that seeds were moved into the hand, which triggers the cleanup after
				// the loop.
				if (after > handCount) refilled = true;
				// Still under 2 after a refill means no other source had seeds left.
				if (after < 2) break;
			}

			// The hit targets the farmland's top face, so placement resolves to the air tile
			// above, as if the player had clicked there.
			BlockHitResult blockHit = new BlockHitResult(
				Vec3.atCenterOf(plantPos), Direction.UP, farmlandPos, false
			);
			BlockPlaceContext context = new BlockPlaceContext(
				player, hand, player.getItemInHand(hand), blockHit
			);

			InteractionResult result = blockItem.place(context);
			// Only a placement that consumed the action counts as a used seed.
			if (result.consumesAction()) availableSeeds--;
		}

		if (refilled) {
			// After a refill the hand is set back to a single seed: an empty hand is refilled with
			// one, and any extra seeds are returned to the inventory.
			if (handSeedCount(player, blockItem, hand) == 0) {
				refillHandTo(player, blockItem, hand, 1);
			}
			int excess = handSeedCount(player, blockItem, hand) - 1;
			if (excess > 0) {
				pushHandExcessToInventory(player, hand, excess);
			}
		}
	}

	private void plantCreative(
		Player player,
		Level world,
		BlockItem blockItem,
		InteractionHand hand,
		List<BlockPos> farmlandPositions
	) {
		// Places on each tile that still has air above; seeds are neither counted nor refilled
		// here.
		for (BlockPos farmlandPos : farmlandPositions) {
			BlockPos plantPos = farmlandPos.above();
			if (!world.getBlockState(plantPos).isAir()) continue;

			BlockHitResult blockHit = new BlockHitResult(
				Vec3.atCenterOf(plantPos), Direction.UP, farmlandPos, false
			);
			BlockPlaceContext context = new BlockPlaceContext(
				player, hand, player.getItemInHand(hand), blockHit
			);
			blockItem.place(context);
		}
	}

	private int handSeedCount(Player player, BlockItem blockItem, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Counts only if the held item is exactly this seed item; anything else reads as 0.
		return (!stack.isEmpty() && stack.getItem() == blockItem) ? stack.getCount() : 0;
	}

	private int countSeeds(Player player, BlockItem blockItem, InteractionHand hand) {
		int total = 0;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!stack.isEmpty() && stack.is(blockItem)) {
				total += stack.getCount();
			}
		}
		ItemStack offhand = player.getItemInHand(InteractionHand.OFF_HAND);
		// The off hand is added only when planting from the main hand.
		if (hand != InteractionHand.OFF_HAND && !offhand.isEmpty() && offhand.is(blockItem)) {
			total += offhand.getCount();
		}
		return total;
	}

	/**
	 * Moves seeds from the rest of the inventory until the hand slot holds targetCount items
	 * (or no more seeds are available, or the hand stack is full). When filling the main hand,
	 * the selected slot is skipped as a transfer source so the seeds don't shuffle inside the
	 * hand; the other hand is used as a last resort.
	 */
	private void refillHandTo(Player player, BlockItem blockItem, InteractionHand hand, int targetCount) {
		ItemStack handStack = player.getItemInHand(hand);
		int current = (!handStack.isEmpty() && handStack.getItem() == blockItem) ? handStack.getCount() : 0;
		int needed = targetCount - current;
		if (needed <= 0) return;

		// An empty hand takes the seed item's own max stack size.
		int maxStack = handStack.isEmpty() ? new ItemStack(blockItem).getMaxStackSize() : handStack.getMaxStackSize();
		// Example: target 2 with 1 seed in a 64 stack gives needed 1 and room 63, so needed stays
		// 1.
		int room = (current == 0) ? maxStack : (maxStack - current);
		needed = Math.min(needed, room);
		if (needed <= 0) return;

		// -1 matches no slot, so when filling the off hand every inventory slot may serve as a
		// source.
		int handSlot = (hand == InteractionHand.MAIN_HAND) ? player.getInventory().getSelectedSlot() : -1;
		for (int i = 0; i < player.getInventory().getContainerSize() && needed > 0; i++) {
			if (i == handSlot) continue;
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.isEmpty() || !stack.is(blockItem)) continue;
			// Each transfer lowers needed, and the loop ends once it reaches 0.
			needed = transferIntoHand(player, hand, stack, blockItem, needed);
		}

		if (needed > 0) {
			InteractionHand other = (hand == InteractionHand.MAIN_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
			ItemStack otherStack = player.getItemInHand(other);
			if (!otherStack.isEmpty() && otherStack.is(blockItem)) {
				// The other hand is tried only after every inventory slot.
				transferIntoHand(player, hand, otherStack, blockItem, needed);
			}
		}
	}

	/**
	 * Moves up to {@code needed} items from {@code source} into {@code hand}.
	 * Returns the remaining {@code needed} count after the transfer.
	 */
	private int transferIntoHand(Player player, InteractionHand hand, ItemStack source, BlockItem blockItem, int needed) {
		int take = Math.min(source.getCount(), needed);
		if (take <= 0) return needed;

		ItemStack handStack = player.getItemInHand(hand);
		// If the hand holds this seed, the held stack grows; otherwise the hand is replaced by a
		// copy of the source holding take items.
		if (!handStack.isEmpty() && handStack.getItem() == blockItem) {
			handStack.grow(take);
		} else {
			ItemStack newHand = source.copy();
			newHand.setCount(take);
			player.setItemInHand(hand, newHand);
		}
		// Shrinking the source stack in place removes the moved seeds from their slot.
		source.shrink(take);
		return needed - take;
	}

	private void pushHandExcessToInventory(Player player, InteractionHand hand, int excess) {
		if (excess <= 0) return;
		ItemStack handStack = player.getItemInHand(hand);
		if (handStack.isEmpty()) return;

		// Never returns more than the hand holds.
		int give = Math.min(excess, handStack.getCount());
		ItemStack toReturn = handStack.copy();
		toReturn.setCount(give);
		// Inventory.add shrinks toReturn by what it stores, so any remainder that did not fit is
		// dropped into the world.
		player.getInventory().add(toReturn);
		if (!toReturn.isEmpty()) player.drop(toReturn, false);
		handStack.shrink(give);
		// A hand emptied by the shrink is set to the empty stack.
		if (handStack.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
	}
}
