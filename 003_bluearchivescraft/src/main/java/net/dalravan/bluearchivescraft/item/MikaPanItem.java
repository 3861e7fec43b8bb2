/*
 * Implements a sword with three behaviours. Its hits deal scaled extra damage, count toward a
 * ten-hit charged strike and grow a lasting damage bonus from kills of strong targets. Using it
 * knocks back and damages nearby non-player mobs on a cooldown. The kill bonus and hit counter
 * live in the stack's tag under two keys, read and written through four private helpers, so each
 * stack keeps its own progress; the tooltip reads the same keys.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MikaPanItem extends SwordItem {
    /**
     * Flat part of both the per-hit damage and the area attack damage.
     */
    private static final int BASE_DAMAGE = 20;
    /**
     * Fractions of the target's m_21233_ value: 0.01 is added on every hit, plus 0.04 more while
     * the attacker has the MIKA effect.
     */
    private static final float DAMAGE_PERCENT = 0.01f;
    private static final float BUFF_EXTRA_PERCENT = 0.04f;
    /**
     * Added to the stored kill count each time a qualifying target dies from a hit.
     */
    private static final int KILL_BONUS = 2;
    /**
     * Cooldown length handed to the cooldown tracker after each use; 200 ticks is 10 seconds at 20
     * ticks per second.
     */
    private static final int RIGHT_CLICK_COOLDOWN = 200;
    private static final String NBT_KILL_COUNT = "MikaPanKillCount";
    private static final String NBT_ATTACK_COUNTER = "MikaPanAttackCounter";
    private static final ResourceLocation[] MYSTERY_SOUNDS = new ResourceLocation[]{
            new ResourceLocation("blue_archivescraft", "mika_pan_1"),
            new ResourceLocation("blue_archivescraft", "mika_pan_2"),
            new ResourceLocation("blue_archivescraft", "mika_pan_3")
    };


    public MikaPanItem() {
        // The anonymous tier returns -1, 0, 0, 0 and 999 and an empty ingredient. The 19 and -0.8
        // values are passed as SwordItem's attack damage and speed modifiers.
        super(new Tier() {
            @Override
            public int m_6609_() {
                return -1;
            }

            @Override
            public float m_6624_() {
                return 0;
            }

            @Override
            public float m_6631_() {
                return 0;
            }

            @Override
            public int m_6604_() {
                return 0;
            }

            @Override
            public int m_6601_() {
                return 999;
            }

            @NotNull
            @Override
            public Ingredient m_6282_() {
                return Ingredient.f_43901_;
            }
        }, 19, -0.8000001f, new Properties()
                .m_41486_()
                .m_41497_(Rarity.EPIC));
    }

    // NBT 存储方法
    private int getKillCount(ItemStack stack) {
        // A stack with no tag reads as zero without calling m_41784_. The setters always write
        // through m_41784_.
        return stack.m_41782_() ? stack.m_41784_().m_128451_(NBT_KILL_COUNT) : 0;
    }

    private void setKillCount(ItemStack stack, int count) {
        stack.m_41784_().m_128405_(NBT_KILL_COUNT, count);
    }

    private int getAttackCounter(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41784_().m_128451_(NBT_ATTACK_COUNTER) : 0;
    }

    private void setAttackCounter(ItemStack stack, int count) {
        stack.m_41784_().m_128405_(NBT_ATTACK_COUNTER, count);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {

            // The index comes from m_188503_ bounded by the array length, picking one of the three
            // sounds. It is only played on hits that do not complete a charge.
            ResourceLocation sound = MYSTERY_SOUNDS[attacker.m_217043_().m_188503_(MYSTERY_SOUNDS.length)];
            BlueArchivesUtil.addAdvancement(player,"mika_pan");

            // 读取NBT数据
            int killCount = getKillCount(stack);
            int attackCounter = getAttackCounter(stack);

            // 基础伤害：20 + 1%目标最大生命值 + 击杀加成
            float damage = BASE_DAMAGE
                    + (DAMAGE_PERCENT * target.m_21233_())
                    + killCount;

            // Buff效果：额外增加4%最大生命值伤害并击退
            if (attacker.m_21023_(ModMobEffects.MIKA.get())) {
                // Worked example: max health 200 and kill count 4 give 20 + 2 + 4 = 26, and the
                // MIKA effect adds 8 more for 34. The target is also pushed with strength 1.5
                // along the sine and negative cosine of the attacker's yaw in radians.
                damage += (BUFF_EXTRA_PERCENT * target.m_21233_());
                target.m_147240_(1.5, Math.sin(attacker.m_146908_() * Math.PI / 180), -Math.cos(attacker.m_146908_() * Math.PI / 180));
            }

            // 应用基础伤害
            target.m_6469_(BlueArchivesDamage.blueArchives(player), damage);
            // Fire of 5 and two effects lasting 100 ticks are added after the damage call, whether
            // or not the damage landed.
            target.m_20254_(5);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 2));

            // 蓄力暴击计算
            attackCounter++;
            // The counter rises on every hit; on the tenth it resets to 0. The charged strike then
            // deals 3 plus 5% of max health twice, once now and once in queued work 5 later. For
            // example, max health 100 gives 8 per strike.
            if (attackCounter >= 10) {
                attackCounter = 0;
                float fightDamage = 3.0F + target.m_21233_() * 0.05f;
                target.m_6469_(DamageHelper.getDamage().getDamageSources().m_269075_(player), fightDamage);
                attacker.m_9236_().m_5594_(null, attacker.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                attacker.m_9236_().m_5594_(null, attacker.m_20183_(), SoundEvent.m_262824_(new ResourceLocation("blue_archivescraft", "mika_pan_4")), SoundSource.PLAYERS, 1.0F, 1.0F);
                // The second strike is only queued off the client. Inside it, notHurtTime runs on
                // the target and an upward velocity of 0.8 is set before the damage.
                if (!attacker.f_19853_.f_46443_) {
                    BlueArchivescraftMod.queueServerWork(5, () -> {
                        BlueArchivesUtil.notHurtTime(target);
                        target.m_20334_(0, 0.8, 0);
                        target.m_6469_(DamageHelper.getDamage().getDamageSources().m_269075_(player), fightDamage);
                    });
                }
            } else {
                if (!attacker.m_9236_().m_5776_()) {
                    attacker.m_9236_().m_5594_(null, attacker.m_20183_(), SoundEvent.m_262824_(sound), SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }

            // 击杀加成（仅生命上限超过70）
            if (target.m_21224_() && target.m_21233_() > 70) {
                // Only targets whose m_21224_ check passes and whose max health is above 70 add
                // the bonus, so exactly 70 does not count. The count is re-read from the stack;
                // for example, 4 becomes 6.
                killCount = getKillCount(stack) + KILL_BONUS;
                setKillCount(stack, killCount);
            }

            // 同步NBT数据
            setAttackCounter(stack, attackCounter);
            return super.m_7579_(stack, target, attacker);
        }
        // Hits by non-player attackers do nothing and skip the parent handling.
        return false;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The cooldown guard only applies where f_46443_ is false. While it is active, the stack
        // is returned through m_19100_ with no effect.
        if (!level.f_46443_ && player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        AABB area = player.m_20191_().m_82400_(3.0D);
        // Targets are living entities inside the player's box grown by 3.0, excluding the user and
        // every other player.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, e -> e != player && !(e instanceof Player));
        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - player.m_20185_();
            double dz = target.m_20189_() - player.m_20189_();
            // Distance is horizontal only and clamped to 0.01, so a target at the same x and z
            // still gets a finite push of 1.5 outward and 0.5 up. Damage is 20% of max health plus
            // 20; for example, 50 gives 30.
            double distance = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
            target.m_5997_(dx / distance * 1.5, 0.5, dz / distance * 1.5);
            float fightDamage = target.m_21233_() * 0.2f + BASE_DAMAGE;
            target.m_6469_(BlueArchivesDamage.blueArchives(player), fightDamage);
        }
        // After the sweep, the player gets an effect for 160 ticks at amplifier 0 and the cooldown
        // starts, even when no target was found.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 0));
        player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_5496_(SoundEvent.m_262824_(new ResourceLocation("blue_archivescraft", "mika_pan_right_1")), 1.0F, 1.0F);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, List<Component> tooltip, @NotNull TooltipFlag isAdvanced) {
        // These lines are added before the parent's, so they appear first. The counter is shown
        // out of the 10 hits that trigger a charged strike.
        tooltip.add(Component.m_237115_("§b击杀加成：§f+" + getKillCount(stack)));
        tooltip.add(Component.m_237115_("§b蓄力计数：§f" + getAttackCounter(stack) + "/10"));
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }

}
