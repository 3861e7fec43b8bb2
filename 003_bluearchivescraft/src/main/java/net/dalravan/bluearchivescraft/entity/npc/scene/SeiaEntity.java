/*
 * Defines a scene NPC that refuses all damage through m_6469_, points its look control at the
 * closest player within 8.0, and plays a random seia_ sound when m_6071_ passes its checks.
 * m_6071_ sets the updateSound cooldown and m_8119_ counts it down, so the two methods share that
 * counter.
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

public class SeiaEntity extends BasePathMobEntity {
   public static final SoundEvent NONE;
   /**
    * Set to 20 after a sound and lowered by one in each m_8119_ call, so at most one sound plays
    * per 20 calls.
    */
   private int updateSound;

   public SeiaEntity(EntityType<SeiaEntity> type, Level world) {
      super(type, world);
   }

   public SeiaEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ModEntities.seia.get(), world);
   }

   /**
    * Reuses AronaEntity's attribute set, so any change there also changes this NPC.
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
         // Searched only where f_46443_ is false. With no player within 8.0, the look target stays
         // as it was.
         Player closestPlayer = this.f_19853_.m_45930_(this, 8.0D);
         if (closestPlayer != null) {
            this.m_21563_().m_148051_(closestPlayer);
         }
      }

   }

   private int soundIndex = -1;

   @NotNull
   public Component m_5446_() {
      return Component.m_237115_("entity.blue_archivescraft.seia");
   }

   @NotNull
   public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
      // A sound plays only if m_6084_() is true, m_5803_(), player.m_36341_() and f_46443_ are
      // false, and the cooldown has run out. nextInt(5) picks 0 to 4, so for example 3 plays
      // seia_3. The parent m_6071_ runs afterwards in every case.
      if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_ && this.updateSound <= 0 && this.soundIndex == -1) {
         this.soundIndex = (new Random()).nextInt(5);
         String name = "seia_";
         BlueArchivesUtil.playBASound(this.f_19853_, name + this.soundIndex, this);
         this.updateSound = 20;
         this.soundIndex = -1;
      }

      return super.m_6071_(player, hand);
   }

   static {
      NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
   }
}
