package synonor.bulk_planting.gui;

import synonor.bulk_planting.BulkPlantingConfig;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * In-game config editor, opened from ModMenu. There is only one option: {@code maxBlocks}, edited
 * with a {@link BulkPlantingConfigSlider}.
 *
 * <p>The layout is one slider row, then a row holding the Cancel / Save buttons.
 */
public class BulkPlantingConfigScreen extends Screen {
    private static final int OPTIONS_ROW_WIDTH = 310;
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_GAP = 8;
    private static final int BOTTOM_MARGIN = 27;

    private final Screen parent;

    private BulkPlantingConfigSlider slider;

    public BulkPlantingConfigScreen(Screen parent) {
        super(Component.translatable("bulk-planting.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // The slider row is centred horizontally, a quarter of the way down the screen.
        int sliderX = centerX - (OPTIONS_ROW_WIDTH / 2);
        int sliderY = this.height / 4 + 24;

        // init runs again on resize, so the slider is rebuilt from the config and an unsaved
        // position is lost.
        this.slider = new BulkPlantingConfigSlider(sliderX, sliderY, OPTIONS_ROW_WIDTH, 20,
                BulkPlantingConfig.reload().maxBlocks);
        addRenderableWidget(this.slider);

        int buttonY = this.height - BOTTOM_MARGIN;
        // The two 150-wide buttons sit on either side of the centre with an 8-pixel gap. At width
        // 400, Cancel spans 46–196 and Save spans 204–354.
        int cancelX = centerX - BUTTON_WIDTH - (BUTTON_GAP / 2);
        int saveX = centerX + (BUTTON_GAP / 2);
        addRenderableWidget(Button.builder(Component.translatable("bulk-planting.config.cancel"), b -> onClose())
                .bounds(cancelX, buttonY, BUTTON_WIDTH, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("bulk-planting.config.save"), b -> {
            // Save writes before closing. Cancel only closes, so the slider's change is dropped.
            save();
            onClose();
        }).bounds(saveX, buttonY, BUTTON_WIDTH, 20).build());
    }

    /** Saves the slider's level, clamping any finite level below {@link BulkPlantingConfigSlider#MIN}. */
    private void save() {
        BulkPlantingConfig config = BulkPlantingConfig.get();
        int value = slider.getConfiguredValue();
        // Unlimited (-1) lies below MIN and would otherwise be clamped. Values above the slider's
        // range pass through unchanged.
        if (value != BulkPlantingConfig.UNLIMITED_MAX_BLOCKS && value < BulkPlantingConfigSlider.MIN) {
            value = BulkPlantingConfigSlider.MIN;
        }
        config.maxBlocks = value;
        config.save();
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent); // back to the screen that opened this one
    }
}
