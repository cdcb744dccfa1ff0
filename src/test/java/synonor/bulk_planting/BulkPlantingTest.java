/*
 * Checks the mod's sneak-to-plant handler by firing UseBlockCallback the way the game does, on
 * farmland fields built from strings, then reading back what stands on each tile. The handler is
 * registered once for the whole class. maxBlocks lives in the saved config file, so each test
 * starts by saving the unlimited value. The tests expect PASS even after planting, with the
 * clicked tile left bare and one seed kept for it, because the game's own use of the item plants
 * that tile once the event passes. Only farmland joined to the clicked tile through other farmland
 * is planted.
 */
package synonor.bulk_planting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class BulkPlantingTest {
	/**
	 * One shared item instance. The ItemStack stub matches items by identity, so stacks in other
	 * slots count as the same seeds only because they hold this object.
	 */
	private static final BlockItem WHEAT_SEEDS = new BlockItem(Blocks.WHEAT);

	@BeforeAll
	static void initializeMod() {
		new BulkPlanting().onInitialize(); // the handler is registered on a static event: once for all tests
	}

	@BeforeEach
	void unlimited() {
		// The saved maxBlocks outlives each test, so a limit set by one test would otherwise bound
		// the next.
		setMaxBlocks(BulkPlantingConfig.UNLIMITED_MAX_BLOCKS);
	}

	@Test
	void plantsTheConnectedField() {
		Player player = sneakingPlayer(field(false, "FFF#F", "FF##F"), false, new ItemStack(WHEAT_SEEDS, 10));
		// Five farmland tiles join the clicked one at (0, 0) through farmland, and the column at x
		// 4 is cut off by stone. The four tiles besides the clicked one are planted, and the
		// clicked tile is left for the game, so 10 seeds become 6.
		assertEquals(InteractionResult.PASS, use(player, 0));
		assertEquals("Fcc#F/cc##F", crops(player.level(), "FFF#F", "FF##F"));
		assertEquals(6, held(player));

		player = sneakingPlayer(field(false, "FFF#F", "FF##F"), false, new ItemStack(WHEAT_SEEDS, 3));
		// With 3 seeds only two go out. The clicked tile's neighbours to the east and south are
		// planted, while the tiles two steps away stay bare.
		use(player, 0);
		assertEquals("FcF#F/cF##F", crops(player.level(), "FFF#F", "FF##F"));
		assertEquals(1, held(player)); // the last seed is left for the clicked tile
	}

	@Test
	void maxBlocksBoundsThePlantingWithTheClickedTileCounted() {
		setMaxBlocks(3);
		Player player = sneakingPlayer(field(false, "FFFFF"), false, new ItemStack(WHEAT_SEEDS, 64));
		// maxBlocks 3 counts the clicked tile, so only two tiles beyond it are planted.
		use(player, 0);
		assertEquals("FccFF", crops(player.level(), "FFFFF"));

		setMaxBlocks(BulkPlantingConfig.UNLIMITED_MAX_BLOCKS);
		player = sneakingPlayer(field(false, "FFFFF"), false, new ItemStack(WHEAT_SEEDS, 64));
		use(player, 0);
		// Unlimited reaches all four other tiles of the row.
		assertEquals("Fcccc", crops(player.level(), "FFFFF"));
	}

	@Test
	void seedsComeFromOtherSlotsThenTheOffHand() {
		Player player = sneakingPlayer(field(false, "FFFFFF"), false, new ItemStack(WHEAT_SEEDS, 2));
		player.getInventory().setItem(5, new ItemStack(WHEAT_SEEDS, 2));
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(WHEAT_SEEDS, 10));
		// Trace: the main hand in slot 0 gives 1 of its 2 seeds and keeps 1, slot 5 gives both of
		// its seeds, and the off hand gives 2 of its 10. That makes five planted tiles.
		use(player, 0);
		assertEquals("Fccccc", crops(player.level(), "FFFFFF"));
		assertEquals(1, held(player));
		assertEquals(0, player.getInventory().getItem(5).getCount());
		assertEquals(8, player.getInventory().getItem(Inventory.SLOT_OFFHAND).getCount());

		player = sneakingPlayer(field(false, "FFF"), true, new ItemStack(WHEAT_SEEDS, 1));
		// In creative both tiles are planted and the single seed in hand is not taken.
		use(player, 0);
		assertEquals("Fcc", crops(player.level(), "FFF"));
		assertEquals(1, held(player)); // creative takes no seed

		player = sneakingPlayer(field(false, "FFF"), false, new ItemStack(new BlockItem(Blocks.PUMPKIN_STEM), 5));
		// A pumpkin stem item is planted like seeds, one per tile, so 5 go down to 3.
		use(player, 0);
		assertEquals("Fcc", crops(player.level(), "FFF"));
		assertEquals(3, held(player));
	}

	@Test
	void passesWithoutPlanting() {
		Player notSneaking = sneakingPlayer(field(false, "FFF"), false, new ItemStack(WHEAT_SEEDS, 5));
		notSneaking.setShiftKeyDown(false);
		Player clientSide = sneakingPlayer(field(true, "FFF"), false, new ItemStack(WHEAT_SEEDS, 5));
		Player notSeeds = sneakingPlayer(field(false, "FFF"), false, new ItemStack(new BlockItem(Blocks.STONE), 5));
		Player plainItem = sneakingPlayer(field(false, "FFF"), false, new ItemStack(new Item(), 5));
		Player onStone = sneakingPlayer(field(false, "#FF"), false, new ItemStack(WHEAT_SEEDS, 5));
		Player blockedAbove = sneakingPlayer(field(false, "FFF"), false, new ItemStack(WHEAT_SEEDS, 5));
		// Blocks the spot above the clicked tile. That stone shows as c at x 0, which is why the
		// loop below checks only x 1 and 2.
		blockedAbove.level().setBlockAndUpdate(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState());

		// Each case must give PASS, keep all five seeds and leave the other tiles bare.
		for (Player player : new Player[] {notSneaking, clientSide, notSeeds, plainItem, onStone, blockedAbove}) {
			assertEquals(InteractionResult.PASS, use(player, 0));
			assertEquals(5, held(player));
			assertEquals("FF", crops(player.level(), "FFF").substring(1));
		}
	}

	private static void setMaxBlocks(int maxBlocks) {
		BulkPlantingConfig config = BulkPlantingConfig.get();
		config.maxBlocks = maxBlocks;
		// Written to config/bulk-planting.json, which BulkPlantingConfig.get() reads, so the next
		// use of the handler sees the new limit.
		config.save();
	}

	/** A row of blocks at y 0 for each string: F farmland, # stone. */
	private static Level field(boolean clientSide, String... rows) {
		Level level = new Level(clientSide);
		for (int z = 0; z < rows.length; z++) {
			for (int x = 0; x < rows[z].length(); x++) {
				level.setBlockAndUpdate(new BlockPos(x, 0, z), (rows[z].charAt(x) == 'F' ? Blocks.FARMLAND : Blocks.STONE).defaultBlockState());
			}
		}
		return level;
	}

	/** The field's rows, joined by slashes, with c where something stands on a tile. */
	private static String crops(Level level, String... rows) {
		StringBuilder result = new StringBuilder();
		for (int z = 0; z < rows.length; z++) {
			if (z > 0) result.append('/');
			for (int x = 0; x < rows[z].length(); x++) {
				// Looks at y 1, above each tile. Any block that is not air counts as c, not only
				// crops.
				result.append(level.getBlockState(new BlockPos(x, 1, z)).isAir() ? rows[z].charAt(x) : 'c');
			}
		}
		return result.toString();
	}

	private static Player sneakingPlayer(Level level, boolean creative, ItemStack held) {
		Player player = new Player(level, creative);
		player.setShiftKeyDown(true);
		// The main hand is the selected slot, 0 by default in the Inventory stub. The tests that
		// put seeds in slot 5 and the off hand rely on this.
		player.setItemInHand(InteractionHand.MAIN_HAND, held);
		return player;
	}

	/** Uses the held item on the top of the tile at x in the first row, through the event as the game fires it. */
	private static InteractionResult use(Player player, int x) {
		BlockPos pos = new BlockPos(x, 0, 0);
		// The hit is on the top face at the tile's centre, like a click on the top of the
		// farmland.
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
		// This asks every registered listener but does not run the game's own placement, so the
		// clicked tile stays bare in these results.
		return UseBlockCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, hit);
	}

	private static int held(Player player) {
		// The count of the main-hand stack. A stack used up to nothing reads 0.
		return player.getItemInHand(InteractionHand.MAIN_HAND).getCount();
	}
}
