package synonor.bulk_planting.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Wires ModMenu's per-mod "config" button to {@link BulkPlantingConfigScreen}. */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // ModMenu's parent screen goes to the constructor, and the screen returns there on close.
        return BulkPlantingConfigScreen::new;
    }
}
