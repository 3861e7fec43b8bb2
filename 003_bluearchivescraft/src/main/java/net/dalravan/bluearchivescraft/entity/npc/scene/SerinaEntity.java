/*
 * Defines a scene NPC that refuses all damage, points its look control at the closest player
 * within 8.0, and on interaction plays a random serina_ sound and then tends to the player's
 * m_21223_() value. The healing and its chat reply sit inside the same cooldown check as the
 * sound. A click during the 20-call updateSound cooldown therefore neither heals nor replies. The
 * parent m_6071_ result is returned either way.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class SerinaEntity extends BasePathMobEntity {
   public static final SoundEvent NONE;
   /**
    * Set to 20 in m_6071_ and lowered by one in each m_8119_ call until it reaches 0.
    */
   private int updateSound;

   public SerinaEntity(EntityType<SerinaEntity> type, Level world) {
      super(type, world);
   }

   public SerinaEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ModEntities.serina.get(), world);
   }

   /**
    * Shares AronaEntity's attribute set, so any change there also changes this NPC.
    */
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

      if (!this.f_19853_.f_46443_) {
         // Only the side with f_46443_ false searches. With no player within 8.0, the look target
         // is left unchanged.
         Player closestPlayer = this.f_19853_.m_45930_(this, 8.0D);
         if (closestPlayer != null) {
            this.m_21563_().m_148051_(closestPlayer);
         }
      }

   }

   private int soundIndex = -1;

   @NotNull
   public Component m_5446_() {
      return Component.m_237115_("entity.blue_archivescraft.serina");
   }

   @NotNull
   public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
      if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_ && this.updateSound <= 0 && this.soundIndex == -1) {
         // nextInt(5) gives 0 to 4, so the sound is one of serina_0 through serina_4.
         this.soundIndex = (new Random()).nextInt(5);
         String name = "serina_";
         BlueArchivesUtil.playBASound(this.f_19853_, name + this.soundIndex, this);
         this.updateSound = 20;
         this.soundIndex = -1;
         // A player already at or above m_21233_() only gets a chat line. Otherwise m_5634_ gets
         // the whole m_21233_() value rather than just the missing amount.
         if (player.m_21223_() >= player.m_21233_()) {
            BlueArchivesUtil.sendMessageClient(player, "老师好像不需要治疗诶，是专门来找我聊天的吗？", this.m_5446_().getString());
         } else {
            player.m_5634_(player.m_21233_());
            BlueArchivesUtil.sendMessageClient(player, "老师受伤了吗？如果受伤的话就来我这里吧，我会治好老师的。", this.m_5446_().getString());
         }
      }

      return super.m_6071_(player, hand);
   }

   static {
      NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
   }
}
