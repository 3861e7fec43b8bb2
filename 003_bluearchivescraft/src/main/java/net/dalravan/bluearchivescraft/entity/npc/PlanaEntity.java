/*
 * A companion NPC built like AronaEntity: its sound overrides return NONE, its m_6469_ returns
 * false for every damage source, and it registers stroll and look-around goals. AronaEntity pulls
 * it back when it strays. Its m_6071_ opens the same dialogue on the client. On the server it
 * gates the Cyanoaugite screen at 120 items. Once the 20-call voice cooldown is over, it turns a
 * TASKOVER flag set by AronaEntity into 10 Cyanoaugite and plays one of three voice lines, then
 * trades food for CreditPoint.
 */
package net.dalravan.bluearchivescraft.entity.npc;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlanaEntity extends AgeableMob {
    /**
     * Returned by every sound override in this class.
     */
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    /**
     * Voice cooldown: set to 20 after a line in m_6071_ and lowered by one per m_8119_ call. A new
     * line and the TASKOVER reward wait until it reaches 0.
     */
    private int updateSound;
    public PlanaEntity(EntityType<PlanaEntity> type, Level world) {
        super(type, world);
        this.m_21557_(false);
        this.m_21530_();
    }
    /**
     * Ignores the spawn packet and delegates to the main constructor with the registered Plana
     * entity type.
     */
    public PlanaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.Plana.get(), world);
    }

    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }
    /**
     * Answers false whatever the distance to the nearest player.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return NONE;
    }

    public SoundEvent m_5592_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5509_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5508_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5501_() {
        return NONE;
    }

    public SoundEvent m_7975_(@NotNull DamageSource source) {
        return NONE;
    }


    public SoundEvent m_7838_(ItemStack itemStack) {
        return NONE;
    }

    public SoundEvent m_7866_(ItemStack itemStack) {
        return NONE;
    }


    /**
     * Empty body, so none of the parent's logic for this step runs.
     */
    protected void m_8024_() {

    }

    /**
     * Returns false for every source and amount without calling the parent.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Same six attributes as AronaEntity, except 0.1 instead of 0.5 for the first.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.1);
        builder = builder.m_22268_(Attributes.f_22276_, 20);
        builder = builder.m_22268_(Attributes.f_22284_, 20);
        builder = builder.m_22268_(Attributes.f_22281_, 1);
        builder = builder.m_22268_(Attributes.f_22277_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 1);
        return builder;
    }


    /**
     * There is no leash or pull-back here. AronaEntity's own m_8119_ moves this entity back when
     * it is over 20 away or below y -55.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.updateSound > 0) {
            this.updateSound--;
        }
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    /**
     * -1 means no pick is in progress. Every voice branch sets it back to -1.
     */
    private int soundIndex = -1;

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.plana");
    }

    @Nullable
    public AgeableMob m_142606_(ServerLevel world, AgeableMob entity) {
        return null;
    }

    /**
     * On the server, main-hand Cyanoaugite returns early. Otherwise, with the cooldown over, the
     * TASKOVER reward and a voice line follow, and only the last of the six picks continues to the
     * food step. During the cooldown the click goes straight to food. Unlike AronaEntity, the
     * voice and food steps run for either hand.
     */
    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player sourceentity, @NotNull InteractionHand hand) {
        // Checks ModItems.Arona as AronaEntity does. It opens the dialogue on the client side and
        // falls through without returning.
        if (sourceentity.m_21205_().m_41720_() == ModItems.Arona.get() && this.f_19853_.f_46443_){
            ModGuiHandler.openVNDialogueScreen(sourceentity, "普拉娜", List.of(""), this, true, "");
        }
        if (this.m_6084_() && !this.m_5803_() && !f_19853_.f_46443_) {
            ItemStack itemStack = sourceentity.m_21205_();
            if (itemStack.m_41720_() == ModItems.Cyanoaugite.get() && hand == InteractionHand.MAIN_HAND) {
                // At 119 Cyanoaugite only the balance message is sent. At 120 the screen opens,
                // here with an empty list.
                if (BlueArchivesUtil.getItemCount(sourceentity, itemStack.m_41720_()) >= 120) {
                    ModGuiHandler.openPotionSelectionScreen(sourceentity, List.of());
                } else {
                    sourceentity.m_213846_(Component.m_237113_("<普拉娜> sensei，你的余额不足"));
                }
                return InteractionResult.m_19078_(!f_19853_.f_46443_);
            }
            if (updateSound <= 0 && soundIndex == -1) {
                // TASKOVER is cleared as the 10 Cyanoaugite are given, so each completed quest
                // pays out once here. Because the check sits behind the cooldown, a click during
                // the cooldown gives nothing.
                if (sourceentity.getPersistentData().m_128471_("TASKOVER")){
                    sourceentity.getPersistentData().m_128379_("TASKOVER", false);
                    sourceentity.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 10));
                    sendMessageOnce(sourceentity,"<普拉娜> 嘘！小声点sensei，不要被前辈发现了。");
                }
                // Six picks map to three clips: 0 and 3 play plana_work_talk_1, 1 and 4 play
                // plana_work_talk_2, and 2 and 5 play plana_work_talk_3, each clip 2 in 6. Picks 0
                // to 4 return at once, passing the client flag, which is false in this server-only
                // block.
                this.soundIndex = new Random().nextInt(6);
                if (this.soundIndex == 0) {
                    BlueArchivesUtil.playBASound(this.f_19853_,"plana_work_talk_1",this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (this.soundIndex == 1) {
                    BlueArchivesUtil.playBASound(this.f_19853_,"plana_work_talk_2",this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (this.soundIndex == 2) {
                    BlueArchivesUtil.playBASound(this.f_19853_,"plana_work_talk_3",this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (this.soundIndex == 3) {
                    BlueArchivesUtil.playBASound(this.f_19853_,"plana_work_talk_1",this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (this.soundIndex == 4) {
                    BlueArchivesUtil.playBASound(this.f_19853_,"plana_work_talk_2",this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                // Pick 5 does not return, so only this pick continues to the food step.
                BlueArchivesUtil.playBASound(this.f_19853_,"plana_work_talk_3",this);
                updateSound = 20;
                soundIndex = -1;
            }
            // Same food reward as AronaEntity: one item used, CreditPoint count is the food's
            // nutrition value.
            if (sourceentity.m_21205_().m_41720_().m_41472_()) {
                // Read before the stack shrinks by one, so the CreditPoint count still comes from
                // the item when it was the last one.
                FoodProperties foodProperties = BlueArchivesUtil.getFoodProperties(sourceentity.m_21205_());
                sourceentity.m_21205_().m_41774_(1);
                sourceentity.m_213846_(Component.m_237113_("<" + this.m_5446_().getString() + "> 老师，多谢款待。"));
                sourceentity.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), foodProperties.m_38744_()));
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }
        // PASS is returned on the client side or for an entity failing the m_6084_ or m_5803_
        // checks.
        return InteractionResult.PASS;
    }


    /**
     * Sends the message only when this entity's level is server side. The only caller here already
     * runs on the server.
     */
    private void sendMessageOnce(Player sourceEntity, String message) {
        // 确保这是服务器端执行的
        if (!this.f_19853_.f_46443_) {
            sourceEntity.m_213846_(Component.m_237113_(message));
        }
    }
}
