// Stand-in for net.minecraft.world.item.Item, which can't be had here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** BY_BLOCK: each block's item, filled as block items are made. */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final FoodProperties foodProperties;
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.foodProperties = properties.foodProperties;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    // ---- use ----

    /** use: food is eaten (finishUsingItem at once, the stand-in has no use timer); anything else passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Unlike the game, there is no check that the player can eat, so a player with a full
        // hunger bar eats too.
        if (this.m_41472_()) {
            ItemStack left = this.m_5922_(stack, level, player);
            return InteractionResultHolder.m_19096_(left);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** useOn */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** interactLivingEntity */
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** finishUsingItem: food takes one from the stack. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The game's eating also feeds the entity and leaves the stack whole for creative players;
        // here the stack only shrinks by one.
        if (this.m_41472_()) {
            stack.m_41774_(1);
        }
        return stack;
    }

    /** releaseUsing */
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** onUseTick */
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
    }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) {
        // The game gives fast food 16 ticks; here all food takes 32.
        return this.m_41472_() ? 32 : 0;
    }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) {
        return this.m_41472_() ? UseAnim.EAT : UseAnim.NONE;
    }

    /** inventoryTick */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /** hurtEnemy */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    // ---- looks ----

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** isFoil */
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    /** getName */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(this.m_5524_());
    }

    /** getDescriptionId: item.namespace.path once registered. */
    public String m_5524_() {
        if (this.descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            this.descriptionId = key == null ? "item.unregistered" : "item." + key.m_135827_() + "." + key.m_135815_();
        }
        return this.descriptionId;
    }

    /** getRarity */
    public Rarity m_41460_(ItemStack stack) {
        // Enchantments are ignored here; the game lifts an enchanted common or uncommon item to
        // rare, and a rare one to epic.
        return this.rarity;
    }

    /** isBarVisible */
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41768_();
    }

    /** getBarWidth */
    public int m_142158_(ItemStack stack) {
        return Math.round(13.0F - stack.m_41773_() * 13.0F / this.maxDamage);
    }

    /** getBarColor */
    public int m_142159_(ItemStack stack) {
        // Always green here; the game shifts the hue from green toward red as damage grows.
        return 0x00FF00;
    }

    // ---- properties ----

    /** isEdible */
    public boolean m_41472_() {
        return this.foodProperties != null;
    }

    /** getFoodProperties */
    public FoodProperties m_41473_() {
        return this.foodProperties;
    }

    /** canBeDepleted */
    public boolean m_41465_() {
        return this.maxDamage > 0;
    }

    /** getMaxDamage */
    public int m_41462_() {
        return this.maxDamage;
    }

    // ---- Forge's IForgeItem ----

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
        return this.m_41473_();
    }

    public int getMaxStackSize(ItemStack stack) {
        return this.maxStackSize;
    }

    public String toString() {
        // Gives namespace:path here, where the game's Item.toString gives only the path.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? getClass().getSimpleName() : key.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;
        boolean isFireResistant;

        /** food */
        public Item.Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        /** stacksTo */
        public Item.Properties m_41487_(int maxStackSize) {
            // The game throws when a stack size is set on a damageable item; here nothing is
            // checked.
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** defaultDurability */
        public Item.Properties m_41499_(int maxDamage) {
            return this.maxDamage == 0 ? this.m_41503_(maxDamage) : this;
        }

        /** durability: a damageable item stacks to one. */
        public Item.Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** rarity */
        public Item.Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** fireResistant */
        public Item.Properties m_41486_() {
            this.isFireResistant = true;
            return this;
        }
    }
}
