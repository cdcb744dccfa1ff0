/*
 * Drives the mod's config screen as Mod Menu opens it, without rendering, by clicking the slider,
 * sending arrow keys and pressing the buttons, then checks maxBlocks in the saved file. The
 * screen's children are taken by position: the slider first, then Cancel at index 1 and Save at
 * index 2, as the tests press them. Both buttons are expected to return to the parent screen, and
 * only Save writes the file.
 */
package synonor.bulk_planting.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import synonor.bulk_planting.BulkPlantingConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

class BulkPlantingConfigScreenTest {
    private static final Path FILE = Path.of("config", "bulk-planting.json");

    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own client holding
     * the current screen.
     */
    private final Minecraft minecraft = new Minecraft();
    private final Screen parent = new Screen(Component.literal("Mods")) {};

    /**
     * Without these texts the Component stub shows translation keys instead of English labels such
     * as "Max blocks: Unlimited".
     */
    @BeforeAll
    static void loadLanguage() throws IOException {
        try (Reader reader = new InputStreamReader(
                BulkPlantingConfigScreenTest.class.getResourceAsStream("/assets/bulk-planting/lang/en_us.json"))) {
            Component.LANGUAGE.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        }
    }

    @Test
    void saveWritesTheSliderAndCancelWritesNothing() throws IOException {
        Screen screen = open(-1);
        key(screen, GLFW.GLFW_KEY_LEFT);
        // From unlimited, one step left gives 2368, which Save writes.
        press(screen, 2);
        assertSame(parent, minecraft.screen);
        assertEquals(2368, BulkPlantingConfig.reload().maxBlocks);

        String saved = Files.readString(FILE);
        screen = open(2368);
        key(screen, GLFW.GLFW_KEY_LEFT);
        // Cancel after moving the slider must leave the file exactly as it was.
        press(screen, 1);
        assertSame(parent, minecraft.screen);
        assertEquals(saved, Files.readString(FILE));
    }

    @Test
    void sliderPositionsAndKeys() {
        Screen screen = open(-1);
        BulkPlantingConfigSlider slider = (BulkPlantingConfigSlider) screen.children().get(0);
        // Each pair is a click position in 238ths of the slider's width and the value it sets.
        // Position 237 gives 2368, and the right end gives -1, unlimited.
        int[][] positions = {{0, 2}, {1, 10}, {236, 2360}, {237, 2368}, {238, -1}};
        for (int[] position : positions) {
            slider.onClick(slider.getX() + slider.getWidth() * position[0] / 238.0);
            assertEquals(position[1], slider.getConfiguredValue());
        }
        assertEquals("Max blocks: Unlimited", slider.getMessage().getString());

        // Arrow keys move one step. Left from unlimited gives 2368, shown as Full inventory, then
        // 2367, and two steps right come back to -1.
        key(screen, GLFW.GLFW_KEY_LEFT);
        assertEquals("Max blocks: Full inventory", slider.getMessage().getString());
        key(screen, GLFW.GLFW_KEY_LEFT);
        assertEquals("Max blocks: 2367", slider.getMessage().getString());
        key(screen, GLFW.GLFW_KEY_RIGHT);
        key(screen, GLFW.GLFW_KEY_RIGHT);
        assertEquals(-1, slider.getConfiguredValue());

        // A saved value the slider has no stop for is shown as it is and kept by Save.
        screen = open(5000);
        assertEquals("Max blocks: 5000", screen.children().get(0).getMessage().getString());
        press(screen, 2);
        assertEquals(5000, BulkPlantingConfig.reload().maxBlocks);
    }

    /** Saves maxBlocks, then opens the screen through the Mod Menu factory over the parent screen. */
    private Screen open(int maxBlocks) {
        BulkPlantingConfig config = BulkPlantingConfig.get();
        config.maxBlocks = maxBlocks;
        config.save();
        // The parent is made the current screen first, as when the mod list opens the factory.
        minecraft.setScreen(parent);
        minecraft.setScreen(new ModMenuIntegration().getModConfigScreenFactory().create(parent));
        return minecraft.screen;
    }

    private static void key(Screen screen, int key) {
        // Child 0 is the slider.
        screen.children().get(0).keyPressed(new KeyEvent(key, 0, 0));
    }

    private static void press(Screen screen, int index) {
        ((Button) screen.children().get(index)).onPress();
    }
}
