/*
 * Defines a scene character whose behaviour matches the other scene NPC, but with its own name key
 * and a six-line sound set. Each tick lowers the updateSound cooldown, and on the server the
 * entity looks at the nearest player within eight blocks. An interaction plays a random natsu_
 * sound only when the cooldown is zero, then restarts it at 20 ticks.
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

public class NatsuEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1F, false);

    public NatsuEntity(EntityType<NatsuEntity> type, Level level) {
        super(type, level);
    }

    public NatsuEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.natsu.get(), world);
    }

    /**
     * Takes its stats from AronaEntity's builder rather than defining its own.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Rejects every damage source and amount by returning false.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    /**
     * Counts down from 20 after each played line. The interaction handler treats any positive
     * value as still cooling down.
     */
    private int updateSound;

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.updateSound > 0) {
            this.updateSound--;
        }

        // The client side skips the player search, so looking is decided only on the server.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.natsu");
    }

    private int soundIndex = -1;

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !f_19853_.m_5776_()) {
            if (updateSound <= 0 && soundIndex == -1) {
                // nextInt(6) yields 0 to 5, giving keys natsu_0 to natsu_5, one more than the mine
                // set.
                soundIndex = new Random().nextInt(6);
                String name = "natsu_";
                BlueArchivesUtil.playBASound(f_19853_, name + soundIndex, this);
                // Starts a 20-tick cooldown, so repeated clicks within that window play nothing.
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // The result of the parent's handling is passed back unchanged in every case.
        return super.m_6071_(player, hand);
    }

}
