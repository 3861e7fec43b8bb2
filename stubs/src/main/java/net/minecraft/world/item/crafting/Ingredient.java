// Stand-in for net.minecraft.world.item.crafting.Ingredient, which can't be had here.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** of(ItemStack...) */
    public static Ingredient m_43927_(ItemStack... stacks) {
        // The game drops empty stacks here; this stub keeps them.
        return new Ingredient(stacks.clone());
    }

    /** of(ItemLike...) */
    public static Ingredient m_43929_(ItemLike... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            stacks[i] = new ItemStack(items[i]);
        }
        return new Ingredient(stacks);
    }

    /** fromJson: {"item": id} or an array of them. */
    public static Ingredient m_43917_(JsonElement json) {
        List<ItemStack> stacks = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                stacks.add(itemFromJson(element.getAsJsonObject()));
            }
        } else {
            stacks.add(itemFromJson(json.getAsJsonObject()));
        }
        return new Ingredient(stacks.toArray(new ItemStack[0]));
    }

    private static ItemStack itemFromJson(JsonObject json) {
        // Only "item" entries are read; the game also takes {"tag": id} entries and throws
        // JsonSyntaxException, not IllegalArgumentException, for an unknown id.
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item '" + id + "'");
        }
        return new ItemStack(item);
    }

    /** fromNetwork: the count of stacks, then each stack. */
    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        ItemStack[] stacks = new ItemStack[buffer.m_130242_()];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = buffer.m_130267_();
        }
        return new Ingredient(stacks);
    }

    /** toNetwork */
    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.items.length);
        for (ItemStack stack : this.items) {
            buffer.m_130055_(stack);
        }
    }

    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (this.items.length == 0) {
            return stack.m_41619_();
        }
        for (ItemStack item : this.items) {
            if (item.m_41720_() == stack.m_41720_()) {
                return true;
            }
        }
        return false;
    }
}
