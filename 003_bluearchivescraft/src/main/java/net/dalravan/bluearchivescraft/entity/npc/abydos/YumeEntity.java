/*
 * Defines an NPC mob whose m_6469_ always returns false, which takes water from players and, while
 * flagged, is held under two short effects. Each m_8119_ call reads the persistent boolean
 * isWillDead: when it is set, the call re-applies the effects and skips the look-at. m_6071_
 * accepts a water bottle or bucket, records this on the player through drinkWater and swaps the
 * item for its empty form. It then plays a sound and calls spawnDrinkingParticles.
 */
package net.dalravan.bluearchivescraft.entity.npc.abydos;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;

import org.jetbrains.annotations.NotNull;

public class YumeEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    public YumeEntity(EntityType<YumeEntity> type, Level level) {
        super(type, level);
    }

    public YumeEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.yume.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The flag is read on both sides, before any f_46443_ test.
        if (this.getPersistentData().m_128471_("isWillDead")){
            // With a duration of only 3, the effects last only while this re-application repeats,
            // and they run out soon after the flag is cleared. The amplifiers are 20 and 60.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3, 20));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 3, 60));
        }
        else if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack itemInHand = player.m_21120_(hand);
        // Giving a water bottle or a water bucket marks the player as having given water
        if (itemInHand.m_150930_(Items.f_42589_)) {
            // A stack that matches f_42589_ but whose potion is not f_43599_ falls through to the
            // bucket check and then to the superclass.
            if (PotionUtils.m_43579_(itemInHand) == Potions.f_43599_) {
                // The player flag is set on both sides (the Arona-item dialogue reads the client
                // player's), before the item is used up. Only the server side does the rest.
                this.drinkWater(player);
                if (!this.m_9236_().f_46443_) {
                    // Skipped when m_150110_().f_35937_ is true, so the stack stays unchanged.
                    if (!player.m_150110_().f_35937_) {
                        itemInHand.m_41774_(1);
                        // When the last item is used, the empty container replaces the stack in
                        // that hand. With a stack of 3, for example, the stack drops to 2 and the
                        // container goes into the inventory instead.
                        if (itemInHand.m_41619_()) {
                            player.m_21008_(hand, new ItemStack(Items.f_42590_));
                        } else {
                            player.m_150109_().m_36054_(new ItemStack(Items.f_42590_));
                        }
                    }
                    this.m_5496_(SoundEvents.f_11911_, 1.0F, 1.0F);
                    this.spawnDrinkingParticles();
                }
                // Both sides return here, so the client reports a result without changing
                // anything but the flags.
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        }
        if (itemInHand.m_150930_(Items.f_42447_)) {
            this.drinkWater(player);
            if (!this.m_9236_().f_46443_) {
                if (!player.m_150110_().f_35937_) {
                    // Replaces the whole stack in that hand with one f_42446_, without checking
                    // its count.
                    player.m_21008_(hand, new ItemStack(Items.f_42446_));
                }
                this.m_5496_(SoundEvents.f_11911_, 1.0F, 0.8F);
                this.spawnDrinkingParticles();
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    private void drinkWater(Player player) {
        // Only ever sets the flag to true; nothing here clears it, so repeated gifts leave it
        // unchanged.
        player.getPersistentData().m_128379_("isHasWater", true);
    }

    private void spawnDrinkingParticles() {
        // The ServerLevel cast below needs f_46443_ to be false, so the method checks this itself
        // as well as at its call sites.
        if (this.m_9236_().f_46443_) return;

        // Particles centre at 0.8 of m_20206_ above m_20182_; a height of 1.8 puts them 1.44 up.
        Vec3 mouthPos = this.m_20182_().m_82520_(0, this.m_20206_() * 0.8, 0);

        for (int i = 0; i < 8; i++) {
            // Each offset subtracts 0.5 from m_188500_ and scales the result by 0.3 sideways or
            // 0.2 vertically; a value of 0.9 gives an X offset of 0.12.
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.3;
            double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.2;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.3;

            ((ServerLevel) this.m_9236_()).m_8767_(
                    ParticleTypes.f_123769_,
                    mouthPos.f_82479_ + offsetX,
                    mouthPos.f_82480_ + offsetY,
                    mouthPos.f_82481_ + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.1
            );
        }
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.yume");
    }
}
