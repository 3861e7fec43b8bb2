/*
 * Defines a scene NPC that refuses every damage call, keeps the nearest player within 8.0 handed
 * to m_21563_().m_148051_, and plays one of eight voice lines when clicked. The counter
 * updateSound links the two overrides: the per-update method lowers it by one each call, and the
 * interaction handler sets it to 20 after playing a line, so another line can start only 20
 * updates later. Apart from the super calls, the work in both overrides runs only where
 * f_19853_.f_46443_ is false.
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

public class AiriEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);

    public AiriEntity(EntityType<AiriEntity> type, Level level) {
        super(type, level);
    }

    public AiriEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The spawn packet is never read; the entity type always comes from ModEntities.airi, so
        // this builds the same entity as the main constructor.
        this(ModEntities.airi.get(), world);
    }
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Shares AronaEntity's attribute builder, so any change made there also changes this NPC.
        return AronaEntity.createAttributes();
    }
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returns false for every source and amount without calling super, so the superclass
        // version of this method never runs.
        return false;
    }

    private int updateSound ;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stops at 0 rather than going negative: once set to 20, exactly 20 calls bring it back to
        // 0 and reopen the gate in the handler.
        if (updateSound>0) updateSound--;

        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    /**
     * Set and then reset to -1 inside one block, so between calls it always holds -1 and only
     * updateSound decides whether a line plays.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.airi");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // All four conditions must hold; otherwise nothing plays and only the super result is
        // returned.
        if (m_6084_() && !m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_){
            if (updateSound <=0&&soundIndex == -1){
                // nextInt(8) yields 0 to 7, so the names run from airi_0 to airi_7.
                soundIndex = new Random().nextInt(8);
                String name = "airi_";
                BlueArchivesUtil.playBASound(this.f_19853_,name + soundIndex,this);
                updateSound = 20;
                soundIndex =-1;
            }
        }
        return super.m_6071_(player, hand);
    }
}
