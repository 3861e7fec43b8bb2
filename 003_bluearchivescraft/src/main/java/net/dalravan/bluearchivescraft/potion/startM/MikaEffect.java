/*
 * Defines an effect that plays the "d" sound when added. While the level's f_46443_ flag is false,
 * it keeps 60-tick resistance II and, if absent, an endless health boost III on the holder. For a
 * player whose m_20142_() is true, with no Nagisa-effect player within 5 blocks and the static
 * destroyBlock switch on, it also clears a 5-by-4 grid of blocks just ahead of the player in the
 * facing direction.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MikaEffect extends BaseEffect {

    /**
     * This is public and static, so setting it false turns off block clearing for every holder at
     * once.
     */
    public static boolean destroyBlock = true;


    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.mika";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"d",livingEntity);
    }


    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity,amplifier);

        //添加抗性2，持续3秒，并添加永久的生命提升
        if(!livingEntity.f_19853_.f_46443_){
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 1));
            // The boost is only added when absent, so the -1-duration (permanent, per the comment)
            // instance is not re-added each tick; amplifier 2 is level III.
            if(!livingEntity.m_21023_(MobEffects.f_19616_)){
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19616_, -1, 2));
            }
        }



        if(livingEntity instanceof Player player){

            // 5格内有Nagisa效果的玩家时不破坏方块
            if(BlueArchivesUtil.findPlayerWithEffect(livingEntity,5,livingEntity,ModMobEffects.Nagisa.get())) return;


            if (!player.f_19853_.f_46443_ &&player.m_20142_()&&destroyBlock) {
                Level world = player.f_19853_;

                // 获取玩家视线方向向量
                Vec3 direction = player.m_20154_();

                // 创建一个向前偏移0.5格的起点
                Vec3 eyePos = new Vec3(player.m_20185_(), player.m_20186_() , player.m_20189_());
                // The start point comes from m_20185_, m_20186_ and m_20189_, moved 0.5 along the
                // look vector. For example, direction (0,0,-1) from (10.3, 64, 5.7) gives (10.3,
                // 64, 5.2), which m_274561_ floors to block (10, 64, 5).
                Vec3 offsetPos = eyePos.m_82549_(direction.m_82490_(0.5));
                BlockPos centerPos = BlockPos.m_274561_(offsetPos.f_82479_, offsetPos.f_82480_, offsetPos.f_82481_);

                // 获取朝向的方向
                Direction facing = Direction.m_122366_(direction.f_82479_, direction.f_82480_,direction.f_82481_);

                // For NORTH in the example, this visits x 8..12, y 65..68 at z 4, which is 20
                // positions. For UP and DOWN, height moves along z, and y is fixed one block above
                // or below.
                for (int width = -2; width <= 2; width++) {
                    for (int height = 1; height <= 4; height++) {
                        // The switch expression lists all six Direction constants, so no default
                        // branch is needed.
                        BlockPos targetPos = switch (facing) {
                            case NORTH -> centerPos.m_7918_(width, height, -1);
                            case SOUTH -> centerPos.m_7918_(width, height, 1);
                            case EAST -> centerPos.m_7918_(1, height, width);
                            case WEST -> centerPos.m_7918_(-1, height, width);
                            case UP -> centerPos.m_7918_(width,1,height);
                            case DOWN -> centerPos.m_7918_(width,-1,height);
                        };
                        // Positions that already hold the block written below are skipped, and so
                        // are unbreakable blocks (destroy speed -1, such as bedrock).
                        if (world.m_8055_(targetPos).m_60734_() != Blocks.f_50016_
                                && world.m_8055_(targetPos).m_60800_(world, targetPos) >= 0) {
                            // Each qualifying position gets three calls in order: m_46961_ with
                            // true, a write of Blocks.f_50016_'s default state with flag 3, then
                            // level event 2001 at that position.
                            world.m_46961_(targetPos, true);
                            world.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
                            world.m_46796_(2001,targetPos,Block.m_49956_(world.m_8055_(targetPos)));
                        }
                    }
                }
            }
        }
    }
}
