/*
 * Game effect with two overridden hooks. m_6385_ plays the "yu" sound and, once per entity, adds 4
 * to that entity's f_22276_ attribute. m_6742_ removes f_19620_ and, for a player passing
 * YU.isDailyNecessities, calls m_5634_ with m_6103_ when the player's f_19617_ instance has an
 * f_19503_ of at most 20. The fields belong to the effect object, not to each entity, and keep
 * their values between calls until resetFlags clears the two booleans.
 */
package net.dalravan.bluearchivescraft.potion.startY;

import java.util.Collection;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.action.YU;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class YuukaEffect extends BaseEffect {

    private boolean isDailyNecessities;
    private int absor;
    private boolean isHeal;

    @NotNull
    @Override
    public String m_19481_() {
        return "effect.blue_archivescraft.yuuka";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "yu", entity);
        // The flag is never cleared here, so the +4 is applied at most once per entity, while the
        // sound still plays on every call.
        if (!entity.getPersistentData().m_128471_("hasYuukaHealth")) {
            entity.getPersistentData().m_128379_("hasYuukaHealth", true);
            entity.m_21051_(Attributes.f_22276_).m_22100_(entity.m_21051_(Attributes.f_22276_).m_22115_() + 4);
        }
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);
        living.m_21195_(MobEffects.f_19620_);

        if (living instanceof Player player && !player.f_19853_.f_46443_) {
            // This is a one-shot signal: when "isUseYUPower" is set, the stored flags are cleared
            // and the key is set back to false, so the reset happens only once per signal.
            if (player.getPersistentData().m_128471_("isUseYUPower")) {
                resetFlags();
                player.getPersistentData().m_128379_("isUseYUPower", false);
            }
            if (YU.isDailyNecessities(player)) {
                // 获取该玩家身上的所有状态效果实例
                Collection<MobEffectInstance> effects = player.m_21220_();
                if (isHeal) return;
                // 遍历所有状态效果实例，查找吸收效果
                for (MobEffectInstance mobEffect : effects) {
                    // Only the first matching instance is read; if none matches, absor and
                    // isDailyNecessities keep whatever values they had before.
                    if (mobEffect.m_19544_() == MobEffects.f_19617_) {
                        this.absor = mobEffect.f_19503_;
                        this.isDailyNecessities = true;
                        break;
                    }
                }
                // For example, an f_19503_ of 20 triggers the call and resets the flags, while 21
                // leaves the flags set for the next call.
                if (isDailyNecessities && absor <= 20) {
                    player.m_5634_(player.m_6103_());
                    resetFlags();
                }
                return;
            }
        }
    }

    private void resetFlags() {
        this.isDailyNecessities = false;
        this.isHeal = false;
    }

}
