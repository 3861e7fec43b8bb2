/*
 * A cancelable player event that carries a merchant, a title listeners may replace, a fixed level
 * and a menu slot, split into Pre and Post subclasses. Pre keeps the inherited cancel flag and the
 * settable menu field. Post takes its menu at construction, always returns that menu from getMenu
 * whatever setMenu stored, and declares itself not cancelable.
 */
package net.dalravan.bluearchivescraft.event.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class MerchantOpenTradingScreenEvent extends PlayerEvent {

    private final Merchant merchant;
    /**
     * Left non-final so listeners can swap the shown title through setTitle before it is read back
     * with getTitle.
     */
    private Component title;
    private final int villagerLevel;
    /**
     * Starts as null and holds only what setMenu stores; Post bypasses it in getMenu.
     */
    private MerchantMenu menu;

    public MerchantOpenTradingScreenEvent(Player player, Merchant merchant, Component title, int villagerLevel) {
        super(player);
        this.merchant = merchant;
        this.title = title;
        this.villagerLevel = villagerLevel;
    }

    public Merchant getMerchant() {
        return this.merchant;
    }

    public Component getTitle() {
        return this.title;
    }

    public void setTitle(Component title) {
        this.title = title;
    }

    public int getVillagerLevel() {
        return this.villagerLevel;
    }

    public MerchantMenu getMenu() {
        return this.menu;
    }

    public void setMenu(MerchantMenu menu) {
        this.menu = menu;
    }

    public static class Pre extends MerchantOpenTradingScreenEvent {

        public Pre(Player player, Merchant merchant, Component title, int villagerLevel) {
            super(player, merchant, title, villagerLevel);
        }
    }

    public static class Post extends MerchantOpenTradingScreenEvent {

        /**
         * Fixed at construction; setMenu on a Post still writes the inherited field, but getMenu
         * never reads it.
         */
        private final MerchantMenu createdMenu;

        public Post(Player player, Merchant merchant, Component title, int villagerLevel, MerchantMenu menu) {
            super(player, merchant, title, villagerLevel);
            this.createdMenu = menu;
        }

        @Override
        public MerchantMenu getMenu() {
            return createdMenu;
        }

        @Override
        public boolean isCancelable() {
            return false;
        }
    }
}
