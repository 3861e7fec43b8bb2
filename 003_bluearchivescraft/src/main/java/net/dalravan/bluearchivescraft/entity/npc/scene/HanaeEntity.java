/*
 * Defines a scene NPC that refuses every damage call, hands the nearest player within 8.0 to
 * m_21563_().m_148051_ on each update, and reacts to clicks with a voice line and a chat message.
 * The updateSound counter is shared: the update method lowers it, and the handler sets it to 20,
 * so reactions are at least 20 updates apart. After a line plays, the handler compares the
 * player's m_21223_() with m_21233_(); at or above it only one message is sent, and below it
 * m_5634_ is first called with m_21233_() before a different message.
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

public class HanaeEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);

    public HanaeEntity(EntityType<HanaeEntity> type, Level level) {
        super(type, level);
    }

    public HanaeEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is unused; the type is always ModEntities.hanae.
        this(ModEntities.hanae.get(), world);
    }
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Delegates to AronaEntity, so both NPCs share one attribute set.
        return AronaEntity.createAttributes();
    }
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Every call returns false and super is skipped.
        return false;
    }

    private int updateSound ;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Never drops below 0; 20 updates after a reaction, the gate opens again.
        if (updateSound>0) updateSound--;

        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    /**
     * Restored to -1 in the same block that assigns it, so only updateSound gates reactions.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.hanae");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_){


            if (updateSound <=0&&soundIndex == -1){
                // Range 0 to 5, so hanae_0 through hanae_5.
                soundIndex = new Random().nextInt(6);
                String name = "hanae_";
                BlueArchivesUtil.playBASound(this.f_19853_,name + soundIndex,this);
                updateSound = 20;
                soundIndex =-1;
                // Uses >= so that equal values also take the first branch, which sends only a
                // message and calls nothing on the player.
                if(player.m_21223_()>=player.m_21233_()){
                    BlueArchivesUtil.sendMessageClient(player,"sensei？是来帮忙的吗？看起来非常有精神呢。",this.m_5446_().getString());
                }else {
                    // Passes the player's own m_21233_() value to m_5634_ before the message is
                    // sent, so the message follows that call.
                    player.m_5634_(player.m_21233_());
                    BlueArchivesUtil.sendMessageClient(player,"痛痛全都飞走咯！怎么样sensei，有没有感觉好一点了？",this.m_5446_().getString());
                }

            }
        }
        return super.m_6071_(player, hand);
    }
}
