// Stand-in for net.minecraft.world.inventory.MenuType, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    /** MERCHANT */
    public static final MenuType<MerchantMenu> f_39975_ = new MenuType<>(MerchantMenu::new);

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> pConstructor) {
        this.constructor = pConstructor;
    }

    /** The menu for a window id, as the client side makes it. */
    public T create(int pContainerId, Inventory pPlayerInventory) {
        return this.constructor.create(pContainerId, pPlayerInventory);
    }

    /** Forge's create with the extra data the server sent when it opened the menu (a menu type of IForgeMenuType.create reads it). */
    public T create(int pContainerId, Inventory pPlayerInventory, net.minecraft.network.FriendlyByteBuf extraData) {
        return this.constructor instanceof net.minecraftforge.network.IContainerFactory<T> factory ? factory.create(pContainerId, pPlayerInventory, extraData) : create(pContainerId, pPlayerInventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int pContainerId, Inventory pPlayerInventory);
    }
}
