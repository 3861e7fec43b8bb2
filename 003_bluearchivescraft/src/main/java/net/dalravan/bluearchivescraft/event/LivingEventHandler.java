/*
 * Applies gameplay rules to living entities through Forge events: it cancels or rewrites attacks
 * and damage, grants drops and effects on death, runs per-tick countdowns, adds or removes flee
 * goals, scales healing and fall damage, and blocks removal of some effects. Most handlers talk to
 * each other through string keys in each entity's persistent data. One step sets a flag or
 * counter, and a later event or tick reads it and usually clears it. For example, onLivingAttack
 * stores an amount that onLivingDamage then applies as final damage. Static fields hold lazily
 * loaded saved-data stores, which unload() resets, and global flags that are mirrored to clients
 * by network packets.
 */
package net.dalravan.bluearchivescraft.event;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.action.KI;
import net.dalravan.bluearchivescraft.action.NA;
import net.dalravan.bluearchivescraft.ai.goal.FleeFromPlayerBiggerGoal;
import net.dalravan.bluearchivescraft.ai.goal.FleeFromPlayerGoal;
import net.dalravan.bluearchivescraft.ai.goal.IgnorePlayerGoal2;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.entity.mark.BankEntity;
import net.dalravan.bluearchivescraft.entity.npc.VacuoleEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.XingYeEntity;
import net.dalravan.bluearchivescraft.event.client.ClientEventHandler;
import net.dalravan.bluearchivescraft.event.custom.LivingSetHealthEvent;
import net.dalravan.bluearchivescraft.event.linkage.TaczHandler;
import net.dalravan.bluearchivescraft.event.util.FunctionManager;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncAllReturnStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncHorusRenderPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncNagusaShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.startH.HorusEffect;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;
import net.dalravan.bluearchivescraft.world.data.GenerationBiggerData;
import net.dalravan.bluearchivescraft.world.data.GenerationData;
import net.dalravan.bluearchivescraft.world.sound.DeathSoundTracker;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

