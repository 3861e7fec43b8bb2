/*
 * Helpers for the mod's Curios accessories: keeping attribute modifiers up to date on living
 * entities, finding and clearing items in Curios slots whose identifier contains
 * "blue_archivescraft_", building anvil outputs for accessory forging and for an enchanted book,
 * and checking one 3x3 container recipe. Every slot lookup resolves the entity's Curios handler,
 * keeps only slot types whose key holds that substring, then walks each type's stacks by index. An
 * absent handler yields false, the empty stack, or no action. The class keeps no mutable state;
 * its static fields are built once when the class loads.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.curios.api.ICurioExtra;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosUtil {
    public static final String curiosName = "§b蔚蓝档案";
    /**
     * Built once from curiosName, so both always carry the same text, colour prefix included.
     */
    public static final Component curiosText = Component.m_237113_(curiosName);

    /**
     * @param context 槽位,判断是哪个槽位
     * @return 是否为蔚蓝档案槽位
     */
    public static boolean isBlueArchivescraft(SlotContext context) {
        // This is a substring match, not a prefix match: an identifier with blue_archivescraft_
        // anywhere in it counts. Every slot filter in this class uses the same text.
        return context.identifier().contains("blue_archivescraft_");
    }

    /**
     * @param attributeModifier 属性修饰符
     * @param attribute         属性类型
     * 为玩家添加指定的属性修饰符，并移除旧的修饰符。
     */
    public static void addAttributeAndRemoveOld(LivingEntity player, AttributeModifier attributeModifier, Attribute attribute) {
        // Does nothing for a null entity or when the level flag that ModGuiHandler uses to pick
        // its client path is set, so modifiers are changed only on the server side.
        if (player == null || player.f_19853_.f_46443_) return;

        AttributeInstance playerAttribute = player.m_21051_(attribute);
        if (playerAttribute != null) {
            // Removing this same modifier first means the add on the next line is a re-add rather
            // than a second add on top of the first, so repeated calls leave one copy. A missing
            // attribute instance skips both steps.
            playerAttribute.m_22130_(attributeModifier);
            playerAttribute.m_22118_(attributeModifier);
        }
    }

    /**
     * 动态应用属性修饰符，支持修饰符值变化时更新
     * @param target 目标实体
     * @param attribute 属性类型
     * @param modifierUUID 修饰符UUID（用于标识）
     * @param name 修饰符名称
     * @param amount 修饰符值
     * @param operation 操作类型
     */
    public static void applyDynamicModifier(LivingEntity target, Attribute attribute, UUID modifierUUID,
                                           String name, double amount, AttributeModifier.Operation operation) {
        // Identity is the UUID alone, and an existing modifier is replaced only when its amount
        // differs. Example: present at 2.0 and called with 2.0, it is left as is even if name or
        // operation changed; called with 3.0, it is removed and re-added at 3.0.
        if (target == null || attribute == null) return;

        AttributeInstance attr = target.m_21051_(attribute);
        if (attr == null) return;

        // 1. 尝试获取旧修饰符
        AttributeModifier oldModifier = attr.m_22111_(modifierUUID);

        // 2. 检查是否需要更新
        if (oldModifier != null) {
            // Exact double comparison, so any change in amount, however small, triggers the
            // replace.
            if (oldModifier.m_22218_() != amount) {
                // 移除旧修饰符
                attr.m_22120_(modifierUUID);
                // 添加新修饰符
                attr.m_22118_(new AttributeModifier(modifierUUID, name, amount, operation));
            }
        } else {
            // 首次添加修饰符
            attr.m_22118_(new AttributeModifier(modifierUUID, name, amount, operation));
        }
    }

    /**
     * @param attributeModifier 属性修饰符
     * @param attribute         属性类型
     * 为玩家添加指定的属性修饰符。
     */
    public static void addAttribute(LivingEntity player, AttributeModifier attributeModifier, Attribute attribute) {
        // Unlike addAttributeAndRemoveOld, there is no side check here, and an existing copy is
        // left alone: the add happens only when the check on the next line reports the modifier
        // absent.
        if (player == null) return;
        AttributeInstance playerAttribute = player.m_21051_(attribute);
        if (playerAttribute != null && !playerAttribute.m_22109_(attributeModifier)) {
            playerAttribute.m_22118_(attributeModifier);
        }
    }

    /**
     * @param attributeModifier 属性修饰符
     * @param attribute         属性类型
     * 移除玩家身上的指定属性修饰符。
     */
    public static void removeAttribute(LivingEntity player, AttributeModifier attributeModifier, Attribute attribute) {
        if (player == null) return;
        // Delegates to BlueArchivesUtil.removeAttributes, whose argument order is entity,
        // attribute, modifier.
        BlueArchivesUtil.removeAttributes(player, attribute, attributeModifier);
    }

    /**
     * @param targetItem 目标物品
     * @return 是否包含目标物品
     * 检查玩家的饰品槽位是否包含指定物品。
     */
    public static boolean hasCurios(LivingEntity player, Item targetItem) {
        // Only players are searched. Any other LivingEntity, and null, gives false before the
        // Curios handler is asked.
        if (!(player instanceof Player)) return false;
        Optional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve();
        //如果有饰品处理器并且不为空
        if (curiosHandler.isPresent()) {
            //获取处理器
            ICuriosItemHandler curiosItemHandler = curiosHandler.get();
            // anyMatch stops at the first slot type with a match. Inside a type, the loop returns
            // at the first index whose item is targetItem, compared by reference.
            return curiosItemHandler.getCurios().entrySet().stream()
                    .filter(s -> s.getKey().contains("blue_archivescraft_"))
                    .anyMatch(entry -> {
                        int slots = entry.getValue().getSlots();
                        for (int i = 0; i < slots; i++) {
                            if (entry.getValue().getStacks().getStackInSlot(i).m_41720_() == targetItem)
                                return true;
                        }
                        return false;
                    });
        }
        return false;
    }

    /**
     * @return 是否装备了任意蔚蓝档案饰品
     * 检查玩家的饰品槽位中是否有实现 ICurioExtra 的物品。
     */
    public static boolean hasAnyCurios(LivingEntity player) {
        if (!(player instanceof Player)) return false;
        Optional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve();
        //如果有饰品处理器并且不为空
        if (curiosHandler.isPresent()) {
            //获取处理器
            ICuriosItemHandler curiosItemHandler = curiosHandler.get();
            return curiosItemHandler.getCurios().entrySet().stream()
                    .filter(s -> s.getKey().contains("blue_archivescraft_"))
                    .anyMatch(entry -> {
                        int slots = entry.getValue().getSlots();
                        for (int i = 0; i < slots; i++) {
                            // Matches on the item's type rather than on one item, so any item
                            // implementing ICurioExtra in a blue_archivescraft_ slot makes this
                            // true.
                            if (entry.getValue().getStacks().getStackInSlot(i).m_41720_() instanceof ICurioExtra)
                                return true;
                        }
                        return false;
                    });
        }
        return false;
    }

    /**
     * 玩家身上移除的目标物品。
     */
    public static void removeCurios(LivingEntity player, Item targetItem) {
        // There is no Player check here, unlike hasCurios, so any entity that has a Curios handler
        // is processed.
        Optional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve();
        if (curiosHandler.isPresent()) {
            ICuriosItemHandler curiosItemHandler = curiosHandler.get();
            curiosItemHandler.getCurios().entrySet().stream()
                    .filter(s -> s.getKey().contains("blue_archivescraft_"))
                    .forEach(cur -> {
                        int slotCount = cur.getValue().getSlots();
                        for (int j = 0; j < slotCount; j++) {
                            // Every matching stack in every filtered slot type is affected, not
                            // only the first. The stack object is changed in place rather than the
                            // slot being set.
                            if (cur.getValue().getStacks().getStackInSlot(j).m_41720_() == targetItem) {
                                cur.getValue().getStacks().getStackInSlot(j).m_41764_(0);
                            }
                        }
                    });
        }
    }

    /**
     * 处理铁砧更新事件，两个相同饰品合成时对饰品进行一次锻造（最多10次）。
     */
    public static void addAnvilUpdate(AnvilUpdateEvent event, Item targetItem) {
        // Both anvil inputs must be exactly targetItem, and the left stack's forge count must be
        // below 10. Example: forge 9 gives an output that onForge then raises; forge 10 sets no
        // output, so the event keeps whatever it had. Level cost and material cost are both 1.
        ItemStack inputItemA = event.getLeft();
        ItemStack inputItemB = event.getRight();
        if (inputItemA.m_41720_() instanceof CuriosItem curiosItem) {
            if (inputItemA.m_41720_() == targetItem && inputItemB.m_41720_() == targetItem && curiosItem.getForge(inputItemA) < 10) {
                // onForge is called on outputItem, the stack produced from inputItemA, after that
                // stack has already been handed to the event.
                var outputItem = inputItemA.m_41777_();
                event.setOutput(outputItem);
                event.setCost(1);
                event.setMaterialCost(1);
                ((CuriosItem) outputItem.m_41720_()).onForge(outputItem);
            }
        }
    }

    /**
     * Generated when the class loads, so it stays the same for the whole run but is new on every
     * launch. RANDOM_STRING_UUID is its text form.
     */
    public static final UUID RANDOMUUID = UUID.randomUUID();
    public static final String RANDOM_STRING_UUID = RANDOMUUID.toString();

    /**
     * 检查九宫格容器中的配方是否为超级锻造配方。
     *
     * @param container 合成容器
     * @return 是否为超级锻造配方
     */
    public static boolean isUltimateForgeRecipe(Container container) {
        // 首先检查容量是否为9（符合九宫格）
        if (container.m_6643_() != 9) {
            // A container of any other size is rejected before a single slot is read.
            return false;
        }
        // 定义配方位置
        // 槽位布局：
        // 0 1 2
        // 3 4 5
        // 6 7 8
        // 获取关键位置的物品
        ItemStack topItem = container.m_8020_(1);         // 上方中间
        // Top must be ETHER_3, and centre and bottom must be CuriosItem instances of the same
        // item. Counts and tags are not compared, so two copies of one accessory at different
        // forge levels still pass.
        ItemStack centerItem = container.m_8020_(4); // 正中间
        ItemStack bottomItem = container.m_8020_(7);      // 下方中间

        // 验证三个位置是否满足物品条件
        if (topItem.m_41720_() != ModItems.ETHER_3.get()) {
            return false;
        }
        if (!(centerItem.m_41720_() instanceof CuriosItem)) {
            return false;
        }
        if (!(bottomItem.m_41720_() instanceof CuriosItem)) {
            return false;
        }
        // 判断是否为同物品
        if (centerItem.m_41720_() != bottomItem.m_41720_()) {
            return false;
        }

        // The six remaining cells, the corners and the middle sides, must all hold
        // Mysterious_BOOK. One empty or different cell fails the recipe.
        int[] bookSlots = {0, 2, 3, 5, 6, 8}; // 书籍位置
        // 遍历六个书籍位置，检查是否都是神秘之书
        for (int slot : bookSlots) {
            ItemStack stack = container.m_8020_(slot);

            // 使用 ItemStack 的方法检查物品
            if (!stack.m_150930_(ModItems.Mysterious_BOOK.get()))
                return false;
        }
        return true;
    }

    /**
     * @param event    铁砧更新事件
     * @param targetA  目标物品A
     * @param targetB  目标物品B
     * 处理铁砧更新事件，输出带有不可破坏附魔的附魔书。
     */
    public static void addAnvilUpdate(AnvilUpdateEvent event, Item targetA, Item targetB) {
        // 取出铁砧槽位物品
        ItemStack left = event.getLeft();
        // Order matters: targetA is accepted only on the left and targetB only on the right, so
        // swapped inputs produce nothing.
        ItemStack right = event.getRight();

        // 检查左右物品是否满足特定条件
        if (left.m_41720_() == targetA && right.m_41720_() == targetB) {
            // 创建附魔书
            ItemStack book = new ItemStack(Items.f_42690_);
            CompoundTag tag = book.m_41784_();
            // Reads the StoredEnchantments list from the new book's tag, appends one entry with id
            // blue_archivescraft:unbreakable at level 1, and writes the list back, so the book
            // carries exactly that one stored enchantment.
            ListTag enchantments = tag.m_128437_("StoredEnchantments", 10);
            CompoundTag enchantment = new CompoundTag();
            enchantment.m_128359_("id", "blue_archivescraft:unbreakable");
            enchantment.m_128405_("lvl", 1);
            enchantments.add(enchantment);
            tag.m_128365_("StoredEnchantments", enchantments);
            book.m_41751_(tag);

            // 设置输出为附魔书
            event.setOutput(book);
            event.setCost(1); // 设置等级成本
            event.setMaterialCost(1); // 设置材料成本
        }
    }

    /**
     * Returns the stack held in the slot, not a new one. It comes from the first
     * blue_archivescraft_ slot type, in the handler map's order, that has itemType at some index.
     * No match, or no handler, gives the empty stack.
     */
    public static ItemStack getCuriosItem(LivingEntity livingEntity, Item itemType) {
        // 通过玩家获取Curios处理器
        Optional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosHelper().getCuriosHandler(livingEntity).resolve();
        // 遍历Curios装备中的所有槽位
        if (curiosHandler.isPresent()) {
            ICuriosItemHandler handler = curiosHandler.get();
            for (Map.Entry<String, ICurioStacksHandler> entry : handler.getCurios().entrySet()) {
                String key = entry.getKey();

                // 检查是否包含 "blue_archivescraft_"
                if (key.contains("blue_archivescraft_")) {
                    ICurioStacksHandler stacksHandler = entry.getValue();

                    // 遍历该标签下的槽位，获取第一个匹配的物品
                    int slots = stacksHandler.getSlots();
                    for (int i = 0; i < slots; i++) {
                        ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);
                        if (stack.m_41720_() == itemType) {
                            return stack; // 找到的第一个匹配物品
                        }
                    }
                }
            }
        }

        // 未找到匹配物品，返回空ItemStack
        return ItemStack.f_41583_;
    }
}
