/*
 * A non-player character that refuses all damage, turns toward a nearby player on the server side,
 * and reacts to interaction in three ways. Holding an item with m_41472_ gives a particle and
 * sound reaction. Holding anything else can hand out one random food per day. Otherwise one of
 * seven voice lines plays. The daily gift stores its time in the player's persistent data under
 * lastTaskTime114, so the limit follows the player rather than this entity. updateSound is shared
 * with m_8119_, which counts the 20-call voice cooldown down.
 */
package net.dalravan.bluearchivescraft.entity.npc.gehena;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class FuukaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    public FuukaEntity(EntityType<FuukaEntity> type, Level level) {
        super(type, level);
    }

    public FuukaEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is not read; the entity type always comes from ModEntities.fuuka.
        this(ModEntities.fuuka.get(), world);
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
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    private int soundIndex = -1;
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.fuuka");
    }
    /**
     * Builds a fresh list on each call from every registered item whose m_41472_ is true and whose
     * m_41473_().m_38744_() is at least 5. It then returns a one-item stack picked uniformly from
     * that list. If no item qualifies, nextInt(0) throws IllegalArgumentException.
     */
    private ItemStack randomFood(){
        List<ItemStack> foodItems = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS) {
            if (item.m_41472_()) {
                if (item.m_41473_().m_38744_() >= 5 ) {
                    ItemStack stack = new ItemStack(item, 1);
                    foodItems.add(stack);
                }
            }
        }
        Random random = new Random();
        return  foodItems.get(random.nextInt(foodItems.size()));
    }
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_()) {
            if (!player.m_36341_()) {
                // m_41472_ on the main-hand item picks the reaction branch. This check runs on
                // both sides, but the reaction itself only runs on the server.
                if (player.m_21205_().m_41720_().m_41472_()) {
                    FoodProperties properties = BlueArchivesUtil.getFoodProperties(player.m_21205_());
                    if (properties != null && !f_19853_.f_46443_) {
                        // Threshold 2 on m_38744_ splits the reaction: 2 or more gives f_123750_
                        // particles and f_12275_, below 2 gives f_123792_ and f_11937_. Neither
                        // path returns, so the voice-line block below still runs.
                        if (properties.m_38744_() >= 2 ) {
                            BlueArchivesUtil.spawnParticles(this, ParticleTypes.f_123750_);
                            BlueArchivesUtil.playSound(this, SoundEvents.f_12275_);
                        }else {
                            BlueArchivesUtil.spawnParticles(this, ParticleTypes.f_123792_);
                            BlueArchivesUtil.playSound(this, SoundEvents.f_11937_);
                        }
                    }
                }else {
                    if (!f_19853_.f_46443_) {
                        long currentTime = f_19853_.m_46468_(); // 当前游戏时间
                        // A stored 0 is rewritten as -1, the never-collected marker, so a player's
                        // first gift request always passes the day check. A real collection time
                        // of 0 would be treated the same way.
                        if (player.getPersistentData().m_128454_("lastTaskTime114") == 0L) {
                            player.getPersistentData().m_128356_("lastTaskTime114", -1L);
                        }
                        long lastTaskTime = player.getPersistentData().m_128454_("lastTaskTime114"); // 上次领取任务的时间
                        long oneDayInTicks = 24000L; // 1天的时间

                        // 24000 ticks must pass since the last gift. Collected at 5000, a new gift
                        // is refused at 28999 (gap 23999) and given at 29000. The time is saved
                        // before the food is added.
                        if (lastTaskTime == -1L || currentTime - lastTaskTime >= oneDayInTicks) {
                            player.getPersistentData().m_128356_("lastTaskTime114", currentTime);
                            player.m_5661_(Component.m_237113_("<"+this.m_5446_().getString()+"> 饿了的话就来我这吧，每天都可以给sensei提供一顿丰盛的食物。"), false);
                            player.f_36093_.m_36054_(randomFood());
                            return InteractionResult.m_19078_(f_19853_.f_46443_);
                        }

                    }
                }
                // Reached after a food reaction, or when no gift was due. It requires the 20-call
                // cooldown to be over and f_46443_ false.
                if (updateSound <= 0 && soundIndex == -1 && !f_19853_.f_46443_) {
                    Random random = new Random();
                    // nextInt(7) gives 0 to 6, one line per value, so each of the seven sound keys
                    // is picked 1 time in 7.
                    soundIndex = random.nextInt(7);
                    if (soundIndex == 0) {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka_1", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 1) {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka_2", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 2) {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka_3", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 3) {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka_4", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 4) {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka_5", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 5) {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka6", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else {
                        BlueArchivesUtil.playBASound(f_19853_, "fuuka_7", this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                }
            }
        }
        return super.m_6071_(player, hand);
    }
}
