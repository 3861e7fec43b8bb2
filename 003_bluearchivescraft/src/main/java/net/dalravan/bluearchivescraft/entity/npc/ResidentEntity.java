/*
 * A pathfinding mob with a flying navigator whose goals, in priority order, are panicking, fleeing
 * armed players, floating, water-avoiding strolling and looking around. The nested
 * AvoidScaryPlayerGoal decides who is armed through isWeapon, checking both hands. On death the
 * mob drops a CreditPointFake item entity. When source.m_7639_() is a Player and f_19853_.f_46443_
 * is false, it also reports the kill to IchikaEntity.onGangsterKilled. createAttributes supplies
 * the base movement value that the goals' speed multipliers scale.
 */
package net.dalravan.bluearchivescraft.entity.npc;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.scene.IchikaEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class ResidentEntity extends PathfinderMob {
    public ResidentEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.resident.get(), world);
    }

    public ResidentEntity(EntityType<ResidentEntity> type, Level world) {
        super(type, world);
        f_21364_ = 30;
        m_21530_();
    }

    @Override
    protected PathNavigation m_6037_(Level world) {
        // Returns a FlyingPathNavigation for the given level in place of the inherited navigator,
        // so paths for every goal come from that class.
        return new FlyingPathNavigation(this, world);
    }

    @Override
    protected void m_8099_() {
        // The selector prefers lower numbers, so panic at 1 outranks fleeing at 2, and fleeing
        // outranks strolling at 4.
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5));
        // Flees qualifying players within 12.0, with walk multiplier 1.2 and sprint multiplier
        // 1.5. Against the 0.25 base from createAttributes, that gives about 0.3 and 0.375.
        this.f_21345_.m_25352_(2, new AvoidScaryPlayerGoal(this, 12.0F, 1.2, 1.5));
        this.f_21345_.m_25352_(3, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.9, 0.2f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    public static class AvoidScaryPlayerGoal extends AvoidEntityGoal<Player> {
        private final PathfinderMob mob;

        public AvoidScaryPlayerGoal(PathfinderMob mob, float distance, double walkSpeed, double sprintSpeed) {
            // The predicate tests main hand and off hand, so a weapon in either hand is enough to
            // trigger fleeing.
            super(mob, Player.class, distance, walkSpeed, sprintSpeed, player -> {
                ItemStack mainHand = player.m_21205_();
                ItemStack offHand = player.m_21206_();
                return (isWeapon(mainHand) || isWeapon(offHand));
            });
            // Stored only so getMob can return it. The superclass receives the same mob through
            // the constructor call.
            this.mob = mob;
        }

        /**
         * Swords, axes and bows count by class. Any other item counts when m_5524_() contains the
         * lowercase "gun". This is a case-sensitive substring test, so any id containing those
         * letters matches, except ids containing "gunpowder".
         */
        private static boolean isWeapon(ItemStack stack) {
            // An empty stack is never a weapon, whatever its item.
            if (stack.m_41619_()) {
                return false;
            }
            Item item = stack.m_41720_();
            return item instanceof SwordItem ||
                    item instanceof AxeItem ||
                    item instanceof BowItem ||
                    (item.m_5524_().contains("gun") && !item.m_5524_().contains("gunpowder"));
        }

        public PathfinderMob getMob() {
            return this.mob;
        }
    }


    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // The drop is built and added on whichever side runs this method. Only the quest report
        // below is limited to f_46443_ being false.
        ItemEntity itemEntity = BlueArchivesUtil.getItemEntity(ModItems.CreditPointFake.get(), this);
        f_19853_.m_7967_(itemEntity);
        // A player's kill counts for Ichika's "鸡窝小混混" quest.
        if (!f_19853_.f_46443_ && source.m_7639_() instanceof Player player) {
            IchikaEntity.onGangsterKilled(player);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    public static void init() {

    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed 0.25, the students' (BaseStudentEntity), is what the panic, avoid and
        // stroll goals scale. Flying speed stays 0.0: the plain move control does not read it.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.25);
        // Apart from movement, only this value and the 64.0 below are nonzero. The rest of the
        // entries stay at 0.0.
        builder = builder.m_22268_(Attributes.f_22276_, 100.0);
        builder = builder.m_22268_(Attributes.f_22284_, 0.0);
        builder = builder.m_22268_(Attributes.f_22281_, 0.0);
        builder = builder.m_22268_(Attributes.f_22277_, 64.0);
        builder = builder.m_22268_(Attributes.f_22280_, 0.0);
        return builder;
    }
}
