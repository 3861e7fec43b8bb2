/*
 * Base for beneficial effects whose m_6742_ records, for a player, which of these effects to keep.
 * After a chain of early returns it puts this effect into BlueArchivesUtil.keepEffect under the
 * player's m_20148_ value and calls EffectFileManager.savePlayerEffect. Subclasses that inherit
 * m_6742_ or call super.m_6742_ take part, and the counter below spaces the recording out per
 * player.
 */
package net.dalravan.bluearchivescraft.potion.base;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;

import org.jetbrains.annotations.NotNull;

public class BaseEffect extends MobEffect {
    public BaseEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
    }

    public void initializeClient(@NotNull Consumer<IClientMobEffectExtensions> consumer) {
    }

    /**
     * Returns true whatever the two arguments are.
     */
    public boolean m_6584_(int p_19455_, int p_19456_) {
        return true;
    }

    @Override
    @NotNull
    public String m_19481_() {
        return super.m_19481_();
    }

    private int tickKeep;

    /**
     * One map per effect instance, keyed by entity; weak keys let an entry go once its entity is
     * collected.
     */
    private final Map<LivingEntity, Integer> tickKeeps = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);

        // 如果玩家存了就不要了
        if (livingEntity.getPersistentData().m_128471_("canRemoveBlue")) {
            return;
        }

        // 如果玩家有rio并且当前效果不是rio就跳过
        if (livingEntity.m_21023_(ModMobEffects.rio.get())) {
            // While rio is held, only rio itself goes on past this point, so rio is the effect
            // that gets recorded.
            if (this != ModMobEffects.rio.get()) {
                return;
            }
        }

        // 如果效果剩余时间不足30秒就跑
        MobEffectInstance effectInstance = livingEntity.m_21124_(this);

        if (effectInstance != null) {
            int remainingDuration = effectInstance.m_19557_();
            // 20 * 30 = 600, so 599 remaining returns here and 600 goes on; a null instance skips
            // this check.
            if (remainingDuration < 20 * 30) {
                return;
            }
        }

        // 如果实体是玩家并且活着并且拥有该蔚蓝档案效果存起来供后续使用
        if (livingEntity instanceof Player player) {
            BlueArchivesLogger.getLogger().info("TICK");
            int keep = tickKeeps.merge(player, 1, Integer::sum);
            // The merge starts at 1, so the 31st call passes and the reset to 0 begins a new
            // 31-call cycle, whether or not anything is then stored.
            if (keep > 30) {
                tickKeeps.put(player, 0);
                // 如果之前已经存了就不要以旧覆新
                if (!BlueArchivesUtil.keepEffect.containsKey(player.m_20148_()) && !player.f_20890_
                        && player.m_21223_() > 0.0F) {
                    BlueArchivesUtil.keepEffect.put(player.m_20148_(), this);
                    EffectFileManager.savePlayerEffect(player);
                }
            }
        }
    }
}
