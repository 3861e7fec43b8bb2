/*
 * Defines an effect whose tick re-adds two one-second effects on the server and, for each player,
 * starts a one-time timer that later grants the mask item. While the player is sprinting, it
 * breaks blocks of one type in a 5 by 4 area in front of them. The startedPlayers set and the
 * timerEntry field keep the timer state across ticks of this effect object. Applying the effect
 * plays the sound named h.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class WakamoEffect extends BaseEffect {
    @NotNull
    @Override
    public String m_19481_() {
        return "effect.blue_archivescraft.wakamo";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"h",entity);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        // Unlike the player-only branches, these go to any living entity: 20 ticks each, with
        // amplifiers 3 and 1.
        if (!livingEntity.f_19853_.f_46443_){
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_,20,3));
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_,20,1));
        }
        if (livingEntity instanceof Player player){
            if (!player.f_19853_.f_46443_){
                // The same timer pattern as the tsurugi effect, for the mask item. It starts at
                // most once per player.
                if (!startedPlayers.contains(player.m_20148_()) && !CuriosUtil.hasCurios(player, ModItems.mask.get())&& !BlueArchivesUtil.hasItem(player,ModItems.mask.get())){
                    startedPlayers.add(player.m_20148_());
                    timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity owner) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity owner) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity owner) {
                            // Gives the owner one mask stack and the same message as the tsurugi
                            // timer.
                            if (owner instanceof  Player player){
                                player.m_150109_().m_36054_(new ItemStack(ModItems.mask.get()));
                                player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"),true);
                            }
                        }
                    };
                    timerEntry.addSkillTimer(player,0,7200000,1);
                }
            }
        }
        // Runs on either side, only while m_20142_ is true, and separately from the server-only
        // branches above.
        if (livingEntity instanceof Player player && player.m_20142_()){
            Level level = player.f_19853_;
            Vec3 look = player.m_20154_();
            Vec3 eyePos = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // The point half a block along the look vector is floored into centerPos. Example:
            // position (10.2, 64, 5.7) looking along +z gives (10.2, 64, 6.2), so centerPos is
            // (10, 64, 6).
            Vec3 playerFacingPos = eyePos.m_82549_(look.m_82490_(0.5D));
            BlockPos centerPos = BlockPos.m_274561_(playerFacingPos.f_82479_, playerFacingPos.f_82480_, playerFacingPos.f_82481_);
            // The look vector is snapped to the nearest of the six directions, which chooses the
            // switch branch below.
            Direction direction = Direction.m_122366_(look.f_82479_, look.f_82480_, look.f_82481_);
            // Offsets −2..2 and 1..4 give 20 positions per tick: a slab 5 wide and 4 high, one
            // block ahead of centerPos and starting one block above it.
            for (int horizontalOffset = -2; horizontalOffset <= 2; horizontalOffset++) {
                for (int topOffset = 1; topOffset <= 4; topOffset++) {
                    BlockPos targetPos;
                    switch (direction) { // 根据玩家朝向设置目标方块位置
                        case NORTH -> targetPos = centerPos.m_7918_(horizontalOffset, topOffset, -1);
                        case SOUTH -> targetPos = centerPos.m_7918_(horizontalOffset, topOffset, 1);
                        case EAST -> targetPos = centerPos.m_7918_(1, topOffset, horizontalOffset);
                        case WEST -> targetPos = centerPos.m_7918_(-1, topOffset, horizontalOffset);
                        // For up or down, y is fixed at +1 or −1 and topOffset moves along z, so
                        // the slab lies flat.
                        case UP -> targetPos = centerPos.m_7918_(horizontalOffset, 1, topOffset);
                        case DOWN -> targetPos = centerPos.m_7918_(horizontalOffset, -1, topOffset);
                        // Direction has exactly six values, all handled above, so this branch is
                        // not reached.
                        default -> throw new IncompatibleClassChangeError();
                    }
                    // Only blocks of this one type are broken; every other block in the area is
                    // left as it is.
                    if (level.m_8055_(targetPos).m_60734_() == Blocks.f_50183_) {
                        level.m_46961_(targetPos, true);
                        level.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
                        level.m_46796_(2001, targetPos, Block.m_49956_(level.m_8055_(targetPos)));
                    }
                }
            }
        }
    }
    /**
     * Replaced by each new player's timer, like the same field in TsurugiEffect.
     */
    private TimerEntry timerEntry;
    /**
     * Gains one UUID per player the first time their timer starts; nothing here removes entries.
     */
    private final Set<UUID> startedPlayers = new HashSet<>();
}
