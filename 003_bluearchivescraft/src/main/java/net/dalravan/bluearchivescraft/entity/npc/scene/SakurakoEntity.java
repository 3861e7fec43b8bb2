/*
 * An NPC that ignores all damage, turns to face the nearest player within 8 blocks when f_46443_
 * is false, and plays a random voice line on interaction. It has no quest or stored state; the
 * only per-entity data is the sound cooldown, which m_8119_ decrements and m_6071_ sets to 20.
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

public class SakurakoEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);
    private int updateSound;

    public SakurakoEntity(EntityType<SakurakoEntity> type, Level level) {
        super(type, level);
    }

    public SakurakoEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.sakurako.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Always returns false, whatever the source or amount.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    /**
     * The cooldown decrement happens before facing, so sounds are gated per entity even when no
     * player is nearby.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (updateSound > 0) updateSound--;

        // 面向最近的玩家（仅在服务端）
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }

    }

    private int soundIndex = -1;

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.sakurako");
    }

    @NotNull
    @Override
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || this.f_19853_.f_46443_) {
            return super.m_6071_(player, hand);
        }

        // Picks one of "sakurako_0" to "sakurako_6" and restores soundIndex to -1 afterward; the
        // click still falls through to the superclass result.
        if (updateSound <= 0 && soundIndex == -1) {
            soundIndex = new Random().nextInt(7);
            String name = "sakurako_";
            BlueArchivesUtil.playBASound(f_19853_, name + soundIndex, this);
            updateSound = 20;
            soundIndex = -1;
        }
        return super.m_6071_(player, hand);
    }
}
