/*
 * Defines a mob on BasePathMobEntity whose interaction handler, when f_19853_.f_46443_ is false,
 * plays a random "mashiro_" sound and runs a once-per-day grant of 30 Items.f_42403_. Two
 * counters, updateSound and canUseTick, are set to 20 by m_6071_ and counted down by m_8119_, so
 * they throttle sounds and reward checks separately. The claim time is kept in the player's
 * persistent data, so the daily limit follows the player across every Mashiro instance.
 * canClaimGunpowder chooses between claimGunpowder, which stores the time and queues the grant,
 * and showGunpowderAlreadyClaimed, which reports the remaining wait.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MashiroEntity extends BasePathMobEntity  {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Sound cooldown: m_6071_ sets it to 20 and m_8119_ lowers it by one per call, so a new sound
     * plays only after 20 calls of m_8119_.
     */
    private int updateSound;

    public MashiroEntity(EntityType<MashiroEntity> type, Level level) {
        super(type, level);
    }

    public MashiroEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.mashiro.get(), world);
    }

    /**
     * Reuses AronaEntity's attribute builder, so a change there also changes this mob.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every source and amount, without calling super.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound>0)
            updateSound--;
        if (canUseTick>0)
            canUseTick--;
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null)
                this.m_21563_().m_148051_(closestPlayer);
        }
        
    }
    private int soundIndex=-1;
    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.mashiro");
    }
    /**
     * Reward cooldown on the same scheme as updateSound; while it is above zero, interactions skip
     * the claim check and show no message.
     */
    private int canUseTick;
    private static final String NBT_LAST_GUNPOWDER_TIME = "MashiroLastGunpowderTime";
    /**
     * Compared against differences of f_19853_.m_46467_() values, so the wait is measured on that
     * counter, not on real time.
     */
    private static final long TICKS_PER_DAY = 24000L; // 游戏内一天的tick数（约20分钟）



    @NotNull
    @Override
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !f_19853_.f_46443_) {
            // nextInt(7) picks a suffix from 0 to 6, so sounds "mashiro_0" through "mashiro_6" are
            // the ones requested.
            if (updateSound<=0&&soundIndex==-1) {
                soundIndex = new Random().nextInt(7);
                String name="mashiro_";
                BlueArchivesUtil.playBASound(f_19853_,name+soundIndex,this);
                updateSound=20;
                soundIndex=-1;
            }

            // The cooldown is set before the claim check, so both the grant path and the
            // already-claimed path start the 20-count wait.
            if(canUseTick<=0) {
                canUseTick=20;

                // 检查是否可以领取火药（一天一次）
                if (canClaimGunpowder(player)) {
                    claimGunpowder(player); // 直接领取
                } else {
                    showGunpowderAlreadyClaimed(player); // 显示已领取信息
                }
            }
        }
        return super.m_6071_(player, hand);
    }

    /**
     * 检查玩家是否可以领取火药
     */
    private boolean canClaimGunpowder(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        long lastClaimTime = persistentData.m_128454_(NBT_LAST_GUNPOWDER_TIME);

        // A stored 0 is treated as never claimed, so the first claim is allowed at once.
        if (lastClaimTime == 0L) {
            return true;
        }

        long currentTime = f_19853_.m_46467_();
        long timeSinceLastClaim = currentTime - lastClaimTime;

        // Example: claimed at 10000 and now 34000 gives 24000, exactly a day, so the claim is
        // allowed; at 33999 it is refused.
        return timeSinceLastClaim >= TICKS_PER_DAY; // 24000 ticks = 20分钟 = 一天
    }

    /**
     * 领取火药
     */
    private void claimGunpowder(Player player) {
        BlueArchivesUtil.sendMessageClient(player,
                "sensei，就算狙击枪的弹药消耗不高，也要保证充足的火力嘛。",
                m_5446_().getString());

        // 记录领取时间
        CompoundTag persistentData = player.getPersistentData();
        // The time is stored now, before the grant queued with delay 40, so another interaction
        // during that delay already sees the claim and cannot queue a second stack.
        persistentData.m_128356_(NBT_LAST_GUNPOWDER_TIME, f_19853_.m_46467_());

        // 延迟给予火药
        BlueArchivescraftMod.queueServerWork(40, () -> {

                // 创建火药物品堆
                ItemStack gunpowderItem = new ItemStack(Items.f_42403_, 30);

                // 直接给予玩家
                BlueArchivesUtil.safeItemGive(player, gunpowderItem);

                // 提示消息
                BlueArchivesUtil.sendMessageClientNoName(player, "§a获得 30 个火药！");


        });
    }

    /**
     * 显示已领取信息
     */
    private void showGunpowderAlreadyClaimed(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        long lastClaimTime = persistentData.m_128454_(NBT_LAST_GUNPOWDER_TIME);
        long currentTime = f_19853_.m_46467_();
        long timeSinceLastClaim = currentTime - lastClaimTime;

        if (timeSinceLastClaim >= TICKS_PER_DAY) {
            // 理论上不应该出现这种情况，但为了安全起见
            BlueArchivesUtil.sendMessageClientNoName(player, "§c内部错误：火药领取状态异常");
            return;
        }

        // 1200 counts per minute and 20 per second: with 14000 remaining, 14000/1200 = 11 minutes
        // and (14000 % 1200)/20 = 800/20 = 40 seconds, shown as "11分40秒".
        long remainingTicks = TICKS_PER_DAY - timeSinceLastClaim;
        long remainingMinutes = remainingTicks / 1200L; // 1200 ticks = 1分钟
        long remainingSeconds = (remainingTicks % 1200L) / 20L;

        BlueArchivesUtil.sendMessageClient(player,
                "今天的火药补给已经给过了。",
                m_5446_().getString());

        // 提示信息
        BlueArchivescraftMod.queueServerWork(20, () -> {
            // The countdown values are captured when the step is queued, so after the 20 delay the
            // message shows the wait as of the interaction.
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次火药补给还有：§f" +
                    remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        });
    }
}
