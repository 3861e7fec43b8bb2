/*
 * A debug item that spawns a fake player through FakePlayerSpawner when used on a block and
 * removes one when it left-clicks an entity. Both paths act only when the level is a ServerLevel
 * and the player is a ServerPlayer; otherwise they fall through to the superclass. The removal
 * path recognises targets only by the text BotPlayer inside the m_7770_ component.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.util.FakePlayerSpawner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FakePlayerItem extends Item {

    public FakePlayerItem() {
        super(new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237113_("生成 假玩家");
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);
        components.add(Component.m_237113_("§c调试物品，左键抹除生成的玩家，右键生成"));
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        Level level = player.f_19853_;
        if (level instanceof ServerLevel serverLevel && entity instanceof ServerPlayer serverPlayer) {
            // The null check guards the getString call. Matching is by substring, so any server
            // player whose m_7770_ text contains BotPlayer is removed, not only players this item
            // spawned.
            if (entity.m_7770_() != null && entity.m_7770_().getString().contains("BotPlayer")) {
                FakePlayerSpawner.removeFakePlayer(serverLevel, serverPlayer);
            }
        }
        // Removal does not change the return value; the outcome is whatever the base method
        // decides.
        return super.onLeftClickEntity(stack, player, entity);
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext context) {
        BlockPos blockPos = context.m_8083_();
        Level level = context.m_43725_();
        // This requires a ServerLevel, the f_46443_ flag to be false and a ServerPlayer user.
        // m_41524_ is called with this item and 20 before the spawn at the clicked block position.
        if (level instanceof ServerLevel serverLevel && !level.f_46443_ && context.m_43723_() instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_36335_().m_41524_(this, 20);
            FakePlayerSpawner.spawnFakePlayer(serverLevel, blockPos, serverPlayer);
        }
        return super.m_6225_(context);
    }

}
