/*
 * Reacts to entities joining a level, to explosions and to anvil updates, all through static Forge
 * event subscribers. onEntityJoinWorld is the main path. It runs one check after another on the
 * joining entity, and any check may cancel the spawn. Some checks tag nearby golems, start a timed
 * boss battle for players near a boss, arm gun-carrying NPCs or randomise attributes. For players
 * it loads saved data and items. Several results end up in static fields shared by the whole
 * process, such as BlueArchivesUtil.hasJoinWorld, MikaEffect.destroyBlock and
 * YsmManager.changeYSM, and every player join overwrites them.
 */
package net.dalravan.bluearchivescraft.event;

import com.tacz.guns.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.configuration.CommonConfig;
import net.dalravan.bluearchivescraft.entity.effect.HorusEntity;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PresidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.VacuoleEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.ShirokoEntity;
import net.dalravan.bluearchivescraft.entity.tacz.HelmetdanBlackEntity;
import net.dalravan.bluearchivescraft.entity.tacz.RabuEntity;
import net.dalravan.bluearchivescraft.event.util.FunctionManager;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.NewcomerPackageItem;
import net.dalravan.bluearchivescraft.network.sendClient.CostUpdateClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;
import net.dalravan.bluearchivescraft.world.data.GenerationData;
import net.dalravan.bluearchivescraft.world.data.PlayerDataManager;
import net.dalravan.bluearchivescraft.world.data.PlayerTeleportFileOnlyStaticData;
import net.dalravan.bluearchivescraft.world.manager.AbilityBooleanManager;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;
import net.dalravan.bluearchivescraft.world.ysm.YsmManager;

