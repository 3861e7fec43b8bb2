/*
 * Keeps a Horus companion and rotating red particle pentagrams on an entity that also holds
 * XING_YE. Without XING_YE, the effect calls m_21195_ on itself instead. m_6385_ refills health
 * with m_21233_, clears notAttackForH, sets a player ability flag and spawns an owned HorusEntity;
 * on the server it also broadcasts SyncHorusRenderPacket(true). m_6386_ clears two ability flags
 * for server players. m_6742_ grows and shrinks drawTime, calls m_8615_(12500) and redraws the
 * star; drawLine and drawPentagramTips emit particles only on a ServerLevel.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.entity.effect.HorusEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.network.sync.SyncHorusRenderPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;

import org.jetbrains.annotations.NotNull;

public class HorusEffect extends BaseEffect {
    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.horus";
    }



    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // When XING_YE is absent, canRemoveBlue is raised only around the m_21195_ call and
        // lowered right after, so the flag is never left true; the early return skips the healing,
        // the spawn and the packet.
        if(!entity.m_21023_(ModMobEffects.XING_YE.get())){
            entity.getPersistentData().m_128379_("canRemoveBlue",true);
            entity.m_21195_(this);
            entity.getPersistentData().m_128379_("canRemoveBlue",false);
            return;
        }
        //满血！
        entity.m_5634_(entity.m_21233_());
        entity.getPersistentData().m_128379_("notAttackForH", false);
        if(entity instanceof Player player){
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
        }
        //召唤何露斯
        HorusEntity horusEntity = new HorusEntity(ModEntities.horus.get(),entity.f_19853_);
        horusEntity.m_6034_(entity.m_20185_(),entity.m_20186_(),entity.m_20189_());
        horusEntity.setOwner(entity);
        horusEntity.setForever(true);
        entity.f_19853_.m_7967_(horusEntity);
        // f_46443_ false marks the server side, and only there is the render packet sent to all
        // players.
        if(!entity.f_19853_.f_46443_){
            NetworkHandler.sendToAllPlayers(new SyncHorusRenderPacket(true));

        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        // Only a ServerPlayer whose f_8941_.m_9295_() returns false has both ability flags cleared
        // and m_6885_ called; every other holder gets just the super call.
        if(entity instanceof Player player && player instanceof ServerPlayer serverPlayer && !serverPlayer.f_8941_.m_9295_()){
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);

        if(!entity.m_21023_(ModMobEffects.XING_YE.get())){
            entity.getPersistentData().m_128379_("canRemoveBlue",true);
            entity.m_21195_(this);
            entity.getPersistentData().m_128379_("canRemoveBlue",false);
            return;
        }
        // drawTime rises 0.1 per call until it reaches 12, then addDraw makes it fall 0.1 per call
        // until it is at most 0.1, and the cycle repeats. Example: from 0.1, about 119 calls reach
        // 12, so the star radius 1 + drawTime swings between about 1.1 and 13.
        if(!addDraw){
            drawTime += 0.1;
        }
        // m_8615_ receives 12500 on every server-side call while XING_YE holds.
        if (entity.f_19853_ instanceof ServerLevel serverLevel){
            serverLevel.m_8615_(12500);
        }
        // The pentagrams are drawn around players only; other holders skip them.
        if (entity instanceof Player player) {
            drawSpinningPentagram(player, entity.f_19853_,false);
            drawPentagramTips(player, entity.f_19853_,false);
        }
        // drawSuper is set here and never set back to false in this class. From then on, each
        // player call draws the same star and tips a second time.
        if(drawTime >= 12){
            addDraw = true;
            drawSuper = true;
        }
        if(drawSuper && entity instanceof Player player){
            drawSpinningPentagram(player, entity.f_19853_,false);
            drawPentagramTips(player, entity.f_19853_,false);

        }
        if(addDraw) drawTime -= 0.1;
        if(drawTime <= 0.1 && addDraw) addDraw = false;
    }

    private double drawTime = 0.1;
    private boolean addDraw = false;
    private boolean drawSuper = false;

    /**
     * Builds a ten-point star around the player's x and z, with points PI/5 apart. Even indices
     * sit on radius and odd ones on radius / 2, and each point is joined to the next, wrapping
     * from 9 back to 0. Radius is 1 + drawTime, or 9 when max is true. Example: drawTime 2 puts
     * outer points 3 blocks away and inner points 1.5 blocks away.
     */
    private void drawSpinningPentagram(Player player, Level world,boolean max) {
        double radius;
        if(!max){
            radius =  1 + drawTime; // 五边形的半径
        }else {
            radius =  9;
        }
        double angleIncrement = Math.PI / 5; // 十个点之间的角度增量
        // The angle is m_46467_() modulo 360 times PI/45, so the star turns 4 degrees per unit of
        // that value and repeats its pose every 90 units.
        double currentAngle = (world.m_46467_() % 360) * (Math.PI / 45); // 当前旋转角度

        double[] xPoints = new double[10]; // 五角星的x点数组
        double[] zPoints = new double[10]; // 五角星的z点数组

        for (int i = 0; i < 10; i++) {
            double angle = currentAngle + i * angleIncrement; // 计算点的角度位置
            if (i % 2 == 0) {
                xPoints[i] = player.m_20185_() + radius * Math.cos(angle);
                zPoints[i] = player.m_20189_() + radius * Math.sin(angle);
            } else {
                xPoints[i] = player.m_20185_() + (radius / 2) * Math.cos(angle);
                zPoints[i] = player.m_20189_() + (radius / 2) * Math.sin(angle);
            }
        }

        // 绘制五角星
        for (int i = 0; i < 10; i++) {
            int nextIndex = (i + 1) % 10;
            // With max false, each segment lies flat one block below the player's y; with max
            // true, it climbs from y - 1 to y + 1.
            if(!max){
                drawLine(world, xPoints[i], player.m_20186_() - 1, zPoints[i], xPoints[nextIndex], player.m_20186_() - 1, zPoints[nextIndex]);
            }else {
                drawLine(world, xPoints[i], player.m_20186_() - 1, zPoints[i], xPoints[nextIndex], player.m_20186_() + 1, zPoints[nextIndex]);
            }
        }
    }

    /**
     * Marks the five outer vertices 2*PI/5 apart, using the same rotation and radius as
     * drawSpinningPentagram, so they land on its even-indexed points. Each vertex gets one
     * f_123750_ and one RED particle, one block below the player.
     */
    private void drawPentagramTips(Player player, Level world,boolean max) {
        if (world instanceof ServerLevel serverLevel) {


            double radius;
            if (!max) {
                radius = 1 + drawTime; // 五边形的半径
            } else {
                radius = 9;
            }
            double angleIncrement = 2 * Math.PI / 5; // 正五边形的每个角增量
            double currentAngle = (world.m_46467_() % 360) * (Math.PI / 45); // 当前旋转角度

            // 绘制五个顶点
            for (int i = 0; i < 5; i++) {
                double angle = currentAngle + i * angleIncrement; // 计算点的角度位置

                // 在这个角度上绘制粒子
                double x = player.m_20185_() + radius * Math.cos(angle);
                double y = player.m_20186_() - 1;
                double z = player.m_20189_() + radius * Math.sin(angle);

                // 生成粒子
                serverLevel.m_8767_(ParticleTypes.f_123750_, x, y, z, 1, 0,0,0,0);
                serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.RED.get(), x, y, z, 1, 0,0,0,0);
            }
        }
    }

    /**
     * The step count is ceil of the horizontal x/z distance, and points are emitted at t = i /
     * steps for i from 0 to steps, so both ends are included. Example: a 2.3-block segment gives
     * steps 3 and points at t = 0, 1/3, 2/3 and 1. y is interpolated but does not change the step
     * count.
     */
    private void drawLine(Level world, double x1, double y1, double z1, double x2, double y2, double z2) {
        if (world instanceof ServerLevel serverLevel) {
            double distance = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(z2 - z1, 2));

            double steps = Math.ceil(distance); // 根据距离确定粒子之间的间隔

            for (int i = 0; i <= steps; i++) {
                double t = i / steps;
                double x = x1 + t * (x2 - x1);
                double y = y1 + t * (y2 - y1); // 平滑过渡的高度
                double z = z1 + t * (z2 - z1);

                // Each sampled point gets two RED particles and one RED2 particle at the same
                // spot.
                serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.RED.get(), x, y, z, 1, 0,0,0,0);
                serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.RED.get(), x, y, z, 1, 0,0,0,0);
                serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.RED2.get(), x, y, z, 1, 0,0,0,0);
            }
        }
    }


}
