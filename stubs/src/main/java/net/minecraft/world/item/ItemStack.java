// Stand-in for net.minecraft.world.item.ItemStack, which can't be had here.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public ItemStack(ItemLike item, int count, CompoundTag tag) {
        this(item, count);
        // Here the tag becomes a copy of the stack's own tag; Forge's constructor of this shape
        // takes capability data instead.
        this.tag = tag == null ? null : tag.m_6426_();
    }

    /** of: reads what save wrote; an unknown id gives EMPTY. */
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        return new ItemStack(item, tag.m_128445_("Count"), tag.m_128441_("tag") ? tag.m_128469_("tag") : null);
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation key = item == null ? null : ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem; an empty stack holds air. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int amount) {
        this.count += amount;
    }

    /** shrink */
    public void m_41774_(int amount) {
        this.count -= amount;
    }

    /** split: takes up to amount off into a new stack. */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, this.m_41613_());
        ItemStack split = this.m_255036_(taken);
        this.m_41774_(taken);
        return split;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count, tag);
    }

    /** copyWithCount */
    public ItemStack m_255036_(int count) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = this.m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41619_() ? 64 : item.getMaxStackSize(this);
    }

    /** isEdible */
    public boolean m_41614_() {
        return !m_41619_() && item.m_41472_();
    }

    /** isStackable: more than one fits and it takes no damage. */
    public boolean m_41753_() {
        return m_41741_() > 1 && !m_41768_();
    }

    // ---- tag ----

    /** hasTag */
    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** removeTagKey */
    public void m_41749_(String key) {
        if (tag != null) {
            tag.m_128473_(key);
            if (tag.m_128456_()) {
                tag = null;
            }
        }
    }

    // ---- damage ----

    /** isDamageableItem */
    public boolean m_41763_() {
        return !m_41619_() && item.m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** isDamaged */
    public boolean m_41768_() {
        return m_41763_() && m_41773_() > 0;
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41619_() ? 0 : item.m_41462_();
    }

    /** hurtAndBreak: the stack breaks (shrinks by one, onBroken runs) once damage passes the maximum. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unlike the game, items held by creative players wear too, and Unbreaking never spares a
        // point.
        if (!m_41763_()) {
            return;
        }
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- names and looks ----

    /** getHoverName: the custom name when there is one, else the item's name. */
    public Component m_41786_() {
        if (tag != null && tag.m_128441_("display") && tag.m_128469_("display").m_128441_("Name")) {
            // The name is used as plain text; the game parses it as a JSON text component.
            return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        }
        return m_41619_() ? Component.m_237113_("Air") : item.m_7626_(this);
    }

    /** getDisplayName: the name in brackets. */
    public Component m_41611_() {
        // The game also colours the brackets by rarity, sets custom names in italics and adds a
        // hover; here it is plain text.
        return Component.m_237113_("[" + m_41786_().getString() + "]");
    }

    /** getRarity */
    public Rarity m_41791_() {
        return m_41619_() ? Rarity.COMMON : item.m_41460_(this);
    }

    /** isEnchanted */
    public boolean m_41793_() {
        return tag != null && tag.m_128441_("Enchantments") && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    /** getTooltipLines: the name, then what the item adds. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // The game also lists enchantments, attribute modifiers and, with the advanced flag, the
        // id and durability; here only the name and the item's own lines appear.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (!m_41619_()) {
            item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        }
        return lines;
    }

    /** enchant: adds {id, lvl} to the Enchantments list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag tag = m_41784_();
        if (!tag.m_128425_("Enchantments", 9)) {
            tag.m_128365_("Enchantments", new ListTag());
        }
        CompoundTag entry = new CompoundTag();
        ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        entry.m_128359_("id", String.valueOf(key));
        entry.m_128376_("lvl", (short) level);
        tag.m_128437_("Enchantments", 10).add(entry);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item.toString());
    }
}
