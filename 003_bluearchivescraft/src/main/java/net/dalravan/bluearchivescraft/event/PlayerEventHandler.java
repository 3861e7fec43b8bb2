/*
 * Reacts to Forge player events to run the mod's student-effect mechanics: crafting tweaks, a
 * large per-tick rule set, login and respawn restoration, block, item and entity interactions, and
 * cleanup on logout, clone and dimension change. Most state lives in each player's persistent NBT,
 * where flags and countdowns are read, counted down or cleared by the tick handlers here. Static
 * counters shared by every player pace periodic work. Static structure records on
 * LivingEventHandler are marked generated the first time their trigger fires, which stops later
 * triggers. Saved student effects move through BlueArchivesUtil.keepEffect and EffectFileManager,
 * which the tick, forced-death and respawn paths all touch.
 */
package net.dalravan.bluearchivescraft.event;

import com.aizistral.enigmaticlegacy.items.CursedRing;
import com.aizistral.enigmaticlegacy.registries.EnigmaticItems;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.SoulSandBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.action.Aris;
import net.dalravan.bluearchivescraft.action.NA;
import net.dalravan.bluearchivescraft.action.YU;
import net.dalravan.bluearchivescraft.ai.AttackAI;
import net.dalravan.bluearchivescraft.api.ICost;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.entity.KnifeMoonEntity;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PresidentEntity;
import net.dalravan.bluearchivescraft.event.util.FunctionManager;
import net.dalravan.bluearchivescraft.init.ModEnchantments;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.item.curios.AmuletItem;
import net.dalravan.bluearchivescraft.item.curios.BootsItem;
import net.dalravan.bluearchivescraft.item.curios.BraceletItem;
import net.dalravan.bluearchivescraft.item.curios.CapItem;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;
import net.dalravan.bluearchivescraft.item.curios.students.AdmissionTicketItem;
import net.dalravan.bluearchivescraft.item.curios.students.ArmbandItem;
import net.dalravan.bluearchivescraft.item.curios.students.AthenaItem;
import net.dalravan.bluearchivescraft.item.curios.students.ChildhoodMemoryItem;
import net.dalravan.bluearchivescraft.item.curios.students.DoubtfulBookItem;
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
import net.dalravan.bluearchivescraft.network.sendClient.CostRecoverPacket;
import net.dalravan.bluearchivescraft.network.sendClient.PlayGameStartSoundClientPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncAllReturnStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncHorusRenderPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncNagusaShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.FuukaEffect;
import net.dalravan.bluearchivescraft.potion.JunkoEffect;
import net.dalravan.bluearchivescraft.potion.TsurugiEffect;
import net.dalravan.bluearchivescraft.potion.linked.WisadelEffect;
import net.dalravan.bluearchivescraft.potion.startA.AobaEffect;
import net.dalravan.bluearchivescraft.potion.startA.AyaneEffect;
import net.dalravan.bluearchivescraft.potion.startH.HikariEffect;
import net.dalravan.bluearchivescraft.potion.startK.KirinoEffect;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;
import net.dalravan.bluearchivescraft.potion.startN.NatsuEffect;
import net.dalravan.bluearchivescraft.potion.startS.SenaEffect;
import net.dalravan.bluearchivescraft.potion.startS.ShunEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.BuffHelper;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.dalravan.bluearchivescraft.util.SevenModUtil;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;
import net.dalravan.bluearchivescraft.world.data.PlayerDataManager;
import net.dalravan.bluearchivescraft.world.data.PlayerTeleportFileOnlyStaticData;
import net.dalravan.bluearchivescraft.world.sound.DeathSoundTracker;
import net.dalravan.bluearchivescraft.world.sound.SoundTracker;
import net.dalravan.bluearchivescraft.world.structure.Structures;
import net.dalravan.bluearchivescraft.world.terrain.TerrainAdaptationSystem;

