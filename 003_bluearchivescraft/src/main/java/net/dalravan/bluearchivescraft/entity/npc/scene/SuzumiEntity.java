/*
 * Defines a scene NPC that refuses damage, watches the closest player within 8.0, and on
 * interaction plays a random suzumi_ sound and runs a once-per-period gunpowder handout. The claim
 * time is stored in the player's persistent data and compared with the level's m_46467_() value
 * using TICKS_PER_DAY. The sound and the handout each have a 20-call cooldown counted down in
 * m_8119_, so either can fire without the other. Item delivery and follow-up lines are delayed
 * through BlueArchivescraftMod.queueServerWork.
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

public class SuzumiEntity extends BasePathMobEntity {
   public static final SoundEvent NONE;
   private int updateSound;

   public SuzumiEntity(EntityType<SuzumiEntity> type, Level world) {
      super(type, world);
   }

   public SuzumiEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ModEntities.suzumi.get(), world);
   }

   public static AttributeSupplier.@NotNull Builder createAttributes() {
      return AronaEntity.createAttributes();
   }

   public boolean m_6469_(@NotNull DamageSource source, float amount) {
      return false;
   }

   public void m_8119_() {
      super.m_8119_();
      if (this.updateSound > 0) {
         --this.updateSound;
      }

      if (this.canUseTick > 0) {
         --this.canUseTick;
      }

      if (!this.f_19853_.f_46443_) {
         Player closestPlayer = this.f_19853_.m_45930_(this, 8.0D);
         if (closestPlayer != null) {
            this.m_21563_().m_148051_(closestPlayer);
         }
      }

   }

   private int soundIndex = -1;
   /**
    * Cooldown for the gunpowder check, separate from updateSound, so repeated clicks within 20
    * m_8119_ calls don't produce repeated replies.
    */
   private int canUseTick;
   /**
    * The methods below use the literal key directly, so editing NBT_LAST_GUNPOWDER_TIME alone
    * changes nothing.
    */
   private static final String NBT_LAST_GUNPOWDER_TIME = "SuzumiLastGunpowderTime";
   /**
    * Length of one claim period in m_46467_() units. Both the claim test and the remaining-time
    * message use it.
    */
   private static final long TICKS_PER_DAY = 24000L;

   @NotNull
   public Component m_5446_() {
      return Component.m_237115_("entity.blue_archivescraft.suzumi");
   }

   @NotNull
   public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
      if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
         if (this.updateSound <= 0 && this.soundIndex == -1) {
            // nextInt(8) gives 0 to 7, so there are eight possible suzumi_ sounds.
            this.soundIndex = (new Random()).nextInt(8);
            String name = "suzumi_";
            BlueArchivesUtil.playBASound(this.f_19853_, name + this.soundIndex, this);
            this.updateSound = 20;
            this.soundIndex = -1;
         }

         // Runs whenever this cooldown is free, even if the sound was skipped because of its own
         // cooldown.
         if (this.canUseTick <= 0) {
            this.canUseTick = 20;
            if (this.canClaimGunpowder(player)) {
               this.claimGunpowder(player);
            } else {
               this.showGunpowderAlreadyClaimed(player);
            }
         }
      }

      return super.m_6071_(player, hand);
   }

   /**
    * A stored 0 counts as never claimed. Otherwise a claim needs at least TICKS_PER_DAY since the
    * stored time; for example, stored 10000 and now 34000 is exactly 24000, which passes. If the
    * current time is below the stored one, the difference is negative and the claim is refused.
    */
   private boolean canClaimGunpowder(Player player) {
      CompoundTag persistentData = player.getPersistentData();
      long lastClaimTime = persistentData.m_128454_("SuzumiLastGunpowderTime");
      if (lastClaimTime == 0L) {
         return true;
      } else {
         long currentTime = this.f_19853_.m_46467_();
         long timeSinceLastClaim = currentTime - lastClaimTime;
         return timeSinceLastClaim >= TICKS_PER_DAY;
      }
   }

   private void claimGunpowder(Player player) {
      BlueArchivesUtil.sendMessageClient(player, "啊啦，sensei，是有什么困扰吗？我这里这有这些东西可以给您了。", this.m_5446_().getString());

      // Record the claim right away so a second click before the delayed give cannot claim again
      CompoundTag persistentData = player.getPersistentData();
      persistentData.m_128356_("SuzumiLastGunpowderTime", this.f_19853_.m_46467_());

      // The 30 gunpowder arrive after a queueServerWork delay of 40, through safeItemGive,
      // followed by a line without the NPC's name.
      BlueArchivescraftMod.queueServerWork(40, () -> {
         ItemStack gunpowderItem = new ItemStack(Items.f_42403_, 30);
         BlueArchivesUtil.safeItemGive(player, gunpowderItem);
         BlueArchivesUtil.sendMessageClientNoName(player, "§a获得 30 个火药！");
      });
   }

   /**
    * Turns the time left into minutes and seconds. For example, 10000 since the claim leaves
    * 14000, which gives 14000 / 1200 = 11 minutes and 14000 % 1200 / 20 = 40 seconds, shown as
    * 11分40秒.
    */
   private void showGunpowderAlreadyClaimed(Player player) {
      CompoundTag persistentData = player.getPersistentData();
      long lastClaimTime = persistentData.m_128454_("SuzumiLastGunpowderTime");
      long currentTime = this.f_19853_.m_46467_();
      long timeSinceLastClaim = currentTime - lastClaimTime;

      if (timeSinceLastClaim >= TICKS_PER_DAY) {
         BlueArchivesUtil.sendMessageClientNoName(player, "§c内部错误：火药领取状态异常");
      } else {
         long remainingTicks = TICKS_PER_DAY - timeSinceLastClaim;
         long remainingMinutes = remainingTicks / 1200L;
         long remainingSeconds = remainingTicks % 1200L / 20L;

         BlueArchivesUtil.sendMessageClient(player, "今天的火药补给已经给过了。", this.m_5446_().getString());
         // Both values are computed before the delay, so the countdown shows the time left at the
         // click and does not account for the 20 units of waiting.
         BlueArchivescraftMod.queueServerWork(20, () -> {
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次火药补给还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
         });
      }
   }

   static {
      NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
   }
}
