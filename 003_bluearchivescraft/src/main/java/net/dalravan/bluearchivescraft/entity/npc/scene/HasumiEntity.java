/*
 * Defines a scene NPC that refuses every damage call, gives the nearest player within 8.0 to
 * m_21563_().m_148051_ each update, and plays one of six voice lines when clicked. The per-update
 * method and the interaction handler share updateSound: one counts it down to 0, the other sets it
 * to 20 after a line, so lines are spaced at least 20 updates apart. Only the super calls run
 * where f_19853_.f_46443_ is true.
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

public class HasumiEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);

    public HasumiEntity(EntityType<HasumiEntity> type, Level level) {
        super(type, level);
    }

    public HasumiEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Discards the packet and always builds with ModEntities.hasumi.
        this(ModEntities.hasumi.get(), world);
    }
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Attributes come from AronaEntity, so both stay in step.
        return AronaEntity.createAttributes();
    }
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returns false for every call without deferring to super.
        return false;
    }

    private int updateSound ;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Clamped at 0; after a line it takes 20 calls to reach 0 again.
        if (updateSound>0) updateSound--;

        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    /**
     * Reassigned to -1 directly after use, so the gate check on it always passes.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.hasumi");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_){


            if (updateSound <=0&&soundIndex == -1){
                // Yields 0 to 5, naming hasumi_0 to hasumi_5.
                soundIndex = new Random().nextInt(6);
                String name = "hasumi_";
                BlueArchivesUtil.playBASound(this.f_19853_,name + soundIndex,this);
                updateSound = 20;
                soundIndex =-1;
            }
        }
        // Returned whether or not a line played, so the base class decides the interaction result.
        return super.m_6071_(player, hand);
    }
}