@Mod.EventBusSubscriber
public class PlayerEventHandler {
    /**
     * Named "damage". MULTIPLY_BASE with 3.0 adds three times the base value, so a base of 2
     * becomes 2 + 6 = 8 before other modifiers. It is added together with SOME_MODIFIER_SPEED
     * while a Momoi holder has a listed sword in hand, and both are removed when isSomeSword is
     * cleared.
     */
    public static final AttributeModifier SOME_MODIFIER = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "damage", 3.0, AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * MULTIPLY_TOTAL with 3.0 multiplies the final value by 1 + 3, so 1.6 becomes 6.4. It is
     * applied and removed together with SOME_MODIFIER in the Momoi branch of onPlayerTick.
     */
    public static final AttributeModifier SOME_MODIFIER_SPEED = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "speed", 3.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Flat +35, added on every server tick while the Haruka effect is present and removed on every
     * tick it is not. SOME_MODIFIER_SPEED222 below (+10) is paired with it the same way, on a
     * second attribute.
     */
    public static final AttributeModifier SOME_MODIFIER22 = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "hea", 35.0, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier SOME_MODIFIER_SPEED222 = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "ar", 10.0, AttributeModifier.Operation.ADDITION);
    /**
     * Flat +255. In this class it is only ever removed: once hasKIKYOU is set and the Kikyou
     * effect has ended.
     */
    public static final AttributeModifier SPEED = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "spe", 255D, AttributeModifier.Operation.ADDITION);
    /**
     * MULTIPLY_TOTAL with 1.2 scales the final value by 2.2, so 0.1 becomes 0.22. It stays on the
     * player while SPEEDANGDAMAGES is above zero and is taken off otherwise. That counter is not
     * decremented anywhere in this class.
     */
    public static final AttributeModifier SPEEEEED = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "sp", 1.2D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Wisadel's speed bonus (+20% of the final value), added by WisadelEffect together with her
     * max-health bonus.
     */
    public static final AttributeModifier wisadel_speed = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "wisadel_speed", 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * MULTIPLY_BASE with -0.2 removes a fifth of the base value, for example 4 from a base of 20.
     */
    public static final AttributeModifier BADHEALTH = new AttributeModifier(CuriosUtil.RANDOMUUID,
            "sh", -0.2D, AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * Shared by all server-side players, so it advances once per player tick, not once per server
     * tick. With three players it reaches 20 in about seven server ticks.
     */
    private static int searchTimer = 0;
    /**
     * Client-side counterpart of searchTimer, advanced by client-side player ticks. Each side's
     * counter gates the periodic block in onPlayerTick and is reset to 0 by the side that ran that
     * block.
     */
    private static int clientSearchTimer = 0;
    /**
     * Shared counter, advanced once per server-side player tick. It paces the Arona spawn and is reset only
     * after a spawn.
     */
    public static int aronaTimer = 0;
    public static int clientTimer = 0;
    /**
     * Set to true by the tick handler once a player's isLingYinTaskFailRQ2 countdown is spent
     * while isLingYinTaskFail3 is set. Nothing in this class sets it back to false.
     */
    public static boolean killerWorld = false;
    /**
     * Its UUID is the fixed one used by the isInvAirs branch, which looks up, replaces and removes
     * the boost by that same UUID. This instance is what gets passed when an outdated boost is
     * taken off before the recomputed one is added.
     */
    private static final AttributeModifier attributeModifier = new AttributeModifier(
            UUID.fromString("c8637fd2-1355-40cc-b73b-d0a1da610596"),
            "aris_attack_speed", 0.10000000149011612, AttributeModifier.Operation.ADDITION);

    /**
     * Adjusts the result of any craft in two independent passes. An ultimate-forge recipe copies
     * upgraded NBT from the centre ingredient onto the result. A shoes-plus-food recipe carries a
     * StudentName tag from an ingredient to the result. onItemCrafted subscribes to the same
     * event, so both handlers run for every craft.
     */
    @SubscribeEvent
    public static void onCraftingEvent(PlayerEvent.ItemCraftedEvent event) {
        Container craftingContainer = event.getInventory();
        ItemStack result = event.getCrafting();
        // Slot 4 is the middle of a 3 by 3 grid whose slots are numbered 0 to 8 row by row. The
        // upgrade runs on a copy of that stack, so the grid stack is not changed by it. Only the
        // copy's tag is moved onto the result, which leaves the result's item and count as the
        // recipe made them.
        if (CuriosUtil.isUltimateForgeRecipe(craftingContainer)) {
            ItemStack centerItem = craftingContainer.m_8020_(4);
            if (centerItem.m_41720_() instanceof CuriosItem curiosItem) {
                // Both checks must pass. A forge level below 10, or canUltimateForge returning
                // false, leaves the result exactly as the recipe produced it.
                if (curiosItem.getForge(centerItem) >= 10 && curiosItem.canUltimateForge(centerItem)) {
                    ItemStack newResult = centerItem.m_41777_();
                    curiosItem.onUltimateForge(newResult);
                    result.m_41751_(newResult.m_41783_());
                }
            }
        }
        if (isFoodComboResult(event)) {
            String studentName = null;
            // Scans the slots in order, takes the first stack whose tag holds StudentName and
            // stops there. If no ingredient carries the key, the result is left untouched rather
            // than given a null name.
            for (int i = 0; i < event.getInventory().m_6643_(); i++) {
                ItemStack stack = event.getInventory().m_8020_(i);
                if (stack.m_41783_() != null && stack.m_41782_() && stack.m_41783_().m_128441_("StudentName")) {
                    studentName = stack.m_41783_().m_128461_("StudentName");
                    break;
                }
            }
            if (studentName != null) {
                // The name is written into the result's tag, and that tag is then set back on the
                // result stack.
                CompoundTag resultTag = result.m_41784_();
                resultTag.m_128359_("StudentName", studentName);
                result.m_41751_(resultTag);
            }
        }
    }

    /**
     * True only for a CraftingContainer holding exactly two non-empty stacks: one is the shoes
     * item and the other is an item whose m_41473_() is non-null. Shoes plus one qualifying stack
     * gives itemCount 2 and true. Two shoes also give itemCount 2, but hasFood stays false because
     * the shoes test runs first. Shoes, a qualifying stack and any third stack give 3 and false.
     * Any other Container type returns false.
     */
    private static boolean isFoodComboResult(PlayerEvent.ItemCraftedEvent event) {
        if (event.getInventory() instanceof CraftingContainer container) {
            boolean hasShoes = false;
            boolean hasFood = false;
            int itemCount = 0;
            for (int i = 0; i < container.m_6643_(); i++) {
                ItemStack stack = container.m_8020_(i);
                if (!stack.m_41619_()) {
                    itemCount++;
                    if (stack.m_150930_(ModItems.shoes.get())) {
                        hasShoes = true;
                    } else if (stack.m_41720_().m_41473_() != null) {
                        hasFood = true;
                    }

                }
            }

            return itemCount == 2 && hasShoes && hasFood;
        }
        return false;
    }

    /**
     * Server-side END-phase pass that enforces equipment rules and restores saved effects. Each
     * curio below needs a matching effect, and the checks run every tick, so an item worn without
     * its effect comes off on the next server tick. The pass then restores a file-saved effect,
     * strips harmful effects while YU's check passes, and every fifth tick stops tracked sounds
     * that are too far away.
     */
    @SubscribeEvent
    public static void onServerPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase == TickEvent.Phase.END) {
            Player player = e.player;
            if ((!player.f_19853_.f_46443_)) {
                // A player whose custom name exists and contains "Bot" gets the two extra calls
                // below on top of its normal tick. The null check is needed because many players
                // have no custom name.
                if (e.player.m_7770_() != null) {
                    if (e.player.m_7770_().getString().contains("Bot")) {
                        e.player.m_6075_();
                        e.player.m_8119_();
                    }
                }
                // The same pattern repeats for each curio. removeCurios takes the item out of its
                // curio slot before safeItemGive hands back a new stack of it, so the player ends
                // up with one copy rather than two. A message is then shown to the player.
                if (CuriosUtil.hasCurios(player, ModItems.DailyNecessities.get()) && !player.m_21023_(ModMobEffects.Yuuka.get())) {
                    CuriosUtil.removeCurios(player, ModItems.DailyNecessities.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.DailyNecessities.get()));
                    player.m_5661_(Component.m_237113_("未拥有 早濑优香 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.jacket.get()) && !player.m_21023_(ModMobEffects.neru.get())) {
                    CuriosUtil.removeCurios(player, ModItems.jacket.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.jacket.get()));
                    player.m_5661_(Component.m_237113_("未拥有 美甘尼禄 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.planner.get()) && !player.m_21023_(ModMobEffects.junko.get())) {
                    CuriosUtil.removeCurios(player, ModItems.planner.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.planner.get()));
                    player.m_5661_(Component.m_237113_("未拥有 赤司纯子 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.armband.get()) && !player.m_21023_(ModMobEffects.HINA.get())) {
                    CuriosUtil.removeCurios(player, ModItems.armband.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.armband.get()));
                    player.m_5661_(Component.m_237113_("未拥有 空崎日奈 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.AdmissionTicket.get()) && !player.m_21023_(ModMobEffects.XING_YE.get())) {
                    CuriosUtil.removeCurios(player, ModItems.AdmissionTicket.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.AdmissionTicket.get()));
                    player.m_5661_(Component.m_237113_("未拥有 小鸟游星野 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.SportsBag.get()) && !player.m_21023_(ModMobEffects.Serika.get())) {
                    CuriosUtil.removeCurios(player, ModItems.SportsBag.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.SportsBag.get()));
                    player.m_5661_(Component.m_237113_("未拥有 黑见芹香 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.mask.get()) && !player.m_21023_(ModMobEffects.WAKAMO.get())) {
                    CuriosUtil.removeCurios(player, ModItems.mask.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.mask.get()));
                    player.m_5661_(Component.m_237113_("未拥有 狐坂若藻 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.drone.get()) && !player.m_21023_(ModMobEffects.Shiroko.get())) {
                    CuriosUtil.removeCurios(player, ModItems.drone.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.drone.get()));
                    player.m_5661_(Component.m_237113_("未拥有 砂狼白子 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.aru_purse.get()) && !player.m_21023_(ModMobEffects.Aru.get())) {
                    CuriosUtil.removeCurios(player, ModItems.aru_purse.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.aru_purse.get()));
                    player.m_5661_(Component.m_237113_("未拥有 陆八魔阿露 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.childhood_memory.get()) && !player.m_21023_(ModMobEffects.shun.get())) {
                    CuriosUtil.removeCurios(player, ModItems.childhood_memory.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.childhood_memory.get()));
                    player.m_5661_(Component.m_237113_("未拥有 春园瞬（幼） Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.athena.get()) && !player.m_21023_(ModMobEffects.hare.get())) {
                    CuriosUtil.removeCurios(player, ModItems.athena.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.athena.get()));
                    player.m_5661_(Component.m_237113_("未拥有 小钩晴 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.doubtfulBook.get()) && !player.m_21023_(ModMobEffects.hanako.get())) {
                    CuriosUtil.removeCurios(player, ModItems.doubtfulBook.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.doubtfulBook.get()));
                    player.m_5661_(Component.m_237113_("未拥有 浦和花子 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.wooden_statue.get()) && !player.m_21023_(ModMobEffects.MISAKI.get())) {
                    CuriosUtil.removeCurios(player, ModItems.wooden_statue.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.wooden_statue.get()));
                    player.m_5661_(Component.m_237113_("未拥有 戒野美咲 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.medikit.get()) && !player.m_21023_(ModMobEffects.Chinatsu.get())) {
                    CuriosUtil.removeCurios(player, ModItems.medikit.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.medikit.get()));
                    player.m_5661_(Component.m_237113_("未拥有 火宫千夏 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.facemask.get()) && !player.m_21023_(ModMobEffects.SAORI.get())) {
                    CuriosUtil.removeCurios(player, ModItems.facemask.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.facemask.get()));
                    player.m_5661_(Component.m_237113_("未拥有 锭前纱织 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.hair_band.get()) && !player.m_21023_(ModMobEffects.ARIS.get())) {
                    CuriosUtil.removeCurios(player, ModItems.hair_band.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.hair_band.get()));
                    player.m_5661_(Component.m_237113_("未拥有 爱丽丝 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.wind_chime.get()) && !player.m_21023_(ModMobEffects.chise.get())) {
                    CuriosUtil.removeCurios(player, ModItems.wind_chime.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.wind_chime.get()));
                    player.m_5661_(Component.m_237113_("未拥有 和乐千世 Buff无法使用此物品"), true);
                }
                if (CuriosUtil.hasCurios(player, ModItems.tsurugi_chest.get()) && !player.m_21023_(ModMobEffects.tsurugi.get())) {
                    CuriosUtil.removeCurios(player, ModItems.tsurugi_chest.get());
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.tsurugi_chest.get()));
                    player.m_5661_(Component.m_237113_("未拥有 剑先鹤成 Buff无法使用此物品"), true);
                }
                // When the effect file yields an effect and hasEffect reports none, the effect is
                // applied with duration -1, which the game treats as infinite. It is also recorded
                // in keepEffect under the player's UUID, which onPlayerRespawn uses to reapply it.
                // While hasEffect then reports it, later ticks skip this branch.
                MobEffect m = EffectFileManager.loadPlayerEffect(player);
                if (m != null && !BlueArchivesUtil.hasEffect(player)) {
                    player.m_7292_(new MobEffectInstance(m, -1));
                    BlueArchivesUtil.keepEffect.put(player.m_20148_(), m);
                    BlueArchivesLogger.getLogger().info("恢复效果成功！从文件读取：{}", m.m_19482_().getString());
                }
                // While this check passes, every harmful effect returned by getEffects is removed
                // on each tick, so such an effect lasts at most one tick. A null list means there
                // is nothing to remove.
                if (YU.isDailyNecessities(player)) {
                    synchronized (player) {
                        List<MobEffect> list = BlueArchivesUtil.getEffects(player, MobEffectCategory.HARMFUL);
                        if (list != null) {
                            for (MobEffect mobEffect : list) {
                                player.m_21195_(mobEffect);
                            }
                        }
                    }
                }
                // On every fifth tick of the player's own tick count, sounds tracked for this
                // player are stopped once the player is farther than the 400 passed here.
                if (player.f_19797_ % 5 == 0) {
                    SoundTracker.stopSoundIfTooFar((ServerPlayer) player, 400.0);
                }
            }
        }
    }

    /**
     * Main per-player tick. It subscribes to the same event as onServerPlayerTick and runs on both
     * logical sides. Everything except the agent-mode call runs in the END phase. It advances
     * shared counters and NBT countdowns, applies team and student effects, and removes bonuses
     * whose source is gone. Every 20 shared ticks it also runs slower checks, such as the
     * structure triggers.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // This call sits before the phase check, so a player in agent mode runs AttackAI.doAttack
        // in both the START and the END phase of each tick, on both sides.
        if (e.player.getPersistentData().m_128471_("isAgentMode")) {
            AttackAI.doAttack(e.player);
        }

        if (e.phase == TickEvent.Phase.END) {
            Player player = e.player;
            if (!player.f_19853_.f_46443_) aronaTimer++;
            // Cost recovery is attempted on every END tick on both sides. Players without the
            // capability are skipped by ifPresent.
            player.getCapability(CostCapability.COST_CAPABILITY).ifPresent(cost -> cost.recoverCost(player));
            // Keeps one AronaEntity in the casket world. If none exists there and the shared
            // counter has reached 40, one spawns at fixed coordinates and the counter restarts.
            // The counter only resets after a spawn, so it keeps climbing while Arona is present,
            // and a missing Arona is replaced on the first server tick that notices. After a reset
            // with two players online, 40 is reached in about 20 server ticks.
            if (BlueArchivesUtil.isInCasketShittin(player.f_19853_)) {
                if (!BlueArchivesUtil.hasEntityOfType(player.f_19853_, AronaEntity.class)) {
                    if (!player.f_19853_.f_46443_ && aronaTimer >= 40) {
                        AronaEntity aronaEntity = new AronaEntity(ModEntities.Arona.get(), player.f_19853_);
                        aronaEntity.m_6034_(140, -24, 189);
                        player.f_19853_.m_7967_(aronaEntity);
                        aronaTimer = 0;
                    }

                }
            }
            // Team bonus that needs all four of MISAKI, ATSUKO, HIYORI and SAORI. Every online
            // player is checked against each effect, and a later player in the list overwrites an
            // earlier one in the same role. The 20-tick effect is renewed every time a SAORI
            // holder ticks, so it lasts while the team stays together and lapses within a second
            // afterwards. The f_19612_ effect is stripped from all four.
            if (e.player.m_21023_(ModMobEffects.SAORI.get())) {
                ServerPlayer misakiPlayer = null;
                ServerPlayer atsukoPlayer = null;
                ServerPlayer hiyoriPlayer = null;
                ServerPlayer sarPlayer = null;
                if (e.player.m_20194_() != null) {
                    for (ServerPlayer serverPlayer : e.player.m_20194_().m_6846_().m_11314_()) {
                        if (serverPlayer.m_21023_(ModMobEffects.MISAKI.get())) {
                            misakiPlayer = serverPlayer;
                        }
                        if (serverPlayer.m_21023_(ModMobEffects.ATSUKO.get())) {
                            atsukoPlayer = serverPlayer;
                        }
                        if (serverPlayer.m_21023_(ModMobEffects.HIYORI.get())) {
                            hiyoriPlayer = serverPlayer;
                        }
                        if (serverPlayer.m_21023_(ModMobEffects.SAORI.get())) {
                            sarPlayer = serverPlayer;
                        }
                    }
                }

                // One player holding several of these effects fills several roles.
                // arePlayersInSameWorld compares levels by reference, so a single player with all
                // four effects satisfies this check alone.
                if (misakiPlayer != null && atsukoPlayer != null && hiyoriPlayer != null && sarPlayer != null) {
                    if (arePlayersInSameWorld(misakiPlayer, atsukoPlayer, hiyoriPlayer, sarPlayer)) {
                        if (!player.f_19853_.f_46443_) {
                            misakiPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 1));
                            if (misakiPlayer.m_21023_(MobEffects.f_19612_)) {
                                misakiPlayer.m_21195_(MobEffects.f_19612_);
                            }
                            atsukoPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 1));
                            if (atsukoPlayer.m_21023_(MobEffects.f_19612_)) {
                                atsukoPlayer.m_21195_(MobEffects.f_19612_);
                            }
                            hiyoriPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 1));
                            if (hiyoriPlayer.m_21023_(MobEffects.f_19612_)) {
                                hiyoriPlayer.m_21195_(MobEffects.f_19612_);
                            }
                            sarPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 1));
                            if (sarPlayer.m_21023_(MobEffects.f_19612_)) {
                                sarPlayer.m_21195_(MobEffects.f_19612_);
                            }
                        }
                    }
                }
            }
            // Team check for HINA, AKO, Lori and Chinatsu, as judged by allPlayersHaveEffects.
            // While it passes, FSDE is set and two 20-tick effects are renewed on every tick. Once
            // it fails, FSDE is cleared and the effects run out within 20 ticks.
            MobEffect[] mobEffects = new MobEffect[]{ModMobEffects.HINA.get(),
                    ModMobEffects.AKO.get(),
                    ModMobEffects.Lori.get(),
                    ModMobEffects.Chinatsu.get()};
            if (BlueArchivesUtil.allPlayersHaveEffects(e.player.m_20194_(), mobEffects)) {
                e.player.getPersistentData().m_128379_("FSDE", true);
                e.player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 0));
                e.player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20, 0));
            } else {
                if (e.player.getPersistentData().m_128471_("FSDE")) {
                    e.player.getPersistentData().m_128379_("FSDE", false);
                }
            }
            MobEffect[] mobEffects2 = new MobEffect[]{ModMobEffects.YUZU.get(),
                    ModMobEffects.ARIS.get(),
                    ModMobEffects.Midori.get(),
                    ModMobEffects.Momoi.get()};
            // Same team pattern for YUZU, ARIS, Midori and Momoi, scaled by difficulty. While the
            // team holds, exactly one of FSDES (easy), FSDES2 (normal) and FSDES3 (hard) is true;
            // hard raises the amplifiers by one and adds a third effect. On peaceful none of the
            // flags is written, so they keep whatever values they had before.
            if (BlueArchivesUtil.allPlayersHaveEffects(e.player.m_20194_(), mobEffects2)) {
                if (e.player.f_19853_.m_46791_() != Difficulty.PEACEFUL) {
                    if (e.player.f_19853_.m_46791_() == Difficulty.EASY) {
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 0));
                        e.player.getPersistentData().m_128379_("FSDES", true);
                    } else {
                        e.player.getPersistentData().m_128379_("FSDES", false);
                    }
                    if (e.player.f_19853_.m_46791_() == Difficulty.NORMAL) {
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 0));
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 0));
                        e.player.getPersistentData().m_128379_("FSDES2", true);
                    } else {
                        e.player.getPersistentData().m_128379_("FSDES2", false);
                    }

                    if (e.player.f_19853_.m_46791_() == Difficulty.HARD) {
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 1));
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 1));
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20, 0));
                        e.player.getPersistentData().m_128379_("FSDES3", true);
                    } else {
                        e.player.getPersistentData().m_128379_("FSDES3", false);
                    }
                }

            } else {
                if (e.player.getPersistentData().m_128471_("FSDES")) {
                    e.player.getPersistentData().m_128379_("FSDES", false);
                }
                if (e.player.getPersistentData().m_128471_("FSDES2")) {
                    e.player.getPersistentData().m_128379_("FSDES2", false);
                }
                if (e.player.getPersistentData().m_128471_("FSDES3")) {
                    e.player.getPersistentData().m_128379_("FSDES3", false);
                }
            }

            // Both arrays are rebuilt on every tick. mobEffects3 controls AMKH, and mobEffects4
            // controls the f_19617_ effect whose amplifier comes from effectPower with 0.4.
            MobEffect[] mobEffects3 = new MobEffect[]{ModMobEffects.Aru.get(),
                    ModMobEffects.Mutsuki.get(),
                    ModMobEffects.Kayoko.get(),
                    ModMobEffects.Haruka.get()};
            MobEffect[] mobEffects4 = new MobEffect[]{ModMobEffects.rio.get(),
                    ModMobEffects.Yuuka.get(),
                    ModMobEffects.noa.get(),
                    ModMobEffects.koyuki.get()};
            if (BlueArchivesUtil.allPlayersHaveEffects(e.player.m_20194_(), mobEffects3)) {
                e.player.getPersistentData().m_128379_("AMKH", true);
            } else {
                if (e.player.getPersistentData().m_128471_("AMKH")) {
                    e.player.getPersistentData().m_128379_("AMKH", false);
                }
            }
            // While AMKH is set, AMKHT counts up by one on each tick in which it is at most 1200.
            // On the tick after it reaches 1201, a 100-tick effect is applied and AMKHT resets to
            // 0, so the effect fires every 1202 ticks, about once a minute. AMKHT keeps its value
            // when the team breaks, so a reformed team resumes the count instead of starting over.
            if (e.player.getPersistentData().m_128471_("AMKH")) {
                if (e.player.getPersistentData().m_128451_("AMKHT") <= 20 * 60) {
                    e.player.getPersistentData().m_128405_("AMKHT", e.player.getPersistentData().m_128451_("AMKHT") + 1);
                } else {
                    e.player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 100, 0));
                    e.player.getPersistentData().m_128405_("AMKHT", 0);
                }
            }
            // While the rio, Yuuka, noa and koyuki set passes, a 60-tick effect is renewed on
            // every tick, with the amplifier effectPower works out from 0.4. Effect4MoreDamage
            // records this state.
            if (BlueArchivesUtil.allPlayersHaveEffects(e.player.m_20194_(), mobEffects4)) {
                e.player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19617_,
                        60,
                        BlueArchivesUtil.effectPower(e.player, 0.4f)));
                e.player.getPersistentData().m_128379_("Effect4MoreDamage", true);
            } else {
                if (e.player.getPersistentData().m_128471_("Effect4MoreDamage")) {
                    e.player.getPersistentData().m_128379_("Effect4MoreDamage", false);
                }
            }
            // The message is sent only once. sendedMessageColor is set only when a Horus holder is
            // found within 9999 of the player, and nothing in this class clears it, so later ticks
            // skip the search.
            if (player.m_21023_(ModMobEffects.shirokoTerror.get())) {
                if (!player.getPersistentData().m_128471_("sendedMessageColor")) {
                    if (BlueArchivesUtil.findPlayerWithEffect(player, 9999.0, player, ModMobEffects.Horus.get())) {
                        player.getPersistentData().m_128379_("sendedMessageColor", true);
                        BlueArchivesUtil.sendMessage(player, "好了，接下来交给我吧，放心吧，会赢的，我可是最强");
                    }
                }
            }
            // While isTwoUse counts down, the player's movement is replaced with (0, 0.01, 0) on
            // each tick, holding it almost still with a slight upward drift. isTwoUseFall below is
            // only counted down here.
            if (player.getPersistentData().m_128451_("isTwoUse") > 0) {
                player.m_20334_(0.0, 0.01f, 0.0);
                player.getPersistentData().m_128405_("isTwoUse", player.getPersistentData().m_128451_("isTwoUse") - 1);
            }
            if (player.getPersistentData().m_128451_("isTwoUseFall") > 0) {
                player.getPersistentData().m_128405_("isTwoUseFall", player.getPersistentData().m_128451_("isTwoUseFall") - 1);
            }
            // isBANIGHT ties the f_19611_ effect to the casket world. On the first tick the player
            // is outside that world, the effect is removed and the flag cleared.
            if (player.getPersistentData().m_128471_("isBANIGHT")) {
                if (!BlueArchivesUtil.isInCasketShittin(player.f_19853_)) {
                    player.m_21195_(MobEffects.f_19611_);
                    player.getPersistentData().m_128379_("isBANIGHT", false);
                }
            }
            // For a seia holder who is sprinting outside peaceful, every 20th tick of the player's
            // tick count lowers the m_36324_() value by one, clamped at zero. A value of 20
            // therefore reaches 0 after 400 ticks of sprinting.
            if (player.m_21023_(ModMobEffects.seia.get()) && player.m_20142_() && player.f_19853_.m_46791_() != Difficulty.PEACEFUL) {
                if (player.f_19797_ % 20 == 0) {
                    player.m_36324_().m_38705_(Math.max(0, player.m_36324_().m_38702_() - 1));
                }
            }
            // Each side advances only its own shared counter, so client ticks and server ticks do
            // not push each other's periodic block forward.
            if (player.f_19853_.f_46443_) {
                clientSearchTimer++;
            } else {
                searchTimer++;
            }
            // Runs on every server tick, outside the 20-tick gate. Once the player has every
            // structure advancement, the first tick that finds kivotos ungenerated marks it
            // generated, centres it on the player's x and z with radius 100, and gives that player
            // the kivotos_level item. Because the record is marked generated first, no other
            // player receives the item.
            if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                if (BlueArchivesUtil.hasAllStructuresAdvancement(player)) {
                    LivingEventHandler.initData(serverLevel);
                    if (!LivingEventHandler.kivotos.isGenerated()) {
                        LivingEventHandler.kivotos.setGenerated(true);
                        LivingEventHandler.kivotos.setCenterX(serverPlayer.m_20097_().m_123341_());
                        LivingEventHandler.kivotos.setCenterZ(serverPlayer.m_20097_().m_123343_());
                        LivingEventHandler.kivotos.setCurrentRadius(100);

                        BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.kivotos_level.get()));
                    }
                }
            }
            // Periodic block, run when the side's shared counter reaches 20. One counter serves
            // all players on a side, so each firing serves only the player whose tick brought the
            // counter to 20.
            if ((player.f_19853_.f_46443_ ? clientSearchTimer : searchTimer) >= 20) {
                // In the game-start world, each firing writes false through the level data from
                // m_6106_() and passes 1200 to m_8615_ on the server level. This keeps that state
                // pinned while players are there.
                if (BlueArchivesUtil.isInGameStart(player.f_19853_)) {
                    player.f_19853_.m_6106_().m_5565_(false);
                    if (player.f_19853_ instanceof ServerLevel serverLevel) {
                        serverLevel.m_8615_(1200L);
                    }
                }
                // A player at zero health or below has its saved effect file deleted, so the
                // restore step in onServerPlayerTick cannot bring that effect back.
                if (player.m_21223_() <= 0.0f) {
                    EffectFileManager.removePlayerEffect(player);
                }
                // Repairs a CasketShittin the player holds when it has arona or plana. The damage
                // value drops by 5, or by 10 with plana, which wins when both effects are present.
                // Damage 12 becomes 7 with arona or 2 with plana; damage 0 is written back as 0.
                // If getItem returns an empty stack, the return leaves onPlayerTick itself, so
                // nothing further runs for that call.
                if (BlueArchivesUtil.hasItem(player, ModItems.CasketShittin.get())) {
                    if (player.m_21023_(ModMobEffects.arona.get()) || player.m_21023_(ModMobEffects.plana.get())) {
                        ItemStack itemStack = BlueArchivesUtil.getItem(player, ModItems.CasketShittin.get());
                        if (itemStack.m_41619_()) return;
                        int value = 5;
                        if (player.m_21023_(ModMobEffects.plana.get())) {
                            value = 10;
                        }
                        if (itemStack.m_41773_() > 0) {
                            itemStack.m_41721_(itemStack.m_41773_() - value);
                        } else {
                            itemStack.m_41721_(0);
                        }
                    }
                }
                // closeRender is called for the player on every firing of this block, on both
                // sides.
                FunctionManager.closeRender(player);
                // The biome triggers below share one pattern. initData loads the structure
                // records. The first player found in the matching place while a record is
                // ungenerated marks it generated, stores the x and z of its m_20097_() position as
                // the centre with a per-structure radius, receives the placement item, and
                // triggers addAdvancementAllPlayers for the named advancement. Radii are abydos
                // 100, millennium 800, fangzhou 200, baigui 800, shanhai 100 and ghn 400.
                if (BlueArchivesUtil.isPlayerInDesert(player)) {
                    if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                        LivingEventHandler.initData(serverLevel);
                        if (!LivingEventHandler.abydos.isGenerated()) {
                            serverPlayer.m_240418_(Component.m_237113_("已触发阿拜多斯高等学院生成！给予阿拜多斯高等学院生成物品"), false);
                            BlueArchivesUtil.sendMessage(serverPlayer, "阿拜多斯高等学院生成物品已给予给 §a" + serverPlayer.m_5446_().getString());
                            LivingEventHandler.abydos.setGenerated(true);
                            LivingEventHandler.abydos.setCenterX(serverPlayer.m_20097_().m_123341_());
                            LivingEventHandler.abydos.setCenterZ(serverPlayer.m_20097_().m_123343_());
                            LivingEventHandler.abydos.setCurrentRadius(100);
                            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.abydos_structure.get()));
                            BlueArchivesUtil.addAdvancementAllPlayers(player.m_20194_(), "abydos");
                        }
                    }
                }
                if (BlueArchivesUtil.isPlayerInMushroomFields(player)) {
                    if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                        LivingEventHandler.initData(serverLevel);
                        if (!LivingEventHandler.millennium.isGenerated()) {
                            serverPlayer.m_240418_(Component.m_237113_("已触发千禧科学学院生成！给予千禧科学学院生成物品"), false);
                            BlueArchivesUtil.sendMessage(serverPlayer, "千禧科学学院生成物品已给予给 §a" + serverPlayer.m_5446_().getString());
                            LivingEventHandler.millennium.setGenerated(true);
                            LivingEventHandler.millennium.setCenterX(serverPlayer.m_20097_().m_123341_());
                            LivingEventHandler.millennium.setCenterZ(serverPlayer.m_20097_().m_123343_());
                            LivingEventHandler.millennium.setCurrentRadius(800);
                            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.millennium_structure.get()));
                            BlueArchivesUtil.addAdvancementAllPlayers(player.m_20194_(), "millennium");
                        }
                    }
                }
                // The End trigger also needs hasNextGenerationAchievement, so entering the End
                // alone does nothing.
                if (BlueArchivesUtil.isPlayerInEnd(player)) {
                    if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                        if (BlueArchivesUtil.hasNextGenerationAchievement(player)) {
                            LivingEventHandler.initData(serverLevel);
                            if (!LivingEventHandler.fangzhou.isGenerated()) {
                                serverPlayer.m_240418_(Component.m_237113_("已触发方舟生成！给予方舟生成物品"), false);
                                BlueArchivesUtil.sendMessage(serverPlayer, "方舟生成物品已给予给 §a" + serverPlayer.m_5446_().getString());
                                LivingEventHandler.fangzhou.setGenerated(true);
                                LivingEventHandler.fangzhou.setCenterX(serverPlayer.m_20097_().m_123341_());
                                LivingEventHandler.fangzhou.setCenterZ(serverPlayer.m_20097_().m_123343_());
                                LivingEventHandler.fangzhou.setCurrentRadius(200);
                                BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.fangzhou_structure.get()));
                                BlueArchivesUtil.addAdvancementAllPlayers(player.m_20194_(), "fang_zhou");
                            }
                        }
                    }
                }
                // The jungle and badlands triggers are skipped inside the game-start world. Their
                // client-side test repeats what the ServerLevel pattern above already ensures.
                if (BlueArchivesUtil.isPlayerInJungle(player)) {
                    if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                        if (!serverPlayer.f_19853_.f_46443_ && !BlueArchivesUtil.isInGameStart(serverLevel)) {
                            LivingEventHandler.initData(serverLevel);
                            if (!LivingEventHandler.baigui.isGenerated()) {
                                serverPlayer.m_240418_(Component.m_237113_("已触发百鬼夜行生成！给予百鬼夜行生成物品"), false);
                                BlueArchivesUtil.sendMessage(serverPlayer, "百鬼夜行生成物品已给予给 §a" + serverPlayer.m_5446_().getString());
                                LivingEventHandler.baigui.setGenerated(true);
                                LivingEventHandler.baigui.setCenterX(serverPlayer.m_20097_().m_123341_());
                                LivingEventHandler.baigui.setCenterZ(serverPlayer.m_20097_().m_123343_());
                                LivingEventHandler.baigui.setCurrentRadius(800);
                                BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.baigui_structure.get()));
                                BlueArchivesUtil.addAdvancementAllPlayers(player.m_20194_(), "bai_gui");
                            }
                        }
                    }
                }
                if (BlueArchivesUtil.isPlayerInBadlands(player)) {
                    if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                        if (!serverPlayer.f_19853_.f_46443_ && !BlueArchivesUtil.isInGameStart(serverLevel)) {
                            LivingEventHandler.initData(serverLevel);
                            if (!LivingEventHandler.shanhai.isGenerated()) {
                                serverPlayer.m_240418_(Component.m_237113_("已触发山海经生成！给予山海经生成物品"), false);
                                BlueArchivesUtil.sendMessage(serverPlayer, "山海经生成物品已给予给 §a" + serverPlayer.m_5446_().getString());
                                LivingEventHandler.shanhai.setGenerated(true);
                                LivingEventHandler.shanhai.setCenterX(serverPlayer.m_20097_().m_123341_());
                                LivingEventHandler.shanhai.setCenterZ(serverPlayer.m_20097_().m_123343_());
                                LivingEventHandler.shanhai.setCurrentRadius(100);
                                BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.shan_hai_structure.get()));
                                BlueArchivesUtil.addAdvancementAllPlayers(player.m_20194_(), "shan_hai");
                            }
                        }
                    }
                }
                // The plains trigger is the most restricted one. It is skipped in the kivotos,
                // game-start and casket worlds, and wherever isSuperFlat reports the player's
                // position as superflat.
                if (BlueArchivesUtil.isPlayerInPlains(player)) {
                    if (player.f_19853_ instanceof ServerLevel serverLevel && (player) instanceof ServerPlayer serverPlayer) {
                        if (!serverPlayer.f_19853_.f_46443_ && !BlueArchivesUtil.isInKivotos(serverLevel) && !BlueArchivesUtil.isInGameStart(serverLevel) && !BlueArchivesUtil.isInCasketShittin(serverLevel)) {
                            if (!BlueArchivesUtil.isSuperFlat(serverLevel, player.m_20183_())) {
                                LivingEventHandler.initData(serverLevel);
                                if (!LivingEventHandler.ghn.isGenerated()) {
                                    serverPlayer.m_240418_(Component.m_237113_("已触发歌赫娜生成！给予歌赫娜生成物品"), false);
                                    BlueArchivesUtil.sendMessage(serverPlayer, "歌赫娜生成物品已给予给 §a" + serverPlayer.m_5446_().getString());
                                    LivingEventHandler.ghn.setGenerated(true);
                                    LivingEventHandler.ghn.setCenterX(serverPlayer.m_20097_().m_123341_());
                                    LivingEventHandler.ghn.setCenterZ(serverPlayer.m_20097_().m_123343_());
                                    LivingEventHandler.ghn.setCurrentRadius(400);
                                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.ghn_structure.get()));
                                    BlueArchivesUtil.addAdvancementAllPlayers(player.m_20194_(), "ghn");
                                }
                            }
                        }
                    }
                }
                // Every stack in the f_35974_ list that carries the Unbreakable enchantment,
                // except Items.f_42690_, gets the vanilla Unbreakable tag, which stops the game
                // from damaging it. The tag is written again on every firing and is not removed
                // here if the enchantment goes away.
                for (ItemStack itemStack : player.m_150109_().f_35974_) {
                    if (EnchantmentHelper.getTagEnchantmentLevel(ModEnchantments.Unbreakable.get(), itemStack) != 0) {
                        if (itemStack.m_41720_() != Items.f_42690_) {
                            itemStack.m_41784_().m_128379_("Unbreakable", true);
                        }
                    }
                }
                // MoreCritical stays set only while some player within 200 holds chihiro. The
                // search stops at the first holder, and the flag is cleared when none is found.
                if (player.getPersistentData().m_128471_("MoreCritical")) {
                    boolean isMoreCritical = false;
                    for (Player p : BlueArchivesUtil.findAllPlayers(player, 200)) {
                        if (p.m_21023_(ModMobEffects.chihiro.get())) {
                            isMoreCritical = true;
                            break;
                        }
                    }
                    if (!isMoreCritical) {
                        player.getPersistentData().m_128379_("MoreCritical", false);
                    }
                }
                // The calls into enigmaticlegacy classes sit behind this check, so they run only
                // when that mod is present. When isSevenBreaking is set and Mari is gone, the
                // values saved in SevenModUtil are written back into the static CursedRing
                // settings, which every player shares, and the flag is cleared. If armorDeBuff was
                // never saved, the flag stays set and the check repeats on the next firing.
                if (ModList.get().isLoaded("enigmaticlegacy")) {
                    if (player.getPersistentData().m_128471_("isSevenBreaking")) {
                        if (!player.m_21023_(ModMobEffects.Mari.get())) {
                            if (SevenModUtil.armorDeBuff != null) {
                                CursedRing.armorDebuff.setValue(SevenModUtil.armorDeBuff.asPercentage());
                                CursedRing.monsterDamageDebuff.setValue(SevenModUtil.monsterDamageDeBuff.asPercentage());
                                CursedRing.painMultiplier.setValue(SevenModUtil.painMultiplier.asPercentage());
                                CursedRing.neutralAngerRange.setValue(SevenModUtil.neutralAngerRange);
                                CursedRing.neutralXRayRange.setValue(SevenModUtil.neutralXRayRange);
                                CursedRing.endermenRandomportRange.setValue(SevenModUtil.enderMenRandomPortRange);
                                CursedRing.knockbackDebuff.setValue(SevenModUtil.knockBackDeBuff.asPercentage());
                                player.getPersistentData().m_128379_("isSevenBreaking", false);
                            }
                        }
                    }
                    // A player holding a student effect has the forbidden-fruit consumed state
                    // reset to false on every firing where it is true.
                    if (BlueArchivesUtil.hasEffect(player)) {
                        if (EnigmaticItems.FORBIDDEN_FRUIT.haveConsumedFruit(player)) {
                            EnigmaticItems.FORBIDDEN_FRUIT.defineConsumedFruit(player, false);
                        }
                    }
                }

                // Reset per side after the block, so the next firing needs another 20 increments
                // on that side.
                if (player.f_19853_.f_46443_) {
                    clientSearchTimer = 0;
                } else {
                    searchTimer = 0;
                }
            }
            // Withdraws flight granted through isShirokoFly once the Shiroko effect is gone,
            // unless m_7500_() is true. Both ability booleans are cleared and m_6885_() is called
            // after them. Clearing the flag limits this to a single run.
            if (!e.player.m_21023_(ModMobEffects.Shiroko.get()) && !e.player.m_7500_()) {
                if (e.player.getPersistentData().m_128471_("isShirokoFly")) {
                    e.player.getPersistentData().m_128379_("isShirokoFly", false);
                    e.player.m_150110_().f_35936_ = false;
                    e.player.m_150110_().f_35935_ = false;
                    e.player.m_6885_();
                }
            }
            // Haruka's two flat bonuses are handled only on the server. addAttributeAndRemoveOld
            // is called on every tick while the effect lasts. The else branch calls
            // removeAttribute on every tick the effect is missing, even for players who never had
            // the bonuses.
            if (!e.player.f_19853_.f_46443_) {
                if (e.player.m_21023_(ModMobEffects.Haruka.get())) {
                    CuriosUtil.addAttributeAndRemoveOld(e.player, SOME_MODIFIER22, Attributes.f_22276_);
                    CuriosUtil.addAttributeAndRemoveOld(e.player, SOME_MODIFIER_SPEED222, Attributes.f_22284_);
                } else {
                    CuriosUtil.removeAttribute(e.player, SOME_MODIFIER22, Attributes.f_22276_);
                    CuriosUtil.removeAttribute(e.player, SOME_MODIFIER_SPEED222, Attributes.f_22284_);
                }
            }

            // For a Momoi holder, swords() supplies candidates based on the m_21205_() item. The
            // first candidate that isSomeItemInHeld accepts adds SOME_MODIFIER_SPEED and
            // SOME_MODIFIER and ends the search. isSomeSword remembers that they were added, so
            // the else branch removes them only once.
            if (e.player.m_21023_(ModMobEffects.Momoi.get())) {
                boolean hasDoubleSword = false;
                for (Item item : BlueArchivesUtil.swords(e.player.m_21205_().m_41720_())) {
                    if (BlueArchivesUtil.isSomeItemInHeld(e.player, item)) {
                        hasDoubleSword = true;
                        CuriosUtil.addAttributeAndRemoveOld(e.player, SOME_MODIFIER_SPEED, Attributes.f_22283_);
                        CuriosUtil.addAttributeAndRemoveOld(e.player, SOME_MODIFIER, Attributes.f_22281_);
                        break;
                    }
                }

                if (hasDoubleSword) {
                    if (!e.player.getPersistentData().m_128471_("isSomeSword")) {
                        e.player.getPersistentData().m_128379_("isSomeSword", true);
                    }
                    // someMusicTime gates the track. The entry's start sets it to 60 * 64 + 10 =
                    // 3850 and its end sets it to 0; while it is above zero, no new entry is made.
                    // trackSound registers the sound with this server player, so stopSoundIfTooFar
                    // in onServerPlayerTick can cut it off later.
                    if (e.player.getPersistentData().m_128451_("someMusicTime") <= 0) {
                        TimerEntry entry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity livingEntity) {
                                e.player.getPersistentData().m_128405_("someMusicTime", 60 * 64 + 10);
                                BlueArchivesUtil.playBASound(e.player.f_19853_, "shuangdaowxt", e.player);
                                if (e.player instanceof ServerPlayer serverPlayer) SoundTracker.trackSound(serverPlayer, new ResourceLocation("blue_archivescraft", "shuangdaowxt"), SoundSource.NEUTRAL, e.player.m_20182_());
                            }

                            @Override
                            public void onTaskRunning(LivingEntity livingEntity) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity livingEntity) {
                                e.player.getPersistentData().m_128405_("someMusicTime", 0);
                            }
                        };
                        entry.addSkillTimer(e.player, 0, 1000 * 60, 1);
                    }
                } else {
                    if (e.player.getPersistentData().m_128471_("isSomeSword")) {
                        CuriosUtil.removeAttribute(e.player, SOME_MODIFIER_SPEED, Attributes.f_22283_);
                        CuriosUtil.removeAttribute(e.player, SOME_MODIFIER, Attributes.f_22281_);
                        e.player.getPersistentData().m_128379_("isSomeSword", false);
                    }
                }
            }

            // Shun's modifier is present only while the effect is active and the m_21205_() stack
            // is non-empty. Both other cases remove it, so emptying that stack drops the modifier
            // on the same tick.
            if (e.player.m_21023_(ModMobEffects.shun.get())) {
                if (!e.player.m_21205_().m_41619_()) {
                    CuriosUtil.addAttributeAndRemoveOld(e.player, ShunEffect.MODIFIER, Attributes.f_22279_);
                } else {
                    CuriosUtil.removeAttribute(e.player, ShunEffect.MODIFIER, Attributes.f_22279_);
                }
            } else {
                CuriosUtil.removeAttribute(e.player, ShunEffect.MODIFIER, Attributes.f_22279_);
            }
            // Cleanup pattern for the rest of this stretch. A has... or MaxHealth... flag marks a
            // bonus tied to a curio item or an effect. Once the item is no longer worn as a curio,
            // or the effect has ended, the bonus is removed and the flag cleared. The flag keeps
            // each removal to a single tick.
            if (e.player.getPersistentData().m_128471_("hasBOOTS")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.BOOTS.get())) {
                    CuriosUtil.removeAttribute(e.player, BootsItem.MODIFIER(0.0f), Attributes.f_22279_);
                    e.player.getPersistentData().m_128379_("hasBOOTS", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hassports_bag")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.SportsBag.get())) {
                    SportsBagItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hassports_bag", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasATICKET")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.AdmissionTicket.get())) {
                    AdmissionTicketItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasATICKET", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasplanner")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.planner.get())) {
                    PlannerItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasplanner", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasTsurugiChest")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.tsurugi_chest.get())) {
                    TsurugiChestItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasTsurugiChest", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasMASK")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.mask.get())) {
                    MaskItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasMASK", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasarmband")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.armband.get())) {
                    ArmbandItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasarmband", false);
                }
            }
            // AMULET, CAP and BRACELE are removed by passing the item's MODIFIER built with 0.
            // Most of the others call the item's or effect's own removeHealthBoost.
            if (e.player.getPersistentData().m_128471_("hasAMULET")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.AMULET.get())) {
                    CuriosUtil.removeAttribute(e.player, AmuletItem.MODIFIER(0.0f), Attributes.f_22276_);
                    e.player.getPersistentData().m_128379_("hasAMULET", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hastsurugi")) {
                if (!e.player.m_21023_(ModMobEffects.tsurugi.get())) {
                    CuriosUtil.removeAttribute(e.player, TsurugiEffect.MODIFIER(0.0f), Attributes.f_22276_);
                    e.player.getPersistentData().m_128379_("hastsurugi", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasAMULETNeruJacket")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.jacket.get())) {
                    NeruJacketItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasAMULETNeruJacket", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("MaxHealthFuuka")) {
                if (!e.player.m_21023_(ModMobEffects.fuuka.get())) {
                    FuukaEffect.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("MaxHealthFuuka", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("MaxHealthJunko")) {
                if (!e.player.m_21023_(ModMobEffects.junko.get())) {
                    JunkoEffect.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("MaxHealthJunko", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("MaxHealthHikari")) {
                if (!e.player.m_21023_(ModMobEffects.hikari.get())) {
                    HikariEffect.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("MaxHealthHikari", false);
                }
            }
            // Same check written as a single condition: the boost is removed only while the flag
            // is set and the effect is absent.
            if (e.player.getPersistentData().m_128471_("MaxHealthAyane") && !e.player.m_21023_(ModMobEffects.ayane.get())) {
                AyaneEffect.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("MaxHealthAyane", false);
            }
            if (e.player.getPersistentData().m_128471_("MaxHealthkirino") && !e.player.m_21023_(ModMobEffects.kirino.get())) {
                KirinoEffect.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("MaxHealthkirino", false);
            }
            if (e.player.getPersistentData().m_128471_("MaxHealthwisadel") && !e.player.m_21023_(ModMobEffects.wisadel.get())) {
                WisadelEffect.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("MaxHealthwisadel", false);
            }
            if (e.player.getPersistentData().m_128471_("hasHanaeGiftBag") && !CuriosUtil.hasCurios(e.player, ModItems.hanae_gift_bag.get())) {
                HanaeGiftBagItem.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("hasHanaeGiftBag", false);
            }
            if (e.player.getPersistentData().m_128471_("hasinventory_management_ledger") && !CuriosUtil.hasCurios(e.player, ModItems.inventory_management_ledger.get())) {
                InventoryManagementLedgerItem.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("hasinventory_management_ledger", false);
            }
            if (e.player.getPersistentData().m_128471_("hasSecretWishList") && !CuriosUtil.hasCurios(e.player, ModItems.secret_wish_list.get())) {
                SecretWishListItem.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("hasSecretWishList", false);
            }
            if (e.player.getPersistentData().m_128471_("hasuse_old_notebook") && !CuriosUtil.hasCurios(e.player, ModItems.use_old_notebook.get())) {
                UseOldNotebooktItem.removeHealthBoost(e.player);
                e.player.getPersistentData().m_128379_("hasuse_old_notebook", false);
            }

            if (e.player.getPersistentData().m_128471_("MaxHealthSena")) {
                if (!e.player.m_21023_(ModMobEffects.sena.get())) {
                    SenaEffect.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("MaxHealthSena", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("MaxHealthNatsu")) {
                if (!e.player.m_21023_(ModMobEffects.natsu.get())) {
                    NatsuEffect.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("MaxHealthNatsu", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("childhood_memory")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.childhood_memory.get())) {
                    ChildhoodMemoryItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("childhood_memory", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasAthena")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.athena.get())) {
                    AthenaItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasAthena", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasDoubtfulBook")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.doubtfulBook.get())) {
                    DoubtfulBookItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasDoubtfulBook", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasinitialWoodenStatue")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.wooden_statue.get())) {
                    WoodenStatueItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasinitialWoodenStatue", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hashair_band")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.hair_band.get())) {
                    HairBandItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hashair_band", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasmedikit")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.medikit.get())) {
                    MedikitItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasmedikit", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasWindChimeChise")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.wind_chime.get())) {
                    WindChimeItem.removeHealthBoost(e.player);
                    e.player.getPersistentData().m_128379_("hasWindChimeChise", false);
                }
            }
            // Aoba is the one case that removes two boosts, health and armor, before clearing its
            // flag.
            if (e.player.getPersistentData().m_128471_("MaxHealthAoba")) {
                if (!e.player.m_21023_(ModMobEffects.aoba.get())) {
                    AobaEffect.removeHealthBoost(e.player);
                    AobaEffect.removeArmorBoost(e.player);
                    e.player.getPersistentData().m_128379_("MaxHealthAoba", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasCAP")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.CAP.get())) {
                    CuriosUtil.removeAttribute(e.player, CapItem.MODIFIER(0f), Attributes.f_22281_);
                    e.player.getPersistentData().m_128379_("hasCAP", false);
                }
            }
            if (e.player.getPersistentData().m_128471_("hasBRACELE")) {
                if (!CuriosUtil.hasCurios(e.player, ModItems.BRACELET.get())) {
                    CuriosUtil.removeAttribute(e.player, BraceletItem.MODIFIER(0f), Attributes.f_22283_);
                    e.player.getPersistentData().m_128379_("hasBRACELE", false);
                }
            }
            // SPEED's +255 is taken off once Kikyou ends, on the same attribute that BRACELE uses
            // above.
            if (e.player.getPersistentData().m_128471_("hasKIKYOU")) {
                if (!e.player.m_21023_(ModMobEffects.Kikyou.get())) {
                    CuriosUtil.removeAttribute(e.player, SPEED, Attributes.f_22283_);
                    e.player.getPersistentData().m_128379_("hasKIKYOU", false);
                }

            }
            // While flowerATS is set and a flower is within 5, an ATSUKO holder loses every
            // harmful effect on each tick and gets a 200-tick f_19605_ effect at amplifier 4. The
            // first tick without a flower nearby clears flowerATS, and nothing here sets it again.
            if (e.player.m_21023_(ModMobEffects.ATSUKO.get())) {
                if (e.player.getPersistentData().m_128471_("flowerATS")) {
                    if (BlueArchivesUtil.isFlowerNear(e.player, 5)) {
                        List<MobEffect> mobEffects5 = BlueArchivesUtil.getEffects(e.player, MobEffectCategory.HARMFUL);
                        if (mobEffects5 != null) {
                            for (MobEffect mobEffect : mobEffects5) {
                                e.player.m_21195_(mobEffect);
                            }
                        }
                        e.player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 4));
                    } else {
                        e.player.getPersistentData().m_128379_("flowerATS", false);
                    }
                }
            }

            // addLoriDamage lasts only while a Lori holder is within 10 of the player.
            if (e.player.getPersistentData().m_128471_("addLoriDamage")) {
                if (!BlueArchivesUtil.findPlayerWithEffect(e.player, 10, e.player, ModMobEffects.Lori.get())) {
                    e.player.getPersistentData().m_128379_("addLoriDamage", false);
                }
            }

            // Horus mode, active while the effect is present. At 10% of max health or less, the
            // effect is removed, clients are told to stop the Horus render, a timer entry sets
            // notUseHH to 60 * 10 * 20 = 12000, and notAttackForH is cleared. With 40 max health,
            // for example, this happens at 4 or below. The rest of this block still runs for that
            // tick.
            if (e.player.m_21023_(ModMobEffects.Horus.get())) {
                if (e.player.m_21223_() <= e.player.m_21233_() * 0.1f) {
                    e.player.m_21195_(ModMobEffects.Horus.get());
                    NetworkHandler.sendToAllPlayers(new SyncHorusRenderPacket(false));
                    TimerEntry entry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128405_("notUseHH", 60 * 10 * 20);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity livingEntity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128405_("notUseHH", 0);
                        }
                    };
                    entry.addSkillTimer(e.player, 0, 1000 * 60, 1);
                    e.player.getPersistentData().m_128379_("notAttackForH", false);
                }
                // Lava nearby pins the player: movement is zeroed and notAttackForH is set, which
                // stops the Horus attacks below. The track plays only when hasMusicH is zero or
                // below; the entry's start sets it to 60 * 20 = 1200 and its end resets it. In
                // this class, notAttackForH is cleared only by the low-health exit above.
                if (BlueArchivesUtil.hasLavaNearby(e.player.f_19853_, e.player)) {
                    if (e.player.getPersistentData().m_128451_("hasMusicH") <= 0) {
                        TimerEntry entry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity livingEntity) {
                                livingEntity.getPersistentData().m_128405_("hasMusicH", 60 * 20);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity livingEntity) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity livingEntity) {
                                livingEntity.getPersistentData().m_128405_("hasMusicH", 0);
                            }
                        };
                        entry.addSkillTimer(e.player, 0, 7000, 1);
                        BlueArchivesUtil.playBASound(e.player.f_19853_, "hs", e.player);
                        if (e.player instanceof ServerPlayer serverPlayer) SoundTracker.trackSound(serverPlayer, new ResourceLocation("blue_archivescraft", "hs"), SoundSource.NEUTRAL, e.player.m_20182_());
                    }
                    e.player.getPersistentData().m_128379_("notAttackForH", true);
                    e.player.m_20334_(0, 0, 0);
                }
                // Particles, the Horus message and a 20-tick f_19596_ at amplifier 4 are refreshed
                // on every tick of Horus mode, on both sides.
                BlueArchivesUtil.spawnEff2(e.player.f_19853_, e.player, ModParticleTypes.RED.get(), ModParticleTypes.RED2.get(), ParticleTypes.f_123801_, 10);
                BlueArchivesUtil.spawnEff(e.player.f_19853_, e.player, ModParticleTypes.RED.get(), 6);
                BlueArchivesUtil.sendMessageHorus(e.player);
                e.player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 4));
                if (!e.player.getPersistentData().m_128471_("notAttackForH")) {
                    // Two independent powers, each gated by its own pair of values. A power fires
                    // only when both notUseDeltaTime and ticksHTime are at or below zero.
                    // Otherwise notUseDeltaTime is decremented, even when it is already below zero
                    // because ticksHTime is still running, so it can go negative and stays ready.
                    // ticksHTime and ticksHTime2 count down later in this method.
                    if (e.player.getPersistentData().m_128451_("notUseDeltaTime") <= 0 && e.player.getPersistentData().m_128451_("ticksHTime") <= 0) {
                        BlueArchivesUtil.useHorusPower(e.player);
                    } else {
                        e.player.getPersistentData().m_128405_("notUseDeltaTime", e.player.getPersistentData().m_128451_("notUseDeltaTime") - 1);
                    }
                    if (e.player.getPersistentData().m_128451_("notUseDeltaTime2") <= 0 && e.player.getPersistentData().m_128451_("ticksHTime2") <= 0) {
                        BlueArchivesUtil.useHorusPower2(e.player);
                    } else {
                        e.player.getPersistentData().m_128405_("notUseDeltaTime2", e.player.getPersistentData().m_128451_("notUseDeltaTime2") - 1);
                    }

                    {
                        // Targets come from a cube reaching 7 blocks out on each axis, sorted
                        // nearest first. attackInTime is checked for each entity, so once one
                        // target is hit it becomes 32 and the rest of the list is skipped. That
                        // gives at most one hit per tick, then a 32-tick wait while it counts down
                        // below. Players with Horus are passed over. Other players also lose 15%
                        // of their max health directly, so 20 of 20 drops to 17.
                        final Vec3 _center = new Vec3(e.player.m_20185_(), e.player.m_20186_(), e.player.m_20189_());
                        List<Entity> _entfound = e.player.f_19853_.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(7.0), eb -> true).stream()
                                .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
                        for (Entity entity : _entfound) {
                            if (entity instanceof LivingEntity living) {
                                if (e.player.getPersistentData().m_128451_("attackInTime") <= 0 && living.m_21223_() > 0.0f) {
                                    if (entity instanceof Player targetPlayer) {
                                        if (!targetPlayer.m_21023_(ModMobEffects.Horus.get())) {
                                            BlueArchivesUtil.onAttackAtLock(e.player, living);
                                            e.player.getPersistentData().m_128405_("attackInTime", 32);
                                            targetPlayer.m_21153_(targetPlayer.m_21223_() - targetPlayer.m_21233_() * 0.15f);
                                        }
                                    } else {
                                        BlueArchivesUtil.onAttackAtLock(e.player, living);
                                        e.player.getPersistentData().m_128405_("attackInTime", 32);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Counts down the Horus hit delay on every tick, whether or not the effect is present.
            if (e.player.getPersistentData().m_128451_("attackInTime") > 0) {
                e.player.getPersistentData().m_128405_("attackInTime", e.player.getPersistentData().m_128451_("attackInTime") - 1);
            }
            // MISAKI clears f_19612_ on every tick, so it never stays on a MISAKI holder for more
            // than one tick.
            if (e.player.m_21023_(ModMobEffects.MISAKI.get())) {
                if (e.player.m_21023_(MobEffects.f_19612_)) {
                    e.player.m_21195_(MobEffects.f_19612_);
                }
            }
            // The m_21205_() stack's name is matched on a substring, so any stack whose name text
            // contains it qualifies, and the 20-tick effect is renewed on each such tick.
            if (e.player.m_21023_(ModMobEffects.MAKI.get())) {
                if (e.player.m_21205_().m_41611_().getString().contains("染料")) {
                    e.player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 1));
                }
            }
            // A Cat or Ocelot within 8 renews a 20-tick f_19597_ at amplifier 2. Holding
            // Items.f_41859_ while stationary advances musicKAS. Past 100, on the 101st such tick,
            // the song plays if notMusicKAS has run out, and the timer entry sets notMusicKAS to
            // 20 * 160 = 3200. Moving or switching items resets musicKAS. While notMusicKAS is
            // above zero, musicKAS keeps climbing past 100 instead.
            if (e.player.m_21023_(ModMobEffects.Kayoko.get())) {
                if (BlueArchivesUtil.findEntity(e.player, 8, Cat.class) != null || BlueArchivesUtil.findEntity(e.player, 8, Ocelot.class) != null) {
                    e.player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2));
                }
                if (BlueArchivesUtil.isHoldingItem(e.player, Items.f_41859_) && BlueArchivesUtil.isPlayerStationary(e.player)) {
                    e.player.getPersistentData().m_128405_("musicKAS", e.player.getPersistentData().m_128451_("musicKAS") + 1);
                    if (e.player.getPersistentData().m_128451_("musicKAS") > 100) {
                        if (e.player.getPersistentData().m_128451_("notMusicKAS") <= 0) {
                            e.player.getPersistentData().m_128405_("musicKAS", 0);
                            TimerEntry entry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity livingEntity) {
                                    livingEntity.getPersistentData().m_128405_("notMusicKAS", 20 * 160);
                                }

                                @Override
                                public void onTaskRunning(LivingEntity livingEntity) {

                                }

                                @Override
                                public void onSkillEnd(LivingEntity livingEntity) {
                                    livingEntity.getPersistentData().m_128405_("notMusicKAS", 0);
                                }
                            };
                            entry.addSkillTimer(e.player, 0, 1000 * 16, 1);
                            BlueArchivesUtil.playBASound(e.player.f_19853_, "jiadaizi", e.player);
                            if (e.player instanceof ServerPlayer serverPlayer) SoundTracker.trackSound(serverPlayer, new ResourceLocation("blue_archivescraft", "jiadaizi"), SoundSource.NEUTRAL, e.player.m_20182_());
                        }
                    }
                } else {
                    e.player.getPersistentData().m_128405_("musicKAS", 0);
                }
            }

            // Midori plays her track on holding Items.f_41859_, with no stationary requirement and
            // no build-up. musicMDS is set to 60 * 60 = 3600 at the entry's start and to 0 at its
            // end, and it blocks a replay until then.
            if (e.player.m_21023_(ModMobEffects.Midori.get())) {
                if (BlueArchivesUtil.isHoldingItem(e.player, Items.f_41859_)) {
                    if (e.player.getPersistentData().m_128451_("musicMDS") <= 0) {
                        TimerEntry entry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity livingEntity) {
                                livingEntity.getPersistentData().m_128405_("musicMDS", 60 * 60);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity livingEntity) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity livingEntity) {
                                livingEntity.getPersistentData().m_128405_("musicMDS", 0);
                            }
                        };
                        entry.addSkillTimer(e.player, 0, 1000 * 12, 1);
                        BlueArchivesUtil.playBASound(e.player.f_19853_, "shouchiyinfuhe", e.player);
                        if (e.player instanceof ServerPlayer serverPlayer) SoundTracker.trackSound(serverPlayer, new ResourceLocation("blue_archivescraft", "shouchiyinfuhe"), SoundSource.NEUTRAL, e.player.m_20182_());
                    }
                }
            }
            if (e.player.getPersistentData().m_128451_("whiteAndPlayer") > 0) {
                e.player.getPersistentData().m_128405_("whiteAndPlayer", e.player.getPersistentData().m_128451_("whiteAndPlayer") - 1);
            }
            // Charge mechanic. While canAddAris is set and m_6144_() holds, usePowerTimer grows by
            // one per tick and f_19597_ at amplifier 99 is renewed. When m_6144_() stops holding,
            // the flag and the counter reset. The stage messages use strict bounds: 61 to 119
            // shows the first stage, 121 to 399 the second, and 400 or more the third, while
            // exactly 60 and 120 show nothing.
            if (e.player.getPersistentData().m_128471_("canAddAris")) {
                if (e.player.m_6144_()) {
                    e.player.getPersistentData().m_128405_("usePowerTimer", e.player.getPersistentData().m_128451_("usePowerTimer") + 1);
                    e.player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 99));
                } else {
                    e.player.getPersistentData().m_128379_("canAddAris", false);
                    player.getPersistentData().m_128405_("usePowerTimer", 0);
                }

                if (e.player.getPersistentData().m_128451_("usePowerTimer") > 20 * 3) {
                    if (e.player.getPersistentData().m_128451_("usePowerTimer") < 20 * 6) {
                        e.player.m_5661_(Component.m_237113_("蓄力：第一阶段"), true);
                    }
                }
                if (e.player.getPersistentData().m_128451_("usePowerTimer") > 20 * 6) {
                    if (e.player.getPersistentData().m_128451_("usePowerTimer") < 20 * 20) {
                        e.player.m_5661_(Component.m_237113_("蓄力：第二阶段"), true);
                    }
                }

                if (e.player.getPersistentData().m_128451_("usePowerTimer") >= 20 * 20) {

                    e.player.m_5661_(Component.m_237113_("蓄力：第三阶段！"), true);
                }
            }
            // Checked outside the charge block. The level sound plays once, on the server, on the
            // first tick that usePowerTimer is at least 400 while canAddArisMusic is set. The flag
            // is cleared on both sides.
            if (player.getPersistentData().m_128451_("usePowerTimer") >= 20 * 20) {
                if (e.player.getPersistentData().m_128471_("canAddArisMusic")) {
                    e.player.getPersistentData().m_128379_("canAddArisMusic", false);
                    if (!e.player.f_19853_.f_46443_) {
                        BlueArchivesUtil.playBASound(e.player.f_19853_, "level", e.player);
                    }
                }
            }

            // Midori's heal. When AHEAM has run out, the player findToPlayer returns within 30 is
            // healed by 70% of the Midori holder's own max health, so a max of 20 heals 14. The
            // timer entry starts even when no one is found, so the cooldown runs either way: AHEAM
            // is set to 500 at the start and 0 at the end. This sits outside the other Midori
            // branch and runs on both sides.
            if (e.player.getPersistentData().m_128451_("AHEAM") <= 0) {
                if (e.player.m_21023_(ModMobEffects.Midori.get())) {
                    Player healed = BlueArchivesUtil.findToPlayer(e.player, 30D, e.player);
                    if (healed != null) {
                        healed.m_5634_(e.player.m_21233_() * 0.7f);
                        healed.f_19853_.m_7106_(ParticleTypes.f_123750_, healed.m_20185_(), healed.m_20186_() + 2, healed.m_20189_(), 0, 1, 0);
                    }
                    TimerEntry entry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128405_("AHEAM", 500);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity livingEntity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128405_("AHEAM", 0);
                        }
                    };
                    entry.addSkillTimer(e.player, 0, 1000 * 25, 1);

                }
            }
            // Plain countdowns: each value loses one per tick while it is above zero and stops at
            // zero, so a value of n lasts n ticks.
            if (e.player.getPersistentData().m_128451_("NoHUN") > 0) {
                e.player.getPersistentData().m_128405_("NoHUN", e.player.getPersistentData().m_128451_("NoHUN") - 1);
            }
            if (e.player.getPersistentData().m_128451_("ticksHTime") > 0) {
                e.player.getPersistentData().m_128405_("ticksHTime", e.player.getPersistentData().m_128451_("ticksHTime") - 1);
            }
            if (e.player.getPersistentData().m_128451_("fuukaDMAGE") > 0) {
                e.player.getPersistentData().m_128405_("fuukaDMAGE", e.player.getPersistentData().m_128451_("fuukaDMAGE") - 1);
            }
            if (e.player.getPersistentData().m_128451_("ticksHTime2") > 0) {
                e.player.getPersistentData().m_128405_("ticksHTime2", e.player.getPersistentData().m_128451_("ticksHTime2") - 1);
            }
            if (e.player.getPersistentData().m_128451_("removeAttack") > 0) {
                e.player.getPersistentData().m_128405_("removeAttack", e.player.getPersistentData().m_128451_("removeAttack") - 1);
            }
            if (e.player.getPersistentData().m_128451_("seia2Tick") > 0) {
                e.player.getPersistentData().m_128405_("seia2Tick", e.player.getPersistentData().m_128451_("seia2Tick") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isBadHealthNeru") > 0) {
                e.player.getPersistentData().m_128405_("isBadHealthNeru", e.player.getPersistentData().m_128451_("isBadHealthNeru") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isNoDamageNeru") > 0) {
                e.player.getPersistentData().m_128405_("isNoDamageNeru", e.player.getPersistentData().m_128451_("isNoDamageNeru") - 1);
            }
            if (e.player.getPersistentData().m_128451_("NoDamageAsuna") > 0) {
                e.player.getPersistentData().m_128405_("NoDamageAsuna", e.player.getPersistentData().m_128451_("NoDamageAsuna") - 1);
            }
            // While isInvAirs is above zero, a 10% bonus on f_22283_ is kept under the fixed UUID.
            // On the client, the method returns here, ending the whole tick handler for that call,
            // so the counter is decremented only on the server. A missing attribute instance also
            // returns early.
            if (e.player.getPersistentData().m_128451_("isInvAirs") > 0) {
                if (e.player.f_19853_.f_46443_) {
                    return;
                }
                AttributeInstance healthAttribute = e.player.m_21051_(Attributes.f_22283_);
                if (healthAttribute == null) {
                    return;
                }
                // The attribute's m_22115_() value is stored once in initialhair_band and reused
                // afterwards, so later changes to it do not change the bonus. A stored 4.0 gives
                // 4.0 * (1.1 - 1.0). Because 1.1 - 1.0 is 0.10000000000000009 in double
                // arithmetic, the bonus is 0.4000000000000004 rather than exactly 0.4.
                if (!e.player.getPersistentData().m_128441_("initialhair_band")) {
                    e.player.getPersistentData().m_128347_("initialhair_band", healthAttribute.m_22115_());
                }
                e.player.getPersistentData().m_128379_("hashair_band2", true);
                double initialMaxSpeed = e.player.getPersistentData().m_128459_("initialhair_band");
                double healthMultiplier = 1.1;
                double bonusHealth = initialMaxSpeed * (healthMultiplier - 1.0);
                // An existing modifier under the UUID is replaced only when its amount differs
                // from the computed bonus, so a steady state changes nothing from tick to tick.
                // The outdated modifier is taken off before the new one with the same UUID is
                // added.
                AttributeModifier existingModifier = healthAttribute.m_22111_(UUID.fromString("c8637fd2-1355-40cc-b73b-d0a1da610596"));
                if (existingModifier != null) {
                    if (existingModifier.m_22218_() != bonusHealth) {
                        healthAttribute.m_22130_(attributeModifier);
                        healthAttribute.m_22118_(new AttributeModifier(
                                UUID.fromString("c8637fd2-1355-40cc-b73b-d0a1da610596"),
                                "Curio hair_band speed Health Boost",
                                bonusHealth,
                                AttributeModifier.Operation.ADDITION));
                    }
                } else {
                    healthAttribute.m_22118_(new AttributeModifier(
                            UUID.fromString("c8637fd2-1355-40cc-b73b-d0a1da610596"),
                            "Curio hair_band speed Health Boost",
                            bonusHealth,
                            AttributeModifier.Operation.ADDITION));
                }
                e.player.getPersistentData().m_128405_("isInvAirs", e.player.getPersistentData().m_128451_("isInvAirs") - 1);
            } else {
                // Once the counter is spent, hashair_band2 makes the UUID-based removal run only
                // once.
                if (e.player.getPersistentData().m_128471_("hashair_band2")) {
                    BlueArchivesUtil.removeAttribute(e.player, Attributes.f_22283_, UUID.fromString("c8637fd2-1355-40cc-b73b-d0a1da610596"));
                    e.player.getPersistentData().m_128379_("hashair_band2", false);
                }
            }
            // AddTimeEffect counts up to 60 while canAddTimeEffect is set. On any tick where it is
            // already 60 or more, or where the flag is false, the flag is set to true. Clearing
            // the flag therefore pauses the count for only one tick, and the counter itself is not
            // lowered here.
            if (e.player.getPersistentData().m_128451_("AddTimeEffect") < 60 && e.player.getPersistentData().m_128471_("canAddTimeEffect")) {
                e.player.getPersistentData().m_128405_("AddTimeEffect", e.player.getPersistentData().m_128451_("AddTimeEffect") + 1);
            } else {
                e.player.getPersistentData().m_128379_("canAddTimeEffect", true);
            }
            // notmove freezes the player by zeroing its movement on every tick while it counts
            // down.
            if (e.player.getPersistentData().m_128451_("notmove") > 0) {
                e.player.m_20334_(0, 0, 0);
                e.player.getPersistentData().m_128405_("notmove", e.player.getPersistentData().m_128451_("notmove") - 1);
            }
            // The jn1 sound plays once when noiz is between 1 and 109 and isnormalsound is unset.
            // Setting that flag prevents repeats, and noiz is not counted down anywhere in this
            // class.
            if (e.player.getPersistentData().m_128451_("noiz") > 0) {
                if (!e.player.getPersistentData().m_128471_("isnormalsound")) {
                    if (e.player.getPersistentData().m_128451_("noiz") < 110) {
                        e.player.getPersistentData().m_128379_("isnormalsound", true);
                        BlueArchivesUtil.playBASound(e.player.f_19853_, "jn1", e.player);
                    }
                }
            }
            // realFirstKaF is cleared once kafirst is between 1 and 10; kafirst itself is not
            // changed here.
            if (e.player.getPersistentData().m_128451_("kafirst") > 0) {
                if (e.player.getPersistentData().m_128451_("kafirst") <= 10) {
                    e.player.getPersistentData().m_128379_("realFirstKaF", false);
                }
            }
            if (e.player.getPersistentData().m_128451_("SPEEDANGDAMAGES") > 0) {
                CuriosUtil.addAttributeAndRemoveOld(e.player, SPEEEEED, Attributes.f_22279_);
            } else {
                CuriosUtil.removeAttribute(e.player, SPEEEEED, Attributes.f_22279_);
            }
            // While HASHIMA is set, 2 cost is added each time addBSDT runs out. It is set to 100
            // and counts down to 0 over 100 ticks; the next tick adds cost and sets it again, so
            // there is one grant every 101 ticks. Missing cost data skips the grant but still
            // restarts the wait.
            if (e.player.getPersistentData().m_128451_("addBSDT") > 0) {
                e.player.getPersistentData().m_128405_("addBSDT", e.player.getPersistentData().m_128451_("addBSDT") - 1);
            } else {
                if (e.player.getPersistentData().m_128471_("HASHIMA")) {
                    e.player.getPersistentData().m_128405_("addBSDT", 100);
                    ICost iCost = BlueArchivesUtil.getCost(e.player);
                    if (iCost != null) {
                        iCost.addCost(2);
                    }
                }
            }

            // While setHealthC counts down, health is set back to its maximum on every tick, so
            // damage and harmful effects taken during the window are undone by the next tick.
            if (e.player.getPersistentData().m_128451_("setHealthC") > 0) {
                e.player.getPersistentData().m_128405_("setHealthC", e.player.getPersistentData().m_128451_("setHealthC") - 1);
                e.player.m_21153_(e.player.m_21233_());
                // iterate over a copy, removing effects changes the live map
                for (MobEffect mobEffect : List.copyOf(e.player.m_21221_().keySet())) {
                    if (mobEffect.m_19483_() == MobEffectCategory.HARMFUL) {
                        e.player.m_21195_(mobEffect);
                    }
                }
            }
            // More countdowns of the same kind: each stops at zero and is not set above zero in
            // this class.
            if (e.player.getPersistentData().m_128451_("MYBZ") > 0) {
                e.player.getPersistentData().m_128405_("MYBZ", e.player.getPersistentData().m_128451_("MYBZ") - 1);
            }
            if (e.player.getPersistentData().m_128451_("SuperNOIZ") > 0) {
                e.player.getPersistentData().m_128405_("SuperNOIZ", e.player.getPersistentData().m_128451_("SuperNOIZ") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isNatsuDamage") > 0) {
                e.player.getPersistentData().m_128405_("isNatsuDamage", e.player.getPersistentData().m_128451_("isNatsuDamage") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isLingYinTaskFailRQ") > 0) {
                e.player.getPersistentData().m_128405_("isLingYinTaskFailRQ", e.player.getPersistentData().m_128451_("isLingYinTaskFailRQ") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isMAKESTATE") > 0) {
                e.player.getPersistentData().m_128405_("isMAKESTATE", e.player.getPersistentData().m_128451_("isMAKESTATE") - 1);
            }
            if (e.player.getPersistentData().m_128451_("FWAttack") > 0) {
                e.player.getPersistentData().m_128405_("FWAttack", e.player.getPersistentData().m_128451_("FWAttack") - 1);
            }
            if (e.player.getPersistentData().m_128451_("FWATTACKTIME") > 0) {
                e.player.getPersistentData().m_128405_("FWATTACKTIME", e.player.getPersistentData().m_128451_("FWATTACKTIME") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isDefenceChise2") > 0) {
                e.player.getPersistentData().m_128405_("isDefenceChise2", e.player.getPersistentData().m_128451_("isDefenceChise2") - 1);
            }
            if (e.player.getPersistentData().m_128451_("isHikariDamage") > 0) {
                e.player.getPersistentData().m_128405_("isHikariDamage", e.player.getPersistentData().m_128451_("isHikariDamage") - 1);
            }
            // When isLingYinTaskFailRQ2 is at zero or below and isLingYinTaskFail3 is set, the
            // static killerWorld is set. That flag is shared by every player rather than stored on
            // this one, and it is written again on every such tick.
            if (e.player.getPersistentData().m_128451_("isLingYinTaskFailRQ2") > 0) {
                e.player.getPersistentData().m_128405_("isLingYinTaskFailRQ2", e.player.getPersistentData().m_128451_("isLingYinTaskFailRQ2") - 1);
            } else {
                if (e.player.getPersistentData().m_128471_("isLingYinTaskFail3")) {
                    killerWorld = true;
                }
            }

            // canADDHealth only gates the heal. AHD is not advanced in this branch, unlike
            // AHDHanako below. The heal of 5% of max health, 1 for a max of 20, fires only once
            // AHD is 20 or more, after which AHD returns to 0.
            if (e.player.getPersistentData().m_128451_("canADDHealth") > 0) {
                if (e.player.getPersistentData().m_128451_("AHD") >= 20) {
                    e.player.m_5634_(e.player.m_21233_() * 0.05f);
                    e.player.f_19853_.m_7106_(ParticleTypes.f_123750_, e.player.m_20185_(), e.player.m_20186_() + 2, e.player.m_20189_(), 0, 1, 0);
                    e.player.f_19853_.m_7106_(ParticleTypes.f_123750_, e.player.m_20185_(), e.player.m_20186_() + 2, e.player.m_20189_(), 0, 1, 0);
                    e.player.getPersistentData().m_128405_("AHD", 0);
                }
            }

            // While canADDHealthHanako is set, AHDHanako counts ticks. Every 20th tick heals 8% of
            // max health, 1.6 for a max of 20, with a ring of particles, and then the count
            // restarts.
            if (e.player.getPersistentData().m_128471_("canADDHealthHanako")) {
                e.player.getPersistentData().m_128405_("AHDHanako", e.player.getPersistentData().m_128451_("AHDHanako") + 1);
                if (e.player.getPersistentData().m_128451_("AHDHanako") >= 20) {
                    e.player.m_5634_(e.player.m_21233_() * 0.08f);
                    BlueArchivesUtil.spawnParticlesRadiusWithPI(e.player, ParticleTypes.f_123748_, 50, 1);
                    e.player.getPersistentData().m_128405_("AHDHanako", 0);
                }
            }
            // Timed flags. superAttack lasts 200 ticks counted in superA, removeTick 400 ticks
            // counted in Airs, and AirAttack 80 ticks counted in AttackTime. Each counter returns
            // to 0 together with its flag, so setting the flag again starts a full period.
            if (e.player.getPersistentData().m_128471_("superAttack")) {
                e.player.getPersistentData().m_128405_("superA", e.player.getPersistentData().m_128451_("superA") + 1);
                if (e.player.getPersistentData().m_128451_("superA") >= 200) {
                    e.player.getPersistentData().m_128379_("superAttack", false);
                    e.player.getPersistentData().m_128405_("superA", 0);
                }
            }
            if (e.player.getPersistentData().m_128471_("removeTick")) {
                e.player.getPersistentData().m_128405_("Airs", e.player.getPersistentData().m_128451_("Airs") + 1);
                if (e.player.getPersistentData().m_128451_("Airs") >= 400) {
                    e.player.getPersistentData().m_128379_("removeTick", false);
                    e.player.getPersistentData().m_128405_("Airs", 0);
                }
            }
            // Aris.execute is called on every tick of AirAttack, 80 calls in all, on both sides.
            if (e.player.getPersistentData().m_128471_("AirAttack")) {
                e.player.getPersistentData().m_128405_("AttackTime", e.player.getPersistentData().m_128451_("AttackTime") + 1);
                Aris.execute(e.player.f_19853_, e.player);
                if (e.player.getPersistentData().m_128451_("AttackTime") >= 80) {
                    e.player.getPersistentData().m_128379_("AirAttack", false);
                    e.player.getPersistentData().m_128405_("AttackTime", 0);
                }
            }
            // Forced death when hasSomeEffect holds. isBlueDead is set first, health is forced to
            // 0 on the server, and a hurt call with an infinite amount follows. The saved effect
            // is then dropped from keepEffect, from the effect file and from the save list, so
            // neither onPlayerRespawn nor the file restore in onServerPlayerTick can reapply it.
            // On the server the active effect map is then emptied, with m_7285_ called for each
            // instance before it is removed.
            if (BlueArchivesUtil.hasSomeEffect(e.player)) {
                e.player.getPersistentData().m_128379_("isBlueDead", true);
                e.player.m_21219_();
                if (!e.player.f_19853_.f_46443_) {
                    BlueArchivesUtil.forceSetHealth(e.player, 0);
                }
                e.player.m_6469_(e.player.f_19853_.f_268497_.m_269341_(), Float.POSITIVE_INFINITY);

                BlueArchivesUtil.keepEffect.remove(e.player.m_20148_());
                EffectFileManager.removePlayerEffect(e.player);
                BlueArchivesUtil.removeSaveEffect(e.player);
                if (!e.player.f_19853_.f_46443_) {
                    Iterator<MobEffectInstance> iterator = e.player.m_21221_().values().iterator();
                    while (iterator.hasNext()) {
                        MobEffectInstance effect = iterator.next();
                        e.player.m_7285_(effect);
                        iterator.remove();
                    }
                }
            }
            // For a MEI_YOU holder, any Mob within a cube 6 out on each axis whose target is this
            // player loses its target, unless the player's m_7327_ check on that mob returns true.
            // This runs on every tick, so a mob that picks the player again is cleared again.
            if (e.player.m_21023_(ModMobEffects.MEI_YOU.get())) {
                final Vec3 _center = new Vec3(e.player.m_20185_(), e.player.m_20186_(), e.player.m_20189_());
                List<Entity> _entfound = e.player.f_19853_.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(6.0), entity1 -> true).stream()
                        .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
                for (Entity entity : _entfound) {
                    if (entity instanceof Mob living) {
                        if (living.m_5448_() == e.player) {
                            if (!e.player.m_7327_(living)) {
                                living.m_6710_(null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false if any player is null. Levels are compared by reference, so four players in
     * the same level pass, and so does one player passed several times.
     */
    public static boolean arePlayersInSameWorld(Player player1, Player player2, Player player3, Player player4) {
        if (player1 == null || player2 == null || player3 == null || player4 == null) {
            return false;
        }
        Level level1 = player1.f_19853_;
        Level level2 = player2.f_19853_;
        Level level3 = player3.f_19853_;
        Level level4 = player4.f_19853_;
        return (level1 == level2) && (level2 == level3) && (level3 == level4);
    }

    /**
     * Drops the leaving player's UUID from the attribute, player-data and keepEffect maps. On a
     * later login, a saved student effect comes back only through the file restore in
     * onServerPlayerTick.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        BlueArchivesUtil.PlayerAttributeManager.removeMap(event.getEntity().m_20148_());
        PlayerDataManager.removeMap(event.getEntity().m_20148_());
        BlueArchivesUtil.keepEffect.remove(event.getEntity().m_20148_());
        // The Nagisa reset needs three things together: NA.getPlayerEntity() non-null,
        // allPlayersHaveEffects passing for Nagisa, MIKA and seia, and the leaving player holding
        // Nagisa.
        if (NA.getPlayerEntity() != null) {
            MobEffect[] mobEffects = new MobEffect[]{
                    ModMobEffects.Nagisa.get(),
                    ModMobEffects.MIKA.get(),
                    ModMobEffects.seia.get()};
            if (BlueArchivesUtil.allPlayersHaveEffects(event.getEntity().m_20194_(), mobEffects)) {
                if (event.getEntity().m_21023_(ModMobEffects.Nagisa.get())) {
                    NA.setPlayerEntityToNull();
                }
            }
        }
        // A nagusa holder leaving turns off the static timer-display and all-return flags, which
        // every player shares. The server then sends false for both to all players, so clients
        // drop the same state.
        if (event.getEntity().m_21023_(ModMobEffects.nagusa.get())) {
            NagusaEffect.timeShow = false;
            EventUtil.allReturn = false;
            if (!event.getEntity().f_19853_.f_46443_) {
                NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
            }
        }
    }


    /**
     * Right-click effects on blocks. Chests and shulker boxes are blocked for every clicker,
     * including the Yuuka holder, while a Yuuka holder's box intersects the block space above the
     * container. The heals below do not cancel the event, so the block's own use still goes ahead.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level world = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState blockState = world.m_8055_(pos);
        BlockPos abovePos = pos.m_7494_();
        if (blockState.m_60734_() instanceof ChestBlock || blockState.m_60734_() instanceof ShulkerBoxBlock) {
            if (world.m_45976_(Player.class, new AABB(abovePos))
                    .stream()
                    .anyMatch(p -> p.m_21023_(ModMobEffects.Yuuka.get()))) {
                event.setCanceled(true);
            }
        }

        // For a natsu holder on Blocks.f_50145_, and only when m_36324_().m_38721_() is true,
        // health is set to full and both m_36324_() values are set to 20.
        if (player.m_21023_(ModMobEffects.natsu.get())) {
            if (blockState.m_60734_() == Blocks.f_50145_) {
                if (player.m_36324_().m_38721_()) {
                    player.m_5634_(player.m_21233_());
                    player.m_36324_().m_38705_(20);
                    player.m_36324_().m_38717_(20);
                }
            }
        }

        // XING_YE heals to full on any click on a BedBlock, with no cooldown here, so repeated
        // clicks keep the player topped up.
        if (player.m_21023_(ModMobEffects.XING_YE.get())) {
            if (world.m_8055_(pos).m_60734_() instanceof BedBlock) {
                player.m_5634_(player.m_21233_());
                player.f_19853_.m_7106_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 2, player.m_20189_(), 0, 1, 0);
            }
        }

        // Kazusa on a CakeBlock gets a full heal, both m_36324_() values set to 20, and every
        // harmful effect removed.
        if (player.m_21023_(ModMobEffects.Kazusa.get())) {
            if (world.m_8055_(pos).m_60734_() instanceof CakeBlock) {
                player.m_5634_(player.m_21233_());
                player.m_36324_().m_38705_(20);
                player.m_36324_().m_38717_(20);
                List<MobEffect> mobEffects = BlueArchivesUtil.getEffects(player, MobEffectCategory.HARMFUL);
                if (mobEffects != null) {
                    for (MobEffect mobEffect : mobEffects) {
                        player.m_21195_(mobEffect);
                    }
                }
            }
        }

        // Holding Items.f_42415_ against soul sand uses up one item on both sides, so the stack
        // matches on both, while the KnifeMoonEntity is created only on the server.
        if (player.m_21205_().m_41720_() == Items.f_42415_) {
            if (world.m_8055_(pos).m_60734_() instanceof SoulSandBlock) {
                player.m_21205_().m_41774_(1);
                // 仅在服务端生成
                if (player.f_19853_ instanceof ServerLevel) {
                    // 创建实体实例
                    Mob entityToSpawn = new KnifeMoonEntity(ModEntities.KnifeMoon.get(), player.f_19853_);

                    // 设置实体的位置和旋转
                    entityToSpawn.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.f_19853_.m_213780_().m_188501_() * 360F, 0);

                    // 执行实体初始化
                    entityToSpawn.m_6518_(
                            (ServerLevelAccessor) player.f_19853_,
                            player.f_19853_.m_6436_(entityToSpawn.m_20183_()),
                            MobSpawnType.MOB_SUMMONED,
                            null,
                            null
                    );

                    // 将实体添加到世界中
                    player.f_19853_.m_7967_(entityToSpawn);
                }
            }
        }
    }

    /**
     * Runs after respawn. With KEEP_BA_STUDENT_EFFECT on, addSaveEffect runs first. Then any
     * keepEffect entry for this UUID is reapplied with infinite duration at amplifier 0. A death
     * forced through hasSomeEffect removes that entry beforehand, so nothing is reapplied in that
     * case. Saved attributes are reloaded and the death sound is stopped.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity().f_19853_.m_46469_().m_46207_(ModGameRules.KEEP_BA_STUDENT_EFFECT)) {
            BlueArchivesUtil.addSaveEffect(e.getEntity());
        }
        if (BlueArchivesUtil.keepEffect.containsKey(e.getEntity().m_20148_())) {
            e.getEntity().m_7292_(new MobEffectInstance(BlueArchivesUtil.keepEffect.get(e.getEntity().m_20148_()), -1, 0));
        }
        BlueArchivesUtil.PlayerAttributeManager.loadPlayerAttributes(e.getEntity());
        DeathSoundTracker.stopDeathSound(e.getEntity());
    }

    /**
     * Each left-click on a block by a seia holder gives a 20-tick f_19599_ effect, renewing it if
     * already present.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock e) {
        if (e.getEntity().m_21023_(ModMobEffects.seia.get())) {
            e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19599_, 20, 0));
        }
    }

    /**
     * A shizuko holder picking up Items.f_42415_, Items.f_42417_ or Items.f_42616_ gets a 200-tick
     * f_19605_ at amplifier 1; each such pickup renews it.
     */
    @SubscribeEvent
    public static void onItemPickup(PlayerEvent.ItemPickupEvent e) {
        if (e.getEntity().m_21023_(ModMobEffects.shizuko.get())) {
            if (e.getStack().m_41720_() == Items.f_42415_ || e.getStack().m_41720_() == Items.f_42417_
                    || e.getStack().m_41720_() == Items.f_42616_) {
                e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
            }
        }
    }

    /**
     * In the game-start world every item right-click is cancelled. The method does not return
     * afterwards, so the hare branch below still runs there and can consume cost and apply
     * effects.
     */
    @SubscribeEvent
    public static void onPlayerRight(PlayerInteractEvent.RightClickItem e) {
        if (BlueArchivesUtil.isInGameStart(e.getLevel())) {
            e.setCanceled(true);
        }
        // The && chains run in order: consumeCost is called only after the effect, JNKQ, offhand
        // item and cooldown checks pass.
        if ((e.getEntity().m_21023_(ModMobEffects.hare.get()) &&
                e.getEntity().getPersistentData().m_128471_("JNKQ") &&
                (e.getEntity().m_21206_().m_41720_() == Items.f_42589_ ||
                e.getEntity().m_21206_().m_41720_() == Items.f_42590_))) {
            if (!e.getEntity().m_36335_().m_41519_(e.getEntity().m_21206_().m_41720_()) &&
                    BlueArchivesUtil.consumeCost(e.getEntity(), 2)) {
                // nextInt(201) gives 0 to 200. A roll of 2 (1 in 201) applies three 2400-tick
                // effects at amplifier 99 and then also reaches the cooldown. Rolls of 0 or 1 (2
                // in 201) start the isHareNoDamage timer and skip the cooldown. Rolls of 3 to 200
                // only set the cooldown.
                int i = BlueArchivesUtil.random.nextInt(201);
                if (i == 2) {
                    e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                            20 * 60 * 2, 99));
                    e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19599_,
                            20 * 60 * 2, 99));
                    e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19613_,
                            20 * 60 * 2, 99));
                }
                if (i <= 1) {


                    // The entry sets isHareNoDamage at its start, applies a 20-tick f_19618_ on
                    // each running call, and clears the flag at its end. addSkillTimer receives 1
                    // * 250 * 1000 + 1000 = 251000 as its third argument.
                    TimerEntry entry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity livingEntity) {

                            livingEntity.getPersistentData().m_128379_("isHareNoDamage", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity livingEntity) {
                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 0));
                        }

                        @Override
                        public void onSkillEnd(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128379_("isHareNoDamage", false);
                        }
                    };
                    entry.addSkillTimer(e.getEntity(), 0, (1 * 250 * 1000) + 1000, 1);

                } else {
                    // The offhand item gets a 60-tick cooldown, which the m_41519_ check above
                    // tests on the next use.
                    e.getEntity().m_36335_().m_41524_(e.getEntity().m_21206_().m_41720_(), 60);
                }
                // A random good effect is applied for 1200 ticks at amplifier 4. When none is
                // returned, BuffHelper applies a random positive effect for the same duration
                // instead.
                MobEffect mobEffect = BlueArchivesUtil.getRandomOfAllMinecraftGoodEffects();
                if (mobEffect != null) {
                    e.getEntity().m_7292_(new MobEffectInstance(mobEffect, 20 * 60, 4));
                } else {
                    BuffHelper.applyRandomPositiveEffect(e.getEntity(), 20 * 60);
                }
                // Every other player within 6 gets its own, separately drawn random effect for 400
                // ticks; whether the fallback is used depends on the first draw, not on this one.
                // Each of them is flagged noHareDamage, and the user gains hasHareDamage only when
                // at least one other player is found.
                for (Player player : BlueArchivesUtil.findAllPlayers(e.getEntity(), 6)) {
                    if (player != null) {
                        if (player != e.getEntity()) {
                            if (mobEffect != null) {
                                player.m_7292_(new MobEffectInstance(BlueArchivesUtil
                                        .getRandomOfAllMinecraftGoodEffects(), 20 * 20, 4));
                            } else {
                                BuffHelper.applyRandomPositiveEffect(player, 20 * 20);
                            }
                            player.getPersistentData().m_128379_("noHareDamage", true);
                            e.getEntity().getPersistentData().m_128379_("hasHareDamage", true);
                        }
                    }
                }
            }
        }
    }

    /**
     * A reisa holder's sleep attempt has its result set to null, so no BedSleepingProblem is given
     * from this handler.
     */
    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent e) {
        if (e.getEntity().m_21023_(ModMobEffects.reisa.get())) {
            e.setResult((Player.BedSleepingProblem) null);
        }
    }

    /**
     * Second handler for the same crafting event, acting only when the result is a CasketShittin.
     * The last CasketShittin found in the grid is the target, and the result is repaired only when
     * that target passes m_41768_().
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();

        if (result.m_41720_() == ModItems.CasketShittin.get()) {
            Container craftingContainer = event.getInventory();

            boolean hasRedstone = false;
            boolean hasRedstoneBlock = false;
            ItemStack targetItem = ItemStack.f_41583_;

            for (int i = 0; i < craftingContainer.m_6643_(); i++) {
                ItemStack ingredient = craftingContainer.m_8020_(i);

                if (ingredient.m_41619_()) {
                    continue;
                }

                if (ingredient.m_41720_() == Items.f_42153_) {
                    hasRedstoneBlock = true;
                } else if (ingredient.m_41720_() == Items.f_42451_) {
                    hasRedstone = true;
                }

                if (ingredient.m_41720_() == ModItems.CasketShittin.get()) {
                    targetItem = ingredient;
                }
            }

            // The redstone-block test comes first, so a grid holding both ingredients resets the
            // result's damage to 0. The redstone path subtracts 10 from the ingredient's damage
            // and floors it at 0: 35 becomes 25, and 7 becomes max(0, -3) = 0.
            if (hasRedstoneBlock && !targetItem.m_41619_() && targetItem.m_41768_()) {
                result.m_41721_(0);
            } else if (hasRedstone && !targetItem.m_41619_() && targetItem.m_41768_()) {
                int oldDurability = targetItem.m_41773_();
                result.m_41721_(Math.max(0, oldDurability - 10));
            }
        }
    }


    /**
     * Carries cost from the dead player to the new one. Clones that do not come from a death, such
     * as returning from the End, return at once and are left alone.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) return;
        // the dead player's capabilities were invalidated when it left the level
        event.getOriginal().reviveCaps();

        event.getOriginal().getCapability(CostCapability.COST_CAPABILITY).ifPresent(oldCapability -> {
            ICost oldCost = (ICost) oldCapability;

            event.getEntity().getCapability(CostCapability.COST_CAPABILITY).ifPresent(newCapability -> {
                newCapability.setCost(oldCost.getCost());
            });
        });
    }


    /**
     * On login of a server player whose name does not contain BotPlayer, terrain data is sent when
     * one is loaded, and the client gets a CostRecoverPacket. A player that checkAndMarkPlayer
     * reports as new is moved into the start dimension.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            if (!serverPlayer.f_19853_.f_46443_ && !serverPlayer.m_5446_().getString().contains("BotPlayer")) {
                TerrainAdaptationSystem.PlayerTerrainData data = TerrainAdaptationSystem.loadPlayerTerrainData(serverPlayer, false);
                if (data != null) {
                    TerrainAdaptationSystem.sendTerrainDataToClient(serverPlayer, data);
                }
                NetworkHandler.sendToPlayer(new CostRecoverPacket(), serverPlayer);
                if (PlayerTeleportFileOnlyStaticData.checkAndMarkPlayer(serverPlayer)) {
                    // First arrival. The player is moved to 0, -54, 0 in the start level before
                    // the PresidentEntity search, because findAllEntities is given the player and
                    // so searches around its current place. The previous game mode id is kept in
                    // OldGameMode and survival is forced. Structure template 114 is placed only
                    // when no PresidentEntity is within 100. The player then moves to 5.5, -53,
                    // 3.5 and the start sound packet is sent. A missing start level skips all of
                    // this.
                    ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("blue_archivescraft:start"));
                    ServerLevel level = serverPlayer.f_8924_.m_129880_(destinationType);
                    if (level != null) {
                        serverPlayer.m_8999_(level, 0, -54, 0, serverPlayer.m_146908_(), serverPlayer.m_146909_());
                        serverPlayer.getPersistentData().m_128405_("OldGameMode", serverPlayer.f_8941_.m_9290_().m_46392_());
                        serverPlayer.m_143403_(GameType.SURVIVAL);
                        boolean should = true;
                        for (Entity entity : BlueArchivesUtil.findAllEntities(serverPlayer, 100)) {
                            if (entity instanceof PresidentEntity) {
                                should = false;
                                break;
                            }
                        }
                        if (should) {
                            BlueArchivesUtil.addStructureOld(level, Structures.getTemplate(level, 114), serverPlayer);
                        }
                        serverPlayer.m_8999_(level, 5.5, -53, 3.5, serverPlayer.m_146908_(), serverPlayer.m_146909_());
                        NetworkHandler.sendToPlayer(new PlayGameStartSoundClientPacket(), serverPlayer);
                    }
                }
            }
        }
    }

    /**
     * In the game-start world only spectator and survival are allowed; a switch to any other mode
     * becomes survival.
     */
    @SubscribeEvent
    public static void onGameModeChange(PlayerEvent.PlayerChangeGameModeEvent event) {
        if (BlueArchivesUtil.isInGameStart(event.getEntity().f_19853_)) {
            if (event.getNewGameMode() != GameType.SPECTATOR && event.getNewGameMode() != GameType.SURVIVAL) {
                event.setNewGameMode(GameType.SURVIVAL);
            }
        }
    }

    /**
     * Right-click on an entity. A Nagisa holder holding strawberry_swiss_roll on a MIKA player
     * uses up one roll. The MIKA player gets three 140-tick effects and a 1200-tick nausea at
     * amplifier 99, and two sounds play.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        if (e.getTarget() instanceof Player player) {
            if (player.m_21023_(ModMobEffects.MIKA.get()) && e.getEntity().m_21023_(ModMobEffects.Nagisa.get())) {
                if (e.getEntity().m_21205_().m_41720_() == ModItems.strawberry_swiss_roll.get()) {
                    e.getEntity().m_21205_().m_41774_(1);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 20 * 7, 4));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 7, 99));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 7, 99));
                    BlueArchivesUtil.playBASound(player.f_19853_, "mika_wow", player);
                    player.m_7292_(new MobEffectInstance(ModMobEffects.nausea.get(), 20 * 60, 99));
                    BlueArchivesUtil.playSound(player, SoundEvents.f_11912_);
                }
            }
        }
        // Interaction with villagers is cancelled for MEI_YOU, MISAKI and YUZU holders.
        if (e.getTarget() instanceof Villager && (e.getEntity().m_21023_(ModMobEffects.MEI_YOU.get())
                ||
                e.getEntity().m_21023_(ModMobEffects.MISAKI.get()) ||
                e.getEntity().m_21023_(ModMobEffects.YUZU.get()))) {
            e.setCanceled(true);
        }
        if (e.getTarget() instanceof Player) {
            // Holding Items.f_42001_ while clicking any player gives the clicker Water for 9999999
            // ticks if it lacks that effect. An existing Water effect is not renewed.
            if (e.getEntity().m_21205_().m_41720_() == Items.f_42001_) {
                if (!e.getEntity().m_21023_(ModMobEffects.Water.get())) {
                    e.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.Water.get(), 9999999));
                }
            }
        }

        // The knife sound for a KnifeMoonEntity is played on both sides through two different
        // level calls. One passes a null player and the clicked position; the other plays at the
        // clicker's coordinates.
        if (e.getTarget() instanceof KnifeMoonEntity) {
            if (!e.getEntity().f_19853_.m_5776_()) {
                e.getEntity().f_19853_.m_5594_(null, new BlockPos(e.getPos()), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("blue_archivescraft:knife")), SoundSource.NEUTRAL, 1, 1);
            } else {
                e.getEntity().f_19853_.m_7785_(e.getEntity().m_20185_(), e.getEntity().m_20186_(), e.getEntity().m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("blue_archivescraft:knife")), SoundSource.NEUTRAL, 1, 1, false);
            }
        }

        // Clicking a Lori player while m_6144_() holds for the clicker gives the clicker a 60-tick
        // f_19618_ at amplifier 1.
        if (e.getTarget() instanceof Player player) {
            if (player.m_21023_(ModMobEffects.Lori.get())) {
                if (e.getEntity().m_6144_()) {
                    e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20 * 3, 1));
                }
            }
        }

        // Clicking a Rabbit sends a fixed line attributed to the rabbit. It is sent from the
        // server only, so it appears once.
        if (e.getTarget() instanceof Rabbit) {
            if (!e.getEntity().f_19853_.f_46443_) {
                BlueArchivesUtil.sendEntityMessage(e.getEntity(), "像你这样的大人我们最讨厌了", e.getTarget());
            }
        }
    }

    /**
     * After a server player changes dimension, syncCost resends its cost and closeRender is called
     * for it.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            FunctionManager.syncCost(serverPlayer);
            FunctionManager.closeRender(serverPlayer);
        }
    }
}
