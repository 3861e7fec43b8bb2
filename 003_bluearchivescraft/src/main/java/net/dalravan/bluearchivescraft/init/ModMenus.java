/*
 * Registers one menu type, infinite_chest_screen, built through IForgeMenuType.create from
 * InfinityChestMenu's constructor; register(bus) must be called with the mod event bus for the
 * entry to exist.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.container.InfinityChestMenu;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "blue_archivescraft");

    public static void register(IEventBus bus) {
        REGISTRY.register(bus);
    }

    /**
     * The factory gets a window id, the player inventory and a FriendlyByteBuf, so whatever the
     * constructor reads from that buffer must be written by the side that opens the menu.
     */
    public static final RegistryObject<MenuType<InfinityChestMenu>> INFINITE_CHEST_SCREEN = REGISTRY.register("infinite_chest_screen", () -> IForgeMenuType.create(InfinityChestMenu::new));
}
