// Stand-in for net.minecraft.world.SimpleMenuProvider, which can't be had here.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public final class SimpleMenuProvider implements MenuProvider {
    private final Component title;
    private final MenuConstructor menuConstructor;

    public SimpleMenuProvider(MenuConstructor pMenuConstructor, Component pTitle) {
        this.menuConstructor = pMenuConstructor;
        this.title = pTitle;
    }

    public Component m_5446_() {
        return this.title;
    }

    public AbstractContainerMenu m_39954_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return this.menuConstructor.m_39954_(pContainerId, pPlayerInventory, pPlayer);
    }
}
