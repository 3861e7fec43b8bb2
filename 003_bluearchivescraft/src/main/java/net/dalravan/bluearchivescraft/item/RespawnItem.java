/*
 * A revive ticket used by holding and releasing, like a bow. On release, every online player whose
 * name appears in the ticket's display name is brought to the user's position. A dead player is
 * respawned. A living spectator is put back in survival only when the server passes the m_7035_
 * check. Each revival uses one ticket. When no player matches, or a matched player is alive, the
 * user gets a 300-tick cooldown. All of this runs only where the client can reach a server object
 * and the level is not the client side.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import java.util.List;

public class RespawnItem extends Item {
    public RespawnItem() {
        // Stacks up to 64, with RARE rarity.
        super(new Properties().m_41487_(64).m_41497_(Rarity.RARE));
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237113_("复活券（风铃版）");
    }
    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        // 72000 ticks is one hour at 20 ticks per second, so use does not end on its own and lasts
        // until the user releases it.
        return 72000;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity, int pTimeCharged) {
        super.m_5551_(pStack, pLevel, pLivingEntity, pTimeCharged);
        var minecraft = Minecraft.m_91087_();
        // The player list is read from the server object held by the client, so nothing happens
        // where m_91092_ returns null.
        if (minecraft.m_91092_() != null && !pLevel.f_46443_) {
            boolean anyMatched = false;
            // A copy, as a respawn replaces the player in the server's list.
            for (ServerPlayer serverPlayer : List.copyOf(minecraft.m_91092_().m_6846_().m_11314_())) {
                // Matching is by substring, so several players can match and each is handled. For
                // example, a ticket named "Ticket ab" matches a player named "ab" and also a
                // player named "a".
                if (pStack.m_41611_().getString().contains(serverPlayer.m_5446_().getString())) {
                    anyMatched = true;
                    // A dead player is respawned (its connection takes the new player, as its own
                    // respawn button does) and sent to the user's position; one ticket is consumed.
                    if (serverPlayer.m_21223_() <= 0) {
                        ServerPlayer revived = serverPlayer.f_8906_.f_9743_ = minecraft.m_91092_().m_6846_().m_11236_(serverPlayer, false);
                        revived.m_8999_((ServerLevel) pLevel, pLivingEntity.m_20185_(),pLivingEntity.m_20186_(),pLivingEntity.m_20189_(), revived.m_146908_(), revived.m_146909_());
                        pStack.m_41774_(1);
                        pLivingEntity.m_213846_(Component.m_237113_("风铃：@全体成员 清人"));
                    } else if (serverPlayer.f_8941_.m_9290_() == GameType.SPECTATOR && serverPlayer.f_19853_.m_7654_().m_7035_()){
                        serverPlayer.m_143403_(GameType.SURVIVAL);
                        serverPlayer.m_6034_(pLivingEntity.m_20185_(),pLivingEntity.m_20186_(),pLivingEntity.m_20189_());
                        pStack.m_41774_(1);
                        pLivingEntity.m_213846_(Component.m_237113_("风铃：@全体成员 清人"));
                    } else {
                        // Target is alive: the user gets a cooldown of 5 * 60
                        // = 300 ticks (15 seconds at 20 ticks per second).
                        pLivingEntity.m_213846_(Component.m_237113_("实体未死亡"));
                        if (pLivingEntity instanceof Player player) {
                            player.m_36335_().m_41524_(pStack.m_41720_(), 5 * 60);
                        }
                    }
                }
            }
            // A ticket whose name matches nobody gets the same 300-tick cooldown as a live target.
            if (!anyMatched && pLivingEntity instanceof Player player) {
                player.m_36335_().m_41524_(pStack.m_41720_(), 5 * 60);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        // Starting use here is what lets release reach the handler above; the superclass result is
        // returned unchanged.
        pPlayer.m_6672_(pUsedHand);
        return super.m_7203_(pLevel, pPlayer, pUsedHand);
    }
}
