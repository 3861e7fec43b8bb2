// Stand-in for net.minecraft.world.item.crafting.CraftingBookCategory, which can't be had here.
package net.minecraft.world.item.crafting;

import net.minecraft.util.StringRepresentable;

public enum CraftingBookCategory implements StringRepresentable {
    /**
     * Only MISC here; the game also has BUILDING, REDSTONE and EQUIPMENT.
     */
    MISC("misc");

    public static final StringRepresentable.EnumCodec<CraftingBookCategory> f_244644_ = new StringRepresentable.EnumCodec<>(values());

    private final String name;

    CraftingBookCategory(String name) {
        this.name = name;
    }

    public String m_7912_() {
        return this.name;
    }
}
