/*
 * Declares the mod's items and queues each one on a single DeferredRegister for the
 * blue_archivescraft namespace. Every public static field keeps the RegistryObject handle that
 * register returns. The item object itself is only built when its supplier runs during Forge item
 * registration, so callers must not call get() before then. Static fields initialise from top to
 * bottom, and the static block near the end runs after all of them, adding two spawn eggs only
 * when ModEntities.hasTaczMod() returns true. Most entries hand construction to the imported item
 * classes, while the coin, seal and shoe entries define tooltip or use behaviour inline as
 * anonymous Item subclasses.
 */
package net.dalravan.bluearchivescraft.init;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.item.AdultCardItem;
import net.dalravan.bluearchivescraft.item.AgentEntityItem;
import net.dalravan.bluearchivescraft.item.AronaItem;
import net.dalravan.bluearchivescraft.item.AttributeRefreshItem;
import net.dalravan.bluearchivescraft.item.BombBagItem;
import net.dalravan.bluearchivescraft.item.CarCardItem;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;
import net.dalravan.bluearchivescraft.item.CreditPointFakeItem;
import net.dalravan.bluearchivescraft.item.CreditPointItem;
import net.dalravan.bluearchivescraft.item.CyanoaugiteItem;
import net.dalravan.bluearchivescraft.item.EssenceDeityItem;
import net.dalravan.bluearchivescraft.item.FHTAdultCardItem;
import net.dalravan.bluearchivescraft.item.FakePlayerItem;
import net.dalravan.bluearchivescraft.item.FireBallItem;
import net.dalravan.bluearchivescraft.item.FlashBangItem;
import net.dalravan.bluearchivescraft.item.GeburaBankaiItem;
import net.dalravan.bluearchivescraft.item.HanaeMedikitItem;
import net.dalravan.bluearchivescraft.item.HandcuffsItem;
import net.dalravan.bluearchivescraft.item.IDCardItem;
import net.dalravan.bluearchivescraft.item.IzayoiNonomiGoldCardItem;
import net.dalravan.bluearchivescraft.item.KoharuYellowBookItem;
import net.dalravan.bluearchivescraft.item.LifePotionItem;
import net.dalravan.bluearchivescraft.item.MikaPanItem;
import net.dalravan.bluearchivescraft.item.MillenniumMysteryWrenchItem;
import net.dalravan.bluearchivescraft.item.MomoiGameConsoleItem;
import net.dalravan.bluearchivescraft.item.MysteriousBookItem;
import net.dalravan.bluearchivescraft.item.MysteriousFragmentsBookItem;
import net.dalravan.bluearchivescraft.item.NewcomerPackageItem;
import net.dalravan.bluearchivescraft.item.PerorodEggItem;
import net.dalravan.bluearchivescraft.item.PrenaPatsCardItem;
import net.dalravan.bluearchivescraft.item.PulverizedCardItem;
import net.dalravan.bluearchivescraft.item.RecruitItem;
import net.dalravan.bluearchivescraft.item.RemoveItem;
import net.dalravan.bluearchivescraft.item.RenderItem;
import net.dalravan.bluearchivescraft.item.RespawnItem;
import net.dalravan.bluearchivescraft.item.SerinaMedikitItem;
import net.dalravan.bluearchivescraft.item.base.GradeMaterialItem;
import net.dalravan.bluearchivescraft.item.base.GradeRandomItem;
import net.dalravan.bluearchivescraft.item.base.ProjectionBoxOnlyItem;
import net.dalravan.bluearchivescraft.item.curios.AmuletItem;
import net.dalravan.bluearchivescraft.item.curios.BootsItem;
import net.dalravan.bluearchivescraft.item.curios.BraceletItem;
import net.dalravan.bluearchivescraft.item.curios.CapItem;
import net.dalravan.bluearchivescraft.item.curios.GloveItem;
import net.dalravan.bluearchivescraft.item.curios.NecklaceItem;
import net.dalravan.bluearchivescraft.item.curios.WatchItem;
import net.dalravan.bluearchivescraft.item.curios.students.AdmissionTicketItem;
import net.dalravan.bluearchivescraft.item.curios.students.ArmbandItem;
import net.dalravan.bluearchivescraft.item.curios.students.AruPurseItem;
import net.dalravan.bluearchivescraft.item.curios.students.AthenaItem;
import net.dalravan.bluearchivescraft.item.curios.students.ChildhoodMemoryItem;
import net.dalravan.bluearchivescraft.item.curios.students.DailyNecessitiesItem;
import net.dalravan.bluearchivescraft.item.curios.students.DilapidatedBrandNameItem;
import net.dalravan.bluearchivescraft.item.curios.students.DoubtfulBookItem;
import net.dalravan.bluearchivescraft.item.curios.students.DroneItem;
import net.dalravan.bluearchivescraft.item.curios.students.FacemaskItem;
import net.dalravan.bluearchivescraft.item.curios.students.HairBandItem;
import net.dalravan.bluearchivescraft.item.curios.students.HanaeGiftBagItem;
import net.dalravan.bluearchivescraft.item.curios.students.InventoryManagementLedgerItem;
import net.dalravan.bluearchivescraft.item.curios.students.MaskItem;
import net.dalravan.bluearchivescraft.item.curios.students.MedikitItem;
import net.dalravan.bluearchivescraft.item.curios.students.NeruJacketItem;
import net.dalravan.bluearchivescraft.item.curios.students.PlannerItem;
import net.dalravan.bluearchivescraft.item.curios.students.SecretWishListItem;
import net.dalravan.bluearchivescraft.item.curios.students.SportsBagItem;
import net.dalravan.bluearchivescraft.item.curios.students.TsurugiChestItem;
import net.dalravan.bluearchivescraft.item.curios.students.UseOldNotebooktItem;
import net.dalravan.bluearchivescraft.item.curios.students.WindChimeItem;
import net.dalravan.bluearchivescraft.item.curios.students.WoodenStatueItem;
import net.dalravan.bluearchivescraft.item.foods.ChocolateCarrotCakeItem;
import net.dalravan.bluearchivescraft.item.foods.ChocolateItem;
import net.dalravan.bluearchivescraft.item.foods.ChocolateSwissRollItem;
import net.dalravan.bluearchivescraft.item.foods.HinaChocolateItem;
import net.dalravan.bluearchivescraft.item.foods.LargeAmountChocolateItem;
import net.dalravan.bluearchivescraft.item.foods.LunchBoxItem;
import net.dalravan.bluearchivescraft.item.foods.PepperminChocolateItem;
import net.dalravan.bluearchivescraft.item.foods.StrawberryChocolateCakeItem;
import net.dalravan.bluearchivescraft.item.foods.StrawberryItem;
import net.dalravan.bluearchivescraft.item.foods.StrawberrySwissRollItem;
import net.dalravan.bluearchivescraft.item.msuic.BAItem;
import net.dalravan.bluearchivescraft.item.msuic.BakeItem;
import net.dalravan.bluearchivescraft.item.msuic.ConstantModeratoItem;
import net.dalravan.bluearchivescraft.item.msuic.IrasshaimaseItem;
import net.dalravan.bluearchivescraft.item.msuic.LuminousMemoryItem;
import net.dalravan.bluearchivescraft.item.msuic.MidsummerCatItem;
import net.dalravan.bluearchivescraft.item.msuic.MusicItem;
import net.dalravan.bluearchivescraft.item.msuic.NiBaItem;
import net.dalravan.bluearchivescraft.item.msuic.RainbowEggItem;
import net.dalravan.bluearchivescraft.item.msuic.ReAoharuItem;
import net.dalravan.bluearchivescraft.item.msuic.WillGoItem;
import net.dalravan.bluearchivescraft.item.structures.KivotosLevelItem;
import net.dalravan.bluearchivescraft.item.structures.KivotosStreetItem;
import net.dalravan.bluearchivescraft.item.structures.MiniKivotosStreetItem;
import net.dalravan.bluearchivescraft.item.structures.SchaleItem;
import net.dalravan.bluearchivescraft.item.structures.ShanHaiItem;
import net.dalravan.bluearchivescraft.item.structures.SmallStoreItem;
import net.dalravan.bluearchivescraft.item.structures.StoreItem;
import net.dalravan.bluearchivescraft.item.structures.StructureToolSaveItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Holds static registrations only: it has no instance state, and its only methods are two private
 * helpers used while its fields initialise. The first access to any field loads the class and runs
 * every register call in order, so all entries are queued in one pass. DeferredRegister accepts
 * entries only before Forge fires its item registration event and refuses them after that point,
 * so nothing should call register on REGISTRY later at run time.
 */
