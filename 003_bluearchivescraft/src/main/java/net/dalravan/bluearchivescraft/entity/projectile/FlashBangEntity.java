/*
 * Implements a thrown flash bang that carries a synced display item and removes itself after 100
 * ticks. When it hits anything on the server, it takes a cube reaching 5 blocks out from its
 * position. It sends each server player inside a flash packet whose strength falls off linearly
 * with distance, and hurts those who are not the thrower. Every non-player, non-invulnerable
 * living entity inside is then slowed, weakened and hurt. The display item is saved to and loaded
 * from the entity's NBT under "Item".
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendClient.FlashbangEffectPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.DamageHelper;

public class FlashBangEntity extends ThrowableProjectile {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.m_135353_(FlashBangEntity.class, EntityDataSerializers.f_135033_);
    private static final double EFFECT_RADIUS = 5.0D;
    private int lifeTime = 100; // 5秒后自动销毁

    public FlashBangEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.flash_bang.get(), world);
    }

    public FlashBangEntity(EntityType<FlashBangEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        lifeTime--;
        if (lifeTime <= 0) {
            m_146870_();
        }

        // Client only: an extra 2% drag each tick, on top of whatever the parent tick already did
        // to the motion.
        if (m_9236_().f_46443_) {
            m_20256_(m_20184_().m_82490_(0.98D));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // super is not called, so this replaces the parent's hit handling; only the server flashes
        // and removes the projectile.
        if (!m_9236_().f_46443_) {
            triggerFlashEffect();
            m_146870_();
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_ITEM_STACK.equals(key)) {
            getItem();
        }
        super.m_7350_(key);
    }

    private void triggerFlashEffect() {
        // The area is a cube, so a player in a corner can be about 8.66 blocks from the centre;
        // calculateIntensity clamps such distances to 0, and the packet is still sent.
        AABB effectArea = new AABB(
                m_20185_() - EFFECT_RADIUS,
                m_20186_() - EFFECT_RADIUS,
                m_20189_() - EFFECT_RADIUS,
                m_20185_() + EFFECT_RADIUS,
                m_20186_() + EFFECT_RADIUS,
                m_20189_() + EFFECT_RADIUS
        );

        // 对范围内的玩家发送闪光效果包
        for (Player player : m_9236_().m_45976_(Player.class, effectArea)) {
            if (player instanceof ServerPlayer serverPlayer) {
                // 计算距离因子 (离中心越近效果越强)
                double distance = m_20270_(player);
                float intensity = calculateIntensity(distance);

                // 发送闪光效果包
                NetworkHandler.sendToPlayer(
                        new FlashbangEffectPacket(m_20182_(), intensity),
                        serverPlayer
                );

                // 造成伤害
                if (m_19749_() instanceof LivingEntity shooter && serverPlayer != shooter) {
                    // Damage equals the shooter's max health; it is skipped for the shooter and
                    // when the owner is not a living entity.
                    serverPlayer.m_6469_(
                            DamageHelper.getDamage().getDamageSources().m_269425_(),
                            shooter.m_21233_()
                    );
                }
            }
        }

        // 对范围内的实体添加缓慢和虚弱效果
        for (LivingEntity entity : m_9236_().m_45976_(LivingEntity.class, effectArea)) {
            if (!(entity instanceof Player) && !entity.m_20147_()) { // 不影响其他玩家
                entity.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_, // 缓慢
                        20 * 4, // 4秒
                        99,  // 强度
                        false,
                        false
                ));
                entity.m_7292_(new MobEffectInstance(
                        MobEffects.f_19613_, // 虚弱
                        20 * 4, // 4秒
                        99, // 强度
                        false,
                        false
                ));
                // Mobs also take damage equal to the shooter's max health, but only when the owner
                // is a living entity.
                if (m_19749_() instanceof LivingEntity shooter) {
                    entity.m_6469_(
                            DamageHelper.getDamage().getDamageSources().m_269425_(),
                            shooter.m_21233_()
                    );
                }
            }
        }
    }

    /**
     * Linear falloff: distance 0 gives 1.0, distance 2 gives 0.6, and 5 or more gives 0.
     */
    private float calculateIntensity(double distance) {
        // 距离越近强度越大 (1.0 = 最大强度, 0.0 = 最小强度)
        return (float) Math.max(0.0D, 1.0D - (distance / EFFECT_RADIUS));
    }

    public void setItem(ItemStack stack) {
        // Stores a copy holding a single item, so the count of the stack passed in never reaches
        // the synced value.
        this.m_20088_().m_135381_(DATA_ITEM_STACK, stack.m_255036_(1));
    }

    public ItemStack getItem() {
        ItemStack itemstack = this.m_20088_().m_135370_(DATA_ITEM_STACK);
        // An empty synced stack is replaced by a new flash bang item, so callers of this method
        // never get an empty stack.
        return itemstack.m_41619_() ? new ItemStack(ModItems.flash_bang.get()) : itemstack;
    }

    @Override
    protected void m_8097_() {
        // Registers the synced slot with an empty stack; until setItem runs, getItem's fallback
        // supplies the item.
        this.f_19804_.m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // An empty item writes no tag; on load a missing tag reads back as an empty stack, which
        // getItem then swaps for the default.
        if (!this.getItemRaw().m_41619_()) {
            tag.m_128365_("Item", this.getItemRaw().m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setItem(ItemStack.m_41712_(tag.m_128469_("Item")));
    }

    private ItemStack getItemRaw() {
        return this.m_20088_().m_135370_(DATA_ITEM_STACK);
    }
    /**
     * Sets up the launch: the direction is normalised, given Gaussian noise of 0.0075 per unit of
     * inaccuracy on each axis, scaled by velocity and set as motion. Pitch is then taken from
     * vertical against horizontal speed, and yaw from X against Z, both with atan2 and in degrees.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 vec3 = (new Vec3(x, y, z))
                .m_82541_()
                .m_82520_(
                        f_19796_.m_188583_() * 0.0075D * (double)inaccuracy,
                        f_19796_.m_188583_() * 0.0075D * (double)inaccuracy,
                        f_19796_.m_188583_() * 0.0075D * (double)inaccuracy
                )
                .m_82490_((double)velocity);
        this.m_20256_(vec3);
        float horizontalDistance = Mth.m_14116_((float)(vec3.f_82479_ * vec3.f_82479_ + vec3.f_82481_ * vec3.f_82481_));
        this.m_146926_((float)(Mth.m_14136_(vec3.f_82480_, (double)horizontalDistance) * (double)(180F / (float)Math.PI)));
        this.m_146922_((float)(Mth.m_14136_(vec3.f_82479_, vec3.f_82481_) * (double)(180F / (float)Math.PI)));

    }
}
