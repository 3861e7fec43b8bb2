/*
 * Runs a scripted double ambush on a timeline keyed on the entity's attack tick counter, which
 * m_8037_ raises by one at the end of each call. m_8036_ gates the start, m_8056_ switches the
 * entity to attackstate, m_8045_ keeps the goal running until the counter reaches attackMaxtick,
 * and m_8041_ sets attackendstate. Each jump is split over two ticks: saveTeleportPos fills the
 * entity's teleportX, teleportY and teleportZ, and a later tick passes those fields to teleport,
 * so a save must come before its jump (30→31, 56→57, 91→92, 121→122). m_6842_ and m_20331_ are
 * turned on at 31 and 92, both are turned off at 57–58, 65 and 122, and m_6842_ is turned off
 * again at 123. Clones are spawned around the target at 32 and 94, and an area attack runs at 77.
 */
package net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.goals;

import java.util.EnumSet;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.mirimex.legendary_monsters.Particle.custom.Circle;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.TheWarpedOneEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class AmbushSwapGoal extends Goal {
    protected final TheWarpedOneEntity entity;
    /**
     * getattackstate is the state the entity must already be in for m_8036_ to pass, attackstate
     * is written on start, and attackendstate is written on stop.
     */
    private final int getattackstate;
    private final int attackstate;
    private final int attackendstate;
    /**
     * attackMaxtick bounds the timeline, because m_8045_ keeps running only while
     * entity.attackTicks is below it, so tick steps at or past this value never fire.
     * attackseetick ends the window in which the entity tracks the target, and attackrange is a
     * strict upper bound on distance.
     */
    private final int attackMaxtick;
    private final int attackseetick;
    private final float attackrange;
    /**
     * Passes MOVE, LOOK and JUMP to m_7021_; the second constructor is the same except that the
     * caller chooses the flag set.
     */
    public AmbushSwapGoal(TheWarpedOneEntity entity, int getattackstate ,int attackstate,int attackendstate, int attackMaxtick, int attackseetick, float attackrange) {
        this.entity = entity;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        this.getattackstate = getattackstate;
        this.attackstate = attackstate;
        this.attackendstate = attackendstate;
        this.attackMaxtick = attackMaxtick;
        this.attackseetick = attackseetick;
        this.attackrange = attackrange;
    }
    public AmbushSwapGoal(TheWarpedOneEntity entity, int getattackstate , int attackstate, int attackendstate, int attackMaxtick, int attackseetick, float attackrange, EnumSet<Flag> interruptFlagTypes) {
        this.entity = entity;
        this.m_7021_(interruptFlagTypes);
        this.getattackstate = getattackstate;
        this.attackstate = attackstate;
        this.attackendstate = attackendstate;
        this.attackMaxtick = attackMaxtick;
        this.attackseetick = attackseetick;
        this.attackrange = attackrange;
    }

    /**
     * All five checks must hold: a non-null target for which m_6084_ is true, a distance strictly
     * under attackrange (an equal distance fails), the entity in getattackstate, and
     * getAttackDelayTicks at or below zero.
     */
    public boolean m_8036_() {
        LivingEntity target = this.entity.m_5448_();
        return target != null &&
                target.m_6084_() &&
                this.entity.m_20270_(target) < this.attackrange &&
                this.entity.getAttackState() == this.getattackstate &&
                this.entity.getAttackDelayTicks() <= 0;
    }

    @Override
    public void m_8056_() {
        // Leaving getattackstate here also makes m_8036_ false for this goal until the state is
        // set back.
        this.entity.setAttackState(this.attackstate);
    }

    /**
     * Leaves the entity in attackendstate, no longer invulnerable, and clears attackCooldown,
     * whether the timeline finished or was cut short.
     */
    @Override
    public void m_8041_() {
        this.entity.setAttackState(this.attackendstate);
        entity.attackCooldown = 0;
        this.entity.m_20331_(false);
    }

    public boolean m_8045_() {
        return entity.attackTicks < attackMaxtick;
    }
    public void m_8037_() {
        // Read once per call, so every check below sees the same tick value. The counter is
        // advanced at the end of the method, so the next call sees it one higher.
        int attackTicks = this.entity.getAttackTicks();

        // saveTeleportPos is called with the target and 6.0F at both 55 and 56, so the jump at 57
        // uses the position saved at 56. The particle at 56 appears at the entity's spot before it
        // moves.
        if(attackTicks >= 55 && attackTicks <=56) {
            this.entity.saveTeleportPos(this.entity.m_5448_(), this.entity.targetIsNotNull(), 6.0F, 0.0F);
        }
        if(attackTicks == 56 ) {
            this.entity.m_9236_().m_7107_(ModParticles.TELEPORT_EFFECT.get(), this.entity.m_20185_(), this.entity.m_20186_() + 3.0, this.entity.m_20189_(), 0.0, 0.0, 0.0);
        }
        // Runs on both 57 and 58, so the sound plays twice and the teleport is repeated. Setting
        // m_6842_ and m_20331_ false here reverses the settings made at 31.
        if(attackTicks >= 57 && attackTicks <=58) {
            this.entity.m_5496_(SoundEvents.f_11852_, 2.0F, 1.0F);
            if(this.entity.m_5448_() != null){
                this.entity.m_6842_(false);
                this.entity.m_20331_(false);
                this.entity.teleport(this.entity.teleportX, this.entity.teleportY, this.entity.teleportZ);
                this.entity.m_20242_(false);
            }
        }
        LivingEntity livingentity = this.entity.m_5448_();
        // Before attackseetick, and only when a target exists, the look control and body are
        // turned toward the target with 30.0F limits. Otherwise f_19859_ is passed to m_146922_
        // instead of tracking the target.
        if(this.entity.attackTicks < this.attackseetick && livingentity != null){
            this.entity.m_21563_().m_24960_(livingentity,30.0F,30.0F);
            this.entity.m_21391_(livingentity,30.0F,30.0F);
        }else{
            this.entity.m_146922_(this.entity.f_19859_);
        }


        // Runs after the jump block above within the same tick 58, so it stores a new position
        // rather than the one that jump used.
        if(attackTicks == 58){
            this.entity.saveTeleportPos(this.entity.target(), this.entity.targetIsNotNull(), 6.0F, 0.0F);
        }
        // First ambush: tick 30 saves a position from the target with -8.0F and puts a particle at
        // the departure spot, and tick 31 moves there.
        if(attackTicks == 30) {
            this.entity.saveTeleportPos(this.entity.target(), this.entity.targetIsNotNull(), -8.0F, 0.0F);
        }
        if(attackTicks == 30) {
            this.entity.m_9236_().m_7107_(ModParticles.TELEPORT_EFFECT.get(), this.entity.m_20185_(), this.entity.m_20186_() + 3.0, this.entity.m_20189_(), 0.0, 0.0, 0.0);
        }
        if(attackTicks == 31) {
            // The navigation stop, flags and teleport happen only if a target exists on this tick.
            // Without one, the saved position goes unused and the timeline keeps counting.
            if (this.entity.m_5448_() != null) {
                this.entity.m_21573_().m_26573_();
                this.entity.m_6842_(true);
                this.entity.m_20331_(true);
                this.entity.m_5496_(SoundEvents.f_11852_, 2.0F, 1.0F);
                this.entity.teleport(this.entity.teleportX, this.entity.teleportY, this.entity.teleportZ);
            }
        }
        // Unlike the other saves, tick 91 passes the entity itself, not the target, as the first
        // argument, together with its own m_6084_ result and -8.0F.
        if(attackTicks == 91) {
            this.entity.saveTeleportPos(this.entity, this.entity.m_6084_(), -8.0F, 0.0F);
        }
        if(attackTicks == 91) {
            this.entity.m_9236_().m_7107_(ModParticles.TELEPORT_EFFECT.get(), this.entity.m_20185_(), this.entity.m_20186_() + 3.0, this.entity.m_20189_(), 0.0, 0.0, 0.0);
        }
        if(attackTicks == 92) {
            if (this.entity.m_5448_() != null) {
                this.entity.m_21573_().m_26573_();
                this.entity.m_6842_(true);
                this.entity.m_20331_(true);
                this.entity.m_5496_(SoundEvents.f_11852_, 2.0F, 1.0F);
                this.entity.teleport(this.entity.teleportX, this.entity.teleportY, this.entity.teleportZ);
            }
        }
        if(attackTicks == 121) {
            this.entity.saveTeleportPos(this.entity.target(), this.entity.targetIsNotNull(), -6.0F, 0.0F);
        }
        if(attackTicks == 121) {
            this.entity.m_9236_().m_7107_(ModParticles.TELEPORT_EFFECT.get(), this.entity.m_20185_(), this.entity.m_20186_() + 3.0, this.entity.m_20189_(), 0.0, 0.0, 0.0);
        }
        // Tick 122 ends the second ambush. The navigation stop and sound happen even with no
        // target, while the flag changes and the teleport need one.
        if(attackTicks == 122){
            this.entity.m_21573_().m_26573_();
            this.entity.m_5496_(SoundEvents.f_11852_, 2.0F, 1.0F);
            if(this.entity.m_5448_() != null){
                this.entity.m_6842_(false);
                this.entity.m_20331_(false);
                this.entity.teleport(this.entity.teleportX, this.entity.teleportY, this.entity.teleportZ);
                this.entity.m_20242_(false);
            }
        }
        // Repeats m_6842_(true) from tick 31, this time with no target check.
        if(attackTicks == 31){
            this.entity.m_6842_(true);
        }
        // clones placed on a circle around the target
        if(attackTicks == 32 && this.entity.m_5448_() != null) {
            // randomOffset (0, 1 or 2) is added to each angle in radians, and bonusClones (0 or 1)
            // gives 10 or 11 clones.
            int randomOffset = entity.m_217043_().m_188503_(3);
            int bonusClones = entity.m_217043_().m_188503_(2);
            int clonesAmount = 10 + bonusClones;
            for (int k = 0; k < clonesAmount; ++k) {
                // Each step turns by -π/4 (45°) from a fixed start of -0.41887903 plus
                // randomOffset. Example: k = 0 and randomOffset = 0 give cos ≈ 0.914 and sin ≈
                // -0.407, so the clone sits at the target's x + 7.77 and z - 3.46.
                float angleOnCircle = k * 3.1415927F * -2.0F / 8.0F + randomOffset + -0.41887903F;
                double cloneX = this.entity.m_5448_().m_20185_() + Math.cos(angleOnCircle) * 8.5;
                double cloneZ = this.entity.m_5448_().m_20189_() + Math.sin(angleOnCircle) * 8.5;
                // Clones stand at the floored y of the entity itself, not the target's, while
                // headY is one above the target's y.
                int standingOnY = Mth.m_14107_(entity.m_20186_());
                double cloneY = (double) standingOnY;
                double headY = this.entity.m_5448_().m_20186_() + 1.0;
                double dx = this.entity.m_5448_().m_20185_() - cloneX;
                double dz = this.entity.m_5448_().m_20189_() - cloneZ;
                // atan2 of the vector from clone to target gives a yaw in radians facing the
                // target, and the target's position is also passed as the destination.
                float yawRad = (float) Math.atan2(dz, dx);
                this.entity.spawnDuplicateVersions(cloneX, cloneZ, cloneY, headY, yawRad, 4, (float)this.entity.m_5448_().m_20185_(), (float)this.entity.m_5448_().m_20186_(), (float)this.entity.m_5448_().m_20189_());
            }
        }
        // Clears m_6842_, m_20331_ and m_20242_ again with no target check, after the conditional
        // reveal at 57–58.
        if(attackTicks == 65){
            this.entity.m_5496_(SoundEvents.f_11852_, 2.0F, 1.0F);
            this.entity.m_6842_(false);
            this.entity.m_20331_(false);
            this.entity.m_20242_(false);
        }
        if(attackTicks == 92){
            this.entity.m_6842_(true);
        }
        // With offset 0 the yawCos and yawSin terms drop out. The ring sits 2 from the entity along
        // f_20883_ turned by π/2; 0.017453292 is π/180. Example: f_20883_ = 0 gives theta = π/2,
        // vecX ≈ 0 and vecZ = 1, so the ring is at z + 2.
        if(attackTicks == 77){
            float yawCos = Mth.m_14089_(this.entity.f_20883_ * 0.017453292F);
            float yawSin = Mth.m_14031_(this.entity.f_20883_ * 0.017453292F);
            double theta = this.entity.f_20883_ * 0.017453292519943295;
            theta += Math.PI / 2;
            double vecX = Math.cos(theta);
            double vecZ = Math.sin(theta);
            float vec = 2.0F;
            float offset = 0.0F;
            this.entity.m_9236_().m_7106_(new Circle.RingData(0.0F, 0.0F, 30, 0.0F, 1.0F, 0.0F, 1.0F,
                            40.0F, true, Circle.EnumRingBehavior.GROW_THEN_SHRINK),
                    this.entity.m_20185_() + vec * vecX + (double)yawCos * offset, this.entity.m_20186_() + 2.0,
                    this.entity.m_20189_() + vec * vecZ + (double)yawSin * offset, 0.0, 0.0, 0.0);
            // After the ring, SpawnCircleParticle, the sound and AreaAttack all run without
            // needing a target.
            this.entity.SpawnCircleParticle(0.0F, 0.0F, 100.0F, false, 0.0F, 0.0F, 1.0F,0.0F,1.0F);
            entity.m_5496_(SoundEvents.f_11860_, 1.0F, 1.0F);
            entity.AreaAttack(9.0F, 4.0F ,360.0F,10.0F,100, false,false);
        }
        if(attackTicks == 123){
            this.entity.m_6842_(false);
        }
       // clones placed along the edges of a triangle around the target
       if(attackTicks == 94 && this.entity.m_5448_() != null){
            // Same random draws as the circle, giving 7 or 8 clones. Here randomOffset shifts
            // positions by tenths of the spacing instead of by radians.
            int randomOffset = entity.m_217043_().m_188503_(3);
            int bonusClones = this.entity.m_217043_().m_188503_(2);
            int clonesAmount = 7 + bonusClones;
            double Cx = this.entity.m_5448_().m_20185_();
            double Cz = this.entity.m_5448_().m_20189_();
            double baseR = 8.5;
            double scale = 1.25;
            // R = 8.5 × 1.25 = 10.625. The three corners sit at 0°, 120° and 240° around the
            // target, so side = R√3 ≈ 18.40 and perimeter ≈ 55.21.
            double R = baseR * scale;
            double x1 = Cx + R;
            double z1 = Cz;
            double x2 = Cx + R * (-0.5);
            double z2 = Cz + R * (Math.sqrt(3) / 2);
            double x3 = Cx + R * (-0.5);
            double z3 = Cz - R * (Math.sqrt(3) / 2);
            double side = R * Math.sqrt(3);
            double perimeter = 3 * side;
            int standingOnY = Mth.m_14107_(entity.m_20186_());
            double cloneY = (double) standingOnY;
            double headY = this.entity.m_5448_().m_20186_() + 1.0;
            float destX = (float)this.entity.m_5448_().m_20185_();
            float destY = (float)this.entity.m_5448_().m_20186_();
            float destZ = (float)this.entity.m_5448_().m_20189_();
            for(int k = 0; k < clonesAmount; ++k) {
                // Clones are spaced evenly by distance along the perimeter. Example: 7 clones,
                // randomOffset 0 and k = 3 give d ≈ 23.66, edgeIndex 1 and t ≈ 0.286 along the
                // edge from corner 2 to corner 3.
                double d = (k + randomOffset * 0.1) * (perimeter / (double)clonesAmount);
                int edgeIndex = (int)Math.floor(d / side);
                // d stays below the perimeter, because k ≤ clonesAmount - 1 and randomOffset × 0.1
                // ≤ 0.2, so the floor already yields at most 2 before this cap.
                if (edgeIndex >= 3) {
                    edgeIndex = 2;
                }
                double distAlongEdge = d - (double)edgeIndex * side;
                double t = distAlongEdge / side;
                double cloneX;
                double cloneZ;
                // t runs from 0 to 1 along each edge: edge 0 goes from corner 1 to 2, edge 1 from
                // 2 to 3, and the default from 3 back to 1.
                switch (edgeIndex) {
                    case 0:
                        cloneX = x1 + t * (x2 - x1);
                        cloneZ = z1 + t * (z2 - z1);
                        break;
                    case 1:
                        cloneX = x2 + t * (x3 - x2);
                        cloneZ = z2 + t * (z3 - z2);
                        break;
                    default:
                        cloneX = x3 + t * (x1 - x3);
                        cloneZ = z3 + t * (z1 - z3);
                }

                double dx = Cx - cloneX;
                double dz = Cz - cloneZ;
                float yawRad = (float)Math.atan2(dz, dx);
                this.entity.spawnDuplicateVersions(cloneX, cloneZ, cloneY, headY, yawRad, 4, destX, destY, destZ);
            }
            float f = Mth.m_14089_(this.entity.target().f_20883_ * 0.017453292F);
            float f1 = Mth.m_14031_(this.entity.target().f_20883_ * 0.017453292F);
            double theta = this.entity.target().f_20883_ * 0.017453292519943295;
            theta += Math.PI / 2;
            double vecX = Math.cos(theta);
            double vecZ = Math.sin(theta);
            float vec = 0.0F;
            float offset = 0.0F;

            float vec1 = -6.0F;
            float vec2 = 6.0F;
            Vec3 position = new Vec3(this.entity.target().m_20185_() + (double)(vec * vecX) + (double)f * offset, this.entity.target().m_20186_(), (float)(this.entity.target().m_20189_() + (double)(vec * vecZ) + (double)f1 * offset));
            Vec3 position2 = new Vec3(this.entity.target().m_20185_() + 9.0 * vecX + (double)f * offset, this.entity.target().m_20186_(), (float)(this.entity.target().m_20189_() + 9.0 * vecZ + (double)f1 * offset));
        }
        // Advancing the counter last keeps every check in this call on one tick value. m_8045_
        // then compares the new value with attackMaxtick.
        entity.attackTicks++;
    }
    public boolean m_183429_() {
        return false;
    }
}
