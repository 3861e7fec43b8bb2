/*
 * Registers the mod's 21 entity types under the "binah" namespace and wires per-type setup on the
 * mod event bus. Each static field hands a configured EntityType.Builder to register, which queues
 * a supplier on the shared DeferredRegister; that supplier calls m_20712_ with the same registry
 * name when Forge's registration runs. During common setup, init queues each listed type's static
 * init on the main thread, and registerAttributes attaches the attribute set from each type's
 * createAttributes(). Sixteen types take part in both lists; the five MISC types giantcannon,
 * drone_bullet, drone_missile_bullet, goliath_ammo and perorodzilla_ammos appear in neither.
 */
package net.mcreator.binah.init;

import net.mcreator.binah.entity.BinahV2ColoredEntity;
import net.mcreator.binah.entity.BinahV2Entity;
import net.mcreator.binah.entity.BlackCubeEntity;
import net.mcreator.binah.entity.DroidEntity;
import net.mcreator.binah.entity.DroneBulletEntity;
import net.mcreator.binah.entity.DroneMissileBulletEntity;
import net.mcreator.binah.entity.DroneMissileEntity;
import net.mcreator.binah.entity.DronevulEntity;
import net.mcreator.binah.entity.GiantcannonEntity;
import net.mcreator.binah.entity.GoliathAmmoEntity;
import net.mcreator.binah.entity.GoliathEntity;
import net.mcreator.binah.entity.GoliathVehicleEntity;
import net.mcreator.binah.entity.LaserbeamEntity;
import net.mcreator.binah.entity.LaserbeamperorodzillaEntity;
import net.mcreator.binah.entity.PerorodEntity;
import net.mcreator.binah.entity.PerorodzillaAmmosEntity;
import net.mcreator.binah.entity.PerorodzillaEntity;
import net.mcreator.binah.entity.RororoEntity;
import net.mcreator.binah.entity.SandstormEntity;
import net.mcreator.binah.entity.WhiteCubeEntity;
import net.mcreator.binah.entity.YallowCubeEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The MOD bus subscription is what lets FMLCommonSetupEvent and EntityAttributeCreationEvent reach
 * the two static handlers, since both are mod-bus lifecycle events rather than game-bus ones.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BinahModEntities {
	/**
	 * Must stay above every field that calls register: static fields initialise in source order,
	 * so a field placed earlier would see REGISTRY as null and fail with a NullPointerException
	 * during class loading.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "binah");
	/**
	 * Both Binah variants share one configuration: MONSTER category, tracking range 144, update
	 * interval 3, velocity updates on, the constructor reused as client factory, and m_20699_(8f,
	 * 15f).
	 */
	public static final RegistryObject<EntityType<BinahV2Entity>> BINAH_V_2 = register("binah_v_2",
			EntityType.Builder.<BinahV2Entity>m_20704_(BinahV2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(144).setUpdateInterval(3).setCustomClientFactory(BinahV2Entity::new).m_20699_(8f, 15f));
	/**
	 * Differs from binah_v_2 only in its entity class, and it gets its own init and attribute
	 * entries below.
	 */
	public static final RegistryObject<EntityType<BinahV2ColoredEntity>> BINAH_V_2_COLORED = register("binah_v_2_colored",
			EntityType.Builder.<BinahV2ColoredEntity>m_20704_(BinahV2ColoredEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(144).setUpdateInterval(3).setCustomClientFactory(BinahV2ColoredEntity::new).m_20699_(8f, 15f));
	/**
	 * MISC types such as this one use update interval 1 instead of 3 and m_20699_(0.5f, 0.5f);
	 * none of them is listed in init or registerAttributes.
	 */
	public static final RegistryObject<EntityType<GiantcannonEntity>> GIANTCANNON = register("giantcannon",
			EntityType.Builder.<GiantcannonEntity>m_20704_(GiantcannonEntity::new, MobCategory.MISC)
					.setCustomClientFactory(GiantcannonEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	/**
	 * Tracking range here is 96, between the 64 used by most types and the 144 of the Binah
	 * variants.
	 */
	public static final RegistryObject<EntityType<RororoEntity>> RORORO = register("rororo",
			EntityType.Builder.<RororoEntity>m_20704_(RororoEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(96)
					.setUpdateInterval(3).setCustomClientFactory(RororoEntity::new).m_20699_(2f, 1f));
	/**
	 * The three cube types share the AMBIENT category, range 64, interval 3 and m_20699_(1f, 1f);
	 * yallow_cube is the registry name as spelled, and changing that string changes the registered
	 * id.
	 */
	public static final RegistryObject<EntityType<WhiteCubeEntity>> WHITE_CUBE = register("white_cube",
			EntityType.Builder.<WhiteCubeEntity>m_20704_(WhiteCubeEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(WhiteCubeEntity::new).m_20699_(1f, 1f));
	public static final RegistryObject<EntityType<YallowCubeEntity>> YALLOW_CUBE = register("yallow_cube",
			EntityType.Builder.<YallowCubeEntity>m_20704_(YallowCubeEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(YallowCubeEntity::new).m_20699_(1f, 1f));
	public static final RegistryObject<EntityType<BlackCubeEntity>> BLACK_CUBE = register("black_cube",
			EntityType.Builder.<BlackCubeEntity>m_20704_(BlackCubeEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(BlackCubeEntity::new).m_20699_(1f, 1f));
	public static final RegistryObject<EntityType<DroneBulletEntity>> DRONE_BULLET = register("drone_bullet",
			EntityType.Builder.<DroneBulletEntity>m_20704_(DroneBulletEntity::new, MobCategory.MISC)
					.setCustomClientFactory(DroneBulletEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	/**
	 * dronevul and drone_missile share the AMBIENT category and m_20699_(0.8f, 1.2f).
	 */
	public static final RegistryObject<EntityType<DronevulEntity>> DRONEVUL = register("dronevul",
			EntityType.Builder.<DronevulEntity>m_20704_(DronevulEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(DronevulEntity::new).m_20699_(0.8f, 1.2f));
	public static final RegistryObject<EntityType<DroneMissileBulletEntity>> DRONE_MISSILE_BULLET = register("drone_missile_bullet",
			EntityType.Builder.<DroneMissileBulletEntity>m_20704_(DroneMissileBulletEntity::new, MobCategory.MISC)
					.setCustomClientFactory(DroneMissileBulletEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<DroneMissileEntity>> DRONE_MISSILE = register("drone_missile",
			EntityType.Builder.<DroneMissileEntity>m_20704_(DroneMissileEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DroneMissileEntity::new).m_20699_(0.8f, 1.2f));
	/**
	 * SANDSTORM is the only chain here that calls m_20719_ before m_20699_.
	 */
	public static final RegistryObject<EntityType<SandstormEntity>> SANDSTORM = register("sandstorm",
			EntityType.Builder.<SandstormEntity>m_20704_(SandstormEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(96)
					.setUpdateInterval(3).setCustomClientFactory(SandstormEntity::new).m_20719_().m_20699_(3f, 6f));
	public static final RegistryObject<EntityType<DroidEntity>> DROID = register("droid",
			EntityType.Builder.<DroidEntity>m_20704_(DroidEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(DroidEntity::new).m_20699_(0.7f, 2.4f));
	/**
	 * laserbeam and laserbeamperorodzilla both pass 0f, 0f to m_20699_, are MONSTER category, and
	 * have attributes registered below.
	 */
	public static final RegistryObject<EntityType<LaserbeamEntity>> LASERBEAM = register("laserbeam",
			EntityType.Builder.<LaserbeamEntity>m_20704_(LaserbeamEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(LaserbeamEntity::new).m_20699_(0f, 0f));
	public static final RegistryObject<EntityType<GoliathAmmoEntity>> GOLIATH_AMMO = register("goliath_ammo",
			EntityType.Builder.<GoliathAmmoEntity>m_20704_(GoliathAmmoEntity::new, MobCategory.MISC).setCustomClientFactory(GoliathAmmoEntity::new)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<GoliathEntity>> GOLIATH = register("goliath",
			EntityType.Builder.<GoliathEntity>m_20704_(GoliathEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(GoliathEntity::new).m_20699_(3.6f, 6f));
	public static final RegistryObject<EntityType<GoliathVehicleEntity>> GOLIATH_VEHICLE = register("goliath_vehicle",
			EntityType.Builder.<GoliathVehicleEntity>m_20704_(GoliathVehicleEntity::new, MobCategory.AMBIENT).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GoliathVehicleEntity::new).m_20699_(3.6f, 6f));
	/**
	 * The largest values in the file: tracking range 128 and m_20699_(24f, 40f).
	 */
	public static final RegistryObject<EntityType<PerorodzillaEntity>> PERORODZILLA = register("perorodzilla",
			EntityType.Builder.<PerorodzillaEntity>m_20704_(PerorodzillaEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(128).setUpdateInterval(3).setCustomClientFactory(PerorodzillaEntity::new).m_20699_(24f, 40f));
	public static final RegistryObject<EntityType<PerorodEntity>> PEROROD = register("perorod",
			EntityType.Builder.<PerorodEntity>m_20704_(PerorodEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(PerorodEntity::new).m_20699_(2f, 2.4f));
	public static final RegistryObject<EntityType<PerorodzillaAmmosEntity>> PERORODZILLA_AMMOS = register("perorodzilla_ammos",
			EntityType.Builder.<PerorodzillaAmmosEntity>m_20704_(PerorodzillaAmmosEntity::new, MobCategory.MISC)
					.setCustomClientFactory(PerorodzillaAmmosEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<LaserbeamperorodzillaEntity>> LASERBEAMPERORODZILLA = register("laserbeamperorodzilla", EntityType.Builder
			.<LaserbeamperorodzillaEntity>m_20704_(LaserbeamperorodzillaEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
			.setCustomClientFactory(LaserbeamperorodzillaEntity::new).m_20699_(0f, 0f));

	/**
	 * Generic over the entity class so each field keeps its exact EntityType<T> type; the builder
	 * is captured rather than built, so m_20712_ runs only when the registry invokes the supplier.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The same string serves as both the registry key and the m_20712_ argument, so the two
		// cannot drift apart.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	/**
	 * Common setup handlers may run off the main thread; enqueueWork defers the lambda so each
	 * init runs on the main thread after the parallel phase.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			// These sixteen calls mirror the sixteen put calls in registerAttributes; keep both
			// lists aligned when adding a type that has init and createAttributes.
			BinahV2Entity.init();
			BinahV2ColoredEntity.init();
			RororoEntity.init();
			WhiteCubeEntity.init();
			YallowCubeEntity.init();
			BlackCubeEntity.init();
			DronevulEntity.init();
			DroneMissileEntity.init();
			SandstormEntity.init();
			DroidEntity.init();
			LaserbeamEntity.init();
			GoliathEntity.init();
			GoliathVehicleEntity.init();
			PerorodzillaEntity.init();
			PerorodEntity.init();
			LaserbeamperorodzillaEntity.init();
		});
	}

	/**
	 * Each put pairs a registered type from get() with the attribute set built by m_22265_ on that
	 * class's createAttributes() result; get() relies on registration having finished, which it
	 * has by the time Forge fires this event.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(BINAH_V_2.get(), BinahV2Entity.createAttributes().m_22265_());
		event.put(BINAH_V_2_COLORED.get(), BinahV2ColoredEntity.createAttributes().m_22265_());
		event.put(RORORO.get(), RororoEntity.createAttributes().m_22265_());
		event.put(WHITE_CUBE.get(), WhiteCubeEntity.createAttributes().m_22265_());
		event.put(YALLOW_CUBE.get(), YallowCubeEntity.createAttributes().m_22265_());
		event.put(BLACK_CUBE.get(), BlackCubeEntity.createAttributes().m_22265_());
		event.put(DRONEVUL.get(), DronevulEntity.createAttributes().m_22265_());
		event.put(DRONE_MISSILE.get(), DroneMissileEntity.createAttributes().m_22265_());
		event.put(SANDSTORM.get(), SandstormEntity.createAttributes().m_22265_());
		event.put(DROID.get(), DroidEntity.createAttributes().m_22265_());
		event.put(LASERBEAM.get(), LaserbeamEntity.createAttributes().m_22265_());
		event.put(GOLIATH.get(), GoliathEntity.createAttributes().m_22265_());
		event.put(GOLIATH_VEHICLE.get(), GoliathVehicleEntity.createAttributes().m_22265_());
		event.put(PERORODZILLA.get(), PerorodzillaEntity.createAttributes().m_22265_());
		event.put(PEROROD.get(), PerorodEntity.createAttributes().m_22265_());
		// The list ends with LASERBEAMPERORODZILLA, matching the last init call, so both lists
		// cover the same sixteen types.
		event.put(LASERBEAMPERORODZILLA.get(), LaserbeamperorodzillaEntity.createAttributes().m_22265_());
	}
}
