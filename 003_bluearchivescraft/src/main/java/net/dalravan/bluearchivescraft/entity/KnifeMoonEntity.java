/*
 * Defines a passive pathfinding mob with no attack goals, together with its base attribute values.
 * One constructor takes the entity type directly; the other, used when a spawn packet arrives,
 * looks up the registered type and delegates to the first. Its goals, in priority order, keep it
 * afloat, make it wander, and turn its head toward players or around at random.
 */
package net.dalravan.bluearchivescraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;

/**
 * The humanoid summoned by using a diamond on soul sand (PlayerEventHandler) or by its spawn egg.
 * It wanders, floats and looks at players; PlayerEventHandler plays the knife sound when a player
 * interacts with it.
 */
public class KnifeMoonEntity extends PathfinderMob {
    public KnifeMoonEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet's contents are ignored; only the registered type is used, so the type must be
        // registered before any such packet is handled.
        this(ModEntities.KnifeMoon.get(), world);
    }

    public KnifeMoonEntity(EntityType<KnifeMoonEntity> type, Level world) {
        super(type, world);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence when goals conflict: floating comes first so it keeps
        // swimming up in water even while strolling, then wandering at 0.8 times its speed, then
        // watching players within 8 blocks, then idle looking.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base mob attribute set and overrides three values with 0.3, 20 and 0,
        // returning the builder unbuilt so the caller builds it when attributes are registered for
        // this entity type.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 20);
        builder = builder.m_22268_(Attributes.f_22284_, 0);
        return builder;
    }
}
