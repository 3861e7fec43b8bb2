/*
 * Defines a scene NPC that refuses every damage call, passes the nearest player within 8.0 to
 * m_21563_().m_148051_ on each update, and plays one of six voice lines when clicked. The shared
 * updateSound counter lowers by one per update and is set to 20 after each line, which spaces
 * lines at least 20 updates apart. When a line plays and the player's m_21205_().m_41619_() is
 * true, a fixed chat line is also sent under the NPC's own display name.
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

public class AzusaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);

    public AzusaEntity(EntityType<AzusaEntity> type, Level level) {
        super(type, level);
    }

    public AzusaEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Ignores the packet contents and always uses ModEntities.azusa as the type.
        this(ModEntities.azusa.get(), world);
    }
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Uses the same attributes as AronaEntity, so edits there carry over here.
        return AronaEntity.createAttributes();
    }
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // False for any input; super is never called.
        return false;
    }

    private int updateSound ;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Floors at 0, so a line played at count 20 unlocks the next one after 20 updates.
        if (updateSound>0) updateSound--;

        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    /**
     * Always -1 between calls because the handler restores it straight after use.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.azusa");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_){


            if (updateSound <=0&&soundIndex == -1){
                // Picks 0 to 5, giving sound names azusa_0 through azusa_5.
                soundIndex = new Random().nextInt(6);
                String name = "azusa_";
                BlueArchivesUtil.playBASound(this.f_19853_,name + soundIndex,this);
                updateSound = 20;
                soundIndex =-1;

                // Checked only inside the cooldown gate, so the chat line obeys the same 20-update
                // spacing as the sound.
                if (player.m_21205_().m_41619_()){
                    // The sender label is the string of the component from m_5446_, so it follows
                    // the key entity.blue_archivescraft.azusa.
                    BlueArchivesUtil.sendMessageClient(player,"瓦尼瓦尼ꤰ\u098C( ᕜ`\u02F0´ᕜ )\u0ED2ꤱ",this.m_5446_().getString());
                }
            }
        }
        return super.m_6071_(player, hand);
    }
}
