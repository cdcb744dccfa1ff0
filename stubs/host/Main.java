// Stand-in for the game and Fabric Loader starting the mod: an example of the host's part, no more.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public final class Main {
	/** F farmland, # stone: the farmland on the right is cut off by the stone. */
	private static final String[] FIELD = {"FFFF#F", "FFF##F", "FFFF#F"};

	public static void main(String[] args) throws Exception {
		JsonObject mod = read("/fabric.mod.json");
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		read("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json").asMap()
			.forEach((key, text) -> Component.LANGUAGE.put(key, text.getAsString()));
		((ModInitializer) create(entrypoints, "main")).onInitialize();

		Level level = new Level(false);
		for (int z = 0; z < FIELD.length; z++) {
			for (int x = 0; x < FIELD[z].length(); x++) {
				level.setBlockAndUpdate(new BlockPos(x, 0, z), (FIELD[z].charAt(x) == 'F' ? Blocks.FARMLAND : Blocks.STONE).defaultBlockState());
			}
		}
		Player player = new Player(level, false);
		player.setShiftKeyDown(true);
		BlockItem seeds = new BlockItem(Blocks.WHEAT);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(seeds, 64));
		BlockPos clicked = new BlockPos(1, 0, 1);
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(clicked), Direction.UP, clicked, false);
		if (UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, hit) == InteractionResult.PASS) {
			// then the game's own use of the seed on the clicked tile
			seeds.place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.getItemInHand(InteractionHand.MAIN_HAND), hit));
		}
		System.out.println("The field after using 64 wheat seeds on (1, 1) (w wheat, F bare farmland, # stone):");
		for (int z = 0; z < FIELD.length; z++) {
			StringBuilder row = new StringBuilder("  ");
			for (int x = 0; x < FIELD[z].length(); x++) {
				row.append(level.getBlockState(new BlockPos(x, 1, z)).is(Blocks.WHEAT) ? 'w' : FIELD[z].charAt(x));
			}
			System.out.println(row);
		}
		System.out.println("Seeds left in hand: " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

		Minecraft minecraft = new Minecraft();
		Screen parent = new Screen(Component.literal("Mods")) {};
		minecraft.setScreen(parent);
		minecraft.setScreen(((ModMenuApi) create(entrypoints, "modmenu")).getModConfigScreenFactory().create(parent));
		Screen screen = minecraft.screen;
		System.out.println("Config screen: " + screen.getTitle().getString());
		for (AbstractWidget widget : screen.children()) {
			System.out.println("  [" + widget.getMessage().getString() + "]");
		}
		AbstractWidget slider = screen.children().get(0);
		slider.keyPressed(new KeyEvent(GLFW.GLFW_KEY_LEFT, 0, 0));
		System.out.println("After the left arrow key: [" + slider.getMessage().getString() + "]");
		((Button) screen.children().get(2)).onPress();
		System.out.println("After Save, the screen is: " + minecraft.screen.getTitle().getString());
		System.out.println("config/bulk-planting.json:\n" + Files.readString(Path.of("config", "bulk-planting.json")));
	}

	private static JsonObject read(String resource) throws Exception {
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream(resource))) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static Object create(JsonObject entrypoints, String name) throws Exception {
		// Only the first class listed under the name is created, through its no-argument
		// constructor. Fabric Loader creates every listed entrypoint and also accepts object
		// entries that give the class in a value field.
		return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getDeclaredConstructor().newInstance();
	}
}
