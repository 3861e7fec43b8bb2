// Stand-in for com.aizistral.enigmaticlegacy.items.ForbiddenFruit, which can't be had here.
package com.aizistral.enigmaticlegacy.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ForbiddenFruit extends Item {
    private static final String CONSUMED = "ConsumedForbiddenFruit";

    public ForbiddenFruit() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    /** Whether the player has eaten it, kept in the player's data. */
    public boolean haveConsumedFruit(Player player) {
        return player.getPersistentData().m_128471_(CONSUMED);
    }

    public void defineConsumedFruit(Player player, boolean consumed) {
        player.getPersistentData().m_128379_(CONSUMED, consumed);
    }
}