@Mod.EventBusSubscriber
public class LevelEventHandler {
    /**
     * Holds the "message_generation" saved data once initMessage has loaded it; it stays null
     * until that call.
     */
    protected static GenerationData generationMessage;
    /**
     * Cancelling the event does not end this method, so every later check still runs on an entity
     * that an earlier check has already cancelled; only the golem match below returns early.
     */
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent e){
        var eEntity = e.getEntity();
        // A DamageHelper is built from the joining entity's level the first time getDamage() is
        // null; the instance is not kept here.
        if (DamageHelper.getDamage()==null){
            new DamageHelper(e.getLevel());
        }
        // A golem or wither that spawns within 3 blocks of a position stored on a nearby player
        // with the rio effect gets the hasMaster tag.
        if (eEntity instanceof SnowGolem || eEntity instanceof IronGolem || eEntity instanceof WitherBoss) {
            var entityList = BlueArchivesUtil.findAllEntitiesWithBox(eEntity,4);
            for (var entity : entityList) {
                if (entity instanceof Player player) {//如果这个玩家有rio效果
                    if (player.m_21023_(ModMobEffects.rio.get())) {
                        // blockPosList holds positions as "x,y,z" strings; for example "10,64,-3"
                        // becomes BlockPos(10, 64, -3).
                        if (player.getPersistentData().m_128441_("blockPosList")) {
                            CompoundTag persistentData = player.getPersistentData();
                            ListTag posList = persistentData.m_128437_("blockPosList", 8);
                            BlockPos entityPos = eEntity.m_20183_();
                            for (int i = 0; i < posList.size(); i++) {
                                String posString = posList.m_128778_(i);
                                String[] parts = posString.split(",");
                                // An entry that does not split into exactly three parts, or whose
                                // parts are not integers, is skipped rather than ending the scan.
                                if (parts.length == 3) {
                                    try {
                                        int x = Integer.parseInt(parts[0]);
                                        int y = Integer.parseInt(parts[1]);
                                        int z = Integer.parseInt(parts[2]);
                                        BlockPos storedPos = new BlockPos(x, y, z);

                                        //判断是否在3格之内
                                        if (storedPos.m_123314_(entityPos, 3)) {
                                            //添加一个tag：hasMaster为true
                                            eEntity.getPersistentData().m_128379_("hasMaster", true);
                                            // Returning on the first match skips every later check
                                            // for this entity, including the attribute
                                            // randomisation near the end.
                                            return;
                                        }
                                    } catch (NumberFormatException e1) {
                                        // 解析失败，继续循环
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // Inside Kivotos, natural monsters and slimes are refused at spawn.
        if (eEntity instanceof Monster){
            if (BlueArchivesUtil.isInKivotos(e.getLevel())) {
                e.setCanceled(true);
            }
        }
        if (eEntity instanceof Slime){
            if (BlueArchivesUtil.isInKivotos(e.getLevel())) {
                e.setCanceled(true);
            }
        }
        // A Horus with no owner is given the first player found within 4 blocks; if none is found,
        // it stays unowned.
        if (eEntity instanceof HorusEntity horusEntity) {
            if (horusEntity.getOwner() == null){
                var player = BlueArchivesUtil.findToPlayerFirst(horusEntity,4.0);
                if (player != null){
                    horusEntity.setOwner(player);
                }
            }
        }
        // While the game-start phase is on, a President is refused if the 100-block search finds
        // any President.
        if (e.getEntity() instanceof PresidentEntity presidentEntity){
            if (BlueArchivesUtil.isInGameStart(presidentEntity.f_19853_)){
                var entityList = BlueArchivesUtil.findAllEntities(presidentEntity, 100);
                for (var entity :entityList){
                    if (entity instanceof PresidentEntity){
                        e.setCanceled(true);
                        break;
                    }
                }
            }
        }
        // Each player joining on the server gets a packet carrying their current cost, so the
        // client starts with the right value.
        if (e.getEntity() instanceof ServerPlayer player && !player.m_9236_().f_46443_) {
            NetworkHandler.sendToPlayer(new CostUpdateClientPacket(BlueArchivesUtil.getCost(player).getCost()), player);
        }
        // During game start, every entity other than Presidents and players is cancelled, so the
        // staging area holds only those two kinds.
        if (!(e.getEntity() instanceof PresidentEntity)&& !(e.getEntity() instanceof Player)){
            if (BlueArchivesUtil.isInGameStart(e.getLevel())){
                e.setCanceled(true);
            }
        }
        // The boss types are matched by class-name text, so this code does not need those classes
        // at compile time; the battle needs the endless-desert dimension and the
        // total_strength_battle_tick config.
        if(BlueArchivesUtil.getEntityDimension(e.getEntity()).equals("binah:endlessdesert") && CommonConfig.total_strength_battle_tick.get() && (e.getEntity().getClass().getName().contains("net.mcreator.binah.entity.BinahV2Entity") || e.getEntity().getClass().getName().contains("net.mcreator.binah.entity.PerorodzillaEntity"))){
            // Every server player within 300 blocks of the boss gets a battle timer, unless the
            // inTotalStrengthBattle flag already marks them as in a battle. That keeps a second
            // boss spawn from starting a duplicate timer.
            for (var player1 : BlueArchivesUtil.findAllPlayers(e.getEntity(),300)){
                if (player1 instanceof ServerPlayer){
                    if (!player1.getPersistentData().m_128471_("inTotalStrengthBattle")){
                        // The timer talks to the rest of the game only through two persistent
                        // flags: inTotalStrengthBattle, set when the battle starts, and
                        // inTotalStrengthBattleStop, set when the player leaves the dimension.
                        var timerEntry = new TimerEntry() {
                            // Counts calls to onTaskRunning; the countdown text treats each call
                            // as one second.
                            private int secondsCount = 0;

                            @Override
                            public void onSkillStart(LivingEntity living) {
                                if (living instanceof ServerPlayer serverPlayer) {
                                    BlueArchivesUtil.showTitle(serverPlayer, "§e总力战，开始！", "§a计时五分钟");
                                    serverPlayer.getPersistentData().m_128379_("inTotalStrengthBattle",true);
                                    serverPlayer.getPersistentData().m_128379_("inTotalStrengthBattleStop", false);
                                }
                            }

                            @Override
                            public void onTaskRunning(LivingEntity living) {
                                if (living instanceof  ServerPlayer serverPlayer){
                                    secondsCount++;
                                    // Both flags being false means something else cleared
                                    // inTotalStrengthBattle while no stop was recorded, and that
                                    // is reported as a win.
                                    if (!serverPlayer.getPersistentData().m_128471_("inTotalStrengthBattle") && !serverPlayer.getPersistentData().m_128471_("inTotalStrengthBattleStop")) {
                                        BlueArchivesUtil.showTitle(serverPlayer, "§e挑战成功！", "");
                                        removeTimer(serverPlayer.m_20148_());
                                        return;
                                    }
                                    // 检查玩家是否在正确的维度
                                    if (serverPlayer.getPersistentData().m_128471_("inTotalStrengthBattle") && !BlueArchivesUtil.getEntityDimension(serverPlayer).equals("binah:endlessdesert")) {
                                        BlueArchivesUtil.showTitle(serverPlayer, "§c挑战终止！", "");
                                        serverPlayer.getPersistentData().m_128379_("inTotalStrengthBattleStop", true);
                                        removeTimer(serverPlayer.m_20148_());
                                        return;
                                    }

                                    // 每分钟显示剩余时间
                                    if (secondsCount % 60 == 0) {
                                        // The remaining time is computed against a fixed 300
                                        // seconds. At secondsCount 60 this gives (300-60)/60 = 4
                                        // minutes, and at 240 it gives 1.
                                        int remainingMinutes = (300 - secondsCount) / 60;
                                        BlueArchivesUtil.showTitle(serverPlayer, "", "§a剩余时间: " + remainingMinutes + "分钟");
                                    }

                                    // 最后30秒显示每秒倒计时
                                    if (secondsCount >= 270) { // 270秒后开始30秒倒计时
                                        // From 270 on, the subtitle shows seconds: 270 shows 30,
                                        // and 299 shows 1.
                                        int remainingSeconds = 300 - secondsCount;
                                        BlueArchivesUtil.showTitle(serverPlayer, "", "§c剩余时间: " + remainingSeconds + "秒");
                                    }
                                }
                            }
                            @Override
                            public void onSkillEnd(LivingEntity living) {
                                if (living instanceof ServerPlayer serverPlayer) {
                                    // The timer ending with the battle flag still set counts as a
                                    // loss. The player is sent to the overworld spawn, marked
                                    // isBlueDead, and has their effects and saved student effect
                                    // removed before the flag is cleared.
                                    if (serverPlayer.getPersistentData().m_128471_("inTotalStrengthBattle")){
                                        BlueArchivesUtil.teleportToOverworldSpawn(serverPlayer);
                                        serverPlayer.getPersistentData().m_128379_("isBlueDead",true);
                                        serverPlayer.m_21219_();
                                        BlueArchivesUtil.keepEffect.remove(serverPlayer.m_20148_());
                                        BlueArchivesUtil.removeSaveEffect(serverPlayer);
                                        BlueArchivesUtil.showTitle(serverPlayer,"§4挑战失败！","");
                                        serverPlayer.getPersistentData().m_128379_("inTotalStrengthBattle", false);
                                    }
                                }
                            }
                        };
                        // The battle length comes from the total_strength_battle_timer config,
                        // while the countdown text above always assumes 300 seconds.
                        timerEntry.addSkillTimer(player1, 0, CommonConfig.total_strength_battle_timer.get(), 1);
                    }
                }
            }
        }
        // In the Casket level, at most one Plana and one Arona are allowed, players get a
        // long-running effect with the isBANIGHT flag, and any entity whose class lies outside
        // this mod's package is refused.
        if (BlueArchivesUtil.isInCasketShittin(e.getLevel())){
            if (e.getEntity() instanceof PlanaEntity planaEntity) {
                // hasEntityOfType is asked about the joining entity's exact class, so a second
                // Plana or Arona is refused.
                if (BlueArchivesUtil.hasEntityOfType(e.getLevel(),planaEntity.getClass())) {
                    e.setCanceled(true);
                }
            }
            if (e.getEntity() instanceof AronaEntity aronaEntity) {
                if (BlueArchivesUtil.hasEntityOfType(e.getLevel(),aronaEntity.getClass())) {
                    e.setCanceled(true);
                }
            }
            if (e.getEntity() instanceof Player player) {
                // The effect is added only when missing, with a duration of 10000000 ticks, so
                // rejoining does not stack it or reset it.
                if (!player.m_21023_(MobEffects.f_19611_)){
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19611_,10000000));
                    player.getPersistentData().m_128379_("isBANIGHT",true);
                }
                if(e.getLevel() instanceof ServerLevel serverLevel) {
                    if (player instanceof ServerPlayer) {
                        String dataKey = "casket_generation";
                        // The generation flag lives in the level's saved data under
                        // "casket_generation", so the structure is placed once per world, even
                        // across restarts.
                        GenerationData data = (GenerationData) serverLevel.m_8895_().m_164861_(
                                GenerationData::load,
                                GenerationData::new,
                                dataKey
                        );

                        if (!data.isGenerated()) {
                            RandomSource random = RandomSource.m_216327_();
                            // The structure is always placed at the fixed position (-10, -45,
                            // -10); setGenerated(true) comes right after the first placement.
                            int count = random.m_188503_(1) + 1;

                            for (int i = 0; i < count; i++) {
                                int x = -10;
                                int z = -10;
                                int y = -45;

                                BlueArchivesLogger.getLogger().info("Position (x={}, y={}, z={})", x, y, z);

                                BlockPos spawnTo = new BlockPos(x, y, z);
                                StructureLoader.beginLoading(serverLevel, player, "casket/custom_be54e7a0", spawnTo, true, true);
                                data.setGenerated(true);
                            }
                        }
                    }
                }
            }else if (!e.getEntity().getClass().getName().startsWith("net.dalravan.bluearchivescraft")){
                e.setCanceled(true);
            }
        }
        // A monster spawning within 10 blocks of a Vacuole is refused, but only while that Vacuole
        // stands on the given block type.
        var entityList = BlueArchivesUtil.findAllEntitiesWithBox(e.getEntity(),10);
        for (var entity : entityList) {
            if (entity instanceof VacuoleEntity vacuoleEntity) {
                if (e.getEntity() instanceof Monster && vacuoleEntity.f_19853_.m_8055_(vacuoleEntity.m_20097_()).m_60734_() == Blocks.f_50542_) {
                    e.setCanceled(true);
                    break;
                }
            }
        }
        // Mobs whose classes lie outside this mod's package are refused within 110 blocks of any
        // Shiroko.
        if (e.getEntity() instanceof Mob && !e.getEntity().getClass().getName().startsWith("net.dalravan.bluearchivescraft")){
            var entityList1 = BlueArchivesUtil.findAllEntities(e.getEntity(), 110);
            for (var entity :entityList1){
                if (entity instanceof ShirokoEntity){
                    e.setCanceled(true);
                    break;
                }
            }
        }
        // The tacz gun item is touched only when that mod is present, so the guard keeps this code
        // from using tacz classes without it.
        if (ModEntities.hasTaczMod()){
            if(e.getEntity() instanceof HelmetdanBlackEntity helmetdanBlackEntity){
                ItemStack itemStack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
                CompoundTag nbt = new CompoundTag();
                // Each NPC gets a gun item whose NBT sets the gun id, semi-auto fire, an ammo
                // count and a chambered round; only the gun id differs between the two.
                nbt.m_128359_("GunId", "tacz:scar_h");
                nbt.m_128359_("GunFireMode", "SEMI");
                nbt.m_128405_("GunCurrentAmmoCount", 114514);
                nbt.m_128379_("HasBulletInBarrel", true);
                itemStack.m_41751_(nbt);
                helmetdanBlackEntity.setItem(itemStack);
            }
            if(e.getEntity() instanceof RabuEntity rabuEntity){
                ItemStack itemStack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
                CompoundTag nbt = new CompoundTag();
                nbt.m_128359_("GunId", "tacz:m870");
                nbt.m_128359_("GunFireMode", "SEMI");
                nbt.m_128405_("GunCurrentAmmoCount", 114514);
                nbt.m_128379_("HasBulletInBarrel", true);
                itemStack.m_41751_(nbt);
                rabuEntity.setItem(itemStack);
            }
        }
        if (e.getEntity() instanceof LivingEntity livingEntity) {
            // Players and this mod's npc and geo entities are left out; AttributeUtil.notAttribute
            // limits the randomising to entities it reports as lacking the mod's attributes.
            if (!(livingEntity instanceof Player) && !livingEntity.getClass().getName().startsWith("net.dalravan.bluearchivescraft.entity.npc") && !livingEntity.getClass().getName().startsWith("net.dalravan.bluearchivescraft.entity.geo") && AttributeUtil.notAttribute(livingEntity)){
                BlueArchivesUtil.applyReRandomAttribute0(livingEntity);
            }
        }


        // hasJoinWorld is set on both sides and is never reset here.
        if (e.getEntity() instanceof Player player){
            BlueArchivesUtil.hasJoinWorld = true;
            if (!player.f_19853_.f_46443_){
                FunctionManager.closeRender(player);
                if (player instanceof ServerPlayer serverPlayer){
                    YsmManager.loadModel(serverPlayer, YsmManager.checkOrGetModel(BlueArchivesUtil.getBlueEffect(serverPlayer)));
                    // All per-player loading below runs only when
                    // PlayerTeleportFileOnlyStaticData.check passes for this player.
                    if (PlayerTeleportFileOnlyStaticData.check(serverPlayer)) {
                        PlayerDataManager.loadPlayerMap(serverPlayer);
                        if (player.f_19853_.m_46469_().m_46207_(ModGameRules.KEEP_BA_STUDENT_EFFECT)) {
                            BlueArchivesUtil.addSaveEffect(player);
                        }
                        // A recruit item is given only to a player who has none in their
                        // inventory, has no student effect and holds no newcomer package.
                        if (!player.m_150109_().m_36063_(new ItemStack(net.dalravan.bluearchivescraft.init.ModItems.RECRUIT.get())) && !BlueArchivesUtil.hasEffect(player) && !BlueArchivesUtil.hasItem(player, net.dalravan.bluearchivescraft.init.ModItems.newcomer_package.get())) {
                            BlueArchivesUtil.safeItemGive(player, new ItemStack(net.dalravan.bluearchivescraft.init.ModItems.RECRUIT.get()));
                        }
                        // The Yume desert spawn data is loaded on every join, so it also runs
                        // after a restart.
                        DesertSpawnTickHandler.initYume(serverPlayer.m_284548_());
                        // giveItemIfNotReceived returning true marks a first-time player. They get
                        // the newcomer package and their attributes are saved right away.
                        if (PlayerDataManager.giveItemIfNotReceived(serverPlayer)) {
                            DesertSpawnTickHandler.initYume(serverPlayer.m_284548_());
                            LivingEventHandler.initStore(serverPlayer.m_284548_());
                            boolean hasStore = LivingEventHandler.generationDataStore.isGenerated();
                            boolean hasBlue = BlueArchivesUtil.hasEffect(player);
                            // The package is handed out 5 ticks later, but hasBlue and hasStore
                            // are read now, before the lambda runs.
                            BlueArchivescraftMod.queueServerWork(5, () -> NewcomerPackageItem.giveNewcomerPackage(player, hasBlue, hasStore, true));
                            // If the store has not been generated and the player does not hold the
                            // store item, the store flag is set here. A player who already holds a
                            // store item leaves the flag unset.
                            if (!hasStore) {
                                if (!player.m_150109_().m_36063_(new ItemStack(net.dalravan.bluearchivescraft.init.ModItems.store.get()))) {
                                    LivingEventHandler.generationDataStore.setGenerated(true);
                                }
                            }
                            PlayerDataManager.savePlayerAttributes(serverPlayer);
                        }
                        // Attributes load on every join, after a first-time save, so a new player
                        // loads the values just stored.
                        BlueArchivesUtil.PlayerAttributeManager.loadPlayerAttributes(player);
                        if (player.m_20194_() != null) {
                            // These ability switches are read from per-server files and put into
                            // static fields, so every join refreshes them for the whole server.
                            MikaEffect.destroyBlock = AbilityBooleanManager.checkOrCreate("mika_destroy_block.dat", player.m_20194_());
                            YsmManager.changeYSM = AbilityBooleanManager.checkOrCreate("change_ysm.dat", player.m_20194_(), true);
                            BlueArchivesUtil.old_structure = AbilityBooleanManager.checkOrCreate("old_structure.dat", player.m_20194_());
                        }
                    }
                }
            }else {
                // On the client, each player join copies the cost-render setting into the shared
                // isCost flag.
                BlueArchivesUtil.isCost = ClientConfig.cost_render.get();
                if (BlueArchivescraftMod.isOldVersion){
                    player.m_5661_(Component.m_237113_("[蔚蓝档案模组] §c当前版本并非最新版，建议更新到最新版！（旧版本出现的问题概不处理）"),false);
                }
            }

        }
    }
    /**
     * Loads the "message_generation" saved data once and caches it in generationMessage. Later
     * calls keep the cached object even when passed a different level.
     */
    protected static void initMessage(ServerLevel serverLevel){
        if (generationMessage == null) {
            String dataKey = "message_generation";
            generationMessage = (GenerationData) serverLevel.m_8895_().m_164861_(
                    GenerationData::load,
                    GenerationData::new,
                    dataKey
            );
        }
    }
    /**
     * Forge fires this once for each level that unloads, so LivingEventHandler.unload can run
     * several times during one shutdown.
     */
    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        LivingEventHandler.unload();
    }
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Start e) {
        if (e.getExplosion().getExploder() != null) {
            var entityList = BlueArchivesUtil.findAllEntitiesWithBox(e.getExplosion().getExploder(), 20);
            for (var entity :entityList){
                if (entity instanceof VacuoleEntity){
                    e.setCanceled(true);
                    break;
                }
            }
        }
    }
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.BOOTS.get());
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.AMULET.get());
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.CAP.get());
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.WATCH.get());
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.BRACELET.get());
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.GLOVE.get());
        CuriosUtil.addAnvilUpdate(event, net.dalravan.bluearchivescraft.init.ModItems.necklace.get());
        CuriosUtil.addAnvilUpdate(event,Items.f_42517_, net.dalravan.bluearchivescraft.init.ModItems.Mysterious_BOOK.get());
    }
}
