/*
 * A non-player character that refuses all damage, turns toward a nearby player on the server side,
 * and answers interaction with one of six random voice lines. The interaction handler and m_8119_
 * share updateSound. Playing a line sets it to 20, each m_8119_ call lowers it by one, and a new
 * line is only picked once it is back to zero or below. Attributes are reused from AronaEntity.
 */
package net.dalravan.bluearchivescraft.entity.npc.gehena;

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

public class HarukaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    public HarukaEntity(EntityType<HarukaEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The packet is not read; the entity type always comes from ModEntities.haruka.
     */
    public HarukaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.haruka.get(), world);
    }

    public static @NotNull AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }
    private int updateSound = 0;
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }
        // Only with f_46443_ false: a player from the range-8 lookup, if any, is handed to
        // m_21563_().m_148051_.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    /**
     * -1 means no choice is pending; each branch of the handler resets it to -1 before leaving.
     */
    private int soundIndex = -1;
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.haruka");
    }
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_()) {
            if (!player.m_36341_() && !f_19853_.f_46443_) {
                if (updateSound <= 0 && soundIndex == -1) {
                    Random random = new Random();
                    // nextInt(6) yields 0 to 5, one value per line, so haruka_1 to haruka_6 are
                    // each picked 1 time in 6.
                    soundIndex = random.nextInt(6);
                    if (soundIndex == 0) {
                        BlueArchivesUtil.playBASound(f_19853_, "haruka_1", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 1) {
                        BlueArchivesUtil.playBASound(f_19853_, "haruka_2", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 2) {
                        BlueArchivesUtil.playBASound(f_19853_, "haruka_3", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 3) {
                        BlueArchivesUtil.playBASound(f_19853_, "haruka_4", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 4) {
                        BlueArchivesUtil.playBASound(f_19853_, "haruka_5", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else {
                        BlueArchivesUtil.playBASound(f_19853_, "haruka_6", this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                }
            }
        }
        // Also reached on the f_46443_ side, when player.m_36341_() is true, or during the 20-call
        // cooldown.
        return super.m_6071_(player, hand);
    }
}
