/*
 * Declares the mod's entity types in one DeferredRegister under the blue_archivescraft namespace
 * and gives them attribute sets on the mod event bus. Static fields get their RegistryObject
 * handles through register, which waits to build each EntityType until the registry fires.
 * init(IEventBus) attaches that register to the bus and adds the rabu and helmetdan_black types
 * only when the tacz mod is loaded. registerAttributes then pairs registered types with
 * createAttributes results, and it repeats the tacz check through hasTaczMod so the two optional
 * fields are read only when assigned. The common-setup handler runs two entity classes' init
 * methods through enqueueWork.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.entity.AobaMinecartEntity;
import net.dalravan.bluearchivescraft.entity.KnifeMoonEntity;
import net.dalravan.bluearchivescraft.entity.effect.Fire2Entity;
import net.dalravan.bluearchivescraft.entity.effect.Fire3Entity;
import net.dalravan.bluearchivescraft.entity.effect.Fire4Entity;
import net.dalravan.bluearchivescraft.entity.effect.FireMobEntity;
import net.dalravan.bluearchivescraft.entity.effect.GBEntity;
import net.dalravan.bluearchivescraft.entity.effect.GlowEntity;
import net.dalravan.bluearchivescraft.entity.effect.HorusEntity;
import net.dalravan.bluearchivescraft.entity.effect.Laser2Entity;
import net.dalravan.bluearchivescraft.entity.effect.LaserEntity;
import net.dalravan.bluearchivescraft.entity.effect.RainbowCardEntity;
import net.dalravan.bluearchivescraft.entity.effect.RenderEffectEntity;
import net.dalravan.bluearchivescraft.entity.effect.WaterChiseEntity;
import net.dalravan.bluearchivescraft.entity.effect.WaterEntity;
import net.dalravan.bluearchivescraft.entity.geo.Ain;
import net.dalravan.bluearchivescraft.entity.geo.Aur;
import net.dalravan.bluearchivescraft.entity.geo.CentralControlCenter;
import net.dalravan.bluearchivescraft.entity.geo.Chokmah;
import net.dalravan.bluearchivescraft.entity.geo.KaitenFxMk0;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity;
import net.dalravan.bluearchivescraft.entity.geo.ShirokoEX;
import net.dalravan.bluearchivescraft.entity.geo.Soph;
import net.dalravan.bluearchivescraft.entity.geo.Train3;
import net.dalravan.bluearchivescraft.entity.geo.Train;
import net.dalravan.bluearchivescraft.entity.geo.TrainDo;
import net.dalravan.bluearchivescraft.entity.geo.UAV;
import net.dalravan.bluearchivescraft.entity.mark.BankEntity;
import net.dalravan.bluearchivescraft.entity.mark.MarkEntity;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PresidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.VacuoleEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.IzayoiNonomiEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.LingYinEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.SerikaEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.ShirokoEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.XingYeEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.ChiseEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.IzunaEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.KikyouEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.MichiruEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.MimoriEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.NagusaEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.RengeEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.ShizukoEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.TsubakiEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.YukariEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.AkoEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.AruEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.ChiakiEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.FuukaEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.HarukaEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.HinaEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.IbukiEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.IrohaEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.KayokoEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.MakotoEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.MutsukiEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.SenaEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.AkaneEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.ArisEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.AsunaEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.ChihiroEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.HareEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.HibikiEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.KarinEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.KotamaEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.KoyukiEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.MakiEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.MidoriEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.MomoiEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.NoaEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.RioEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.TokiEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.UtahaEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.YuukaEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.YuzuEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.AiriEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.AzusaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.HanaeEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.HanakoEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.HasumiEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.HihumiEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.IchikaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.KazusaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.KoharuEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MariEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MashiroEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MikaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MineEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.NagisaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.NatsuEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.ReisaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SakurakoEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SceneResidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SeiaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SerinaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SuzumiEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.TsurugiEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.UIEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.YoshimiEntity;
import net.dalravan.bluearchivescraft.entity.npc.shanhaijin.KisakiEntity;
import net.dalravan.bluearchivescraft.entity.npc.shanhaijin.KokonaEntity;
import net.dalravan.bluearchivescraft.entity.npc.shanhaijin.ShunEntity;
import net.dalravan.bluearchivescraft.entity.projectile.BaFireBallEntity;
import net.dalravan.bluearchivescraft.entity.projectile.BlueCraftTNTEntity;
import net.dalravan.bluearchivescraft.entity.projectile.CreditPointProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.FlashBangEntity;
import net.dalravan.bluearchivescraft.entity.projectile.HanaeMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.KaitenFxMk0ProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.HandcuffsProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.Perorod;
import net.dalravan.bluearchivescraft.entity.projectile.RabuTNTEntity;
import net.dalravan.bluearchivescraft.entity.projectile.SerinaMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.ShirokoMissile;
import net.dalravan.bluearchivescraft.entity.tacz.HelmetdanBlackEntity;
import net.dalravan.bluearchivescraft.entity.tacz.RabuEntity;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
	/**
	 * Every entry in this class lands here, whether it goes through register or through a direct
	 * REGISTRY.register call. The suppliers are only collected at this point and run when the
	 * registry event arrives on the bus this register is attached to in init(IEventBus). Each path
	 * string must be unique within the register, because DeferredRegister rejects a second entry
	 * with the same name. The namespace argument is the prefix of every entity id below.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "blue_archivescraft");

	/**
	 * Shows the shape most entries share: velocity updates on, a position update every 3 ticks, a
	 * client factory from the same constructor, the m_20719_ call, and then an m_20699_ pair.
	 * Effect entries like this one use a 0.1 by 0.1 pair. The tracking range here is 0, and only
	 * FIRE_3, WATER, GB, FIRE_4, MARK, water_chise and bank share it. Most other entries use 64.
	 */
	public static final RegistryObject<EntityType<FireMobEntity>> FIRE_MOB = register("fire_mob",
			EntityType.Builder.<FireMobEntity>m_20704_(FireMobEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(FireMobEntity::new).m_20719_()
					.m_20699_(0.1f, 0.1f));
	/**
	 * A MISC entry that uses the 0.6 by 1.8 m_20699_ pair of the student types rather than the 0.1
	 * pair of the effects. Its class is one of the two whose init runs during common setup, and
	 * registerAttributes gives it KnifeMoonEntity's own set.
	 */
	public static final RegistryObject<EntityType<KnifeMoonEntity>> KnifeMoon = register("knife_moon",
			EntityType.Builder.<KnifeMoonEntity>m_20704_(KnifeMoonEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KnifeMoonEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * Unlike FIRE_3 and FIRE_4, this one tracks at 64 and gets no put in registerAttributes.
	 * Fire2Entity.init is the second of the two hooks called in the common-setup handler.
	 */
	public static final RegistryObject<EntityType<Fire2Entity>> FIRE_2 = register("fire_2",
			EntityType.Builder.<Fire2Entity>m_20704_(Fire2Entity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Fire2Entity::new).m_20719_()
					.m_20699_(0.1f, 0.1f));

	public static final RegistryObject<EntityType<Fire3Entity>> FIRE_3 = register("fire_3",
			EntityType.Builder.<Fire3Entity>m_20704_(Fire3Entity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(Fire3Entity::new).m_20719_().m_20699_(0.1f,
					0.1f));
	/**
	 * WATER and GB are the only entries registered under MobCategory.MONSTER. Every other type
	 * here is MISC or CREATURE. Apart from the category they have the tracking-0 effect shape, and
	 * each receives its own class's attribute set.
	 */
	public static final RegistryObject<EntityType<WaterEntity>> WATER = register("water",
			EntityType.Builder.<WaterEntity>m_20704_(WaterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(WaterEntity::new).m_20719_().m_20699_(0.1f,
					0.1f));
	public static final RegistryObject<EntityType<GBEntity>> GB = register("gb",
			EntityType.Builder.<GBEntity>m_20704_(GBEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(GBEntity::new).m_20719_().m_20699_(0.1f, 0.1f));
	/**
	 * The field name is lowercase while the id is "fire_ball". Its 0.8 by 0.8 m_20699_ pair sits
	 * between the 0.1 effect pair and the 1 by 1 pair of the card, render-effect and TNT entries.
	 * It gets no attribute set in registerAttributes.
	 */
	public static final RegistryObject<EntityType<BaFireBallEntity>> fire_ball = register("fire_ball",
			EntityType.Builder.<BaFireBallEntity>m_20704_(BaFireBallEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BaFireBallEntity::new).m_20719_()
					.m_20699_(0.8f, 0.8f));
	public static final RegistryObject<EntityType<Fire4Entity>> FIRE_4 = register("fire_4",
			EntityType.Builder.<Fire4Entity>m_20704_(Fire4Entity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(Fire4Entity::new).m_20719_().m_20699_(0.1f,
					0.1f));
	/**
	 * RAINBOW_CARD, RENDER_EFFECT, BLUE_CRAFT_TNT and rabu_tnt all use the 1 by 1 m_20699_ pair
	 * with range 64. None of these four has a put in registerAttributes.
	 */
	public static final RegistryObject<EntityType<RainbowCardEntity>> RAINBOW_CARD = register("rainbow_card",
			EntityType.Builder.<RainbowCardEntity>m_20704_(RainbowCardEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RainbowCardEntity::new).m_20719_()
					.m_20699_(1F, 1F));
	public static final RegistryObject<EntityType<RenderEffectEntity>> RENDER_EFFECT = register("render_effect",
			EntityType.Builder.<RenderEffectEntity>m_20704_(RenderEffectEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RenderEffectEntity::new).m_20719_()
					.m_20699_(1F, 1F));
	public static final RegistryObject<EntityType<BlueCraftTNTEntity>> BLUE_CRAFT_TNT = register("blue_craft_tnt",
			EntityType.Builder.<BlueCraftTNTEntity>m_20704_(BlueCraftTNTEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BlueCraftTNTEntity::new).m_20719_()
					.m_20699_(1F, 1F));
	/**
	 * The first CREATURE entry. It sets the student shape used by most named characters below:
	 * range 64, a 3-tick interval, velocity updates on, and a 0.6 by 1.8 m_20699_ pair. Vacuole
	 * gets its own VacuoleEntity set instead of XingYeEntity's.
	 */
	public static final RegistryObject<EntityType<VacuoleEntity>> Vacuole = register("vacuole",
			EntityType.Builder.<VacuoleEntity>m_20704_(VacuoleEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(VacuoleEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * AronaEntity's createAttributes serves this type and is also passed straight to hihumi
	 * further down. A change to Arona's set therefore reaches both types.
	 */
	public static final RegistryObject<EntityType<AronaEntity>> Arona = register("arona",
			EntityType.Builder.<AronaEntity>m_20704_(AronaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AronaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<PlanaEntity>> Plana = register("plana",
			EntityType.Builder.<PlanaEntity>m_20704_(PlanaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PlanaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * Built like the 0.1 by 0.1 effects, except that it tracks at 64 like FIRE_2 instead of 0. It
	 * gets no attribute set.
	 */
	public static final RegistryObject<EntityType<GlowEntity>> GLOW = register("glow",
			EntityType.Builder.<GlowEntity>m_20704_(GlowEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GlowEntity::new).m_20719_().m_20699_(0.1f,
					0.1f));
	/**
	 * This field is declared before init(IEventBus), but the order does not matter. Java runs
	 * every static initializer of the class, including the ones after the method, before any
	 * static method can run.
	 */
	public static final RegistryObject<EntityType<RabuTNTEntity>> rabu_tnt = register("rabu_tnt",
			EntityType.Builder.<RabuTNTEntity>m_20704_(RabuTNTEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RabuTNTEntity::new).m_20719_()
					.m_20699_(1F, 1F));


	/**
	 * Wraps the builder in the Supplier that DeferredRegister expects, so m_20712_ runs only when
	 * the registry event fires. registryname is used both as the registry path and as the argument
	 * to m_20712_. Taking both from one parameter keeps them equal, which the direct
	 * REGISTRY.register entries have to do by repeating the string. The lambda captures the
	 * builder instance itself, so every call needs a builder of its own.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}
	/**
	 * Attaches REGISTRY to the given bus and conditionally adds the tacz types. Its caller must
	 * pass the mod event bus, and it must be called before that bus fires the registry events.
	 * Entries added after the register has seen its event are not accepted. It is a different
	 * method from the setup-time init below, and Java picks between the two by parameter type.
	 */
	public static void init(IEventBus modEventBus)
	{
		// The two tacz entries are added after this line. That works because the register keeps
		// collecting suppliers until the event arrives, and only then builds everything it holds.
		REGISTRY.register(modEventBus);
		// Makes the same ModList test as hasTaczMod. When tacz is absent, rabu and helmetdan_black
		// keep their default null, and registerAttributes repeats the test so it never calls get
		// on them.
		if(ModList.get().isLoaded("tacz")) {
			// Built without the Forge setters the other creature entries use, so this type keeps
			// the builder's own defaults for tracking range, update interval and velocity updates.
			// The string passed to m_20712_ has to be kept equal to the "rabu" path by hand.
			rabu = REGISTRY.register("rabu",() -> EntityType.Builder.<RabuEntity>m_20704_(RabuEntity::new,MobCategory.CREATURE).m_20699_(0.6F,1.8F).m_20712_("rabu"));
			// Uses an m_20699_ height of 1.6 instead of the 1.8 the student types use. As with
			// rabu, the string inside m_20712_ repeats the path and must change together with it.
			helmetdan_black = REGISTRY.register("helmetdan_black",() -> EntityType.Builder.<HelmetdanBlackEntity>m_20704_(HelmetdanBlackEntity::new,MobCategory.CREATURE).m_20699_(0.6F,1.6F).m_20712_("helmetdan_black"));
		}
	}
	/**
	 * XingYeEntity's createAttributes is the set that registerAttributes hands to most of the
	 * student types, not only to this one. A change to that method reaches every type that uses
	 * it.
	 */
	public static final RegistryObject<EntityType<XingYeEntity>> XingYe = register("xing_ye",
			EntityType.Builder.<XingYeEntity>m_20704_(XingYeEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(XingYeEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * shiroko through yume are the Abydos-package students, all with the student shape. Each is
	 * constructed from its own class, but every one of them takes XingYeEntity's attribute set,
	 * not its own.
	 */
	public static final RegistryObject<EntityType<ShirokoEntity>> shiroko = register("shiroko",
			EntityType.Builder.<ShirokoEntity>m_20704_(ShirokoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShirokoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<SerikaEntity>> serika = register("serika",
			EntityType.Builder.<SerikaEntity>m_20704_(SerikaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SerikaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * The id and field are "izayoi_nonomi", while the class is IzayoiNonomiEntity. Renaming the
	 * class would not change the registry id.
	 */
	public static final RegistryObject<EntityType<IzayoiNonomiEntity>> izayoi_nonomi = register("izayoi_nonomi",
			EntityType.Builder.<IzayoiNonomiEntity>m_20704_(IzayoiNonomiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IzayoiNonomiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<LingYinEntity>> ling_yin = register("ling_yin",
			EntityType.Builder.<LingYinEntity>m_20704_(LingYinEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(LingYinEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<YumeEntity>> yume = register("yume",
			EntityType.Builder.<YumeEntity>m_20704_(YumeEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(YumeEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * tsubaki through renge are the Baiguiyexing-package students, registered in one run. Nagusa
	 * from the same package is registered much later, next to the scene students.
	 */
	public static final RegistryObject<EntityType<TsubakiEntity>> tsubaki = register("tsubaki",
			EntityType.Builder.<TsubakiEntity>m_20704_(TsubakiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TsubakiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<ShizukoEntity>> shizuko = register("shizuko",
			EntityType.Builder.<ShizukoEntity>m_20704_(ShizukoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShizukoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<KikyouEntity>> kikyou = register("kikyou",
			EntityType.Builder.<KikyouEntity>m_20704_(KikyouEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KikyouEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<YukariEntity>> yukari = register("yukari",
			EntityType.Builder.<YukariEntity>m_20704_(YukariEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(YukariEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<IzunaEntity>> izuna = register("izuna",
			EntityType.Builder.<IzunaEntity>m_20704_(IzunaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IzunaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<ChiseEntity>> chise = register("chise",
			EntityType.Builder.<ChiseEntity>m_20704_(ChiseEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ChiseEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MichiruEntity>> michiru = register("michiru",
			EntityType.Builder.<MichiruEntity>m_20704_(MichiruEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MichiruEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MimoriEntity>> mimori = register("mimori",
			EntityType.Builder.<MimoriEntity>m_20704_(MimoriEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MimoriEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<RengeEntity>> renge = register("renge",
			EntityType.Builder.<RengeEntity>m_20704_(RengeEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RengeEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * ResidentEntity's set is shared. registerAttributes also gives it to MARK and bank, two MISC
	 * types in the mark package.
	 */
	public static final RegistryObject<EntityType<ResidentEntity>> resident = register("resident",
			EntityType.Builder.<ResidentEntity>m_20704_(ResidentEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ResidentEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));

	/**
	 * The tracking-0 effect shape again, at 0.1 by 0.1. In registerAttributes it borrows
	 * ResidentEntity's attribute set.
	 */
	public static final RegistryObject<EntityType<MarkEntity>> MARK = register("mark",
			EntityType.Builder.<MarkEntity>m_20704_(MarkEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(MarkEntity::new).m_20719_().m_20699_(0.1F,
					0.1F));
	/**
	 * Although it sits in the effect package, it tracks at 64. No attribute set is put for it.
	 */
	public static final RegistryObject<EntityType<HorusEntity>> horus = register("horus",
			EntityType.Builder.<HorusEntity>m_20704_(HorusEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HorusEntity::new).m_20719_().m_20699_(0.1F,
					0.1F));

	/**
	 * The registry id is "rainbow_lighting", not "laser", so a search by id will not find the
	 * field name. LASER and LASER2 are the only Forge-setter entries with no m_20719_ call before
	 * their 0.5 by 0.5 m_20699_ pair.
	 */
	public static final RegistryObject<EntityType<LaserEntity>> LASER = register("rainbow_lighting",
			EntityType.Builder.<LaserEntity>m_20704_(LaserEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(LaserEntity::new).m_20699_(0.5F,
					0.5F));

	/**
	 * The only Forge-setter entry with an update interval of 10 instead of 3, so its position is
	 * synced less often than the others. It uses a 0.25 by 0.25 pair.
	 */
	public static final RegistryObject<EntityType<FlashBangEntity>> flash_bang = register("flash_bang",
			EntityType.Builder.<FlashBangEntity>m_20704_(FlashBangEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(10).setCustomClientFactory(FlashBangEntity::new).m_20719_().m_20699_(0.25F,
					0.25F));
	/**
	 * Not final and null when the class loads. init(IEventBus) assigns it only when tacz is
	 * loaded, so any read must be guarded by hasTaczMod, as registerAttributes does.
	 */
	public static RegistryObject<EntityType<RabuEntity>> rabu;
	/**
	 * Same rule as rabu: it stays null without tacz and is assigned only inside the guarded block
	 * of init(IEventBus).
	 */
	public static RegistryObject<EntityType<HelmetdanBlackEntity>> helmetdan_black;
	/**
	 * A tracking-0 effect with a slightly larger 0.2 by 0.2 pair. In registerAttributes it takes
	 * Fire4Entity's set.
	 */
	public static final RegistryObject<EntityType<WaterChiseEntity>> water_chise = register("water_chise",
			EntityType.Builder.<WaterChiseEntity>m_20704_(WaterChiseEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(WaterChiseEntity::new).m_20719_()
					.m_20699_(0.2F, 0.2F));
	/**
	 * Same Forge shape as LASER, with no m_20719_ call, under its own id "laser2". It gets no
	 * attribute set.
	 */
	public static final RegistryObject<EntityType<Laser2Entity>> LASER2 = register("laser2",
			EntityType.Builder.<Laser2Entity>m_20704_(Laser2Entity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(Laser2Entity::new).m_20699_(0.5F, 0.5F));
	/**
	 * train3, train and train_do share the 2 by 2 m_20699_ pair. All three take Fire4Entity's
	 * attribute set, not one from their own classes.
	 */
	public static final RegistryObject<EntityType<Train3>> train3 = register("train3",
			EntityType.Builder.<Train3>m_20704_(Train3::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Train3::new).m_20719_()
					.m_20699_(2.0F, 2.0F));
	public static final RegistryObject<EntityType<Train>> train = register("train",
			EntityType.Builder.<Train>m_20704_(Train::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Train::new).m_20719_()
					.m_20699_(2.0F, 2.0F));
	/**
	 * The id is spelled "aoba_minecrat" and the field name matches it, so renaming either one
	 * breaks lookups by that id. It uses only vanilla builder calls, including m_20702_(8), and
	 * none of the Forge setters. It gets no attribute set.
	 */
	public static final RegistryObject<EntityType<AobaMinecartEntity>> aoba_minecrat = register("aoba_minecrat", EntityType.Builder.<AobaMinecartEntity>m_20704_(AobaMinecartEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.7F)
			.m_20702_(8));
	/**
	 * kisaki, shun and kokona are the Shanhaijin-package students. Shun at 1.2 and Kokona at 1.5
	 * are the only student m_20699_ heights below 1.8. All three take XingYeEntity's set.
	 */
	public static final RegistryObject<EntityType<KisakiEntity>> kisaki = register("kisaki",
			EntityType.Builder.<KisakiEntity>m_20704_(KisakiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KisakiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<ShunEntity>> shun = register("shun",
			EntityType.Builder.<ShunEntity>m_20704_(ShunEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShunEntity::new).m_20719_()
					.m_20699_(0.6F, 1.2F));
	public static final RegistryObject<EntityType<KokonaEntity>> kokona = register("kokona",
			EntityType.Builder.<KokonaEntity>m_20704_(KokonaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KokonaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.5F));
	public static final RegistryObject<EntityType<TrainDo>> train_do = register("train_do",
			EntityType.Builder.<TrainDo>m_20704_(TrainDo::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TrainDo::new).m_20719_()
					.m_20699_(2F, 2F));
	/**
	 * A CREATURE in the geo package with a 2 by 3 pair and its own attribute set. Perorod in the
	 * projectile package is a different class, registered separately as "perorod_projectile".
	 */
	public static final RegistryObject<EntityType<PerorodEntity>> perorod = register("perorod",
			EntityType.Builder.<PerorodEntity>m_20704_(PerorodEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(PerorodEntity::new).m_20719_()
					.m_20699_(2F, 3F));
	/**
	 * A mark-package type built exactly like MARK. In registerAttributes it also receives
	 * ResidentEntity's set.
	 */
	public static final RegistryObject<EntityType<BankEntity>> bank = register("bank",
			EntityType.Builder.<BankEntity>m_20704_(BankEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(0).setUpdateInterval(3).setCustomClientFactory(BankEntity::new).m_20719_().m_20699_(0.1F,
					0.1F));
	/**
	 * The projectile counterpart of perorod. It is a MISC type with a 0.2 by 0.2 pair and no
	 * attribute set, and its id has the _projectile suffix so it does not clash with "perorod".
	 */
	public static final RegistryObject<EntityType<Perorod>> perorod_projectile = register("perorod_projectile",
			EntityType.Builder.<Perorod>m_20704_(Perorod::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Perorod::new).m_20719_().m_20699_(0.2f, 0.2f));
	public static final RegistryObject<EntityType<PresidentEntity>> president = register("president",
			EntityType.Builder.<PresidentEntity>m_20704_(PresidentEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(PresidentEntity::new).m_20719_().m_20699_(0.6F, 1.8F));
	/**
	 * hina through sena are the Gehenna-package students, all with the student shape.
	 * registerAttributes gives each of them XingYeEntity's set.
	 */
	public static final RegistryObject<EntityType<HinaEntity>> hina = register("hina",
			EntityType.Builder.<HinaEntity>m_20704_(HinaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HinaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<AkoEntity>> ako = register("ako",
			EntityType.Builder.<AkoEntity>m_20704_(AkoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AkoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<IbukiEntity>> ibuki = register("ibuki",
			EntityType.Builder.<IbukiEntity>m_20704_(IbukiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IbukiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MakotoEntity>> makoto = register("makoto",
			EntityType.Builder.<MakotoEntity>m_20704_(MakotoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MakotoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<IrohaEntity>> iroha = register("iroha",
			EntityType.Builder.<IrohaEntity>m_20704_(IrohaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IrohaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<ChiakiEntity>> chiaki = register("chiaki",
			EntityType.Builder.<ChiakiEntity>m_20704_(ChiakiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ChiakiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<HarukaEntity>> haruka = register("haruka",
			EntityType.Builder.<HarukaEntity>m_20704_(HarukaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HarukaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<AruEntity>> aru = register("aru",
			EntityType.Builder.<AruEntity>m_20704_(AruEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AruEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MutsukiEntity>> mutsuki = register("mutsuki",
			EntityType.Builder.<MutsukiEntity>m_20704_(MutsukiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MutsukiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<KayokoEntity>> kayoko = register("kayoko",
			EntityType.Builder.<KayokoEntity>m_20704_(KayokoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KayokoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<FuukaEntity>> fuuka = register("fuuka",
			EntityType.Builder.<FuukaEntity>m_20704_(FuukaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(FuukaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<SenaEntity>> sena = register("sena",
			EntityType.Builder.<SenaEntity>m_20704_(SenaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SenaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * A 2 by 4 m_20699_ pair, one of the larger boxes here. PlnptsConvertedEntity's set is also
	 * handed to ain, soph, aur and shiroko_ex.
	 */
	public static final RegistryObject<EntityType<PlnptsConvertedEntity>> plnpts_converted = register("plnpts_converted",
			EntityType.Builder.<PlnptsConvertedEntity>m_20704_(PlnptsConvertedEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(PlnptsConvertedEntity::new).m_20719_().m_20699_(2F, 4F));
	public static final RegistryObject<EntityType<Ain>> ain = register("ain",
			EntityType.Builder.<Ain>m_20704_(Ain::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Ain::new).m_20719_().m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<Soph>> soph = register("soph",
			EntityType.Builder.<Soph>m_20704_(Soph::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Soph::new).m_20719_().m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<Aur>> aur = register("aur",
			EntityType.Builder.<Aur>m_20704_(Aur::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(Aur::new).m_20719_().m_20699_(0.6F, 1.8F));
	/**
	 * A CREATURE whose m_20699_ pair is 0.6 by 0.6, unlike the other geo figures. It borrows
	 * PlnptsConvertedEntity's set.
	 */
	public static final RegistryObject<EntityType<ShirokoEX>> shiroko_ex = register("shiroko_ex",
			EntityType.Builder.<ShirokoEX>m_20704_(ShirokoEX::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShirokoEX::new).m_20719_()
					.m_20699_(0.6F, 0.6F));
	/**
	 * A 3 by 3 pair, and it is one of the few geo types with its own createAttributes call in
	 * registerAttributes.
	 */
	public static final RegistryObject<EntityType<CentralControlCenter>> central_control_center = register("central_control_center",
			EntityType.Builder.<CentralControlCenter>m_20704_(CentralControlCenter::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CentralControlCenter::new).m_20719_().m_20699_(3F, 3F));
	/**
	 * momoi through noa are the Millennium-package students. Their m_20699_ width varies between
	 * 0.6, 0.8, 0.9 and 1.0 while the height stays at 1.8, and every one takes XingYeEntity's set.
	 */
	public static final RegistryObject<EntityType<MomoiEntity>> momoi = register("momoi",
			EntityType.Builder.<MomoiEntity>m_20704_(MomoiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MomoiEntity::new).m_20719_().m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MidoriEntity>> midori = register("midori",
			EntityType.Builder.<MidoriEntity>m_20704_(MidoriEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MidoriEntity::new).m_20719_().m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<YuukaEntity>> yuuka = register("yuuka",
			EntityType.Builder.<YuukaEntity>m_20704_(YuukaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(YuukaEntity::new).m_20719_().m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<HareEntity>> hare = register("hare",
			EntityType.Builder.<HareEntity>m_20704_(HareEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HareEntity::new).m_20719_()
					.m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<ChihiroEntity>> chihiro = register("chihiro",
			EntityType.Builder.<ChihiroEntity>m_20704_(ChihiroEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ChihiroEntity::new).m_20719_().m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<MakiEntity>> maki = register("maki",
			EntityType.Builder.<MakiEntity>m_20704_(MakiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MakiEntity::new).m_20719_()
					.m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<AkaneEntity>> akane = register("akane",
			EntityType.Builder.<AkaneEntity>m_20704_(AkaneEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AkaneEntity::new).m_20719_().m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<HibikiEntity>> hibiki = register("hibiki",
			EntityType.Builder.<HibikiEntity>m_20704_(HibikiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(HibikiEntity::new).m_20719_().m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<KoyukiEntity>> koyuki = register("koyuki",
			EntityType.Builder.<KoyukiEntity>m_20704_(KoyukiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(KoyukiEntity::new).m_20719_().m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<YuzuEntity>> yuzu = register("yuzu",
			EntityType.Builder.<YuzuEntity>m_20704_(YuzuEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(YuzuEntity::new).m_20719_()
					.m_20699_(0.8F, 1.8F));

	public static final RegistryObject<EntityType<KotamaEntity>> kotama = register("kotama",
			EntityType.Builder.<KotamaEntity>m_20704_(KotamaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(KotamaEntity::new).m_20719_().m_20699_(0.8F, 1.8F));
	public static final RegistryObject<EntityType<UtahaEntity>> utaha = register("utaha",
			EntityType.Builder.<UtahaEntity>m_20704_(UtahaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(UtahaEntity::new).m_20719_().m_20699_(0.9F, 1.8F));
	public static final RegistryObject<EntityType<RioEntity>> rio = register("rio",
			EntityType.Builder.<RioEntity>m_20704_(RioEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RioEntity::new).m_20719_()
					.m_20699_(1.0F, 1.8F));
	public static final RegistryObject<EntityType<TokiEntity>> toki = register("toki",
			EntityType.Builder.<TokiEntity>m_20704_(TokiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TokiEntity::new).m_20719_()
					.m_20699_(1.0F, 1.8F));
	public static final RegistryObject<EntityType<KarinEntity>> karin = register("karin",
			EntityType.Builder.<KarinEntity>m_20704_(KarinEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KarinEntity::new).m_20719_()
					.m_20699_(1.0F, 1.8F));
	public static final RegistryObject<EntityType<AsunaEntity>> asuna = register("asuna",
			EntityType.Builder.<AsunaEntity>m_20704_(AsunaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AsunaEntity::new).m_20719_()
					.m_20699_(1.0F, 1.8F));
	public static final RegistryObject<EntityType<ArisEntity>> aris = register("aris",
			EntityType.Builder.<ArisEntity>m_20704_(ArisEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ArisEntity::new).m_20719_()
					.m_20699_(0.9F, 1.8F));
	public static final RegistryObject<EntityType<NoaEntity>> noa = register("noa",
			EntityType.Builder.<NoaEntity>m_20704_(NoaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NoaEntity::new).m_20719_()
					.m_20699_(0.9F, 1.8F));

	/**
	 * Registered directly, not through register, so the "shiroko_missile" string inside m_20712_
	 * must be kept equal to the path by hand. It uses only vanilla builder calls, with
	 * m_20702_(16) and m_20717_(1) in place of the Forge setters.
	 */
	public static final RegistryObject<EntityType<ShirokoMissile>> shiroko_missile = REGISTRY.register("shiroko_missile", () -> EntityType.Builder.<ShirokoMissile>m_20704_(ShirokoMissile::new, MobCategory.MISC)
			.m_20699_(0.25f, 0.25f).m_20702_(16).m_20717_(1).m_20712_("shiroko_missile"));
	/**
	 * The widest tracking range in the file at 256, with a 10 by 10 pair. It has its own Chokmah
	 * set in registerAttributes.
	 */
	public static final RegistryObject<EntityType<Chokmah>> chokmah = register("chokmah",
			EntityType.Builder.<Chokmah>m_20704_(Chokmah::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(256).setUpdateInterval(3).setCustomClientFactory(Chokmah::new).m_20719_()
					.m_20699_(10f, 10f));
	
	/**
	 * The scene students of the newer content, and the residents of their scenes. Like the other
	 * students they are CREATURE types built through the shared register(...) pattern.
	 */
	public static final RegistryObject<EntityType<AiriEntity>> airi = register("airi",
			EntityType.Builder.<AiriEntity>m_20704_(AiriEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AiriEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * The scene students continue the shared student shape. Unlike most other students, each one
	 * except hihumi gets its own class's createAttributes call.
	 */
	public static final RegistryObject<EntityType<AzusaEntity>> azusa = register("azusa",
			EntityType.Builder.<AzusaEntity>m_20704_(AzusaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(AzusaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<HanaeEntity>> hanae = register("hanae",
			EntityType.Builder.<HanaeEntity>m_20704_(HanaeEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HanaeEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<HanakoEntity>> hanako = register("hanako",
			EntityType.Builder.<HanakoEntity>m_20704_(HanakoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HanakoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<HasumiEntity>> hasumi = register("hasumi",
			EntityType.Builder.<HasumiEntity>m_20704_(HasumiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HasumiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<HihumiEntity>> hihumi = register("hihumi",
			EntityType.Builder.<HihumiEntity>m_20704_(HihumiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HihumiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<IchikaEntity>> ichika = register("ichika",
			EntityType.Builder.<IchikaEntity>m_20704_(IchikaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(IchikaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<KazusaEntity>> kazusa = register("kazusa",
			EntityType.Builder.<KazusaEntity>m_20704_(KazusaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KazusaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<KoharuEntity>> koharu = register("koharu",
			EntityType.Builder.<KoharuEntity>m_20704_(KoharuEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KoharuEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MariEntity>> mari = register("mari",
			EntityType.Builder.<MariEntity>m_20704_(MariEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MariEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MashiroEntity>> mashiro = register("mashiro",
			EntityType.Builder.<MashiroEntity>m_20704_(MashiroEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MashiroEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MikaEntity>> mika = register("mika",
			EntityType.Builder.<MikaEntity>m_20704_(MikaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MikaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<MineEntity>> mine = register("mine",
			EntityType.Builder.<MineEntity>m_20704_(MineEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MineEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<NagisaEntity>> nagisa = register("nagisa",
			EntityType.Builder.<NagisaEntity>m_20704_(NagisaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NagisaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<NatsuEntity>> natsu = register("natsu",
			EntityType.Builder.<NatsuEntity>m_20704_(NatsuEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NatsuEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<ReisaEntity>> reisa = register("reisa",
			EntityType.Builder.<ReisaEntity>m_20704_(ReisaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ReisaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<SakurakoEntity>> sakurako = register("sakurako",
			EntityType.Builder.<SakurakoEntity>m_20704_(SakurakoEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SakurakoEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<SeiaEntity>> seia = register("seia",
			EntityType.Builder.<SeiaEntity>m_20704_(SeiaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SeiaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<SerinaEntity>> serina = register("serina",
			EntityType.Builder.<SerinaEntity>m_20704_(SerinaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SerinaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<SuzumiEntity>> suzumi = register("suzumi",
			EntityType.Builder.<SuzumiEntity>m_20704_(SuzumiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SuzumiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<TsurugiEntity>> tsurugi = register("tsurugi",
			EntityType.Builder.<TsurugiEntity>m_20704_(TsurugiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TsurugiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<UIEntity>> ui = register("ui",
			EntityType.Builder.<UIEntity>m_20704_(UIEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(UIEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<YoshimiEntity>> yoshimi = register("yoshimi",
			EntityType.Builder.<YoshimiEntity>m_20704_(YoshimiEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(YoshimiEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * A separate type from resident. It uses SceneResidentEntity from the scene package and its
	 * own attribute set, so the two resident kinds can differ without affecting each other.
	 */
	public static final RegistryObject<EntityType<SceneResidentEntity>> scene_resident = register("scene_resident",
			EntityType.Builder.<SceneResidentEntity>m_20704_(SceneResidentEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SceneResidentEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * A Baiguiyexing-package student registered away from the rest of that package. Unlike those,
	 * which take XingYeEntity's set, it gets NagusaEntity's own.
	 */
	public static final RegistryObject<EntityType<NagusaEntity>> nagusa = register("nagusa",
			EntityType.Builder.<NagusaEntity>m_20704_(NagusaEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(NagusaEntity::new).m_20719_()
					.m_20699_(0.6F, 1.8F));
	/**
	 * Summoned drones: Kaiten FX Mk.0 and Ayane's UAV.
	 */
	public static final RegistryObject<EntityType<KaitenFxMk0>> kaiten_fx_mk0 = register("kaiten_fx_mk0",
			EntityType.Builder.<KaitenFxMk0>m_20704_(KaitenFxMk0::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(KaitenFxMk0::new).m_20719_()
					.m_20699_(1.0F, 1.0F));
	/**
	 * A 0.8 by 0.6 pair, wider than it is tall. Its registerAttributes entry uses the base Mob
	 * builder.
	 */
	public static final RegistryObject<EntityType<UAV>> uav = register("uav",
			EntityType.Builder.<UAV>m_20704_(UAV::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(UAV::new).m_20719_()
					.m_20699_(0.8F, 0.6F));
	/**
	 * Thrown items (credit points, medikits, handcuffs) and Kaiten FX Mk.0's missile. Like
	 * shiroko_missile they take only the vanilla builder calls, with the small box and short range
	 * of thrown vanilla items.
	 */
	public static final RegistryObject<EntityType<CreditPointProjectileEntity>> CreditPoint = REGISTRY.register("credit_point", () -> EntityType.Builder.<CreditPointProjectileEntity>m_20704_(CreditPointProjectileEntity::new, MobCategory.MISC)
			.m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("credit_point"));
	/**
	 * Same vanilla-only shape as credit_point: a 0.25 by 0.25 pair, m_20702_(4) and m_20717_(10),
	 * with the id repeated inside m_20712_.
	 */
	public static final RegistryObject<EntityType<HanaeMedikitProjectileEntity>> HANAE_MEDIKIT_PROJECTILE = REGISTRY.register("hanae_medikit_projectile", () -> EntityType.Builder.<HanaeMedikitProjectileEntity>m_20704_(HanaeMedikitProjectileEntity::new, MobCategory.MISC)
			.m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("hanae_medikit_projectile"));
	public static final RegistryObject<EntityType<HandcuffsProjectileEntity>> HANDCUFFS_PROJECTILE = REGISTRY.register("handcuffs_projectile", () -> EntityType.Builder.<HandcuffsProjectileEntity>m_20704_(HandcuffsProjectileEntity::new, MobCategory.MISC)
			.m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("handcuffs_projectile"));
	public static final RegistryObject<EntityType<SerinaMedikitProjectileEntity>> SERINA_MEDIKIT_PROJECTILE = REGISTRY.register("serina_medikit_projectile", () -> EntityType.Builder.<SerinaMedikitProjectileEntity>m_20704_(SerinaMedikitProjectileEntity::new, MobCategory.MISC)
			.m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("serina_medikit_projectile"));

	/**
	 * Follows the thrown items' values rather than shiroko_missile's m_20702_(16) and m_20717_(1),
	 * even though both are missiles. As with the others, the m_20712_ string must match the path.
	 */
	public static final RegistryObject<EntityType<KaitenFxMk0ProjectileEntity>> KAITEN_FX_MK0_PROJECTILE = REGISTRY.register("kaiten_fx_mk0_projectile", () -> EntityType.Builder.<KaitenFxMk0ProjectileEntity>m_20704_(KaitenFxMk0ProjectileEntity::new, MobCategory.MISC)
			.m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("kaiten_fx_mk0_projectile"));

	/**
	 * Common-setup handler, found through the class annotation. enqueueWork runs the body later on
	 * the main thread, after the parallel setup work. That keeps the two init calls from running
	 * at the same time as other mods' setup.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			// Only KnifeMoonEntity and Fire2Entity get a setup hook here. Any other entity class
			// that needs one has to be added inside this same lambda.
			KnifeMoonEntity.init();
			Fire2Entity.init();
		});
	}


    
	/**
	 * Forge fires this on the mod bus after the registries are filled, so every get call on a
	 * RegistryObject here resolves to a built EntityType. Each put builds a fresh set through
	 * createAttributes and m_22265_. Several source classes are reused across many types, so
	 * editing one createAttributes changes every type listed with it.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Every type up to Plana gets its own class's set. From XingYe onward the pattern switches
		// to sharing.
		event.put(FIRE_MOB.get(), FireMobEntity.createAttributes().m_22265_());
		event.put(KnifeMoon.get(), KnifeMoonEntity.createAttributes().m_22265_());
		event.put(FIRE_3.get(), Fire3Entity.createAttributes().m_22265_());
		event.put(WATER.get(), WaterEntity.createAttributes().m_22265_());
		event.put(GB.get(), GBEntity.createAttributes().m_22265_());
		event.put(FIRE_4.get(), Fire4Entity.createAttributes().m_22265_());
		event.put(Vacuole.get(), VacuoleEntity.createAttributes().m_22265_());
		event.put(Arona.get(), AronaEntity.createAttributes().m_22265_());
		event.put(Plana.get(), PlanaEntity.createAttributes().m_22265_());
		event.put(XingYe.get(), XingYeEntity.createAttributes().m_22265_());
		// shiroko and the students after it use XingYeEntity's set, not their own classes'. A
		// student that needs different attributes has to be pointed at its own createAttributes
		// here.
		event.put(shiroko.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(serika.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(izayoi_nonomi.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(ling_yin.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(tsubaki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(shizuko.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(kikyou.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(yukari.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(izuna.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(chise.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(michiru.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(mimori.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(renge.get(), XingYeEntity.createAttributes().m_22265_());
		// ResidentEntity's set covers three types: resident here, and MARK and bank in the next
		// two lines.
		event.put(resident.get(), ResidentEntity.createAttributes().m_22265_());
		event.put(MARK.get(), ResidentEntity.createAttributes().m_22265_());
		event.put(bank.get(), ResidentEntity.createAttributes().m_22265_());
		
		// Fire4Entity's set, which FIRE_4 already uses, is reused for water_chise and for all
		// three train types below.
		event.put(water_chise.get(), Fire4Entity.createAttributes().m_22265_());
		event.put(train3.get(), Fire4Entity.createAttributes().m_22265_());
		event.put(train.get(), Fire4Entity.createAttributes().m_22265_());
		event.put(train_do.get(), Fire4Entity.createAttributes().m_22265_());
		event.put(kisaki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(shun.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(kokona.get(), XingYeEntity.createAttributes().m_22265_());
		// perorod and president are the exceptions in this block, each getting its own class's set
		// instead of a shared one.
		event.put(perorod.get(), PerorodEntity.createAttributes().m_22265_());
		event.put(president.get(), PresidentEntity.createAttributes().m_22265_());
		
		
		// The Gehenna students all receive XingYeEntity's set, the same as the Abydos and
		// Baiguiyexing ones above.
		event.put(hina.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(ako.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(ibuki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(makoto.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(iroha.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(chiaki.get(), XingYeEntity.createAttributes().m_22265_());
		
		event.put(haruka.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(aru.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(mutsuki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(kayoko.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(fuuka.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(sena.get(), XingYeEntity.createAttributes().m_22265_());
		
		// PlnptsConvertedEntity's set goes to its own type and to the four geo types in the next
		// lines.
		event.put(plnpts_converted.get(), PlnptsConvertedEntity.createAttributes().m_22265_());
		event.put(ain.get(), PlnptsConvertedEntity.createAttributes().m_22265_());
		event.put(soph.get(), PlnptsConvertedEntity.createAttributes().m_22265_());
		event.put(aur.get(), PlnptsConvertedEntity.createAttributes().m_22265_());
		event.put(shiroko_ex.get(), PlnptsConvertedEntity.createAttributes().m_22265_());
		
		// Only central_control_center takes CentralControlCenter's set.
		event.put(central_control_center.get(), CentralControlCenter.createAttributes().m_22265_());
		
		// From momoi down to noa, every Millennium student shares XingYeEntity's set.
		event.put(momoi.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(midori.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(yuuka.get(), XingYeEntity.createAttributes().m_22265_());
		
		event.put(hare.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(chihiro.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(maki.get(), XingYeEntity.createAttributes().m_22265_());
		
		event.put(akane.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(hibiki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(koyuki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(yuzu.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(kotama.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(utaha.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(rio.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(toki.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(karin.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(asuna.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(aris.get(), XingYeEntity.createAttributes().m_22265_());
		event.put(noa.get(), XingYeEntity.createAttributes().m_22265_());
		
		// Chokmah has its own set, matching its unusual range and size.
		event.put(chokmah.get(), Chokmah.createAttributes().m_22265_());
		// yume is grouped with the Abydos types at registration but listed here on its own. It
		// still gets XingYeEntity's set.
		event.put(yume.get(), XingYeEntity.createAttributes().m_22265_());
		// The scene students each hand out AronaEntity's set through their own createAttributes;
		// HihumiEntity has none of its own and takes AronaEntity's directly.
		event.put(airi.get(), AiriEntity.createAttributes().m_22265_());
		event.put(azusa.get(), AzusaEntity.createAttributes().m_22265_());
		event.put(hanae.get(), HanaeEntity.createAttributes().m_22265_());
		event.put(hanako.get(), HanakoEntity.createAttributes().m_22265_());
		event.put(hasumi.get(), HasumiEntity.createAttributes().m_22265_());
		event.put(ichika.get(), IchikaEntity.createAttributes().m_22265_());
		event.put(kazusa.get(), KazusaEntity.createAttributes().m_22265_());
		event.put(koharu.get(), KoharuEntity.createAttributes().m_22265_());
		event.put(mari.get(), MariEntity.createAttributes().m_22265_());
		event.put(mashiro.get(), MashiroEntity.createAttributes().m_22265_());
		event.put(mika.get(), MikaEntity.createAttributes().m_22265_());
		event.put(mine.get(), MineEntity.createAttributes().m_22265_());
		event.put(nagisa.get(), NagisaEntity.createAttributes().m_22265_());
		event.put(natsu.get(), NatsuEntity.createAttributes().m_22265_());
		event.put(reisa.get(), ReisaEntity.createAttributes().m_22265_());
		event.put(sakurako.get(), SakurakoEntity.createAttributes().m_22265_());
		event.put(seia.get(), SeiaEntity.createAttributes().m_22265_());
		event.put(serina.get(), SerinaEntity.createAttributes().m_22265_());
		event.put(suzumi.get(), SuzumiEntity.createAttributes().m_22265_());
		event.put(tsurugi.get(), TsurugiEntity.createAttributes().m_22265_());
		event.put(ui.get(), UIEntity.createAttributes().m_22265_());
		event.put(yoshimi.get(), YoshimiEntity.createAttributes().m_22265_());
		event.put(scene_resident.get(), SceneResidentEntity.createAttributes().m_22265_());
		event.put(hihumi.get(), AronaEntity.createAttributes().m_22265_());
		event.put(nagusa.get(), NagusaEntity.createAttributes().m_22265_());
		// kaiten_fx_mk0 takes its own class's set.
		event.put(kaiten_fx_mk0.get(), KaitenFxMk0.createAttributes().m_22265_());
		// UAV has no set of its own: the plain mob attributes.
		event.put(uav.get(), Mob.m_21552_().m_22265_());
		// Mirrors the check in init(IEventBus). Without it, when tacz is absent, rabu.get() would
		// be called on a null field and throw a NullPointerException.
		if(hasTaczMod())
		{
			// Each optional type gets its own class's set, and the puts are reached only when the
			// fields were assigned.
			event.put(rabu.get(), RabuEntity.createAttributes().m_22265_());
			event.put(helmetdan_black.get(), HelmetdanBlackEntity.createAttributes().m_22265_());
		}
		
	}
	/**
	 * Asks ModList on every call rather than caching the answer. It returns true only when a mod
	 * with id tacz is loaded, the same test init(IEventBus) makes before assigning rabu and
	 * helmetdan_black.
	 */
	public static boolean hasTaczMod()
	{
		return ModList.get().isLoaded("tacz");
	}
}
