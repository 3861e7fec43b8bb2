/*
 * Defines a non-player character that ignores damage, turns its look toward a nearby player and
 * responds to right-clicks. When the player passes the m_6144_ or m_6047_ check, a click resets
 * the held stack's m_41773_ value to zero. Otherwise the click hands the held stack to
 * UtahaQuestManager and starts the quest, then may play one of five voice lines. The tick method
 * and the interaction method share updateSound: interaction sets it to 20 and each tick lowers it
 * by one, which spaces the voice lines apart.
 */
package net.dalravan.bluearchivescraft.entity.npc.millennium;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.quest.UtahaQuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class UtahaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    /**
     * Voice-line cooldown: a played line sets it to 20 and each m_8119_ call lowers it by one, so
     * the next line needs 20 calls in between.
     */
    private int updateSound;

    public UtahaEntity(EntityType<UtahaEntity> entityType, Level level) {
        super(entityType, level);
    }

    public UtahaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.utaha.get(), world);
    }

    /**
     * Returns AronaEntity's attribute builder, so this entity gets whatever attributes that
     * builder holds.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Reports false for every damage source and amount.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) updateSound--;
        // Looking runs only when f_19853_.f_46443_ is false; m_45930_ is asked for a Player within
        // range 8, and a null result leaves the look control untouched.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds the rolled voice-line index only briefly; every path out of the sound block puts it
     * back to -1, so the -1 test passes whenever the cooldown has run out.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.utaha");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Unless m_6084_ is true, m_5803_ is false and f_46443_ is false, all of the logic below
        // is skipped and the call goes straight to super.
        if (this.m_6084_() && !this.m_5803_() && !f_19853_.f_46443_) {
            ItemStack heldItem = player.m_21205_();
            // Both repair outcomes return here, so neither quest call nor a voice line happens on
            // this path.
            if (player.m_6144_() || player.m_6047_()) {
                // A nonzero m_41773_ value on the main-hand stack is set to 0 and the player is
                // told the equipment was repaired; a zero value only gets a message that the item
                // seems not to need repair.
                if (heldItem.m_41773_() != 0) {
                    heldItem.m_41721_(0);
                    player.m_5661_(Component.m_237113_("<歌原> 已帮您修好了这件装备，sensei"),false);
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else {
                    player.m_5661_(Component.m_237113_("<歌原> 这个物品好像不需要修理哦？"),false);
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
            }
            // Runs on every click that reaches here, cooldown or not: the held stack is offered
            // for submission first, then startQuest is called.
            UtahaQuestManager.trySubmitIron(player,player.m_21205_());
            UtahaQuestManager.startQuest(player);
            if (updateSound <= 0 && soundIndex == -1) {
                // nextInt(5) yields 0 to 4. Rolls 0 to 3 play utaha_1 to utaha_4 and return at
                // once; a roll of 4 plays utaha_5 and then continues to super. Example: a roll of
                // 2 plays utaha_3, sets the cooldown to 20 and returns.
                soundIndex = new Random().nextInt(5);
                if (soundIndex == 0) {
                    BlueArchivesUtil.playBASound(f_19853_, "utaha_1", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundIndex == 1) {
                    BlueArchivesUtil.playBASound(f_19853_, "utaha_2", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundIndex == 2) {
                    BlueArchivesUtil.playBASound(f_19853_, "utaha_3", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundIndex == 3) {
                    BlueArchivesUtil.playBASound(f_19853_, "utaha_4", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                BlueArchivesUtil.playBASound(f_19853_, "utaha_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        return super.m_6071_(player, hand);
    }

}
