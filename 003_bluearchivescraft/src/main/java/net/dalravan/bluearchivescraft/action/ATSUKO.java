/*
 * Heals nearby players for a player with the ATSUKO effect, paid with 4 cost. Every player in the
 * search box takes an instant heal of 5% of max health and gets a timed window tracked in
 * persistent data. A separate TimerEntry per player sets canADDHealth to 600 and AHD to 0 at
 * start, adds 1 to AHD on each run and sets canADDHealth to 0 at the end.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class ATSUKO {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity _livEnt
                && _livEnt.m_21023_(ModMobEffects.ATSUKO.get())
                && entity instanceof Player _player) {

            // Without 4 cost nothing happens, not even the particle.
            if(!BlueArchivesUtil.consumeCost(_player,4)) return;
            BlueArchivesUtil.spawnBASkillParticle(_player);
            // flowerATS is only ever set true here, when isFlowerNear(_player, 5) returns true.
            // This class never clears it.
            if(BlueArchivesUtil.isFlowerNear(_player,5))
            _player.getPersistentData().m_128379_("flowerATS",true);
            Vec3 temp=new Vec3(x,y,z);
            // The box is temp inflated by 15, a 30-block cube centred on (x, y, z) rather than on
            // the caster. The caster is included if standing inside it.
            List<Entity> list = world.m_6443_(Entity.class, new AABB(temp,temp).m_82400_(15), e -> true).stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(temp))).toList();
            for (Entity i:list){
                if (i instanceof Player player){
                    // heal-over-time window for every nearby player
                    TimerEntry timer=new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity entity) {
                            entity.getPersistentData().m_128405_("canADDHealth",600);
                            entity.getPersistentData().m_128405_("AHD",0);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {
                            entity.getPersistentData().m_128405_("AHD",entity.getPersistentData().m_128451_("AHD")+1);
                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            entity.getPersistentData().m_128405_("canADDHealth",0);
                        }
                    };
                    timer.addSkillTimer(player,0,30000,20);
                    // Instant heal of 5% of max health, so a max of 20 heals 1.
                    player.m_5634_(player.m_21233_()*0.05f);
                    // The same particle is spawned through i's level and again through world.
                    i.f_19853_.m_7106_(ParticleTypes.f_123750_, i.m_20185_(), i.m_20186_() + 2, i.m_20189_(), 0, 1, 0);
                world.m_7106_(ParticleTypes.f_123750_, i.m_20185_(), i.m_20186_() + 2, i.m_20189_(), 0, 1, 0);
                }
            }

        }
    }
}
