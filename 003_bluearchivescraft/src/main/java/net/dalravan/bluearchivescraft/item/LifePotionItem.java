/*
 * Implements a bottle that stores a living entity in the stack's tag and later spawns it again
 * with full health. Interacting with a mob saves its data under CapturedEntity and its registry id
 * under CapturedEntityId, then removes the mob. Using the item on a block reads that data back,
 * spawns the entity beside the clicked face and clears both keys. The tooltip and hasEntity only
 * read those same keys, so the two tag entries are the whole state a filled bottle carries.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LifePotionItem extends Item {
    /**
     * Holds the saved entity compound. Its presence is what marks a bottle as filled, both for
     * hasEntity and for the capture guard.
     */
    private static final String ENTITY_DATA_KEY = "CapturedEntity";
    /**
     * Holds the entity type's registry id as a string. It is used only for tooltip display and is
     * cleared together with the data key on release.
     */
    private static final String ENTITY_ID_KEY = "CapturedEntityId";
    public boolean used; // 是否使用过

    public LifePotionItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41487_(1));
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§o听说将生物右键装入该瓶子，再次右键放出就能恢复生机"));
        tooltip.add(Component.m_237113_("§b§o千禧年科技学院出品"));
        tooltip.add(Component.m_237113_("§8注意：创造模式无法使用"));
        // 检查是否已使用并显示Entity id
        if (stack.m_41782_() && stack.m_41784_().m_128441_(ENTITY_ID_KEY)) {
            used = true;
            // 标记为已使用
            // 获取Entity id
            String entityId = stack.m_41784_().m_128461_(ENTITY_ID_KEY);
            // 使用错误处理确保即使EntityType不存在也不会崩溃
            Optional<EntityType<?>> entityTypeOptional = Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId)));
            // When the registry lookup yields null, the fallback line shows the raw stored id
            // instead of a name.
            if (entityTypeOptional.isPresent()) {
                EntityType<?> entityType = entityTypeOptional.get();
                Component entityName = entityType.m_20676_(); // 获取Entity名称
                tooltip.add(Component.m_237113_("§a已捕获: ").m_7220_(entityName).m_7220_(Component.m_237113_(" §aID：")).m_7220_(Component.m_237113_(stack.m_41784_().m_128461_(ENTITY_ID_KEY))));
            } else {
                tooltip.add(Component.m_237113_("§c未知生物: " + entityId));
            }
        }
    }

    public boolean hasEntity(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128441_(ENTITY_DATA_KEY);
    }

    @Override
    public boolean m_5812_(@NotNull ItemStack stack) { // 设置物品是否有魔咒光效
        return hasEntity(stack);
    }

    // 右键实体存入
    @Override
    public @NotNull InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Capture decisions run only on the server. The client side reports SUCCESS without
        // touching the stack.
        if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        // 检查目标是否为玩家类型
        if (target instanceof Player)
            return InteractionResult.PASS; // 禁止捕获玩家类型
        // 检查是否为创造模式
        if (player.m_7500_())
            return InteractionResult.PASS;

        // 检查生物最大生命值是否达到 50
        if (target.m_21233_() >= 50) {
            // The limit is inclusive: a mob whose m_21233_ value is exactly 50 is refused, while
            // 49 can be captured.
            player.m_5661_(Component.m_237113_("§c该生物过于强大，无法捕获"), true);
            return InteractionResult.PASS; // 阻止捕获
        }


        // Arona and Plana entities are refused with their own message. This check comes after the
        // strength limit, so a strong one gets the strength message instead.
        if (target instanceof AronaEntity || target instanceof PlanaEntity) {
            player.m_5661_(Component.m_237113_("§c无法捕获系统管理员！"), true);
            return InteractionResult.PASS;
        }


        // 捕获逻辑
        if (!stack.m_41782_() || !stack.m_41784_().m_128441_(ENTITY_DATA_KEY)) {
            // Capture only proceeds when no entity data is stored yet, so a filled bottle never
            // overwrites its contents. The stack is given a freshly built compound holding only
            // the two keys.
            CompoundTag tag = new CompoundTag();
            CompoundTag entityTag = new CompoundTag();

            // If m_20086_ returns false, nothing is stored and the method falls through to PASS,
            // leaving the target in place.
            if (target.m_20086_(entityTag)) {
                tag.m_128365_(ENTITY_DATA_KEY, entityTag);
                tag.m_128359_(ENTITY_ID_KEY, EntityType.m_20613_(target.m_6095_()).toString());
                stack.m_41751_(tag);
                // The target is removed and moved to -9999 on every axis only after its data is
                // saved. The stored position is replaced on release anyway.
                target.m_146870_();
                target.m_6034_(-9999, -9999, -9999);
                used = true; // 标记为已使用
                player.m_5661_(Component.m_237113_("§a你捕获了一个 " + target.m_7755_().getString()), true);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }


    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) return InteractionResult.SUCCESS;

        ItemStack stack = context.m_43722_();
        // The spawn spot is the block next to the clicked one, on the side of the clicked face.
        // The entity is centred on it with +0.5 on x and z and a random yaw from 0 to 360.
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        // This cast is only reached after the client check has returned, so level is the server
        // level here.
        ServerLevel serverLevel = (ServerLevel) level;

        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(ENTITY_DATA_KEY)) {
            CompoundTag entityTag = tag.m_128469_(ENTITY_DATA_KEY);
            // The type comes from the stored compound itself. If it cannot be resolved or m_20615_
            // gives null, the bottle keeps its data and the call falls back to the parent.
            Optional<EntityType<?>> type = EntityType.m_20637_(entityTag);

            if (type.isPresent()) {
                Entity entity = type.get().m_20615_(serverLevel);
                if (entity != null) {
                    entity.m_20258_(entityTag);
                    entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(),
                            pos.m_123343_() + 0.5, serverLevel.f_46441_.m_188501_() * 360F, 0F);

                    if (entity instanceof LivingEntity livingEntity) {
                        // Living entities come back with health set to their maximum, the
                        // persistent isWillDead flag reset to false and m_21219_ called, whatever
                        // state they were saved in.
                        livingEntity.m_21153_(livingEntity.m_21233_());
                        livingEntity.getPersistentData().m_128379_("isWillDead", false);
                        livingEntity.m_21219_();
                    }

                    serverLevel.m_7967_(entity);
                    // Both keys are removed only after m_7967_, so a release that stops earlier
                    // leaves the bottle filled.
                    stack.m_41749_(ENTITY_DATA_KEY);
                    stack.m_41749_(ENTITY_ID_KEY); // 清除Entity id
                    used = false; // 重置已使用标记

                    // The context's player may be null, so the message is sent only when one
                    // exists.
                    if (context.m_43723_() != null) {
                        context.m_43723_().m_5661_(Component.m_237113_("§a释放了一个生物"), true);
                    }
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return super.m_6225_(context);
    }
}
