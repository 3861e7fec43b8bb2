package net.dalravan.bluearchivescraft.init;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.configuration.CommonConfig;
import net.dalravan.bluearchivescraft.gui.ConfigScreen;

/**
 * Hands the two config specs to Forge, which loads the files and fills their values; until then
 * every value throws when read. The common file exists on both sides, the client file and the
 * config screen only on the client.
 */
public class ModConfigs {
    public static void registerCommonConfig() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC, "blue_archivescraft-common.toml");
    }

    /**
     * The client file, and ConfigScreen behind the mod list's config button.
     */
    public static void registerConfigGui() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "blue_archivescraft-client.toml");
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new ConfigScreen(parent)));
    }
}
