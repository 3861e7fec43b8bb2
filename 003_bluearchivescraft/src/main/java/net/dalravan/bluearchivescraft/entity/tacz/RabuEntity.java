/*
 * A shotgun-armed mob on TaczAIBaseEntity. While it has a target, it runs a 300-call cycle: from
 * 250 it fixes a color and emits matching particles, and at 300 it may spawn a
 * HelmetdanBlackEntity and throws a RabuTNTEntity. The synced COLOR value links the particles to
 * the thrown TNT. Once m_21223_() is at most 100, a player target or a player hit removes it.
 * Otherwise hits can be randomly dodged, and knockback does nothing. Giving 64 CreditPoint items
 * through interaction also removes it along with nearby HelmetdanBlack mobs.
 */
package net.dalravan.bluearchivescraft.entity.tacz;

import com.tacz.guns.init.ModItems;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.projectile.RabuTNTEntity;
import net.dalravan.bluearchivescraft.entity.tacz.base.TaczAIBaseEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class RabuEntity extends TaczAIBaseEntity {

    public RabuEntity(EntityType<RabuEntity> type, Level world) {
        super(type, world);
        // TaczAI
        ItemStack gunItem = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
        // Uses the same NBT layout as HelmetdanBlackEntity, but with a different GunId.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("GunId", "tacz:m870"); // 枪械ID
        tag.m_128359_("GunFireMode", "SEMI"); // 开火模式
        tag.m_128405_("GunCurrentAmmoCount", 114514); // 当前子弹数
        tag.m_128379_("HasBulletInBarrel", true); // 是否上膛
        gunItem.m_41751_(tag);
        this.setItem(gunItem);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Wandering and looking-around goals are added on top of whatever the superclass
        // registers, at priorities 7 and 8.
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.9, 0.2F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    /**
     * Discards the packet and builds the mob through the registered rabu type, so the gun setup
     * still runs.
     */
    public RabuEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.rabu.get(), world);
    }

    /**
     * Synced throw color. -1 means not chosen yet. 0, 1 and 2 select the RED, BLUE and HINAS
     * particles, and the value is copied onto each thrown TNT.
     */
    public static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(RabuEntity.class,
            EntityDataSerializers.f_135028_);

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Starts at -1 so the first warning window picks a color. After that, the value only
        // changes through setColor.
        this.f_19804_.m_135372_(COLOR, -1);
    }

    public void setColor(int color) {
        this.f_19804_.m_135381_(COLOR, color);
    }

    public int getColor() {
        return (this.f_19804_.m_135370_(COLOR));
    }

    /**
     * Counts m_8119_ calls while a target exists. It is reset only after a throw, so losing the
     * target keeps the count and a new target resumes from it.
     */
    private int throwTimer; // 设置投掷计时器

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below, including the effects and the health check, runs only when f_46443_ is
        // false.
        if (this.f_19853_.f_46443_)
            return;

        if (this.m_5448_() != null) {
            throwTimer++;
            // Calls 250 to 300 form a warning window that emits 10 particles per call. Example: if
            // the color is 1, blue particles appear on every call from 250 up to and including the
            // throw at 300.
            if (throwTimer >= 250) {
                if (getColor() == -1)
                    setColor(f_19796_.m_188503_(3));

                if (getColor() == 0)
                    BlueArchivesUtil.spawnParticlesNoSpeed(this, ModParticleTypes.RED.get(), 10);
                if (getColor() == 1)
                    BlueArchivesUtil.spawnParticlesNoSpeed(this, ModParticleTypes.BLUE.get(), 10);
                if (getColor() == 2)
                    BlueArchivesUtil.spawnParticlesNoSpeed(this, ModParticleTypes.HINAS.get(), 10);
            }
            if (throwTimer >= 300) {
                throwTimer = 0;

                // Counts HelmetdanBlackEntity mobs found by findAllEntities with 6. With 5 found,
                // one more is spawned 1 block along x. With 6 or more, none is spawned.
                int count = 0;
                for (Entity entity : BlueArchivesUtil.findAllEntities(this, 6)) {
                    if (entity instanceof HelmetdanBlackEntity) {
                        count++;
                    }
                }
                if (count < 6) {
                    HelmetdanBlackEntity helmetdanBlackEntity = new HelmetdanBlackEntity(ModEntities.helmetdan_black.get(), this.f_19853_);
                    helmetdanBlackEntity.m_6034_(m_20185_() + 1.0, m_20186_(), m_20189_());
                    this.f_19853_.m_7967_(helmetdanBlackEntity);
                }

                Vec3 lookDirection = this.m_20154_();
                RabuTNTEntity rabuTNTEntity = new RabuTNTEntity(ModEntities.rabu_tnt.get(), this.f_19853_);
                // The spawn point uses only the horizontal look components times 2, plus 1 block
                // up. Pitch therefore affects the flight but not the start point.
                Vec3 frontPosition = this.m_20182_().m_82520_(lookDirection.f_82479_ * 2, 0, lookDirection.f_82481_ * 2);
                rabuTNTEntity.setOwner(this);
                rabuTNTEntity.setBombTime(70);
                rabuTNTEntity.setColor(getColor());
                rabuTNTEntity.m_6034_(frontPosition.f_82479_, frontPosition.f_82480_ + 1, frontPosition.f_82481_);
                // The velocity is the full look vector scaled by 1.5, so the TNT is thrown along
                // the mob's facing, including up or down.
                Vec3 velocity = this.m_20154_().m_82490_(1.5);
                rabuTNTEntity.m_20334_(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
                this.f_19853_.m_7967_(rabuTNTEntity);

            }
        }
        // Both effects are reapplied on every server call with duration 200 and amplifier 1, so
        // they are refreshed long before they would expire.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 1));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1));

        // The quest message is shown and attackRabu is set only if the player already has
        // attackHBRabu. The retreat line is sent in either case.
        if (this.m_21223_() <= 100 && this.m_5448_() instanceof Player player) {
            m_146870_();
            if (player.getPersistentData().m_128471_("attackHBRabu")) {
                player.m_5661_(Component.m_237113_("任务完成：击退河驹风兰舞"), true);
                player.getPersistentData().m_128379_("attackRabu", true);
            }
            player.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 不好，踢到石头了，快撤！"), false);
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Mirrors the check in m_8119_ for a direct player hit: the mob is removed and false is
        // returned, so the damage is never applied.
        if (this.m_21223_() <= 100 && source.m_7639_() instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                m_146870_();
                if (player.getPersistentData().m_128471_("attackHBRabu")) {
                    player.m_5661_(Component.m_237113_("任务完成：击退河驹风兰舞"), true);
                    player.getPersistentData().m_128379_("attackRabu", true);
                }
                player.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 不好，踢到石头了，快撤！"), false);
                return false;
            }
        }
        // nextInt(11) gives 0 to 10, so num <= 1 is 2 chances in 11 that the hit is cancelled.
        // teleportBehind and the sound run only when the source is a LivingEntity.
        int num = new Random().nextInt(11);
        if (num <= 1) {
            Entity entity = source.m_7639_();
            if (entity instanceof LivingEntity attacker) {
                BlueArchivesUtil.teleportBehind(attacker, this, 3);
                BlueArchivesUtil.playSound(this, SoundEvents.f_11871_);
            }
            return false;
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Left empty, so this mob never receives knockback through this method.
     */
    @Override
    public void m_147240_(double p_147241_, double p_147242_, double p_147243_) {
        // 取消击退效果
    }

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.rabu");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player sourceentity, @NotNull InteractionHand hand) {
        // Requires at least 64 CreditPoint items and f_46443_ false on the player's level. The
        // quest check runs before the 64 items are removed. Then HelmetdanBlack mobs within range
        // 7 and this mob are removed. With 63 items, only the default interaction happens.
        if (BlueArchivesUtil.getItemCount(sourceentity, net.dalravan.bluearchivescraft.init.ModItems.CreditPoint.get()) >= 64 && !sourceentity.f_19853_.f_46443_) {
            if (sourceentity.getPersistentData().m_128471_("attackHBRabu")) {
                sourceentity.m_5661_(Component.m_237113_("任务完成：击退河驹风兰舞"), true);
                sourceentity.getPersistentData().m_128379_("attackRabu", true);
            }
            sourceentity.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> wow！有钱拿的话，就饶你一条小命吧，撤！"), false);
            BlueArchivesUtil.removeItems(sourceentity, net.dalravan.bluearchivescraft.init.ModItems.CreditPoint.get(), 64);
            for (Entity entity : BlueArchivesUtil.findAllEntities(this, 7)) {
                if (entity instanceof HelmetdanBlackEntity)
                    entity.m_146870_();
            }
            m_146870_();
        }
        return super.m_6071_(sourceentity, hand);
    }

    /**
     * Uses the same six attribute keys as HelmetdanBlackEntity, but with 1500 and 100 in place of
     * 500 and 50.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.5);
        builder = builder.m_22268_(Attributes.f_22276_, 1500);
        builder = builder.m_22268_(Attributes.f_22284_, 100);
        builder = builder.m_22268_(Attributes.f_22281_, 1);
        builder = builder.m_22268_(Attributes.f_22277_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 1);
        return builder;
    }
}
