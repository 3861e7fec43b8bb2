/*
 * Declares the boss and its two bomb projectiles in one deferred register, which the mod class
 * attaches to the mod bus. Each RegistryObject is usable only after registration, so its get call
 * belongs in events such as the attribute handler here or the client renderer registration. The
 * boss is in the monster category and the bombs in misc. Each builder ends with the same name as
 * its registry path.
 */
package net.mirimex.legendary_monsters.entity;

import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.TheWarpedOneEntity;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.Projectile.PowerBallBombEntity;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.Projectile.SmallPowerBallBombEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The boss and its two bombs. The boss gets its attributes when the host asks for them.
 */
@Mod.EventBusSubscriber(modid = "legendary_monsters", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    /**
     * Uses the same namespace as MODID in the mod class.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "legendary_monsters");

    public static final RegistryObject<EntityType<TheWarpedOneEntity>> THE_WARPED_ONE = ENTITY_TYPES.register("the_warped_one",
            () -> EntityType.Builder.<TheWarpedOneEntity>m_20704_(TheWarpedOneEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 3.4F).m_20719_()
                    .m_20702_(10).m_20712_("the_warped_one"));
    public static final RegistryObject<EntityType<PowerBallBombEntity>> POWER_BALL_BOMB = ENTITY_TYPES.register("power_ball_bomb",
            () -> EntityType.Builder.<PowerBallBombEntity>m_20704_(PowerBallBombEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F)
                    .m_20702_(4).m_20717_(10).m_20712_("power_ball_bomb"));
    public static final RegistryObject<EntityType<SmallPowerBallBombEntity>> SMALL_POWER_BALL_BOMB_ENTITY = ENTITY_TYPES.register("small_power_ball_bomb",
            () -> EntityType.Builder.<SmallPowerBallBombEntity>m_20704_(SmallPowerBallBombEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F)
                    .m_20702_(4).m_20717_(10).m_20712_("small_power_ball_bomb"));

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Only the boss is a living entity, so only it needs an attribute map; the builder from
        // createAttributes is built here, once per event.
        event.put(THE_WARPED_ONE.get(), TheWarpedOneEntity.createAttributes().m_22265_());
    }
}