public class ModItems {
    /**
     * Declared first because every later initialiser and both helpers call register on it, and
     * static fields are set top to bottom. The second argument is the namespace, so an entry
     * registered as credit_point becomes blue_archivescraft:credit_point. Names must be unique
     * within this register, and a repeated name is rejected when register is called, which here
     * happens during class loading. Changing a name changes the item's id, so anything stored or
     * written under the old id no longer resolves to this item.
     */
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS,
            "blue_archivescraft");

    //***********************系统物品***********************//

    //音乐
    public static final RegistryObject<Item> MUSIC = REGISTRY.register("music", MusicItem::new);

    //学生招募
    public static final RegistryObject<Item> RECRUIT = REGISTRY.register("recruit", RecruitItem::new);

    //神秘残卷
    public static final RegistryObject<Item> Mysterious_Fragments_BOOK = REGISTRY.register("mysterious_fragments_book", MysteriousFragmentsBookItem::new);

    //成人卡
    public static final RegistryObject<Item> AdultCARD = REGISTRY.register("adult_card", AdultCardItem::new);

    //音乐
    public static final RegistryObject<Item> BAKE = REGISTRY.register("bake", BakeItem::new);

    //音乐
    public static final RegistryObject<Item> RAINBOW_EGG = REGISTRY.register("rainbow_egg", RainbowEggItem::new);

    //刀月球
    public static final RegistryObject<Item> KNIFE_MOON_SPAWN_EGG = REGISTRY.register("knife_moon_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.KnifeMoon, -1, -1, new Item.Properties()));

    //复活
    public static final RegistryObject<Item> RESPAWN = REGISTRY.register("respawn", RespawnItem::new);

    //神秘书籍
    public static final RegistryObject<Item> Mysterious_BOOK = REGISTRY.register("mysterious_book", MysteriousBookItem::new);

    //盖布拉
    public static final RegistryObject<Item> Gebura_Bankai = REGISTRY.register("gebura_bankai", GeburaBankaiItem::new);

    //灵魂之火
    public static final RegistryObject<Item> FIRE_BALL = REGISTRY.register("fire_ball", FireBallItem::new);

    //炸弹包
    public static final RegistryObject<Item> BOMB_BAG = REGISTRY.register("bomb_bag", BombBagItem::new);

    //学园积分

    public static final RegistryObject<Item> CreditPoint = REGISTRY.register("credit_point", CreditPointItem::new);

    //空泡泡
    public static final RegistryObject<Item> Vacuole_SPAWN_EGG = REGISTRY.register("vacuole_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.Vacuole, -1, -1, new Item.Properties()));

    //青辉石
    public static final RegistryObject<Item> Cyanoaugite = REGISTRY.register("cyanoaugite", CyanoaugiteItem::new);

    /**
     * The method reference is only the factory. CasketShittinItem's no-argument constructor does
     * not run here but later, when the supplier is invoked at registration time. Entries are
     * registered in the order of their register calls, so any item that constructor reads through
     * get() must be declared above it.
     */
    public static final RegistryObject<Item> CasketShittin = REGISTRY.register("casket_shittin", CasketShittinItem::new);

    //阿罗娜的实体
    public static final RegistryObject<Item> Arona_SPAWN_EGG = REGISTRY.register("arona_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.Arona, -1, -1, new Item.Properties()));

    //帕拉娜的实体
    public static final RegistryObject<Item> Plana_SPAWN_EGG = REGISTRY.register("plana_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.Plana, -1, -1, new Item.Properties()));

    //XingYe的实体
    public static final RegistryObject<Item> XingYe_SPAWN_EGG = registerXingYe();
    /**
     * Uses the id arona, which is distinct from arona_spawn_egg above. The AronaItem entry and the
     * spawn egg are separate items, so an identity check against one never matches the other.
     */
    public static final RegistryObject<Item> Arona = REGISTRY.register("arona", AronaItem::new);

    public static final RegistryObject<Item> ba = REGISTRY.register("ba", BAItem::new);
    /**
     * Registered with its own class and its own id, fht_adult_card, apart from adult_card. The two
     * ids name different items even though their field names overlap.
     */
    public static final RegistryObject<Item> FHT_ADULT_CARD = REGISTRY.register("fht_adult_card", FHTAdultCardItem::new);

    //白子的实体
    public static final RegistryObject<Item> shiroko_SPAWN_EGG = REGISTRY.register("shiroko_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.shiroko, -1, -1, new Item.Properties()));
    //芹香的实体
    public static final RegistryObject<Item> serika_SPAWN_EGG = REGISTRY.register("serika_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.serika, -1, -1, new Item.Properties()));
    /**
     * Like every spawn egg in this file, this one passes the ModEntities handle itself, without
     * calling get(). ForgeSpawnEggItem accepts a supplier and looks up the entity type only when
     * it is needed, so the egg can be constructed during item registration however entity
     * registration is ordered relative to it. Both colour arguments are -1, the same pair used by
     * every other egg declared in this file.
     */
    public static final RegistryObject<Item> izayoi_nonomi_SPAWN_EGG = REGISTRY.register("izayoi_nonomi_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.izayoi_nonomi, -1, -1, new Item.Properties()));
    /**
     * Three spellings meet here: the field ly_SPAWN_EGG, the id ly_spawn_egg and the entity field
     * ModEntities.ling_yin. A search for any one of them will not find the others, so a rename has
     * to touch each place separately.
     */
    public static final RegistryObject<Item> ly_SPAWN_EGG = REGISTRY.register("ly_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ling_yin, -1, -1, new Item.Properties()));
    /**
     * A separate entry from credit_point, with its own class, CreditPointFakeItem. Items are
     * compared by identity, so a check against CreditPoint.get() never accepts this item, and a
     * check against this item never accepts credit_point.
     */
    public static final RegistryObject<Item> CreditPointFake = REGISTRY.register("credit_point_fake", CreditPointFakeItem::new);
    //清除
    public static final RegistryObject<Item> Remove = REGISTRY.register("remove", RemoveItem::new);

    //WillGo
    public static final RegistryObject<Item> WillGO = REGISTRY.register("will_go", WillGoItem::new);

    //鞋子
    public static final RegistryObject<Item> BOOTS = REGISTRY.register("boots", BootsItem::new);

    //护身符
    public static final RegistryObject<Item> AMULET = REGISTRY.register("amulet", AmuletItem::new);

    //手镯
    public static final RegistryObject<Item> BRACELET = REGISTRY.register("bracelet", BraceletItem::new);

    //帽子
    public static final RegistryObject<Item> CAP = REGISTRY.register("cap", CapItem::new);

    //手套
    public static final RegistryObject<Item> GLOVE = REGISTRY.register("glove", GloveItem::new);

    //手表
    public static final RegistryObject<Item> WATCH = REGISTRY.register("watch", WatchItem::new);

    //日用品
    public static final RegistryObject<Item> DailyNecessities = REGISTRY.register("daily_necessities", DailyNecessitiesItem::new);

    //夹克
    public static final RegistryObject<Item> jacket = REGISTRY.register("jacket", NeruJacketItem::new);
    //ID卡
    public static final RegistryObject<Item> idCard = REGISTRY.register("idcard", IDCardItem::new);

    //项链
    public static final RegistryObject<Item> necklace = REGISTRY.register("necklace", NecklaceItem::new);
    /**
     * The gold card class comes from the base item package, although the entries around it are
     * curios accessories. Position in this file says nothing about an entry's type.
     */
    public static final RegistryObject<Item> IzayoiNonomiGoldCard = REGISTRY.register("izayoi_nonomi_gold_card", IzayoiNonomiGoldCardItem::new);

    //运动包
    public static final RegistryObject<Item> SportsBag = REGISTRY.register("sports_bag", SportsBagItem::new);

    //入场券
    public static final RegistryObject<Item> AdmissionTicket = REGISTRY.register("admission_ticket", AdmissionTicketItem::new);

    //面具
    public static final RegistryObject<Item> mask = REGISTRY.register("mask", MaskItem::new);

    //臂章
    public static final RegistryObject<Item> armband = REGISTRY.register("armband", ArmbandItem::new);

    /**
     * ReAoharuItem is imported from the msuic package, the same package as MusicItem, WillGoItem
     * and BakeItem. Like them, it is built through its no-argument constructor when the supplier
     * runs.
     */
    public static final RegistryObject<Item> re_aoharu = REGISTRY.register("re_aoharu", ReAoharuItem::new);

    //无人机
    public static final RegistryObject<Item> drone = REGISTRY.register("drone", DroneItem::new);

    public static final RegistryObject<Item> aru_purse = REGISTRY.register("aru_purse", AruPurseItem::new);

    //童年记忆
    public static final RegistryObject<Item> childhood_memory = REGISTRY.register("childhood_memory", ChildhoodMemoryItem::new);

    //雅典娜
    public static final RegistryObject<Item> athena = REGISTRY.register("athena", AthenaItem::new);

    /**
     * The field is camel case, doubtfulBook, while the registry id is doubtful_book. Java code
     * refers to the field, and anything keyed by id has to use doubtful_book.
     */
    public static final RegistryObject<Item> doubtfulBook = REGISTRY.register("doubtful_book", DoubtfulBookItem::new);

    /**
     * wooden_statue, like the other curios.students entries, is built entirely by its own class.
     * Nothing in this file configures it beyond the id.
     */
    public static final RegistryObject<Item> wooden_statue = REGISTRY.register("wooden_statue", WoodenStatueItem::new);

    public static final RegistryObject<Item> hair_band = REGISTRY.register("hair_band", HairBandItem::new);

    /**
     * Begins a run of spawn-egg entries that differ only in id and entity handle. Each id here is
     * the entity field name with _spawn_egg appended, and a new egg follows the same pattern. The
     * entity handle named in the lambda must exist in ModEntities, or the file does not compile.
     */
    public static final RegistryObject<Item> tsubaki_SPAWN_EGG = REGISTRY.register("tsubaki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.tsubaki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> shizuko_SPAWN_EGG = REGISTRY.register("shizuko_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.shizuko, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> kikyou_SPAWN_EGG = REGISTRY.register("kikyou_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.kikyou, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> yukari_SPAWN_EGG = REGISTRY.register("yukari_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.yukari, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> izuna_SPAWN_EGG = REGISTRY.register("izuna_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.izuna, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> chise_SPAWN_EGG = REGISTRY.register("chise_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.chise, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> michiru_SPAWN_EGG = REGISTRY.register("michiru_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.michiru, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> mimori_SPAWN_EGG = REGISTRY.register("mimori_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.mimori, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> renge_SPAWN_EGG = REGISTRY.register("renge_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.renge, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> resident_SPAWN_EGG = REGISTRY.register("resident_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.resident, -1, -1, new Item.Properties()));

    /**
     * This is the first food item in the file, and the other food classes from the foods package
     * are registered much further down. The order of fields therefore does not group items by
     * kind.
     */
    public static final RegistryObject<Item> strawberry_swiss_roll = REGISTRY.register("strawberry_swiss_roll", StrawberrySwissRollItem::new);

    public static final RegistryObject<Item> render = REGISTRY.register("render", RenderItem::new);

    /**
     * prena_pats_card and pulverized_card sit next to each other but have separate ids and
     * separate classes. They share no code through this file.
     */
    public static final RegistryObject<Item> prena_pats_card = REGISTRY.register("prena_pats_card", PrenaPatsCardItem::new);

    public static final RegistryObject<Item> pulverized_card = REGISTRY.register("pulverized_card", PulverizedCardItem::new);

    /**
     * medikit here, and hanae_medikit and serina_medikit further down, are three separate ids with
     * three classes. MedikitItem comes from curios.students, while the other two come from the
     * base item package.
     */
    public static final RegistryObject<Item> medikit = REGISTRY.register("medikit", MedikitItem::new);
    public static final RegistryObject<Item> facemask = REGISTRY.register("facemask", FacemaskItem::new);
    public static final RegistryObject<Item> flash_bang = REGISTRY.register("flash_bang", FlashBangItem::new);
    public static final RegistryObject<Item> agent_entity = REGISTRY.register("agent_entity", AgentEntityItem::new);
    /**
     * fake_player is an ordinary registered item. This file fixes only its id, and all of its
     * behaviour comes from FakePlayerItem.
     */
    public static final RegistryObject<Item> fake_player = REGISTRY.register("fake_player", FakePlayerItem::new);
    public static final RegistryObject<Item> wind_chime = REGISTRY.register("wind_chime", WindChimeItem::new);
    public static final RegistryObject<Item> koharu_yellow_book = REGISTRY.register("koharu_yellow_book", KoharuYellowBookItem::new);

    public static final RegistryObject<Item> essence_deity = REGISTRY.register("essence_deity", EssenceDeityItem::new);

    public static final RegistryObject<Item> car_card = REGISTRY.register("car_card", CarCardItem::new);

    public static final RegistryObject<Item> constant_moderato = REGISTRY.register("constant_moderato", ConstantModeratoItem::new);

    public static final RegistryObject<Item> irasshaimase = REGISTRY.register("irasshaimase", IrasshaimaseItem::new);
    /**
     * luminous_memory, irasshaimase and constant_moderato are built from classes in the msuic
     * package, like will_go, bake and rainbow_egg earlier. Each one is registered through the same
     * no-argument constructor pattern.
     */
    public static final RegistryObject<Item> luminous_memory = REGISTRY.register("luminous_memory", LuminousMemoryItem::new);

    public static final RegistryObject<Item> midsummer_cat = REGISTRY.register("midsummer_cat", MidsummerCatItem::new);
    /**
     * momoi_game_console and momoi_spawn_egg further down are separate entries that only share a
     * prefix in their ids. They are built by different classes.
     */
    public static final RegistryObject<Item> momoi_game_console = REGISTRY.register("momoi_game_console", MomoiGameConsoleItem::new);
    public static final RegistryObject<Item> attribute_refresh = REGISTRY.register("attribute_refresh", AttributeRefreshItem::new);
    /**
     * The id structure_tools does not follow the class name StructureToolSaveItem. A search by
     * either name alone misses the other.
     */
    public static final RegistryObject<Item> structure_tools = REGISTRY.register("structure_tools", StructureToolSaveItem::new);
    /**
     * Second batch of spawn eggs. As with the first batch, each entity handle is passed without
     * resolving it, and the id is the entity field name followed by _spawn_egg.
     */
    public static final RegistryObject<Item> kisaki_SPAWN_EGG = REGISTRY.register("kisaki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.kisaki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> shun_SPAWN_EGG = REGISTRY.register("shun_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.shun, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> kokona_SPAWN_EGG = REGISTRY.register("kokona_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.kokona, -1, -1, new Item.Properties()));
    /**
     * perorod_spawn_egg is a ForgeSpawnEggItem, while perorod_egg, declared further down, is a
     * PerorodEggItem. The two ids are close, but they name different items with different classes.
     */
    public static final RegistryObject<Item> perorod_SPAWN_EGG = REGISTRY.register("perorod_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.perorod, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> president_SPAWN_EGG = REGISTRY.register("president_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.president, -1, -1, new Item.Properties()));
    /**
     * hina_spawn_egg is a spawn egg, while hina_chocolate further down is a separate food item
     * with its own class. Only the id prefix is shared.
     */
    public static final RegistryObject<Item> hina_SPAWN_EGG = REGISTRY.register("hina_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.hina, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> ako_SPAWN_EGG = REGISTRY.register("ako_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ako, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> ibuki_SPAWN_EGG = REGISTRY.register("ibuki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ibuki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> iroha_SPAWN_EGG = REGISTRY.register("iroha_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.iroha, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> chiaki_SPAWN_EGG = REGISTRY.register("chiaki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.chiaki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> haruka_SPAWN_EGG = REGISTRY.register("haruka_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.haruka, -1, -1, new Item.Properties()));
    /**
     * aru_spawn_egg and aru_purse above are separate ids in different groups of this file.
     */
    public static final RegistryObject<Item> aru_SPAWN_EGG = REGISTRY.register("aru_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.aru, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> mutsuki_SPAWN_EGG = REGISTRY.register("mutsuki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.mutsuki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> fuuka_SPAWN_EGG = REGISTRY.register("fuuka_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.fuuka, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> kayoko_SPAWN_EGG = REGISTRY.register("kayoko_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.kayoko, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> sena_SPAWN_EGG = REGISTRY.register("sena_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.sena, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> makoto_SPAWN_EGG = REGISTRY.register("makoto_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.makoto, -1, -1, new Item.Properties()));
    /**
     * train_do is used exactly as the entity field is spelled in ModEntities. The id is built from
     * it unchanged, with _spawn_egg appended, as is plnpts_converted on the next line.
     */
    public static final RegistryObject<Item> train_do_SPAWN_EGG = REGISTRY.register("train_do_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.train_do, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> plnpts_converted_SPAWN_EGG = REGISTRY.register("plnpts_converted_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.plnpts_converted, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> ain_SPAWN_EGG = REGISTRY.register("ain_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ain, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> soph_SPAWN_EGG = REGISTRY.register("soph_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.soph, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> aur_SPAWN_EGG = REGISTRY.register("aur_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.aur, -1, -1, new Item.Properties()));
    /**
     * shiroko_ex_spawn_egg and shiroko_spawn_egg point at different ModEntities fields, shiroko_ex
     * and shiroko, so each egg is tied to its own entity type.
     */
    public static final RegistryObject<Item> shiroko_ex_SPAWN_EGG = REGISTRY.register("shiroko_ex_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.shiroko_ex, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> central_control_center_SPAWN_EGG = REGISTRY.register("central_control_center_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.central_control_center, -1, -1, new Item.Properties()));

    /**
     * Third batch of eggs, with the same constructor arguments as the rest. Only the id and the
     * entity handle change from line to line.
     */
    public static final RegistryObject<Item> noa_SPAWN_EGG = REGISTRY.register("noa_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.noa, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> maki_SPAWN_EGG = REGISTRY.register("maki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.maki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> momoi_SPAWN_EGG = REGISTRY.register("momoi_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.momoi, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> midori_SPAWN_EGG = REGISTRY.register("midori_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.midori, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> koyuki_SPAWN_EGG = REGISTRY.register("koyuki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.koyuki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> kotama_SPAWN_EGG = REGISTRY.register("kotama_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.kotama, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> karin_SPAWN_EGG = REGISTRY.register("karin_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.karin, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> rio_SPAWN_EGG = REGISTRY.register("rio_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.rio, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> utaha_SPAWN_EGG = REGISTRY.register("utaha_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.utaha, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> toki_SPAWN_EGG = REGISTRY.register("toki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.toki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> hare_SPAWN_EGG = REGISTRY.register("hare_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.hare, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> chihiro_SPAWN_EGG = REGISTRY.register("chihiro_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.chihiro, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> aris_SPAWN_EGG = REGISTRY.register("aris_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.aris, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> akane_SPAWN_EGG = REGISTRY.register("akane_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.akane, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> asuna_SPAWN_EGG = REGISTRY.register("asuna_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.asuna, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> hibiki_SPAWN_EGG = REGISTRY.register("hibiki_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.hibiki, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> yuzu_SPAWN_EGG = REGISTRY.register("yuzu_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.yuzu, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> yuuka_SPAWN_EGG = REGISTRY.register("yuuka_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.yuuka, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> chokmah_SPAWN_EGG = REGISTRY.register("chokmah_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.chokmah, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> yume_SPAWN_EGG = REGISTRY.register("yume_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.yume, -1, -1, new Item.Properties()));

    /**
     * This field is not final and starts as null because only the static block can fill it in, and
     * only when ModEntities.hasTaczMod() returns true. When that check is false, the field stays
     * null and no rabu_spawn_egg id exists, so any reader has to test for null before calling
     * get(). The explicit null here runs before the static block because it comes earlier in the
     * text, so it cannot undo the block's assignment.
     */
    public static RegistryObject<Item> rabu_SPAWN_EGG = null;
    /**
     * Follows the same rule as rabu_SPAWN_EGG. It is assigned only inside the static block when
     * hasTaczMod() is true and is null otherwise, so a caller must check it before use.
     */
    public static RegistryObject<Item> helmetdan_black_SPAWN_EGG = null;

    //珀罗罗德蛋
    public static final RegistryObject<Item> perorod_egg = REGISTRY.register("perorod_egg", PerorodEggItem::new);
    /**
     * kivotos_street and mini_kivotos_street further down are separate ids with separate classes,
     * both from the structures package.
     */
    public static final RegistryObject<Item> kivotos_street = REGISTRY.register("kivotos_street", KivotosStreetItem::new);
    /**
     * Uses the block helper, so the id is not written here but derived from
     * ModBlocks.INFINITY_CHEST's registry id. Changing the block's id therefore changes this
     * item's id too. The Properties object is created now but used only when the helper's supplier
     * runs.
     */
    public static final RegistryObject<Item> infinity_chest = block(ModBlocks.INFINITY_CHEST,new Item.Properties());
    /**
     * NiBaItem comes from the msuic package. Its id, ni_ba, is the class name split at the capital
     * letter, minus Item.
     */
    public static final RegistryObject<Item> ni_ba = REGISTRY.register("ni_ba", NiBaItem::new);
    /**
     * Written out by hand instead of through the block helper, but it does the same thing.
     * ModBlocks.WHITE_BLOCK.get() sits inside the supplier, so it runs only at item registration,
     * after Forge has registered blocks. Moving that get() outside the lambda would call it during
     * class loading, before the block exists. The id white_block is typed here rather than taken
     * from the block, so the two names can drift apart.
     */
    public static final RegistryObject<Item> WHITE_BLOCK_ITEM = REGISTRY.register("white_block",
            () -> new BlockItem(ModBlocks.WHITE_BLOCK.get(), new Item.Properties()));
    /**
     * store and small_store are separate ids and classes, both from the structures package.
     */
    public static final RegistryObject<Item> store = REGISTRY.register("store", StoreItem::new);
    public static final RegistryObject<Item> mini_kivotos_street = REGISTRY.register("mini_kivotos_street", MiniKivotosStreetItem::new);

    //***********************材料***********************//
    //普通围剿币
    public static final RegistryObject<Item> raid_coin = REGISTRY.register("raid_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
    //高难度围剿币
    public static final RegistryObject<Item> raid_coin_high = REGISTRY.register("raid_coin_high",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
    //普通清剿币
    public static final RegistryObject<Item> eliminate_raid_coin = REGISTRY.register("eliminate_raid_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
    //高难度清剿币
    public static final RegistryObject<Item> eliminate_raid_coin_high = REGISTRY.register("eliminate_raid_coin_high",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    //追击币
    public static final RegistryObject<Item> chaser_coin = REGISTRY.register("chaser_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
    //对战币
    public static final RegistryObject<Item> arena_coin = REGISTRY.register("arena_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
    //时限挑战币
    public static final RegistryObject<Item> time_attack_coin = REGISTRY.register("time_attack_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
    //百夜堂币
    public static final RegistryObject<Item> shiny_hall_coin = REGISTRY.register("shiny_hall_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)) {
                // Each coin that needs text is an anonymous subclass of Item created inside its
                // supplier, so the class body serves this one entry only; coins without text stay
                // plain Item. The override appends hover text by adding to the list of tooltip
                // lines it receives, and it returns nothing. The stack, level and flag arguments
                // are forwarded to the parent and not otherwise read. level is marked Nullable and
                // is never dereferenced here.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    // The parent call comes first, so its lines appear above the coin's own.
                    // Moving it after the add would put the added text first.
                    super.m_7373_(stack, level, tooltip, flag);
                    // The text is written directly in the source. The §7 and §o prefix are
                    // Minecraft formatting codes for gray and italic.
                    tooltip.add(Component.m_237113_("§7§o可于百夜堂大海之家兑换纪念品的硬币。不过大部分的客人都把硬币当作是纪念品。"));
                }
            });
    //巧克力币
    public static final RegistryObject<Item> chocolate_coin = REGISTRY.register("chocolate_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.RARE)
                    .m_41489_(new FoodProperties.Builder().m_38765_().m_38758_(10f).m_38760_(10).m_38767_())) {
                // Unlike the other coins, this one also gets food properties, built with
                // FoodProperties.Builder and the numeric arguments 10f and 10, so it can be eaten
                // as well as carrying tooltip text. Its rarity is RARE, set through the same
                // m_41497_ call that every coin uses.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    // Parent lines come first, and the two added lines follow in the order
                    // written.
                    super.m_7373_(stack, level, tooltip, flag);
                    // Each add produces its own row. Putting both sentences in a single add would
                    // show them on one row instead of two.
                    tooltip.add(Component.m_237113_("§7§oGolden Fleece号的代表性零食之一。"));
                    tooltip.add(Component.m_237113_("§7§o虽然不是真正的硬币，但因为滋味可口，在学生之间很受欢迎。"));
                }
            });
    //纪念币
    public static final RegistryObject<Item> commemorative_coin = REGISTRY.register("commemorative_coin",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)) {
                // Follows the same pattern as the shiny hall coin: an EPIC coin with one added
                // gray italic line.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    // Parent lines first, then this coin's single line.
                    super.m_7373_(stack, level, tooltip, flag);
                    tooltip.add(Component.m_237113_("§7§o为纪念钢盔团总联合大会而发行的纪念币。能唤起人在海边的美好回忆。"));
                }
            });
    //地区货币
    public static final RegistryObject<Item> regional_currency = REGISTRY.register("regional_currency",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)) {
                // Adds two lines rather than one. Both keep the §7§o prefix, so they render alike.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    // The parent call again comes before both adds, which keeps the base lines at
                    // the top.
                    super.m_7373_(stack, level, tooltip, flag);
                    tooltip.add(Component.m_237113_("§7§o为了复兴观光业而制成的「失乐园度假胜地」的地区货币。"));
                    tooltip.add(Component.m_237113_("§7§o虽然无法得知是否有效，但是静子似乎说过「那种事只要亲自证明不就行了！」。"));
                }
            });
    //阿罗娜的印章
    public static final RegistryObject<Item> arona_seal = REGISTRY.register("arona_seal",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)) {
                // The seal overrides two methods in the same anonymous class, one for hover text
                // and one for use. Both are tied to this item alone.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    super.m_7373_(stack, level, tooltip, flag);
                    tooltip.add(Component.m_237113_("§7§o阿罗娜为老师盖的印章！"));
                    // This line uses §8 instead of §7, the darker gray formatting code, so it
                    // stands apart from the line above while keeping the italic §o.
                    tooltip.add(Component.m_237113_("§8§o右键恢复生命值至满血，仅开局给予一次"));
                }

                // Use handler for the seal. It consumes one seal and applies the effects, then
                // returns a success; only when no seal was used does it defer to the parent.
                @Override
                public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                    // Only the stack in the hand that triggered the use is checked and shrunk.
                    // When the check fails, nothing happens beyond the parent call.
                    if (player.m_21120_(hand).m_41720_() == this) {
                        // m_41774_(1) removes one seal from the held stack before any effect runs.
                        // Nothing checks the player's current health first, so a seal is used up
                        // even when no health is restored. If the stack held exactly one seal, its
                        // count drops to 0.
                        player.m_21120_(hand).m_41774_(1);
                        // The amount passed to m_5634_ is read from the same player through
                        // m_21233_ at the moment of use. Whatever that returns right now is
                        // applied, with no cap or scaling in this method.
                        player.m_5634_(player.m_21233_());
                        // Particles and the sound go through BlueArchivesUtil, with the player as
                        // the anchor. Neither call here checks which side the level is on, so that
                        // decision is left to the helper.
                        BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123750_);
                        BlueArchivesUtil.playSound(player, SoundEvents.f_12275_);
                        // The stack is fetched from the hand again after the shrink, so the result
                        // carries the reduced stack. With 3 seals in hand the holder returns a
                        // stack of 2, and with 1 seal it returns the stack whose count is now 0.
                        // The value of level.m_5776_() is evaluated on this call and passed
                        // through unchanged.
                        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
                    }
                    // The parent's result is returned only when no seal was consumed.
                    return super.m_7203_(level, player, hand);
                }
            });
    //被咬过的青辉石
    public static final RegistryObject<Item> cyanoaugite_break = REGISTRY.register("cyanoaugite_break",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.RARE)) {
                // A RARE material with two tooltip lines and no use override. Right-clicking it
                // therefore follows plain Item behaviour.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    super.m_7373_(stack, level, tooltip, flag);
                    tooltip.add(Component.m_237113_("§7§o不知道被谁咬过一口的青辉石"));
                    tooltip.add(Component.m_237113_("§7§o小空那似乎能以旧换新？"));
                }
            });
    /**
     * A plain Item with no override, and the only entry in this materials group set to
     * Rarity.COMMON. Apart from the rarity, it uses the same m_41486_ call as the coins above.
     */
    public static final RegistryObject<Item> p = REGISTRY.register("p",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.COMMON)));

    //***********************建筑***********************//
    //方舟
    public static final RegistryObject<Item> fangzhou_structure = REGISTRY.register("fangzhou_structure",
            () -> new ProjectionBoxOnlyItem(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON),
                    "fangzhou/custom_153517ae", "阿特拉·哈西斯方舟"));
    //百鬼夜行
    public static final RegistryObject<Item> baigui_structure = REGISTRY.register("baigui_structure",
            () -> new ProjectionBoxOnlyItem(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON),
                    "baiguiyexing/custom_f319949d", "百鬼夜行"));
    //歌赫娜
    public static final RegistryObject<Item> ghn_structure = REGISTRY.register("ghn_structure",
            () -> new ProjectionBoxOnlyItem(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON),
                    "ghn/custom_7d257653", "歌赫娜"));
    //阿拜多斯学院
    public static final RegistryObject<Item> abydos_structure = REGISTRY.register("abydos_structure",
            () -> new ProjectionBoxOnlyItem(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON),
                    "abydos/custom_ab902d0f", "阿拜多斯高等学院"));
    //千禧科学学院
    public static final RegistryObject<Item> millennium_structure = REGISTRY.register("millennium_structure",
            () -> new ProjectionBoxOnlyItem(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON),
                    "millennium/custom_6ced44ff", "千禧科学学院"));
    /**
     * tsurugi_chest and planner sit in the structures group by position, but their classes come
     * from curios.students. Grouping in this file is by placement only, not by type.
     */
    public static final RegistryObject<Item> tsurugi_chest = REGISTRY.register("tsurugi_chest", TsurugiChestItem::new);
    public static final RegistryObject<Item> planner = REGISTRY.register("planner", PlannerItem::new);
    /**
     * shan_hai_structure uses a dedicated class, ShanHaiItem, unlike the five structure entries
     * above. Those five are all ProjectionBoxOnlyItem instances that differ only in path and
     * display name.
     */
    public static final RegistryObject<Item> shan_hai_structure = REGISTRY.register("shan_hai_structure", ShanHaiItem::new);
    public static final RegistryObject<Item> kivotos_level = REGISTRY.register("kivotos_level", KivotosLevelItem::new);
    public static final RegistryObject<Item> millennium_mystery_wrench = REGISTRY.register("millennium_mystery_wrench", MillenniumMysteryWrenchItem::new);
    //***********************历史遗迹***********************//
    //安提基特拉
    public static final RegistryObject<Item> ANTIKYTHERA_0 = REGISTRY.register("antikythera_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    /**
     * Every relic family here has four ids, _0 to _3, and in each one the digit and the rarity
     * advance together: _0 COMMON, _1 UNCOMMON, _2 RARE, _3 EPIC. For example, antikythera_2 is
     * built with Rarity.RARE. The rarity goes to the GradeMaterialItem constructor as a separate
     * argument rather than onto the Properties. Each entry gets a fresh Properties object, so no
     * two items share one.
     */
    public static final RegistryObject<Item> ANTIKYTHERA_1 = REGISTRY.register("antikythera_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> ANTIKYTHERA_2 = REGISTRY.register("antikythera_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> ANTIKYTHERA_3 = REGISTRY.register("antikythera_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //亚特兰蒂斯奖章
    public static final RegistryObject<Item> ATLANTISMEDAL_0 = REGISTRY.register("atlantismedal_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    /**
     * Same four-tier layout as antikythera; only the id prefix changes.
     */
    public static final RegistryObject<Item> ATLANTISMEDAL_1 = REGISTRY.register("atlantismedal_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> ATLANTISMEDAL_2 = REGISTRY.register("atlantismedal_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> ATLANTISMEDAL_3 = REGISTRY.register("atlantismedal_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //巴格达
    public static final RegistryObject<Item> BAGHDAD_0 = REGISTRY.register("baghdad_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> BAGHDAD_1 = REGISTRY.register("baghdad_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> BAGHDAD_2 = REGISTRY.register("baghdad_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> BAGHDAD_3 = REGISTRY.register("baghdad_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //罗盘
    public static final RegistryObject<Item> COMPASS_0 = REGISTRY.register("compass_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> COMPASS_1 = REGISTRY.register("compass_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> COMPASS_2 = REGISTRY.register("compass_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> COMPASS_3 = REGISTRY.register("compass_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> COPIA_0 = REGISTRY.register("copia_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> COPIA_1 = REGISTRY.register("copia_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> COPIA_2 = REGISTRY.register("copia_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> COPIA_3 = REGISTRY.register("copia_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //水晶埴轮
    public static final RegistryObject<Item> CRYSTALHANIWA_0 = REGISTRY.register("crystalhaniwa_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> CRYSTALHANIWA_1 = REGISTRY.register("crystalhaniwa_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> CRYSTALHANIWA_2 = REGISTRY.register("crystalhaniwa_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> CRYSTALHANIWA_3 = REGISTRY.register("crystalhaniwa_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> DISCOCOLGANTE_0 = REGISTRY.register("discocolgante_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> DISCOCOLGANTE_1 = REGISTRY.register("discocolgante_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> DISCOCOLGANTE_2 = REGISTRY.register("discocolgante_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> DISCOCOLGANTE_3 = REGISTRY.register("discocolgante_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> ETHER_0 = REGISTRY.register("ether_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> ETHER_1 = REGISTRY.register("ether_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> ETHER_2 = REGISTRY.register("ether_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> ETHER_3 = REGISTRY.register("ether_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    /**
     * The exskill families follow the same four-tier layout, with a school name after exskill_.
     * That prefix is part of each id, so a new school needs four new register calls like these.
     */
    public static final RegistryObject<Item> EXSKILL_ABYDOS_0 = REGISTRY.register("exskill_abydos_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_ABYDOS_1 = REGISTRY.register("exskill_abydos_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_ABYDOS_2 = REGISTRY.register("exskill_abydos_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_ABYDOS_3 = REGISTRY.register("exskill_abydos_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_ARIUS_0 = REGISTRY.register("exskill_arius_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_ARIUS_1 = REGISTRY.register("exskill_arius_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_ARIUS_2 = REGISTRY.register("exskill_arius_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_ARIUS_3 = REGISTRY.register("exskill_arius_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_GEHENNA_0 = REGISTRY.register("exskill_gehenna_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_GEHENNA_1 = REGISTRY.register("exskill_gehenna_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_GEHENNA_2 = REGISTRY.register("exskill_gehenna_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_GEHENNA_3 = REGISTRY.register("exskill_gehenna_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_HYAKKIYAKO_0 = REGISTRY.register("exskill_hyakkiyako_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_HYAKKIYAKO_1 = REGISTRY.register("exskill_hyakkiyako_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_HYAKKIYAKO_2 = REGISTRY.register("exskill_hyakkiyako_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_HYAKKIYAKO_3 = REGISTRY.register("exskill_hyakkiyako_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_MILLENNIUM_0 = REGISTRY.register("exskill_millennium_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_MILLENNIUM_1 = REGISTRY.register("exskill_millennium_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_MILLENNIUM_2 = REGISTRY.register("exskill_millennium_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_MILLENNIUM_3 = REGISTRY.register("exskill_millennium_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_REDWINTER_0 = REGISTRY.register("exskill_redwinter_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_REDWINTER_1 = REGISTRY.register("exskill_redwinter_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_REDWINTER_2 = REGISTRY.register("exskill_redwinter_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_REDWINTER_3 = REGISTRY.register("exskill_redwinter_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_SHANHAIJING_0 = REGISTRY.register("exskill_shanhaijing_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_SHANHAIJING_1 = REGISTRY.register("exskill_shanhaijing_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_SHANHAIJING_2 = REGISTRY.register("exskill_shanhaijing_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_SHANHAIJING_3 = REGISTRY.register("exskill_shanhaijing_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_TRINITY_0 = REGISTRY.register("exskill_trinity_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_TRINITY_1 = REGISTRY.register("exskill_trinity_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_TRINITY_2 = REGISTRY.register("exskill_trinity_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_TRINITY_3 = REGISTRY.register("exskill_trinity_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    public static final RegistryObject<Item> EXSKILL_VALKYRIE_0 = REGISTRY.register("exskill_valkyrie_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> EXSKILL_VALKYRIE_1 = REGISTRY.register("exskill_valkyrie_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> EXSKILL_VALKYRIE_2 = REGISTRY.register("exskill_valkyrie_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> EXSKILL_VALKYRIE_3 = REGISTRY.register("exskill_valkyrie_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //金羊毛

    public static final RegistryObject<Item> GOLDENFLEECE_0 = REGISTRY.register("goldenfleece_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    /**
     * goldenfleece keeps the same digit-to-rarity mapping. goldenfleece_1 is UNCOMMON, like every
     * _1 entry.
     */
    public static final RegistryObject<Item> GOLDENFLEECE_1 = REGISTRY.register("goldenfleece_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> GOLDENFLEECE_2 = REGISTRY.register("goldenfleece_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> GOLDENFLEECE_3 = REGISTRY.register("goldenfleece_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //菊子

    public static final RegistryObject<Item> KIKUKO_0 = REGISTRY.register("kikuko_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> KIKUKO_1 = REGISTRY.register("kikuko_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> KIKUKO_2 = REGISTRY.register("kikuko_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> KIKUKO_3 = REGISTRY.register("kikuko_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //曼德拉草

    public static final RegistryObject<Item> MANDRAGORA_0 = REGISTRY.register("mandragora_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> MANDRAGORA_1 = REGISTRY.register("mandragora_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> MANDRAGORA_2 = REGISTRY.register("mandragora_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> MANDRAGORA_3 = REGISTRY.register("mandragora_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //内布拉星盘

    public static final RegistryObject<Item> NEBRA_0 = REGISTRY.register("nebra_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> NEBRA_1 = REGISTRY.register("nebra_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> NEBRA_2 = REGISTRY.register("nebra_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> NEBRA_3 = REGISTRY.register("nebra_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //尼姆罗德

    public static final RegistryObject<Item> NIMRUD_0 = REGISTRY.register("nimrud_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> NIMRUD_1 = REGISTRY.register("nimrud_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> NIMRUD_2 = REGISTRY.register("nimrud_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> NIMRUD_3 = REGISTRY.register("nimrud_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //费斯托斯圆盘

    public static final RegistryObject<Item> PHAISTOS_0 = REGISTRY.register("phaistos_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> PHAISTOS_1 = REGISTRY.register("phaistos_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> PHAISTOS_2 = REGISTRY.register("phaistos_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> PHAISTOS_3 = REGISTRY.register("phaistos_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //基姆巴亚

    public static final RegistryObject<Item> QUIMBAYA_0 = REGISTRY.register("quimbaya_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> QUIMBAYA_1 = REGISTRY.register("quimbaya_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> QUIMBAYA_2 = REGISTRY.register("quimbaya_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> QUIMBAYA_3 = REGISTRY.register("quimbaya_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //随机

    public static final RegistryObject<Item> RANDOM_0 = REGISTRY.register("random_0",
            () -> new GradeRandomItem(new Item.Properties(), Rarity.COMMON));
    /**
     * The random family swaps GradeMaterialItem for GradeRandomItem, but it passes the same two
     * arguments and keeps the same digit-to-rarity mapping.
     */
    public static final RegistryObject<Item> RANDOM_1 = REGISTRY.register("random_1",
            () -> new GradeRandomItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> RANDOM_2 = REGISTRY.register("random_2",
            () -> new GradeRandomItem(new Item.Properties(), Rarity.RARE));
    /**
     * random_3 is EPIC, matching the _3 rule of every other family.
     */
    public static final RegistryObject<Item> RANDOM_3 = REGISTRY.register("random_3",
            () -> new GradeRandomItem(new Item.Properties(), Rarity.EPIC));
    //罗洪古抄本

    public static final RegistryObject<Item> ROHONC_0 = REGISTRY.register("rohonc_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> ROHONC_1 = REGISTRY.register("rohonc_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> ROHONC_2 = REGISTRY.register("rohonc_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> ROHONC_3 = REGISTRY.register("rohonc_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //罗马骰子

    public static final RegistryObject<Item> ROMANDICE_0 = REGISTRY.register("romandice_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> ROMANDICE_1 = REGISTRY.register("romandice_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> ROMANDICE_2 = REGISTRY.register("romandice_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> ROMANDICE_3 = REGISTRY.register("romandice_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //图腾柱

    public static final RegistryObject<Item> TOTEMPOLE_0 = REGISTRY.register("totempole_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> TOTEMPOLE_1 = REGISTRY.register("totempole_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> TOTEMPOLE_2 = REGISTRY.register("totempole_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> TOTEMPOLE_3 = REGISTRY.register("totempole_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //伏尼契手稿

    public static final RegistryObject<Item> VOYNICH_0 = REGISTRY.register("voynich_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> VOYNICH_1 = REGISTRY.register("voynich_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> VOYNICH_2 = REGISTRY.register("voynich_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> VOYNICH_3 = REGISTRY.register("voynich_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //温尼斯通

    public static final RegistryObject<Item> WINNISTONE_0 = REGISTRY.register("winnistone_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> WINNISTONE_1 = REGISTRY.register("winnistone_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> WINNISTONE_2 = REGISTRY.register("winnistone_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    public static final RegistryObject<Item> WINNISTONE_3 = REGISTRY.register("winnistone_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));
    //狼之卵

    public static final RegistryObject<Item> WOLFSEGG_0 = REGISTRY.register("wolfsegg_0",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.COMMON));
    public static final RegistryObject<Item> WOLFSEGG_1 = REGISTRY.register("wolfsegg_1",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.UNCOMMON));
    public static final RegistryObject<Item> WOLFSEGG_2 = REGISTRY.register("wolfsegg_2",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.RARE));
    /**
     * Last relic tier. wolfsegg_3 is EPIC like every _3 entry.
     */
    public static final RegistryObject<Item> WOLFSEGG_3 = REGISTRY.register("wolfsegg_3",
            () -> new GradeMaterialItem(new Item.Properties(), Rarity.EPIC));

    /**
     * From here the file returns to one class per item after the relic families, and each id is
     * again written by hand.
     */
    public static final RegistryObject<Item> MIKA_PAN = REGISTRY.register("mika_pan", MikaPanItem::new);
    /**
     * life_potion and strawberry are independent entries. strawberry and strawberry_swiss_roll
     * earlier are separate ids built by separate food classes.
     */
    public static final RegistryObject<Item> life_potion = REGISTRY.register("life_potion", LifePotionItem::new);
    public static final RegistryObject<Item> strawberry = REGISTRY.register("strawberry", StrawberryItem::new);
    /**
     * Second use of the block helper. As with infinity_chest, the id is derived from the block's
     * registry id, here ModBlocks.ARONA_LUCKY_BLOCK, so the field name ARONA_LUCKY_BLOCK_ITEM does
     * not appear in the id.
     */
    public static final RegistryObject<Item> ARONA_LUCKY_BLOCK_ITEM = block(ModBlocks.ARONA_LUCKY_BLOCK, new Item.Properties());

    /**
     * shoes sets Rarity.UNCOMMON and m_41487_(1) on its Properties but, unlike the coins, not
     * m_41486_. Its only behaviour beyond Item is the tooltip below, which depends on data stored
     * on each stack rather than on the item type.
     */
    public static final RegistryObject<Item> shoes = REGISTRY.register("shoes",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1)) {
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
                    // The parent's lines go first, so the StudentName line, when present, is
                    // always the last one. For example, a stack whose tag holds StudentName set to
                    // Aru gets one extra line, with Aru placed between the two fixed Chinese
                    // fragments.
                    super.m_7373_(stack, level, tooltip, flag);
                    // Both checks are needed before the read: a stack with no tag, or with a tag
                    // lacking StudentName, shows only the parent's lines. The stored value is
                    // read as a plain string and joined into the text.
                    if (stack.m_41783_() != null && stack.m_41783_().m_128441_("StudentName"))
                        tooltip.add(Component.m_237113_("§7§o拥有" + stack.m_41783_().m_128461_("StudentName") + "的味道"));
                }
            });

    /**
     * The food classes from here to strawberry_chocolate_cake each carry their own behaviour, and
     * this file only fixes their ids. Each id is the class name in snake case without Item,
     * including peppermin_chocolate for PepperminChocolateItem.
     */
    public static final RegistryObject<Item> lunch_box = REGISTRY.register("lunch_box", LunchBoxItem::new);
    public static final RegistryObject<Item> peppermin_chocolate = REGISTRY.register("peppermin_chocolate", PepperminChocolateItem::new);
    public static final RegistryObject<Item> large_amount_chocolate = REGISTRY.register("large_amount_chocolate", LargeAmountChocolateItem::new);
    public static final RegistryObject<Item> chocolate_carrot_cake = REGISTRY.register("chocolate_carrot_cake", ChocolateCarrotCakeItem::new);
    public static final RegistryObject<Item> chocolate = REGISTRY.register("chocolate", ChocolateItem::new);
    public static final RegistryObject<Item> hina_chocolate = REGISTRY.register("hina_chocolate", HinaChocolateItem::new);
    public static final RegistryObject<Item> chocolate_swiss_roll = REGISTRY.register("chocolate_swiss_roll", ChocolateSwissRollItem::new);
    public static final RegistryObject<Item> strawberry_chocolate_cake = REGISTRY.register("strawberry_chocolate_cake", StrawberryChocolateCakeItem::new);
    /**
     * schale and small_store come from the structures package but are registered here among the
     * foods. The file does no grouping by type.
     */
    public static final RegistryObject<Item> schale = REGISTRY.register("schale", SchaleItem::new);
    public static final RegistryObject<Item> small_store = REGISTRY.register("small_store",SmallStoreItem::new);
    public static final RegistryObject<Item> newcomer_package = REGISTRY.register("newcomer_package",NewcomerPackageItem::new);
    public static final RegistryObject<Item> dilapidated_brand_name = REGISTRY.register("dilapidated_brand_name", DilapidatedBrandNameItem::new);
    public static final RegistryObject<Item> hanae_gift_bag = REGISTRY.register("hanae_gift_bag", HanaeGiftBagItem::new);
    public static final RegistryObject<Item> hanae_medikit = REGISTRY.register("hanae_medikit", HanaeMedikitItem::new);
    public static final RegistryObject<Item> handcuffs = REGISTRY.register("handcuffs", HandcuffsItem::new);
    public static final RegistryObject<Item> inventory_management_ledger = REGISTRY.register("inventory_management_ledger", InventoryManagementLedgerItem::new);
    public static final RegistryObject<Item> secret_wish_list = REGISTRY.register("secret_wish_list", SecretWishListItem::new);
    public static final RegistryObject<Item> serina_medikit = REGISTRY.register("serina_medikit", SerinaMedikitItem::new);
    /**
     * The id use_old_notebook and the class name UseOldNotebooktItem are spelled differently.
     * Search by the id to find anything keyed to it, and by the class name to find its code.
     */
    public static final RegistryObject<Item> use_old_notebook = REGISTRY.register("use_old_notebook", UseOldNotebooktItem::new);
    /**
     * Called from the XingYe_SPAWN_EGG field initialiser near the top, well before this method
     * appears in the text. That works because a static method can be called as soon as the class
     * starts loading, and REGISTRY is already set by that point. The order still matters: moving
     * that field above REGISTRY would make this method call register on null.
     */
    private static RegistryObject<Item> registerXingYe() {
        // ModEntities.XingYe is passed as a handle, as with every egg. The id xing_ye_spawn_egg is
        // fixed here rather than at the field.
        return REGISTRY.register("xing_ye_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.XingYe, -1, -1, new Item.Properties()));
    }

    static {
        // Runs once, after every field initialiser above, because it comes last in the class text.
        // When hasTaczMod() returns false, both fields keep null and neither id is registered. The
        // set of items therefore depends on what that check returns when the class loads.
        if (ModEntities.hasTaczMod()){
            //拉布
            rabu_SPAWN_EGG = REGISTRY.register("rabu_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.rabu, -1, -1, new Item.Properties()));
            // Registered only inside the same branch as rabu_spawn_egg, so both eggs exist
            // together or neither does.
            helmetdan_black_SPAWN_EGG = REGISTRY.register("helmetdan_black_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.helmetdan_black, -1, -1, new Item.Properties()));
        }
    }

    /**
     * Registers a BlockItem for a block handle that is already declared. The id is derived from
     * block.getId() at once, while block.get() sits inside the supplier. That split is needed
     * because a RegistryObject's id is known before registration but its value is not. The
     * Properties argument is captured by the lambda and used only when the supplier runs, so
     * passing one shared instance to several calls would give those items the same Properties
     * object.
     */
    private static RegistryObject<Item> block(RegistryObject<Block> block, Item.Properties properties) {
        return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), properties));
    }
}
