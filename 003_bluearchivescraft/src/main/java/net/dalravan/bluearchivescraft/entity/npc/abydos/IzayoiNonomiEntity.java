/*
 * An NPC that ignores damage and turns toward the closest player within range 8. When a player
 * interacts with it where f_19853_.f_46443_ is false, it does three things in order: it clears a
 * held IzayoiNonomiGoldCardItem stack, rolls a random voice clip under a 20-tick cooldown, and
 * grants 100 CreditPoint at most once per 24000 ticks. The reward state lives in the player's
 * persistent data under lastTaskTime2 and izayoi_nonomi_money, so it follows the player across
 * every instance of this entity. m_8119_ counts updateSound down on both sides, which is what
 * allows the next voice roll.
 */
package net.dalravan.bluearchivescraft.entity.npc.abydos;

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
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.IzayoiNonomiGoldCardItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class IzayoiNonomiEntity extends BasePathMobEntity {
    public final static SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1F, false);

    public IzayoiNonomiEntity(EntityType<IzayoiNonomiEntity> type, Level level) {
        super(type, level);
    }

    public IzayoiNonomiEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.izayoi_nonomi.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every source and amount without calling super.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    private int updateSound;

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


    /**
     * -1 means no roll is pending. Every path through the roll resets it to -1, so the == -1 test
     * in m_6071_ passes whenever the cooldown allows.
     */
    private int randomIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.izayoi_nonomi");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // All four checks must pass. Otherwise the method goes straight to super, skipping the
        // card, the sounds and the reward.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
            if (player.m_21120_(hand).m_41720_() instanceof IzayoiNonomiGoldCardItem) {
                player.m_21120_(hand).m_41764_(0);
                player.m_213846_(Component.m_237113_("<十六夜野宫> 哦呀~用完了吗？下次还想用的话就来找我吧。"));
            }
            if (updateSound <= 0 && (randomIndex == -1)) {
                // nextInt(7) yields 0 to 6. Values 0 through 5 play a clip and return at once,
                // skipping the reward block, the isRightNonoMi flag and super. Only 6 plays iz6
                // and continues on. So with the cooldown clear, about one click in seven reaches
                // the reward check, while during the cooldown every click reaches it.
                randomIndex = new Random().nextInt(7);
                if (randomIndex == 0) {
                    BlueArchivesUtil.playBASound(f_19853_, "iz1", this);
                    // Blocks another roll for 20 ticks, counted down by m_8119_.
                    updateSound = 20;
                    randomIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (randomIndex == 1) {
                    BlueArchivesUtil.playBASound(f_19853_, "iz2", this);
                    updateSound = 20;
                    randomIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (randomIndex == 2) {
                    BlueArchivesUtil.playBASound(f_19853_, "iz3", this);
                    updateSound = 20;
                    randomIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (randomIndex == 3) {
                    BlueArchivesUtil.playBASound(f_19853_, "iz4", this);
                    updateSound = 20;
                    randomIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (randomIndex == 4) {
                    BlueArchivesUtil.playBASound(f_19853_, "iz5", this);
                    updateSound = 20;
                    randomIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (randomIndex == 5) {
                    BlueArchivesUtil.playBASound(f_19853_, "iz5", this);
                    updateSound = 20;
                    randomIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                BlueArchivesUtil.playBASound(f_19853_, "iz6", this);
                updateSound = 20;
                randomIndex = -1;
            }
            long currentTime = f_19853_.m_46468_();
            // A stored 0 is rewritten to -1, the marker that the test below treats as never
            // rewarded.
            if (player.getPersistentData().m_128454_("lastTaskTime2") == 0) {
                player.getPersistentData().m_128356_("lastTaskTime2", -1);
            }
            long lastTaskTime = player.getPersistentData().m_128454_("lastTaskTime2");

            // 设定MC游戏内的一天为24000 ticks
            long oneDayInTicks = 24000L;

            // 判断是否可以给予玩家奖励
            if (lastTaskTime == -1 || currentTime - lastTaskTime >= oneDayInTicks) {
                // Example: with 10000 stored, a click at 30000 gives a gap of 20000, under 24000,
                // so nothing happens. At 34000 the gap equals 24000, the reward is given and 34000
                // is stored.
                player.getPersistentData().m_128356_("lastTaskTime2", currentTime);
                player.getPersistentData().m_128405_("izayoi_nonomi_money", player.getPersistentData().m_128451_("izayoi_nonomi_money") + 1);
                // Tested after the increment, so the tenth reward is the first to reach 10, and
                // every later reward calls addAdvancement again.
                if (player.getPersistentData().m_128451_("izayoi_nonomi_money") >= 10) {
                    BlueArchivesUtil.addAdvancement(player, "izayoi_nonomi_money");
                }
                player.m_213846_(Component.m_237113_("<十六夜野宫> 哦呀？老师是缺钱用了吗？如果是的话每天都可以来找我哟。"));
                player.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), 100));
            }
            // Set on every call that gets here, rewarded or not, but never after an early return
            // from the voice roll.
            player.getPersistentData().m_128379_("isRightNonoMi", true);
        }
        // Reached after the reward block, and also directly when the entry guard fails.
        return super.m_6071_(player, hand);
    }
}
