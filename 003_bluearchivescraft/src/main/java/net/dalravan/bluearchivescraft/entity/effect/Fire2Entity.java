/*
 * Arrow-type projectile that spawns rings of particles and damages living non-players near its
 * path. Each tick it runs the normal arrow update and removes itself once it is 150 ticks old. It
 * then damages every living entity within 3 (found by findAllEntitiesWithBoxAndSource) that is not
 * a player and lacks the Nagisa effect, for half of its living owner's maximum health, and removes
 * itself. Direct hits also spawn a ring and defer to the arrow hit handling, but entities with the
 * Nagisa effect are passed over.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class Fire2Entity extends AbstractArrow {
    public Fire2Entity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.FIRE_2.get(), world);
    }

    public Fire2Entity(EntityType<Fire2Entity> type, Level world) {
        super(type, world);
    }

    public double m_6049_() {
        return -0.35;
    }

    protected void m_6532_(HitResult result) {
        this.spawnParticleRing(ParticleTypes.f_123796_, 1.3D, 50);
        super.m_6532_(result);
    }

    protected void m_8060_(BlockHitResult result) {
        this.spawnParticleRing(ParticleTypes.f_123796_, 1.3D, 50);
        this.m_146870_();
        super.m_8060_(result);
    }
    @Override
    protected void m_5790_(EntityHitResult p_36757_) {
        if (p_36757_.m_82443_() instanceof LivingEntity livingEntity) {
            // Returning before super means a target with the Nagisa effect gets no damage and no
            // arrow hit response.
            if (livingEntity.m_21023_(ModMobEffects.Nagisa.get())) return;
        }
        this.spawnParticleRing(ParticleTypes.f_123796_, 1.3D, 50);
        super.m_5790_(p_36757_);
    }

    public boolean m_20086_(CompoundTag nbt) {
        return false;
    }

    @Override
    protected boolean m_142470_(@NotNull Player p_150166_) {
        // Pickup is allowed only while the projectile is on the ground.
        return this.f_19861_;
    }

    @Override
    public boolean m_6087_() {
        return this.f_19861_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ >= 150) {
            this.m_146870_();
        }

        this.spawnParticleRing(ParticleTypes.f_123744_, 0.2D, 8);

        // Removal inside the loop does not stop it, so several qualifying entities in range can
        // all be hit in the same tick.
        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(this, 3.0D)) {
            if (entity instanceof LivingEntity livingEntity) {
                if (livingEntity.m_21023_(ModMobEffects.Nagisa.get())) continue;
                if (livingEntity instanceof Player) continue;
                this.spawnParticleRing(ParticleTypes.f_123796_, 1.3D, 50);
                if (this.m_19749_() instanceof LivingEntity owner) {
                    // With no living owner nothing is damaged, yet the projectile is still
                    // removed. For example, an owner with 20 maximum health deals 10.
                    livingEntity.m_6469_(BlueArchivesDamage.blueArchives(owner), owner.m_21233_() * 0.5F);
                }
                this.m_146870_();
            }
        }
    }
    private void spawnParticleRing(SimpleParticleType particleType, double radius, int particles) {
        // Particles are added only on the client; on the server this method does nothing.
        if (!this.f_19853_.f_46443_) return;
        for (int i = 0; i < particles; i++) {
            // Points are evenly spaced around the circle: with 8 particles the step is π/4. The
            // cast keeps i / particles from integer division.
            double angle = (double) i / particles * Math.PI * 2;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            // A random speed from 0.2 to 0.3 turns the offset into an outward velocity. For
            // example, radius 1.3 at speed 0.25 gives up to 0.325 sideways, plus 0.05 upward.
            double speed = 0.2 + f_19796_.m_188500_() * 0.1;
            double dx = x * speed;
            double dz = z * speed;

            this.f_19853_.m_7106_(particleType, m_20185_() + x, m_20186_() + 0.1, m_20189_() + z, dx, 0.05, dz);
        }
    }
    @Override
    protected @NotNull SoundEvent m_7239_() {
        return SoundEvents.f_11913_;
    }
    public static void init() {
    }
    protected @NotNull ItemStack m_7941_() {
        // An empty stack, so picking it up yields no item.
        return ItemStack.f_41583_;
    }
}
