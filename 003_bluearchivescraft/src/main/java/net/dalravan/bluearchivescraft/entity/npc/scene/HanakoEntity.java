/*
 * Defines a scene NPC that refuses every damage call, hands the nearest player within 8.0 to
 * m_21563_().m_148051_ on each update, and plays one of five voice lines when clicked. The
 * updateSound counter, lowered per update and set to 20 after each line, keeps clicks at least 20
 * updates apart. If the main-hand item is ModItems.CRYSTALHANIWA_3, the click also starts a chain
 * of queued server work: one message at once, another after a delay of 40, and a last one 20
 * later, at which point the held stack gets the enchantment f_44956_ at level 1 unless m_41793_()
 * is true for it.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HanakoEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);

    public HanakoEntity(EntityType<HanakoEntity> type, Level level) {
        super(type, level);
    }

    public HanakoEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Reads nothing from the packet; the type is always ModEntities.hanako.
        this(ModEntities.hanako.get(), world);
    }
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Reuses AronaEntity's attributes, so changes there apply here too.
        return AronaEntity.createAttributes();
    }
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Always false; the superclass method is never reached.
        return false;
    }

    private int updateSound ;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Floors at 0, giving exactly 20 updates of cooldown after each line.
        if (updateSound>0) updateSound--;

        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Always -1 between calls, as the handler resets it right after building the sound name.
     */
    private int soundIndex = -1;
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.hanako");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_){


            if (updateSound <=0&&soundIndex == -1){
                // Values 0 to 4, so hanako_0 through hanako_4.
                soundIndex = new Random().nextInt(5);
                String name = "hanako_";
                BlueArchivesUtil.playBASound(this.f_19853_,name + soundIndex,this);
                updateSound = 20;
                soundIndex =-1;


                // Compared by identity with the registered item, and only inside the cooldown
                // gate, so a second click within 20 updates starts no new chain.
                if (player.m_21205_().m_41720_()== ModItems.CRYSTALHANIWA_3.get()){

                    // Taken at click time and used later by the queued task, so the enchantment
                    // goes to this stack reference even if the player's hand has changed by then.
                    ItemStack itemStack =player.m_21205_();
                    BlueArchivesUtil.sendMessageClient(player,"啊啦～sensei是想让我演示这个东西的用法吗？那得稍微等一下哦～",this.m_5446_().getString());
                    // The nested task is queued only when this one runs, so the last message and
                    // the enchantment happen 40 + 20 = 60 after the click.
                    BlueArchivescraftMod.queueServerWork(40,()->{
                        // Uses a fixed sender label instead of the NPC's m_5446_ name, unlike the
                        // first message.
                        BlueArchivesUtil.sendMessageClient(player,"所以花子当着你的面把水晶埴轮xxx然后再把它xxx后，最后还给了老师",  "旁白");
                        BlueArchivescraftMod.queueServerWork(20,()->{
                            BlueArchivesUtil.sendMessageClient(player, "别想多了，只是拿着摸了两下而已，想歪的自己面壁去",  "旁白");
                            // Checked when the delayed task runs, not at click time, so a stack
                            // for which m_41793_() became true during the 60-unit wait is left
                            // alone.
                            if (!itemStack.m_41793_())
                                itemStack.m_41663_(Enchantments.f_44956_,1);
                        });
                    });

                }
            }
        }
        return super.m_6071_(player, hand);
    }
}
