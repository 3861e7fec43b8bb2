/*
 * Defines a scene NPC with no quest logic. It reuses another NPC's attribute set, returns false
 * from its damage override, turns toward a player within 8.0 on the server side, and answers
 * interactions with a random voice line held back by a cooldown.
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

public class MariEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);
    /**
     * Voice cooldown: set to 20 when a line plays and lowered by one in m_8119_ down to 0.
     */
    private int updateSound;

    public MariEntity(EntityType<MariEntity> type, Level world) {
        super(type, world);
    }

    public MariEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.mari.get(), world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }

        // 看向附近的玩家
        if (!this.f_19853_.f_46443_) {
            // Runs only when f_46443_ is false, matching the side check in m_6071_; with no player
            // within 8.0 the look control is not touched.
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    private int soundIndex=-1;

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.mari");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_()) {
            if (!this.f_19853_.f_46443_) {

                if (updateSound <= 0) {
                    if (soundIndex == -1) {
                        // nextInt(9) picks 0 to 8, giving names mari_0 to mari_8. soundIndex
                        // returns to -1 in the same call, so the -1 check always passes and only
                        // updateSound limits playback.
                        soundIndex = new Random().nextInt(9);
                        String name = "mari_";
                        BlueArchivesUtil.playBASound(this.f_19853_, name + this.soundIndex, this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                }
            }

            // Both branches return the superclass result, so the voice line is played on top of
            // the default interaction rather than in place of it.
            return super.m_6071_(player, hand);
        }
        return super.m_6071_(player, hand);
    }
}