@Mod.EventBusSubscriber
public class LivingEventHandler {
    /**
     * Runs after the attack stage. If onLivingAttack marked this entity because the attacker held
     * Gebura_Bankai, the final damage becomes the amount saved in "ddddmage" at attack time. The
     * flag is then cleared, so only one damage event is rewritten.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent e) {
        if (e.getEntity().getPersistentData().m_128471_("isHHHHHHHHHH")) {
            e.setAmount(e.getEntity().getPersistentData().m_128457_("ddddmage"));
            e.getEntity().getPersistentData().m_128379_("isHHHHHHHHHH", false);
        }
    }
    /**
     * Each check below is independent and may cancel the attack. A canceled LivingAttackEvent
     * stops the hit before any damage is done. Only the player-versus-player check returns early.
     * Later checks therefore still run after a cancel and can still consume one-shot flags, move
     * entities, redirect damage or reduce health.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Any VacuoleEntity in the list findAllEntitiesAndSource gives for the victim within 20.0
        // cancels the attack. The break stops the scan at the first match.
        for (Entity entity : findAllEntitiesAndSource(event.getEntity(), 20.0)) {
            if (entity instanceof VacuoleEntity){
                event.setCanceled(true);
                break;
            }
        }
        if (event.getEntity() instanceof Player player) {
            // A player with the hifumi effect ignores attacks while a BankEntity is in the list
            // returned for a range of 100.0.
            if (player.m_21023_(ModMobEffects.hifumi.get())){
                for (Entity entity : findAllEntitiesAndSource(player, 100.0)) {
                    if (entity instanceof BankEntity){
                        event.setCanceled(true);
                        break;
                    }
                }
            }
            // Cancels when the item returned by player.m_21205_() is attribute_refresh.
            if (player.m_21205_().m_41720_() == ModItems.attribute_refresh.get()) {
                event.setCanceled(true);
            }
            if (player.getPersistentData().m_128471_("notYumeDamage")) {
                event.setCanceled(true);
            }
            // NagusaEffect.timeShow is a global static flag. The player's attack is canceled only
            // while it is set and the player also has the nagusa effect. onLivingDeath and
            // onSetHealthPost clear it.
            if (NagusaEffect.timeShow&&player.m_21023_(ModMobEffects.nagusa.get())){
                event.setCanceled(true);
            }
        }
        // "badBoom" is a one-shot immunity. It is used up by the first attack whose source
        // m_19385_ string contains "explosion". Non-explosion attacks leave it set.
        if (event.getEntity().getPersistentData().m_128471_("badBoom") && event.getSource().m_19385_().contains("explosion")) {
            event.setCanceled(true);
            event.getEntity().getPersistentData().m_128379_("badBoom", false);
        }
        // Any positive "isInvAirs" value cancels every attack. This handler never changes the
        // counter.
        if (event.getEntity().getPersistentData().m_128451_("isInvAirs") > 0) {
            event.setCanceled(true);
        }
        // "noBoomDamage" works like "badBoom": it cancels one explosion and then clears itself.
        // "noBoom" below is never cleared here and blocks every explosion.
        if (event.getEntity().getPersistentData().m_128471_("noBoomDamage") && event.getSource().m_19385_().contains("explosion")) {
            event.setCanceled(true);
            event.getEntity().getPersistentData().m_128379_("noBoomDamage", false);
        }
        if (event.getEntity().getPersistentData().m_128471_("noBoom") && event.getSource().m_19385_().contains("explosion")) {
            event.setCanceled(true);
        }
        if (event.getEntity().getPersistentData().m_128471_("notDamageYume")) {
            event.setCanceled(true);
        }
        // A player wearing the mask curio ignores any attack whose source id contains "explosion".
        if (event.getEntity() instanceof Player && CuriosUtil.hasCurios(event.getEntity(), ModItems.mask.get()) && event.getSource() != null && event.getSource().m_19385_().contains("explosion")) {
            event.setCanceled(true);
        }
        // Player-versus-player attacks are canceled when the attacker passes hasEffect and the
        // BA_RESIST game rule is off. The return skips every later check, including their side
        // effects.
        if (event.getEntity() != null && event.getEntity() instanceof Player && event.getSource().m_7639_() instanceof Player attacker && (hasEffect(attacker) && !event.getEntity().f_19853_.m_46469_().m_46207_(ModGameRules.BA_RESIST))) {
            event.setCanceled(true);
            return;
        }
        // These two level-wide states from BlueArchivesUtil cancel attacks on every living entity
        // in that level, not only on players.
        if (isInCasketShittin(event.getEntity().f_19853_)) {
            event.setCanceled(true);
        }
        if (isInGameStart(event.getEntity().f_19853_)) {
            event.setCanceled(true);
        }
        if (event.getEntity().getPersistentData().m_128471_("InvincibleMoment")) {
            event.setCanceled(true);
        }
        if (event.getEntity().getPersistentData().m_128471_("InvincibleMoment2")) {
            event.setCanceled(true);
        }
        // With shirokoTerror, out-of-world, fire and dry-out damage, as DamageHelper classifies
        // them, never land. Other damage types still apply.
        if (event.getEntity().m_21023_(ModMobEffects.shirokoTerror.get())) {
            if (event.getSource() != null && (DamageHelper.getDamage().isFellOutOfWorld(event.getSource())||DamageHelper.getDamage().inFire(event.getSource())||DamageHelper.getDamage().isDryOut(event.getSource()))) {
                event.setCanceled(true);
            }
        }
        // When NA.getPlayerEntity() is non-null and allPlayersHaveEffects holds for Nagisa, MIKA
        // and seia on the server, only a player who holds Nagisa is immune. The other two get no
        // protection here.
        if (event.getEntity() instanceof Player hurtPlayer && NA.getPlayerEntity() != null) {
            MobEffect[] mobEffects = new MobEffect[]{ModMobEffects.Nagisa.get(), ModMobEffects.MIKA.get(), ModMobEffects.seia.get()};
            if (allPlayersHaveEffects(hurtPlayer.m_20194_(), mobEffects)) {
                if (hurtPlayer.m_21023_(ModMobEffects.Nagisa.get())) {
                    event.setCanceled(true);
                }
            }
        }
        // "noHareDamage" moves the hit elsewhere. The victim takes nothing, and every entity in
        // the level flagged "hasHareDamage" is hit for the same amount through the source from
        // m_269264_(). The loop walks all entities in the level, so its cost grows with entity
        // count.
        if (event.getEntity().getPersistentData().m_128471_("noHareDamage")) {
            event.setCanceled(true);
            for (Iterator<Entity> it = forLevelEntity(event.getEntity().f_19853_); it.hasNext(); ) {
                Entity e = it.next();
                if (e.getPersistentData().m_128471_("hasHareDamage")){
                    e.m_6469_(e.f_19853_.f_268497_.m_269264_(), event.getAmount());
                }
            }
        }
        // nextInt(100) returns 0 to 99, and the test i <= 15 covers 16 of those values. That gives
        // a 16% dodge. The sound plays only for a positive attack amount.
        if (event.getEntity().m_21023_(ModMobEffects.HINA.get())) {
            int i = random.nextInt(100);
            if (i <= 15) {
                event.setCanceled(true);
                if (event.getAmount() > 0) {
                    playSound(event.getEntity(), SoundEvents.f_12346_);
                }
            }
        }
        // These three integer keys cancel attacks while they are positive. onLivingUpdate counts
        // none of them down.
        if (event.getEntity().getPersistentData().m_128451_("SuperNOIZ") > 0) {
            event.setCanceled(true);
        }
        if (event.getEntity().getPersistentData().m_128451_("removeAttack") > 0) {
            event.setCanceled(true);
        }
        if (event.getEntity().getPersistentData().m_128451_("notSeDamage") > 0) {
            event.setCanceled(true);
        }
        // The victim is untouched. If the attacker is living, every other living entity within
        // 32.0 of the attacker, and then the attacker itself, is moved to the coordinates saved in
        // its own "MyX", "MyY" and "MyZ" keys.
        if (event.getEntity().getPersistentData().m_128471_("NotAttackNagusa")) {
            event.setCanceled(true);
            Entity entity = event.getSource().m_7639_();
            if (entity instanceof LivingEntity living) {
                for (Entity e : findAllEntities(living, 32.0)) {
                    if (e instanceof LivingEntity && e != event.getEntity()) {
                        e.m_6034_(e.getPersistentData().m_128459_("MyX"), e.getPersistentData().m_128459_("MyY"), e.getPersistentData().m_128459_("MyZ"));
                    }
                }
                living.m_6034_(living.getPersistentData().m_128459_("MyX"), living.getPersistentData().m_128459_("MyY"), living.getPersistentData().m_128459_("MyZ"));
            }
        }
        // nextInt(10) returns 0 to 9, and i <= 7 covers 8 values. An entity with the Horus effect
        // therefore dodges 80% of attacks.
        if (event.getEntity().m_21023_(ModMobEffects.Horus.get())) {
            int i = random.nextInt(10);
            if (i <= 7) {
                event.setCanceled(true);
            }
        }
        // Unlike "badBoom", "notBHBoom" cancels the next attack of any kind and then clears
        // itself.
        if (event.getEntity().getPersistentData().m_128471_("notBHBoom")) {
            event.setCanceled(true);
            event.getEntity().getPersistentData().m_128379_("notBHBoom", false);
        }
        // Attacker-driven rules. They run even when a check above has already canceled the attack.
        if(event.getSource()!=null && event.getSource().m_7639_() instanceof LivingEntity living){
            // With Gebura_Bankai held, the attacker gets m_5634_ of a quarter of the amount. The
            // amount is also saved for onLivingDamage. Example: an attack of 12 gives the attacker
            // m_5634_(3.0), and later sets the victim's final damage back to 12.
            if(living.m_21205_().m_41720_()==ModItems.Gebura_Bankai.get()){
                living.m_5634_(event.getAmount()*0.25f);
                event.getEntity().getPersistentData().m_128379_("isHHHHHHHHHH",true);
                event.getEntity().getPersistentData().m_128350_("ddddmage",event.getAmount());
            }
            // "TsurugiSkill" is used once per activation. The victim takes m_6469_ with an amount
            // equal to the attacker's m_21233_. Then laceration spreads to every nearby living
            // entity that lacks tsurugi.
            if(living.m_21023_(ModMobEffects.tsurugi.get())&&living.getPersistentData().m_128471_("TsurugiSkill")){
                event.getEntity().m_6469_(DamageHelper.getDamage().getDamageSources().m_269264_(), living.m_21233_());
                for (Entity entity : findAllEntities(living, 8.0)) {
                    if (entity instanceof LivingEntity l && !l.m_21023_(ModMobEffects.tsurugi.get())) {
                        // getEffectLevel returning -1 means no laceration is present, and it
                        // becomes level 1. Otherwise the current level is reapplied unchanged. The
                        // duration is 300, or 600 when the attacker wears tsurugi_chest.
                        int level=getEffectLevel(l,ModMobEffects.laceration.get());
                        if(level==-1){
                            level=1;
                        }
                        int time=300;
                        if(CuriosUtil.hasCurios(living,ModItems.tsurugi_chest.get())){
                            time=600;
                        }
                        l.m_7292_(new MobEffectInstance(ModMobEffects.laceration.get(), time,level));
                    }
                }
                // A laceration level of 20 or more marks the victim with "isMaxLaceration". The
                // skill flag is cleared afterwards, so the next attack is ordinary.
                if(getEffectLevel(event.getEntity(),ModMobEffects.laceration.get())>=20){
                    event.getEntity().getPersistentData().m_128379_("isMaxLaceration", true);
                }
                living.getPersistentData().m_128379_("TsurugiSkill",false);
            }
        }
        // Whatever the attack, a Horus attacker takes 15% of m_21233_ straight off the victim
        // through forceSetHealth. This happens even when "notAttackForH" cancels the hit. Example:
        // with 40 max and 30 current, the result is 30 - 6 = 24.
        if (event.getSource() != null && event.getSource().m_7639_() instanceof Player attacker && attacker.m_21023_(ModMobEffects.Horus.get())) {
            if (attacker.getPersistentData().m_128471_("notAttackForH")) {
                event.setCanceled(true);
            }
            forceSetHealth(event.getEntity(), event.getEntity().m_21223_() - (event.getEntity().m_21233_() * 0.15f));
        }
        if (event.getEntity() instanceof Player hurtPlayer) {
            // With XING_YE and a ShieldItem in player.m_21211_(), the attack is canceled and
            // m_41721_(0) is called on that stack.
            if (hurtPlayer.m_21023_(ModMobEffects.XING_YE.get()) && hurtPlayer.m_21211_().m_41720_() instanceof ShieldItem) {
                event.setCanceled(true);
                hurtPlayer.m_21211_().m_41721_(0);
            }
            // yume blocks every attack that DamageHelper counts as fire or explosion.
            if (hurtPlayer.m_21023_(ModMobEffects.yume.get())) {
                if (DamageHelper.getDamage().isAllFire(event.getSource())||DamageHelper.getDamage().isExplosion(event.getSource())) {
                    event.setCanceled(true);
                }
            }
            // HINA reflects hits: when m_21233_ is at least 80 and the amount is at most 10, a
            // living attacker takes the amount and the player takes none. Example: a hit of 8 is
            // returned as 8, while a hit of 11 goes through normally.
            if (hurtPlayer.m_21023_(ModMobEffects.HINA.get())) {
                if (hurtPlayer.m_21233_() >= 80 && event.getAmount() <= 10 && event.getSource() != null) {
                    if(event.getSource().m_7639_() instanceof LivingEntity living){
                        living.m_6469_(living.f_19853_.f_268497_.m_269264_(), event.getAmount());
                    }
                    event.setCanceled(true);
                }
            }
        }
    }
    /**
     * The handler has four stages: rewards for a player killer, the Binah boss check, then either
     * player-death logic or non-player drops, and finally a curio roll for tough mobs. Several
     * returns end it early and skip the later stages.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource() != null&&event.getSource().m_7639_() instanceof Player player) {
            // "isFirstSHI" is set to 1 further down, when a nearby Shiroko player sees another
            // player die. That player's next kill grants shirokoTerror with duration -1 and resets
            // the marker, so it triggers only once.
            if (player.getPersistentData().m_128451_("isFirstSHI") == 1) {
                player.m_7292_(new MobEffectInstance(ModMobEffects.shirokoTerror.get(), -1));
                player.getPersistentData().m_128405_("isFirstSHI", 0);
                player.m_5496_(SoundEvents.f_12513_, 1, 1);
            }
            // A HINA killer gets m_5634_ of 20% of its own m_21233_. With 40 max, that is 8.
            if (player.m_21023_(ModMobEffects.HINA.get())) {
                player.m_5634_(player.m_21233_() * 0.2f);
            }
            if (player.m_21023_(ModMobEffects.arona.get())) {
                ItemEntity item = getItemEntity(ModItems.Cyanoaugite.get(), event.getEntity());
                player.f_19853_.m_7967_(item);
            }
            // junko: the planner curio adds a 60-tick effect. When the food data's m_38721_()
            // holds, both food values rise by 3.
            if (player.m_21023_(ModMobEffects.junko.get())) {
                if (CuriosUtil.hasCurios(player, ModItems.planner.get())) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 60));
                }
                if (player.m_36324_().m_38721_()) {
                    player.m_36324_().m_38705_(player.m_36324_().m_38702_() + 3);
                    player.m_36324_().m_38717_(player.m_36324_().m_38722_() + 3.0F);
                }
            }
            if (player.m_21023_(ModMobEffects.plana.get())) {
                // plana passes a count of 2 to getItemEntity, while arona above uses the plain
                // overload.
                ItemEntity item = getItemEntity(ModItems.Cyanoaugite.get(), event.getEntity(), 2);
                player.f_19853_.m_7967_(item);
            }
            if (CuriosUtil.hasCurios(player, ModItems.SportsBag.get())) {
                spawnItemEntity(event.getEntity(), ModItems.CreditPoint.get());
            }
            if (event.getEntity() instanceof WitherSkeleton&&player.m_21023_(ModMobEffects.asuna.get())) {
                ItemEntity itemEntity=getItemEntity(Items.f_42679_,event.getEntity());
                event.getEntity().f_19853_.m_7967_(itemEntity);
            }

        }
        // Matching on the class name string lets this react to another mod's bosses without
        // linking to its classes. Their death in binah:endlessdesert clears
        // "inTotalStrengthBattle" for server players within 300.0.
        if (getEntityDimension(event.getEntity()).equals("binah:endlessdesert") && (event.getEntity().getClass().getName().contains("net.mcreator.binah.entity.BinahV2Entity")||event.getEntity().getClass().getName().contains("net.mcreator.binah.entity.PerorodzillaEntity"))
        ) {
            for (Player player : findAllPlayers(event.getEntity(), 300.0)) {
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.getPersistentData().m_128379_("inTotalStrengthBattle", false);
                }
            }
        }
        if(event.getEntity() instanceof Player player){
            if(player.m_21023_(ModMobEffects.Horus.get())){
                // The packet goes out only on the server side, but the static shouldRender is
                // reset on whichever side runs this.
                if(!player.f_19853_.f_46443_){
                    NetworkHandler.sendToAllPlayers(new SyncHorusRenderPacket(false));
                }
                shouldRender=false;
            }
            // The nagusa timer and return flags are global. A dead holder resets them for
            // everyone, and the server tells every client.
            if(player.m_21023_(ModMobEffects.nagusa.get())){
                if(!player.f_19853_.f_46443_){
                    NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                    NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
                }
                NagusaEffect.timeShow=false;
                EventUtil.allReturn=false;
            }
            FunctionManager.closeRender(player);
            BlueArchivesUtil.playBASoundWithLevel(player.f_19853_, "died",player);
            DeathSoundTracker.trackDeathSound(player, "died");
            //查找附近星野效果玩家
            Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            List<Entity> nearbyEntities = player.f_19853_.m_6443_(Entity.class, new AABB(center, center).m_82400_(20), e -> true).stream().sorted(Comparator.comparingDouble(candidate -> candidate.m_20238_(center)))
                    .toList();
            for (Entity entity : nearbyEntities) {
                if (entity instanceof Player listPlayer) {
                // The dead player is in the list too, but it cannot match, because the test needs
                // the list player to have XING_YE and the dead player not to. Every other match,
                // with "notUseHH" at or below 0 and no AdmissionTicket, gains Horus with duration
                // -1 and amplifier 1. The loop has no break, so several players can gain it.
                if (listPlayer.m_21023_(ModMobEffects.XING_YE.get())&&listPlayer.getPersistentData().m_128451_("notUseHH") <= 0 && !CuriosUtil.hasCurios(listPlayer,ModItems.AdmissionTicket.get()) && !player.m_21023_(ModMobEffects.XING_YE.get())) {
                            if(listPlayer instanceof ServerPlayer serverPlayer){
                                // When XingYeEntity data loads and its check passes for this
                                // player, the whole handler returns. That skips the Momoi sound,
                                // the effect save, Shiroko tagging and the effect removal below.
                                if(XingYeEntity.tryInitData(listPlayer.f_19853_)){
                                    if(XingYeEntity.getData().check(serverPlayer)){
                                        return;
                                    }
                                }
                            }
                            listPlayer.m_7292_(new MobEffectInstance(ModMobEffects.Horus.get(), -1, 1));
                            NetworkHandler.sendToAllPlayers(new SyncHorusRenderPacket(true));
                        }
                    }

            }
            if (player.m_21023_(ModMobEffects.Momoi.get())) {
                playBASound(player.f_19853_, "momoidie", player);
            }
            // With KEEP_BA_STUDENT_EFFECT on, saveEffects stores the student effect before death.
            // The removal block below needs this rule to be off.
            if (player.f_19853_.m_46469_().m_46207_(ModGameRules.KEEP_BA_STUDENT_EFFECT)) {
                saveEffects(player);
            }
            if (player.m_21023_(ModMobEffects.Water.get())) {
                playBASound(player.f_19853_, "wlg", player);
            }
            // Only the player findToPlayer returns within 5.0 is checked. A Shiroko holder without
            // shirokoTerror is marked so that its next kill triggers the grant at the top of this
            // method.
            Player p = findToPlayer(player, 5.0, player);
            if (p != null) {
                if (p.m_21023_(ModMobEffects.Shiroko.get()) && !p.m_21023_(ModMobEffects.shirokoTerror.get())) {
                    p.getPersistentData().m_128405_("isFirstSHI", 1);
                    p.m_5496_(SoundEvents.f_11871_, 2, 2);
                }
            }
            // "canRemoveBlue" must be set before the m_21195_ calls. Otherwise onPotionRemove
            // cancels removal of any effect in EFFECTS and adds it back. The keepEffect map entry
            // and the file record are dropped first, so the effect is not restored later.
            if (!player.f_19853_.m_46469_().m_46207_(ModGameRules.KEEP_BA_STUDENT_EFFECT) && player.m_21224_()) {
                player.getPersistentData().m_128379_("canRemoveBlue", true);
                MobEffect mobEffect = keepEffect.get(player.m_20148_());
                keepEffect.remove(player.m_20148_(), mobEffect);
                keepEffect.remove(player.m_20148_());
                EffectFileManager.removePlayerEffect(player);
                MobEffect mobEffect2 = getBlueEffect(player);
                player.m_21195_(mobEffect);
                if (mobEffect2 != null) {
                    player.m_21195_(mobEffect2);
                }
            }
        } else {
            // nextInt(6) returns 0 to 5, and roll <= 2 covers 3 values, so the item p drops half
            // the time. Drops are spawned only when m_5776_() is false.
            int roll = random.nextInt(6);
            if (roll <= 2) {
                if (!event.getEntity().f_19853_.m_5776_()) {
                    ItemEntity entityToSpawn = new ItemEntity(event.getEntity().f_19853_, (event.getEntity().m_20185_()), (event.getEntity().m_20186_()), (event.getEntity().m_20189_()), new ItemStack(ModItems.p.get()));
                    entityToSpawn.m_32010_(10);
                    event.getEntity().f_19853_.m_7967_(entityToSpawn);
                }
            }
            // Mobs with m_21233_ of 500 or more drop the book. DroidEntity and Tacz entities
            // return at once, which also denies them the credits and curio roll below.
            if (event.getEntity().m_21233_() >= 500) {
                if(event.getEntity().getClass().getName().contains("net.mcreator.binah.entity.DroidEntity")){
                    return;
                }
                if (ModEntities.hasTaczMod()) {
                    if(TaczHandler.isTaczEntity(event.getEntity())){
                        return;
                    }
                }
                if (!event.getEntity().f_19853_.m_5776_()) {
                    ItemEntity entityToSpawn = new ItemEntity(event.getEntity().f_19853_, (event.getEntity().m_20185_()), (event.getEntity().m_20186_()), (event.getEntity().m_20189_()), new ItemStack(ModItems.Mysterious_Fragments_BOOK.get()));
                    entityToSpawn.m_32010_(10);
                    event.getEntity().f_19853_.m_7967_(entityToSpawn);
                }
            }
            // The branches are exclusive. 100 or more drops 1 to 4 CreditPoint (nextInt(4) + 1).
            // 20 to 99 drops one only when nextInt(16) is 0, a 1-in-16 chance. Below 20 drops
            // none.
            if (event.getEntity().m_21233_() >= 100) {
                int creditCount = random.nextInt(4) + 1;
                if (!event.getEntity().f_19853_.m_5776_()) {
                    for (int n = 0; n < creditCount; n++) {
                        ItemEntity entityToSpawn = new ItemEntity(event.getEntity().f_19853_, (event.getEntity().m_20185_()), (event.getEntity().m_20186_()), (event.getEntity().m_20189_()), new ItemStack(ModItems.CreditPoint.get()));
                        entityToSpawn.m_32010_(10);
                        event.getEntity().f_19853_.m_7967_(entityToSpawn);
                    }
                }
            } else if (event.getEntity().m_21233_() >= 20) {
                int i = random.nextInt(16);
                if (!event.getEntity().f_19853_.m_5776_() && i == 0) {
                    ItemEntity entityToSpawn = new ItemEntity(event.getEntity().f_19853_, (event.getEntity().m_20185_()), (event.getEntity().m_20186_()), (event.getEntity().m_20189_()), new ItemStack(ModItems.CreditPoint.get()));
                    entityToSpawn.m_32010_(10);
                    event.getEntity().f_19853_.m_7967_(entityToSpawn);
                }
            }
            // izuna makes the attacker play "more_health" when the victim's m_21233_ is at least
            // 150.
            if (event.getEntity().m_21233_() >= 150 && event.getSource() != null && event.getSource().m_7639_() instanceof LivingEntity attacker && attacker.m_21023_(ModMobEffects.izuna.get())) {
                BlueArchivesUtil.playBASound(attacker.f_19853_, "more_health", attacker);
            }
            if (event.getSource() != null && event.getSource().m_7639_() instanceof LivingEntity attacker) {
                // A living killer wearing childhood_memory gets two effects for 200 ticks at
                // amplifier 2.
                if (CuriosUtil.hasCurios(attacker, ModItems.childhood_memory.get())) {
                    attacker.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 2));
                    attacker.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 2));
                }
            }

        }
        // Tacz entities, players included, never reach the curio roll.
        if (ModEntities.hasTaczMod()) {
            if (TaczHandler.isTaczEntity(event.getEntity())) {
                return;
            }
        }
        // Applies to non-players with m_21233_ of 350 or more that lack "hasGiveCurio". The name
        // match on DroidEntity exits before the roll.
        if (event.getEntity().m_21233_() >= 350 && !(event.getEntity() instanceof Player) && !event.getEntity().getPersistentData().m_128471_("hasGiveCurio")) {
            if(event.getEntity().getClass().getName().contains("net.mcreator.binah.entity.DroidEntity")){
                return;
            }
            // nextInt(100) returns 0 to 99. 0–44 gives nothing (45%), 45–89 gives BRACELET (45%),
            // 90–96 picks one of six items (7%), and 97–99 gives necklace (3%). BRACELET is also
            // one of the six, so its total chance is about 46.2%.
            int roll = random.nextInt(100);
            ItemStack itemStack = ItemStack.f_41583_;
            // 根据随机数判断生成哪种饰品
            if (roll >= 45 && roll <= 89) {
                itemStack = new ItemStack(ModItems.BRACELET.get());
            } else if (roll >= 90 && roll <= 96) {
                int equipType = random.nextInt(6); // 随机选择生成哪种装备类型（0-5）
                // Java needs the default arm for a switch expression over int, but nextInt(6) only
                // returns 0 to 5, so that arm is never reached.
                itemStack = switch (equipType) {
                    case 0 -> new ItemStack(ModItems.WATCH.get());
                    case 1 -> new ItemStack(ModItems.GLOVE.get());
                    case 2 -> new ItemStack(ModItems.BOOTS.get());
                    case 3 -> new ItemStack(ModItems.CAP.get());
                    case 4 -> new ItemStack(ModItems.AMULET.get());
                    case 5 -> new ItemStack(ModItems.BRACELET.get());
                    default -> ItemStack.f_41583_;
                };
            } else if (roll >= 97) {
                itemStack = new ItemStack(ModItems.necklace.get());
            }
            // The marker is written only when something actually spawned, so a failed roll leaves
            // the mob open to a later roll.
            if (!itemStack.m_41619_()) {
                ItemEntity itemEntity = new ItemEntity(event.getEntity().f_19853_, (event.getEntity().m_20185_()), (event.getEntity().m_20186_()), (event.getEntity().m_20189_()), itemStack);
                itemEntity.m_32010_(30);
                event.getEntity().f_19853_.m_7967_(itemEntity);
                // 添加标记，确保该实体只生成一次饰品
                event.getEntity().getPersistentData().m_128379_("hasGiveCurio", true);
            }
        }
    }
    /**
     * Loaded once from the level passed to the first initStore call, then reused until unload()
     * sets it to null.
     */
    protected static GenerationData generationDataStore;
    /**
     * The null check makes repeat calls cheap. Any later ServerLevel gets the same cached object,
     * not its own.
     */
    protected static void initStore(ServerLevel serverLevel) {
        if (generationDataStore == null) {
            String dataKey = "store_generation";
            generationDataStore = serverLevel.m_8895_().m_164861_(
                    GenerationData::load,  // 加载数据的方法
                    GenerationData::new,   // 如果数据不存在则创建新数据
                    dataKey                // 数据文件的名字
            );
        }
    }
    /**
     * Runs every tick for every living entity on both sides. Most blocks are countdowns: a
     * positive integer key goes down by 1 per tick, so a value N lasts N ticks, about N/20 seconds
     * at 20 ticks per second, before its follow-up action.
     */
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent e) {
        // The cleanup runs before the countdown block below, so the modifier comes off one tick
        // after "BADHEALTH" reaches 0. Example: starting at 2, ticks 1 and 2 apply the modifier
        // and count down to 0, and tick 3 removes it.
        if (e.getEntity().getPersistentData().m_128451_("BADHEALTH") < 1 && e.getEntity().getPersistentData().m_128471_("BADHEALTHBOO")) {
            removeAttributes(e.getEntity(), Attributes.f_22276_, PlayerEventHandler.BADHEALTH);
            e.getEntity().getPersistentData().m_128379_("BADHEALTHBOO", false);
        }
        // Hanako damage over time: the counter rises each tick and every 20th tick applies m_6469_
        // with the stored float, spawns particles and resets the counter.
        if (e.getEntity().getPersistentData().m_128471_("canDamageHealthHanako")){
            e.getEntity().getPersistentData().m_128405_("AHDHanakod", e.getEntity().getPersistentData().m_128451_("AHDHanakod") + 1);
            if (e.getEntity().getPersistentData().m_128451_("AHDHanakod") >= 20) {
                e.getEntity().m_6469_(e.getEntity().f_19853_.f_268497_.m_269341_(), e.getEntity().getPersistentData().m_128457_("canDamageHealthHanakoDamage"));
                BlueArchivesUtil.spawnParticlesRadiusWithPI(e.getEntity(), ParticleTypes.f_123798_,50, 1);
                e.getEntity().getPersistentData().m_128405_("AHDHanakod", 0);
            }
        }

        // While "BADHEALTH" is positive, the modifier is re-added every tick and m_21223_ is
        // clamped to m_21233_, so health never sits above a lowered maximum.
        if (e.getEntity().getPersistentData().m_128451_("BADHEALTH") > 0) {
            CuriosUtil.addAttributeAndRemoveOld(e.getEntity(), PlayerEventHandler.BADHEALTH, Attributes.f_22276_);
            if (e.getEntity().m_21223_() > e.getEntity().m_21233_()) {
                e.getEntity().m_21153_(e.getEntity().m_21233_());
            }
            e.getEntity().getPersistentData().m_128379_("BADHEALTHBOO", true);
            e.getEntity().getPersistentData().m_128405_("BADHEALTH", e.getEntity().getPersistentData().m_128451_("BADHEALTH") - 1);
        }
        // After "waterAddatck" runs out, one hit of nextInt(101), a random amount from 0 to 100,
        // lands if "isWaterShouldAttack" is set, and the flag is then cleared.
        if (e.getEntity().getPersistentData().m_128451_("waterAddatck") > 0) {
            e.getEntity().getPersistentData().m_128405_("waterAddatck", e.getEntity().getPersistentData().m_128451_("waterAddatck") - 1);
        } else if (e.getEntity().getPersistentData().m_128471_("isWaterShouldAttack")) {
            int i = random.nextInt(101);
            e.getEntity().m_6469_(e.getEntity().f_19853_.f_268497_.m_269341_(), i);
            e.getEntity().getPersistentData().m_128379_("isWaterShouldAttack", false);
        }
        // Delayed blast: once "BOOMAT" is 0 and the entity still has m_21223_ above 0, it takes
        // "AttackerDamageAru" and a disguised explosion of 6.0. BOOMAT2/ACAS2 repeats this with
        // the same damage key. BOOMAT3 only counts down.
        if (e.getEntity().getPersistentData().m_128451_("BOOMAT") > 0) {
            e.getEntity().getPersistentData().m_128405_("BOOMAT", e.getEntity().getPersistentData().m_128451_("BOOMAT") - 1);
        } else if (e.getEntity().getPersistentData().m_128471_("ACAS") && e.getEntity().m_21223_() > 0) {
            e.getEntity().m_6469_(e.getEntity().f_19853_.f_268497_.m_269341_(), e.getEntity().getPersistentData().m_128457_("AttackerDamageAru"));
            BlueArchivesUtil.disguiseExplosion(e.getEntity(), false, 6.0);
            e.getEntity().getPersistentData().m_128379_("ACAS", false);
        }
        if (e.getEntity().getPersistentData().m_128451_("BOOMAT2") > 0) {
            e.getEntity().getPersistentData().m_128405_("BOOMAT2", e.getEntity().getPersistentData().m_128451_("BOOMAT2") - 1);
        } else if (e.getEntity().getPersistentData().m_128471_("ACAS2") && e.getEntity().m_21223_() > 0) {
            e.getEntity().m_6469_(e.getEntity().f_19853_.f_268497_.m_269341_(), e.getEntity().getPersistentData().m_128457_("AttackerDamageAru"));
            BlueArchivesUtil.disguiseExplosion(e.getEntity(), false, 6.0);
            e.getEntity().getPersistentData().m_128379_("ACAS2", false);
        }
        if (e.getEntity().getPersistentData().m_128451_("BOOMAT3") > 0) {
            e.getEntity().getPersistentData().m_128405_("BOOMAT3", e.getEntity().getPersistentData().m_128451_("BOOMAT3") - 1);
        }
        if (e.getEntity().getPersistentData().m_128451_("isPinkHinaParticle") > 0) {
            e.getEntity().getPersistentData().m_128405_("isPinkHinaParticle", e.getEntity().getPersistentData().m_128451_("isPinkHinaParticle") - 1);
            BlueArchivesUtil.spawnParticles(e.getEntity(), ParticleTypes.f_123760_);
        }
        // Only even remaining values hit, so the damage lands every other tick. Example: starting
        // at 6, hits fall at 6, 4 and 2, three in total, each dealing the integer
        // "isDamageHinaEffects". onLivingHeal also cuts heals to 10% while this key is positive.
        if (e.getEntity().getPersistentData().m_128451_("isDamageHinaEffect") > 0) {
            if (e.getEntity().getPersistentData().m_128451_("isDamageHinaEffect") % 2 == 0) {
                e.getEntity().m_6469_(e.getEntity().f_19853_.f_268497_.m_269425_(), e.getEntity().getPersistentData().m_128451_("isDamageHinaEffects"));
            }
            e.getEntity().getPersistentData().m_128405_("isDamageHinaEffect", e.getEntity().getPersistentData().m_128451_("isDamageHinaEffect") - 1);
        }
        // During thunderstorms, non-players build up "hasLightTime". At 60 or more with a player
        // within 20.0, the counter resets, and a bolt strikes only if that player has Azusa. With
        // no player nearby, the counter keeps rising.
        if (BlueArchivesUtil.isThunderstorm(e.getEntity().f_19853_) && !(e.getEntity() instanceof Player)) {
            e.getEntity().getPersistentData().m_128405_("hasLightTime", e.getEntity().getPersistentData().m_128451_("hasLightTime") + 1);
            Player player = BlueArchivesUtil.findToPlayer(e.getEntity(), 20.0, e.getEntity());
            if (player != null && e.getEntity().getPersistentData().m_128451_("hasLightTime") >= 60) {
                if (player.m_21023_(ModMobEffects.Azusa.get())) {
                    Entity light = new LightningBolt(EntityType.f_20465_, e.getEntity().f_19853_);
                    light.m_6034_(e.getEntity().m_20185_(), e.getEntity().m_20186_(), e.getEntity().m_20189_());
                    e.getEntity().f_19853_.m_7967_(light);
                }
                e.getEntity().getPersistentData().m_128405_("hasLightTime", 0);
            }
        }
        // The goal is added once per cat or ocelot, not on every tick.
        if (e.getEntity() instanceof Ocelot ocelot && ocelot.f_21345_.m_148105_().stream().noneMatch(w -> w.m_26015_() instanceof IgnorePlayerGoal2)) {
            IgnorePlayerGoal2 ignorePlayerGoal2 = new IgnorePlayerGoal2(ocelot);
            ocelot.f_21345_.m_25352_(0, ignorePlayerGoal2);
        }
        if (e.getEntity() instanceof Cat cat && cat.f_21345_.m_148105_().stream().noneMatch(w -> w.m_26015_() instanceof IgnorePlayerGoal2)) {
            IgnorePlayerGoal2 ignorePlayerGoal2 = new IgnorePlayerGoal2(cat);
            cat.f_21345_.m_25352_(0, ignorePlayerGoal2);
        }
        // Each creeper flees while any player with one of these five effects is within 6.0.
        // Looking up the existing goal first stops a second copy being added every tick, and the
        // goal is removed once no such player is near.
        if (e.getEntity() instanceof Creeper animal) {

            List<MobEffect> effectsToCheck = Arrays.asList(
                    ModMobEffects.Mari.get(),
                    ModMobEffects.Serika.get(),
                    ModMobEffects.Kazusa.get(),
                    ModMobEffects.Kikyou.get(),
                    ModMobEffects.shizuko.get()
            );

            boolean shouldFlee = effectsToCheck.stream()
                    .anyMatch(effect -> BlueArchivesUtil.findPlayerWithEffect(e.getEntity(), 6.0, e.getEntity(), effect));

            // Each creeper has its own goal, since a goal moves the mob it was built for.
            Goal fleeFromPlayerGoalCreeper = animal.f_21345_.m_148105_().stream().map(WrappedGoal::m_26015_)
                    .filter(goal -> goal instanceof FleeFromPlayerGoal).findFirst().orElse(null);
            if (shouldFlee) {
                if (fleeFromPlayerGoalCreeper == null) {
                    animal.f_21345_.m_25352_(0, new FleeFromPlayerGoal(animal, 1.0));
                }
            } else if (fleeFromPlayerGoalCreeper != null) {
                animal.f_21345_.m_25363_(fleeFromPlayerGoalCreeper);
            }
        }




        // Same add-once, remove-when-clear pattern for skeletons, with a 15.0 range, only the
        // Shiroko effect, and the larger flee goal.
        if (e.getEntity() instanceof Skeleton animal) {

            List<MobEffect> effectsToCheck = List.of(
                    ModMobEffects.Shiroko.get()
            );

            boolean shouldFlee = effectsToCheck.stream()
                    .anyMatch(effect -> findPlayerWithEffect(e.getEntity(), 15.0, e.getEntity(), effect));

            Goal fleeFromPlayerGoalBigger = animal.f_21345_.m_148105_().stream().map(WrappedGoal::m_26015_)
                    .filter(goal -> goal instanceof FleeFromPlayerBiggerGoal).findFirst().orElse(null);
            if (shouldFlee) {
                if (fleeFromPlayerGoalBigger == null) {
                    animal.f_21345_.m_25352_(0, new FleeFromPlayerBiggerGoal(animal, 1.0));
                }
            } else if (fleeFromPlayerGoalBigger != null) {
                animal.f_21345_.m_25363_(fleeFromPlayerGoalBigger);
            }
        }
        // These counters only tick down here. Other code reads them as short timed states.
        if (e.getEntity().getPersistentData().m_128451_("SMALLDAMAGE") > 0) {
            e.getEntity().getPersistentData().m_128405_("SMALLDAMAGE", e.getEntity().getPersistentData().m_128451_("SMALLDAMAGE") - 1);
        }
        if (e.getEntity().getPersistentData().m_128451_("isByReisaPower") > 0) {
            e.getEntity().getPersistentData().m_128405_("isByReisaPower", e.getEntity().getPersistentData().m_128451_("isByReisaPower") - 1);
        }
        if (e.getEntity().getPersistentData().m_128451_("attributeTicking") > 0) {
            e.getEntity().getPersistentData().m_128405_("attributeTicking", e.getEntity().getPersistentData().m_128451_("attributeTicking") - 1);
        }
        if (e.getEntity().getPersistentData().m_128451_("isAttackTimeState") > 0) {
            e.getEntity().getPersistentData().m_128405_("isAttackTimeState", e.getEntity().getPersistentData().m_128451_("isAttackTimeState") - 1);
        }
        if (e.getEntity().getPersistentData().m_128451_("isLowDamage") > 0) {
            e.getEntity().getPersistentData().m_128405_("isLowDamage", e.getEntity().getPersistentData().m_128451_("isLowDamage") - 1);
        }
        // Delayed second hit: the amount is read and all three keys are removed before m_6469_.
        // Anything that the hit itself sets up under these keys is therefore not wiped afterwards.
        if (e.getEntity().getPersistentData().m_128451_("isSecendDamage") > 0) {
            e.getEntity().getPersistentData().m_128405_("isSecendDamage", e.getEntity().getPersistentData().m_128451_("isSecendDamage") - 1);
        } else if (e.getEntity().getPersistentData().m_128471_("hasSecendDamage")) {
            float secendDamage = e.getEntity().getPersistentData().m_128457_("SecendDamage");
            e.getEntity().getPersistentData().m_128473_("SecendDamage");
            e.getEntity().getPersistentData().m_128473_("isSecendDamage");
            e.getEntity().getPersistentData().m_128473_("hasSecendDamage");
            e.getEntity().m_6469_(e.getEntity().f_19853_.f_268497_.m_269264_(), secendDamage);
        }
        // A three-stage chain for living entities with m_21223_ above 0. Each stage calls
        // KI.summon once and then passes control on through a "...b" flag. The next stage waits
        // until its timer key is at or below 0, which the previous TimerEntry sets to 60 in
        // onSkillStart and back to 0 in onSkillEnd.
        if (e.getEntity().m_21223_() > 0) {
            if (e.getEntity().getPersistentData().m_128451_("fireTimer") <= 0 && e.getEntity().getPersistentData().m_128471_("fireTimerB")) {
                KI.summon(KI.source, e.getEntity());
                TimerEntry entry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity entity) {
                        entity.getPersistentData().m_128405_("fireTimer2", 60);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity entity) {
                    }

                    @Override
                    public void onSkillEnd(LivingEntity entity) {
                        entity.getPersistentData().m_128405_("fireTimer2", 0);
                    }
                };
                entry.addSkillTimer(e.getEntity(), 0, 3000, 1);
                e.getEntity().getPersistentData().m_128379_("fireTimer2b", true);
                e.getEntity().getPersistentData().m_128379_("fireTimerB", false);
            }
            if (e.getEntity().getPersistentData().m_128451_("fireTimer2") <= 0 && e.getEntity().getPersistentData().m_128471_("fireTimer2b")) {
                KI.summon(KI.source, e.getEntity());
                TimerEntry entry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity entity) {
                        entity.getPersistentData().m_128405_("fireTimer3", 60);

                    }

                    @Override
                    public void onTaskRunning(LivingEntity entity) {
                    }

                    @Override
                    public void onSkillEnd(LivingEntity entity) {
                        entity.getPersistentData().m_128405_("fireTimer3", 0);
                    }
                };
                entry.addSkillTimer(e.getEntity(), 0, 3000, 1);
                e.getEntity().getPersistentData().m_128379_("fireTimer3b", true);
                e.getEntity().getPersistentData().m_128379_("fireTimer2b", false);
            }
            if (e.getEntity().getPersistentData().m_128451_("fireTimer3") <= 0 && e.getEntity().getPersistentData().m_128471_("fireTimer3b")) {
                KI.summon(KI.source, e.getEntity());
                e.getEntity().getPersistentData().m_128379_("fireTimer3b", false);
            }
        }
    }

    /**
     * Client-render switch for Horus. onLivingDeath sets it to false when a Horus holder dies.
     */
    public static boolean shouldRender=false;
    /**
     * Server-side only. While the entity has m_21223_ above 0 and lacks "isBlueDead", removal of
     * any effect in EFFECTS is canceled and the effect is added back with duration -1, unless
     * "canRemoveBlue" allows it.
     */
    @SubscribeEvent
    public static void onPotionRemove(MobEffectEvent.Remove event) {
        LivingEntity living = event.getEntity();
        MobEffect effect = event.getEffect();

        Level world = living.f_19853_;

        if (!world.f_46443_) {

            if (living.m_21223_() > 0 && !living.getPersistentData().m_128471_("isBlueDead")) {
                for (MobEffect targetEffect : EFFECTS) {
                    if (effect == targetEffect) {
                        boolean canRemoveBlue = living.getPersistentData().m_128471_("canRemoveBlue");
                        if (!canRemoveBlue) {
                            event.setCanceled(true);
                            living.m_7292_(new MobEffectInstance(effect, -1, 0));
                        }
                    }
                }
            }
            // Horus cannot be removed while m_21223_ is above 10% of m_21233_. With 20 max,
            // removal goes through only at 2 or below.
            if (effect instanceof HorusEffect) {
                if (living.m_21223_() > living.m_21233_() * 0.1f) {
                    event.setCanceled(true); // 取消事件
                }
            }
        }
    }
    /**
     * Yuuka makes any entity immune to knockback.
     */
    @SubscribeEvent
    public static void onLivingKnock(LivingKnockBackEvent e) {
        if (e.getEntity().m_21023_(ModMobEffects.Yuuka.get())) {
            e.setCanceled(true);
        }
    }
    /**
     * Every matching effect sets the multiplier to 0, so the order among them does not matter.
     * Only seia, checked last, adds to the current value.
     */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_21023_(ModMobEffects.Yuuka.get())) {
                // Falls of more than 40 with Yuuka call the shake. On the server, unless
                // hasBAExplosion reports one already active, they also make a 16.0 explosion that
                // breaks blocks.
                if (event.getDistance() > 40) {
                    Level world = player.f_19853_;

                    // 客户端震动效果
                    ClientEventHandler.triggerShake(25);

                    // 服务端爆炸逻辑
                    if (!world.f_46443_ && !BlueArchivesUtil.hasBAExplosion(world)) {
                        world.m_254849_(
                                player, // 爆炸源
                                player.m_20185_(), // X 坐标
                                player.m_20186_(), // Y 坐标
                                player.m_20189_(), // Z 坐标
                                16.0F, // 爆炸范围
                                Level.ExplosionInteraction.BLOCK // 破坏方块
                        );
                    }
                }
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.Mari.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.Shiroko.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.Lori.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.WAKAMO.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.izuna.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.Kazusa.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.Kikyou.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.shizuko.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.HINA.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.neru.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.Serika.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.getPersistentData().m_128451_("isTwoUseFall") > 0) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.karin.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.tsurugi.get())) {
                event.setDamageMultiplier(0);
            }
            if (player.m_21023_(ModMobEffects.mine.get())) {
                event.setDamageMultiplier(0);
            }
            // seia raises any fall shorter than 3 to 3.1, just past the vanilla safe height, and
            // adds 1 to the multiplier. With no zeroing effect, the multiplier goes from 1 to 2.
            // If an earlier effect set it to 0, the result is 1, so a seia holder still takes fall
            // damage.
            if (player.m_21023_(ModMobEffects.seia.get())) {
                if (event.getDistance() < 3) {
                    event.setDistance(3.1f);
                }
                event.setDamageMultiplier(event.getDamageMultiplier() + 1);
            }
        }
    }
    @SubscribeEvent
    public static void onLivingDrop(LivingDropsEvent e) {
        // Drop stacks are changed in place. A Mutsuki and Shiroko killer of a creeper doubles the
        // Items.f_42403_ stack twice, giving four times the count.
        if (e.getSource() != null && e.getSource().m_7639_() instanceof Player player) {
            if (player.m_21023_(ModMobEffects.Mutsuki.get())) {
                if (e.getEntity() instanceof Creeper) {
                    for (ItemEntity itemEntity : e.getDrops()) {
                        ItemStack itemStack = itemEntity.m_32055_();
                        if (itemStack.m_41720_() == Items.f_42403_) {
                            itemStack.m_41764_(itemStack.m_41613_() * 2);
                        }
                    }
                }
            }
            if (player.m_21023_(ModMobEffects.Shiroko.get())) {
                for (ItemEntity itemEntity : e.getDrops()) {
                    ItemStack itemStack = itemEntity.m_32055_();
                    itemStack.m_41764_(itemStack.m_41613_() * 2);
                }
            }
        }
    }
    /**
     * The multipliers stack in order. Example: hare and AdmissionTicket give 1.5 × 1.6 = 2.4 times
     * the heal. A cancel does not stop the later multipliers from running on the event.
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent e) {
        if (e.getEntity().getPersistentData().m_128451_("badDamage") > 0) {
            e.setCanceled(true);
        }
        if (e.getEntity().getPersistentData().m_128471_("isHurtStateChise")) {
            e.setCanceled(true);
        }
        if (e.getEntity().m_21023_(ModMobEffects.hare.get())) {
            e.setAmount(e.getAmount() * 1.5f);
        }
        if (e.getEntity().getPersistentData().m_128451_("isDamageHinaEffect") > 0) {
            e.setAmount(e.getAmount() * 0.1f);
        }
        if (CuriosUtil.hasCurios(e.getEntity(), ModItems.AdmissionTicket.get())) {
            e.setAmount(e.getAmount() * 1.6f);
        }
        if (CuriosUtil.hasCurios(e.getEntity(), ModItems.athena.get())) {
            e.setAmount(e.getAmount() * 1.5f);
        }
        if (CuriosUtil.hasCurios(e.getEntity(), ModItems.doubtfulBook.get())) {
            e.setAmount(e.getAmount() * 2);
        }
        if (CuriosUtil.hasCurios(e.getEntity(), ModItems.wind_chime.get())) {
            e.setAmount(e.getAmount() * 2);
        }
        if (e.getEntity().m_21023_(ModMobEffects.sena.get())) {
            e.setAmount(e.getAmount() * 2);
        }
        // When allPlayersHaveEffects holds for the trio, each of the three effects the healed
        // entity has doubles the heal again.
        MobEffect[] mobEffects = new MobEffect[]{ModMobEffects.Nagisa.get(), ModMobEffects.MIKA.get(), ModMobEffects.seia.get()};
        if (allPlayersHaveEffects(e.getEntity().m_20194_(), mobEffects)) {
            for (MobEffect mobEffect : mobEffects) {
                if (e.getEntity().m_21023_(mobEffect)) {
                    e.setAmount(e.getAmount() * 2);
                }
            }
        }
    }
    /**
     * World-generation stores, each loaded lazily by initData under its own saved-data name and
     * cleared together by unload().
     */
    protected static GenerationBiggerData shanhai;
    protected static GenerationBiggerData baigui;
    protected static GenerationBiggerData ghn;
    protected static GenerationBiggerData fangzhou;
    protected static GenerationBiggerData abydos;
    protected static GenerationBiggerData kivotos;
    protected static GenerationBiggerData millennium;
    /**
     * Each store is fetched only when its field is null, so later calls with another ServerLevel
     * keep the first level's data.
     */
    protected static void initData(ServerLevel serverLevel) {
        if (baigui == null) {
            baigui = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "bai_gui_ye_xing_generation"  // 数据文件的唯一名字
            );
        }
        if (shanhai == null) {
            shanhai = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "shan_hai_jin_generation"  // 数据文件的唯一名字
            );
        }
        if (ghn == null) {
            ghn = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "ghn_generation"  // 数据文件的唯一名字
            );
        }
        if (fangzhou == null) {
            fangzhou = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "fangzhou_generation"  // 数据文件的唯一名字
            );
        }
        if (abydos == null) {
            abydos = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "abydos_generation"  // 数据文件的唯一名字
            );
        }
        if (kivotos == null) {
            kivotos = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "kivotos_generation"  // 数据文件的唯一名字
            );
        }
        if (millennium == null) {
            millennium = serverLevel.m_8895_().m_164861_(
                    GenerationBiggerData::load,  // 加载数据的方法
                    GenerationBiggerData::new,   // 如果数据不存在则创建新数据
                    "millennium_generation"  // 数据文件的唯一名字
            );
        }
    }
    /**
     * Resets every cached store, and LevelEventHandler.generationMessage, so the next world loads
     * from its own storage and does not reuse objects tied to the previous one.
     */
    public static void unload(){
        generationDataStore=null;
        LevelEventHandler.generationMessage=null;
        shanhai=null;
        fangzhou=null;
        abydos=null;
        ghn=null;
        kivotos=null;
        baigui=null;
        millennium=null;
    }
    public static float time_the_world = 0.0f;
    /**
     * shirokoTerror limits the health lost in one set to 20. Example: going from 100 to 40 (a
     * delta of -60) becomes 100 - 20 = 80. Smaller losses pass unchanged.
     */
    @SubscribeEvent
    public static void onSetHealthPre(LivingSetHealthEvent.Pre event) {
        LivingEntity entity=event.getEntity();
        if (entity.m_21023_(ModMobEffects.shirokoTerror.get())) {
            if (event.getHealthDelta() <= -20) {
                event.setNewHealth(event.getOldHealth() - 20);
            }
        }
    }
    /**
     * When a nagusa holder's health change would kill it, the global nagusa flags are reset on
     * this side, and the server also tells every client.
     */
    @SubscribeEvent
    public static void onSetHealthPost(LivingSetHealthEvent.Post event) {
        LivingEntity entity=event.getEntity();
        if (entity.m_21023_(ModMobEffects.nagusa.get())) {
            if(event.wouldCauseDeath()){
                NagusaEffect.timeShow=false;
                EventUtil.allReturn=false;
                if(!entity.f_19853_.f_46443_){
                    NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                    NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
                }
            }
        }

    }

}
