// Stand-in for net.minecraft.world.entity.player.Player, which can't be had here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final Inventory f_36093_ = new Inventory(this);
    protected FoodData f_36097_ = new FoodData();
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    /** sleepCounter */
    public int f_36110_;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    private int attackStrengthTicker;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.m_20084_(profile.getId());
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    public GameProfile m_36316_() { return gameProfile; }
    @Override
    public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }
    public String m_6302_() { return gameProfile.getName(); }

    public FoodData m_36324_() { return f_36097_; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public Inventory m_150109_() { return f_36093_; }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() { }
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider menu) { return java.util.OptionalInt.empty(); }
    public void m_7662_(int containerId, net.minecraft.world.item.trading.MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) { }
    public abstract boolean m_5833_();
    public abstract boolean m_7500_();
    public boolean m_36341_() { return this.m_6144_(); }
    /**
     * Always 0 here; Minecraft's returns the player's luck attribute.
     */
    public float m_36336_() { return 0.0F; }

    // ---- statistics: counted per stat (or custom stat id) ----
    private final java.util.Map<Object, Integer> stats = new java.util.HashMap<>();
    public void m_36246_(net.minecraft.stats.Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void m_36220_(net.minecraft.resources.ResourceLocation customStat) { stats.merge(customStat, 1, Integer::sum); }

    // ---- equipment: the hand slots read the selected hotbar slot and the off-hand list ----
    @Override
    public Iterable<ItemStack> m_6168_() { return f_36093_.f_35975_; }
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return f_36093_.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return f_36093_.f_35976_.get(0);
        return f_36093_.f_35975_.get(slot.m_20749_());
    }
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) f_36093_.m_6836_(f_36093_.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) f_36093_.f_35976_.set(0, stack);
        else f_36093_.f_35975_.set(slot.m_20749_(), stack);
    }

    public boolean m_36356_(ItemStack stack) { return f_36093_.m_36054_(stack); }

    // Throws the stack into the world as an item entity at eye height and returns it (gathered instead while a death's drops are).
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        // Unlike Minecraft's drop, no throw motion toward the look direction is set here.
        ItemEntity item = new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
        item.m_32010_(40);
        if (traceItem) item.m_32052_(this.m_20148_());
        if (this.captureDrops != null) this.captureDrops.add(item);
        else this.f_19853_.m_7967_(item);
        return item;
    }

    /** dropEquipment: the whole inventory drops where the player died (inventory.dropAll; keepInventory, which nothing here sets, is off) */
    @Override
    protected void m_5907_() {
        // Items with the curse of vanishing drop too; Minecraft's destroys them first.
        for (int i = 0; i < f_36093_.m_6643_(); i++) m_36176_(f_36093_.m_8016_(i), false);
    }

    /**
     * Ignores all three arguments; Minecraft's also allows, when building is off, a stack whose
     * adventure-mode tag names the block.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; }

    // ---- experience and food ----
    public void m_6756_(int levels) {
        this.f_36078_ = Math.max(0, this.f_36078_ + levels);
        // Resets whenever the level ends at 0, say 3 plus -3, where Minecraft's resets only when
        // the sum falls below 0.
        if (this.f_36078_ == 0) { this.f_36080_ = 0.0F; this.f_36079_ = 0; }
    }
    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_) f_36097_.m_38703_(exhaustion);
    }

    // ---- combat ----
    public float m_36403_(float partialTicks) { return Math.min(1.0F, (attackStrengthTicker + partialTicks) / 12.5F); }
    public void m_36334_() { this.attackStrengthTicker = 0; }
    /** attack: a hit for the attack-damage attribute. */
    public void m_5706_(net.minecraft.world.entity.Entity target) {
        // Deals the full attack-damage value; Minecraft's scales it by attack strength and adds
        // critical hits, knockback and enchantment bonuses.
        float damage = (float) this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        target.m_6469_(this.m_269291_().m_269075_(this), damage);
        this.m_21335_(target);
    }

    /** displayClientMessage: printed with the player's name. */
    public void m_5661_(Component message, boolean actionBar) { System.out.println("[" + m_6302_() + "] " + message.getString()); }
    @Override
    public void m_213846_(Component message) { System.out.println("[" + m_6302_() + "] " + message.getString()); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.attackStrengthTicker++;
        this.f_36097_.m_38710_(this);
        this.cooldowns.m_41518_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Writes only level and total; Minecraft's also saves inventory, progress, food data and
        // abilities, among others.
        tag.m_128405_("XpLevel", this.f_36078_);
        tag.m_128405_("XpTotal", this.f_36079_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_36078_ = tag.m_128451_("XpLevel");
        this.f_36079_ = tag.m_128451_("XpTotal");
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE
    }

    // ---- the open menu (added by entity for the menus it owns) ----
    /** inventoryMenu */
    public final net.minecraft.world.inventory.InventoryMenu f_36095_ = new net.minecraft.world.inventory.InventoryMenu(this.f_36093_, true, this);
    /** containerMenu: the menu open now, the inventory menu when no other is */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_ = this.f_36095_;

    /** closeContainer: the inventory menu is the open one again */
    public void m_6915_() {
        this.f_36096_ = this.f_36095_;
    }

    // ---- the ender chest (added by net for the time rewind) ----
    private final net.minecraft.world.inventory.PlayerEnderChestContainer enderChest = new net.minecraft.world.inventory.PlayerEnderChestContainer();

    /** getEnderChestInventory */
    public net.minecraft.world.inventory.PlayerEnderChestContainer m_36327_() { return enderChest; }
}
