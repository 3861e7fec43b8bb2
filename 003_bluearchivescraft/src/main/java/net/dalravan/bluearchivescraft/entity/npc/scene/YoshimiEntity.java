/*
 * A mob that cannot be damaged, turns toward the nearest player within 8 blocks, and plays a
 * random "yoshimi_" voice line when clicked, with no quest or item logic. Its only state is a
 * voice cooldown that m_8119_ counts down and m_6071_ sets to 20 after each line. Because the
 * cooldown belongs to the entity, every player shares it.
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

public class YoshimiEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);
    /**
     * Lowered by one per m_8119_ call and set to 20 when a line plays, so at most one line starts
     * per 20 calls.
     */
    private int updateSound;

    public YoshimiEntity(EntityType<YoshimiEntity> type, Level world) {
        super(type, world);
    }

    /**
     * The packet is ignored; the entity type always comes from ModEntities.yoshimi.
     */
    public YoshimiEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.yoshimi.get(), world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource damagesource, float amount) {
        // Returns false for every source and amount.
        return false;
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0){
            updateSound--;
        }
        // 对玩家视线
        if (!this.f_19853_.f_46443_) {
            Player nearestPlayer = this.f_19853_.m_45930_(this, 8.0D);
            if (nearestPlayer != null) {


                this.m_21563_().m_148051_(nearestPlayer);
            }
        }
    }
    private int soundIndex=-1;

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.yoshimi");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand interactionHand) {
        // When any of these conditions holds, no sound plays and the call goes straight to the
        // parent. The sound below therefore only plays when f_46443_ is false.
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || this.f_19853_.f_46443_) {
            return super.m_6071_(player, interactionHand);
        }

        // 随机播放语音
        if (updateSound <= 0 && this.soundIndex == -1) {
            // Picks 0 to 5, giving keys "yoshimi_0" through "yoshimi_5". This is two fewer than
            // UIEntity's eight.
            this.soundIndex = new Random().nextInt(6);
            String soundKey = "yoshimi_";
            BlueArchivesUtil.playBASound(this.f_19853_,soundKey+soundIndex,this);
            updateSound=20;
            // Cleared right after use, so the soundIndex check never blocks and only updateSound
            // controls repeats.
            this.soundIndex = -1;
        }


        return super.m_6071_(player, interactionHand);
    }
}
