/*
 * Declares the terramity entity types in a deferred register and supplies their default
 * attributes. Each builder is captured at class load, but the register builds the EntityType only
 * when registry events fire. After that, registerAttributes pairs each type with the built values
 * from its entity's createAttributes.
 */
package net.mcreator.terramity.init;

import net.mcreator.terramity.entity.GundalfEntity;
import net.mcreator.terramity.entity.UltraSnifferEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Without a Dist value this subscriber runs on both client and server, and it listens on the mod
 * bus, where EntityAttributeCreationEvent is posted.
 */
@Mod.EventBusSubscriber(modid = "terramity", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TerramityModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "terramity");
	/**
	 * GundalfEntity::new resolves to the (EntityType, Level) constructor for the builder and to
	 * the packet constructor for setCustomClientFactory. The type is a MONSTER with velocity
	 * updates, tracking range 64 and update interval 3.
	 */
	public static final RegistryObject<EntityType<GundalfEntity>> GUNDALF = register("gundalf",
			EntityType.Builder.<GundalfEntity>m_20704_(GundalfEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(GundalfEntity::new).m_20699_(0.6f, 1.95f));
	/**
	 * Has the same settings as GUNDALF except for the class and the m_20699_ values 1.9f and
	 * 1.75f.
	 */
	public static final RegistryObject<EntityType<UltraSnifferEntity>> ULTRA_SNIFFER = register("ultra_sniffer",
			EntityType.Builder.<UltraSnifferEntity>m_20704_(UltraSnifferEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(UltraSnifferEntity::new).m_20699_(1.9f, 1.75f));

	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The lambda delays m_20712_ until registration. It is passed the same name the entry is
		// registered under.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each .get() works here only because this event fires after the entity registry is
		// filled. m_22265_ turns each builder into the value that is put.
		event.put(GUNDALF.get(), GundalfEntity.createAttributes().m_22265_());
		event.put(ULTRA_SNIFFER.get(), UltraSnifferEntity.createAttributes().m_22265_());
	}
}
