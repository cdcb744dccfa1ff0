package synonor.bulk_planting.gui;

import synonor.bulk_planting.BulkPlantingConfig;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The block-count slider. Unlike a vanilla slider, the scale is NOT linear: the handle moves over
 * 239 positions that are mapped to block counts:
 * <ul>
 *   <li>position 0 — {@code 2}</li>
 *   <li>positions 1..236 — {@code 10..2360} in steps of 10</li>
 *   <li>position 237 — {@code 2368}, shown as a full inventory</li>
 *   <li>position 238 — unlimited ({@code -1})</li>
 * </ul>
 * The arrow keys change the count one block at a time.
 */
public class BulkPlantingConfigSlider extends AbstractSliderButton {
    public static final int MIN = BulkPlantingConfig.MIN_MAX_BLOCKS;
    /** Block step between the regular positions. */
    private static final int STEP = 10;
    private static final int LAST_REGULAR_STEP = 2360;
    private static final int FULL_INVENTORY = 2368;
    private static final int REGULAR_COUNT = LAST_REGULAR_STEP / STEP; // 236 regular positions
    /**
     * Index 237 is the full-inventory position, one past the regular ones.
     */
    private static final int UNLIMITED_INDEX = REGULAR_COUNT + 2;
    /** The last linear index the handle travels to: the unlimited position. */
    private static final int MAX_INDEX = UNLIMITED_INDEX;

    private int currentBlocks = MIN;
    private boolean unlimited;
    private boolean overMax;

    public BulkPlantingConfigSlider(int x, int y, int width, int height, int initialBlocks) {
        // The empty message and zero value are replaced in every branch below.
        super(x, y, width, height, Component.empty(), 0.0);
        if (initialBlocks == BulkPlantingConfig.UNLIMITED_MAX_BLOCKS) {
            setUnlimited();
        } else if (initialBlocks > FULL_INVENTORY) {
            // A value above the slider's finite range: keep it and show it with the handle at the far end.
            overMax = true;
            unlimited = false;
            currentBlocks = initialBlocks;
            // Set directly, without applyValue, which would round 1.0 to the unlimited index. The
            // handle shares the unlimited end until moved.
            value = 1.0;
            updateMessage();
        } else {
            setBlocks(clampToFinite(initialBlocks));
        }
    }

    /** Returns {@code -1} in the unlimited position; otherwise the block count. */
    public int getConfiguredValue() {
        return unlimited ? BulkPlantingConfig.UNLIMITED_MAX_BLOCKS : currentBlocks;
    }

    private void setBlocks(int blocks) {
        unlimited = false;
        overMax = false;
        currentBlocks = clampToFinite(blocks);
        // Counts between positions give a fractional index, so the handle rests between them: 15
        // maps to 1.5 / 238.
        value = indexFromBlocks(currentBlocks) / MAX_INDEX;
        updateMessage();
    }

    private void setUnlimited() {
        unlimited = true;
        overMax = false;
        value = 1.0;
        updateMessage();
    }

    @Override
    protected void updateMessage() {
        Component label;
        // Checked before unlimited because an over-range value sits at the same end position. Both
        // setters clear this flag.
        if (overMax) {
            label = Component.literal(Integer.toString(currentBlocks));
        } else if (unlimited) {
            label = Component.translatable("bulk-planting.config.slider.unlimited");
        } else if (currentBlocks == FULL_INVENTORY) {
            label = Component.translatable("bulk-planting.config.slider.fullInventory");
        } else {
            label = Component.literal(Integer.toString(currentBlocks));
        }
        setMessage(Component.translatable("bulk-planting.config.slider.prefix", label));
    }

    @Override
    protected void applyValue() {
        // Dragging snaps to the nearest position. Value 0.5 rounds to index 119, or 1190 blocks,
        // and only the far end gives unlimited.
        int idx = (int) Math.round(value * MAX_INDEX);
        if (idx >= MAX_INDEX) {
            setUnlimited();
        } else {
            setBlocks(blocksFromIndex(idx));
        }
    }

    /**
     * Arrow keys step by one block: right goes from {@code 2368} or above to unlimited, left leaves
     * unlimited at {@code 2368}.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_RIGHT) {
            if (unlimited) {
                return true; // already at the end position
            }
            // An over-range value also counts here and steps straight to unlimited.
            if (currentBlocks >= FULL_INVENTORY) {
                setUnlimited();
            } else {
                setBlocks(currentBlocks + 1);
            }
            return true;
        }
        if (event.key() == GLFW.GLFW_KEY_LEFT) {
            if (unlimited) {
                setBlocks(FULL_INVENTORY);
            } else {
                // From an over-range value, this clamps straight to 2368.
                setBlocks(currentBlocks - 1);
            }
            return true;
        }
        return super.keyPressed(event);
    }

    private static int blocksFromIndex(int idx) {
        if (idx <= 0) return MIN;
        if (idx <= REGULAR_COUNT) return idx * STEP;
        return FULL_INVENTORY; // the last finite position
    }

    private static double indexFromBlocks(int blocks) {
        int b = clampToFinite(blocks);
        if (b <= MIN) return 0.0;
        // The divisor 8 spans the gaps 2..10 and 2360..2368. For example, 6 gives 0.5 and 2364
        // gives 236.5.
        if (b <= STEP) return (b - MIN) / 8.0;                // between positions 0 and 1
        if (b <= LAST_REGULAR_STEP) return b / (double) STEP; // regular positions: b/10
        return REGULAR_COUNT + (b - LAST_REGULAR_STEP) / 8.0; // last slot: 2360→236, 2368→237
    }

    private static int clampToFinite(int blocks) {
        return Math.clamp(blocks, MIN, FULL_INVENTORY);
    }
}
