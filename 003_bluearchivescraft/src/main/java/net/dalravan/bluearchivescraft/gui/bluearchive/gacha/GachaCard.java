/*
 * Immutable record of one gacha result: display name, integer rarity, texture location and
 * description are fixed in the constructor and only read back through getters, so a card can be
 * shared across result lists safely.
 */
package net.dalravan.bluearchivescraft.gui.bluearchive.gacha;

import net.minecraft.resources.ResourceLocation;

public class GachaCard {
    private final String name;           // 卡片名称
    /**
     * Rarity also picks the screen's colours and star count; the pool in GachaManager uses values
     * 1 to 3.
     */
    private final int rarity;           // 稀有度 (1-3星)
    private final ResourceLocation texture; // 卡片纹理
    private final String description;   // 卡片描述

    public GachaCard(String name, int rarity, ResourceLocation texture, String description) {
        this.name = name;
        this.rarity = rarity;
        this.texture = texture;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getRarity() {
        return rarity;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public String getDescription() {
        return description;
    }
}
