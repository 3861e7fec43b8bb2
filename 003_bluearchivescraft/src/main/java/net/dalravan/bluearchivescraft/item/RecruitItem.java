/*
 * A stackable item, up to 64, that m_5812_ marks true. Each use spawns a RainbowCardEntity in
 * front of the player, applies BlueArchivesUtil.applyRandomEffect and gives one essence_deity, all
 * only when level.f_46443_ is false. It then consumes one RecruitItem on either side.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.effect.RainbowCardEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class RecruitItem extends Item {
    public RecruitItem() {
        super(new Properties().m_41487_(64).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // 1. 处理彩虹卡片逻辑
        if (!level.f_46443_) {
            RainbowCardEntity rainbowCard = createRainbowCard(level, player);
            level.m_7967_(rainbowCard);
            BlueArchivesUtil.applyRandomEffect(player);
            player.f_36093_.m_36054_(new ItemStack(ModItems.essence_deity.get()));
        }
        // 2. 处理招募逻辑
        if (player.m_21206_().m_41720_() instanceof RecruitItem){
            player.m_21206_().m_41774_(1);
            return super.m_7203_(level, player, hand);
        }

        if (player.m_21205_().m_41720_() instanceof RecruitItem){
            player.m_21205_().m_41774_(1);
        }

        return super.m_7203_(level, player, hand);
    }

    public static RainbowCardEntity createRainbowCard(Level level, Player player) {
        RainbowCardEntity rainbowCard = new RainbowCardEntity(ModEntities.RAINBOW_CARD.get(), level);
        Vec3 playerPos = player.m_20182_();
        float playerYaw = player.m_146908_();

        // 设置生成位置（玩家前方3格，抬高0.1）
        double distance = 3.0;
        // With yaw 0, offsetX is -0 and offsetZ is 3, so the card appears 3 blocks along +Z. With
        // yaw 90, offsetX is -3 and offsetZ is about 0.
        double offsetX = -distance * Math.sin(Math.toRadians(playerYaw));
        double offsetZ = distance * Math.cos(Math.toRadians(playerYaw));
        double offsetY = 0.1;

        rainbowCard.m_6034_(
                playerPos.f_82479_ + offsetX,
                playerPos.f_82480_ + offsetY,
                playerPos.f_82481_ + offsetZ
        );

        // 设置朝向（面向玩家）
        Vec3 delta = playerPos.m_82546_(rainbowCard.m_20182_());
        // delta points from the card back to the player. With yaw 0, delta is (0, -0.1, -3), so
        // atan2(-3, 0) is -90°, and subtracting 90 gives -180, the opposite of the player's yaw,
        // so the card faces the player.
        double angle = Math.atan2(delta.f_82481_, delta.f_82479_);
        rainbowCard.m_146922_((float) Math.toDegrees(angle) - 90);
        rainbowCard.m_146926_(0.0F);

        return rainbowCard;
    }
}
