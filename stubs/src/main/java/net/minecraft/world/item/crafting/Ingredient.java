// Stand-in for net.minecraft.world.item.crafting.Ingredient, which can't be had here.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import com.google.gson.JsonElement;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        return new Ingredient(stacks.clone());
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return null; // TODO(item)
    }

    public static Ingredient m_43917_(JsonElement json) {
        return null; // TODO(item)
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        return null; // TODO(item)
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        // TODO(item)
    }

    public boolean test(ItemStack stack) {
        return false; // TODO(item)
    }
}
