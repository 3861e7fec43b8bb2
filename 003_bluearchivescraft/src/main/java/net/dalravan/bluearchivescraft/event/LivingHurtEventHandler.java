/*
 * Rewrites or cancels each LivingHurtEvent posted to the Forge bus, using flags and counters in
 * the entities' persistent data, their active mod effects and their equipped curios. The single
 * static handler runs in fixed stages. First come checks on any hurt entity. Then a long block of
 * saves and reductions applies when the hurt entity is a Player, followed by more target-side
 * modifiers. Attacker-side boosts run when the source's m_7639_() is a LivingEntity, and cancels
 * plus type matchups come last. Many steps also write tags onto the target or attacker, or start
 * TimerEntry objects whose start and end callbacks set and clear tags that later hits read back.
 * Each stage sees the amount the earlier ones left, so multipliers compound, and caps or fixed
 * values hold only until a later step changes them. Several early returns end the call partway
 * through.
 */
package net.dalravan.bluearchivescraft.event;

import java.util.Objects;
import java.util.Random;

import net.mcreator.binah.entity.BinahV2Entity;
import net.mcreator.binah.entity.LaserbeamEntity;
import net.mcreator.binah.entity.LaserbeamperorodzillaEntity;
import net.mcreator.binah.entity.PerorodEntity;
import net.mcreator.binah.entity.PerorodzillaAmmosEntity;
import net.mcreator.binah.entity.PerorodzillaEntity;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.action.RIO;
import net.dalravan.bluearchivescraft.action.YU;
import net.dalravan.bluearchivescraft.client.MikaEffectManager;
import net.dalravan.bluearchivescraft.entity.effect.WaterChiseEntity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;
import net.dalravan.bluearchivescraft.network.sendClient.CostUpdateClientPacket;
import net.dalravan.bluearchivescraft.network.sendClient.DisplayItemActivationPacket;
import net.dalravan.bluearchivescraft.network.sendServer.CostUpdateServerPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;
import net.dalravan.bluearchivescraft.world.data.PlayerDimensionData;
import net.dalravan.bluearchivescraft.world.manager.PlayerDimensionPositionManager;
import net.dalravan.bluearchivescraft.world.terrain.TerrainAdaptationSystem;

@Mod.EventBusSubscriber
public class LivingHurtEventHandler
{
    /**
     * The event object is the only carrier of the result: each step reads getAmount() as the steps
     * above left it and writes back with setAmount(), so moving a block changes what every block
     * below sees. Anything that must outlive one hit is kept in persistent data tags or TimerEntry
     * objects.
     */
    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event)
    {
        // All processing is skipped unless the event, its entity and its source are all non-null.
        if (event != null && event.getEntity() != null && event.getSource() != null)
        {
            // A cancel does not end the method: every later step still runs and may rewrite the
            // amount. No step ever calls setCanceled(false), so once canceled the hit stays
            // canceled whatever follows.
            if (event.getEntity().getPersistentData().m_128471_("isHareNoDamage"))
            {
                event.setCanceled(true);
            }
            // isByReisaPower is written as 61 onto a target at the isReisaPower attacker step
            // further down. While it is above 0 this entity takes 1.3 times damage from every
            // source, e.g. 10 becomes 13. Nothing in this method counts it down.
            if (event.getEntity().getPersistentData().m_128451_("isByReisaPower")>0)
            {
                event.setAmount(event.getAmount()*1.3f);
            }
            // A hurt ResidentEntity whose source m_7639_() is a Player completes a one-time task
            // for that player.
            if (event.getEntity() instanceof ResidentEntity && event.getSource().m_7639_() instanceof Player player) {
                // attackResidentOver is set before the message, so the m_5661_ message is sent at
                // most once per player while attackResident stays true.
                if (player.getPersistentData().m_128471_("attackResident") && !player.getPersistentData().m_128471_("attackResidentOver")) {
                    player.getPersistentData().m_128379_("attackResidentOver", true);
                    player.m_5661_(Component.m_237113_("任务已完成：对一个鸡窝居民造成一点伤害"), true);
                }
            }

            // Defensive stage for player targets: saves against lethal hits, redirections, dodges
            // and reductions, each acting on the amount the steps above it left.
            if (event.getEntity() instanceof Player hurtPlayer)
            {
                // The terrain reduction is a fraction taken off the amount, e.g. 0.25 turns 12
                // into 9. It runs before any lethal check, so those checks compare against the
                // reduced amount.
                float damageReduction = TerrainAdaptationSystem.getCurrentDamageReduction(hurtPlayer);
                event.setAmount(event.getAmount() * (1.0f -damageReduction));

                // A hit counts as lethal when the amount reaches m_21223_(). That comparison is
                // recomputed at each save below, so it reflects whatever earlier steps changed.
                if (event.getAmount()>=hurtPlayer.m_21223_())
                {
                    // Because && short-circuits, consumeCost is only called, and only spends 4
                    // cost, when hurtPlayer already has sena. If the cost cannot be paid, no save
                    // happens.
                    if (hurtPlayer.m_21023_(ModMobEffects.sena.get())&&BlueArchivesUtil.consumeCost(hurtPlayer,4)) {
                        // The new cost is pushed across sides: a ServerPlayer is sent
                        // CostUpdateClientPacket, and any other Player sends
                        // CostUpdateServerPacket, because this code can run on either side.
                        if (hurtPlayer instanceof ServerPlayer serverPlayer) {
                            NetworkHandler.sendToPlayer(new CostUpdateClientPacket(BlueArchivesUtil.getCost(hurtPlayer).getCost()), serverPlayer);
                        } else {
                            NetworkHandler.sendToServer(new CostUpdateServerPacket(BlueArchivesUtil.getCost(hurtPlayer).getCost()));
                        }
                        // The start callback sets both isNoFood and isNoFoodFirst, but the end
                        // callback clears only isNoFood, so isNoFoodFirst stays set after the
                        // first sena save's timer ends.
                        TimerEntry timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity entity) {
                                entity.getPersistentData().m_128379_("isNoFood",true);
                                entity.getPersistentData().m_128379_("isNoFoodFirst",true);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                entity.getPersistentData().m_128379_("isNoFood",false);
                            }
                        };
                        // This test runs before the new timer is added, so it sees isNoFoodFirst
                        // from an earlier save. A second sena save on the same player therefore
                        // also sets isAlwaysNoFood.
                        if (hurtPlayer.getPersistentData().m_128471_("isNoFoodFirst")) {
                            hurtPlayer.getPersistentData().m_128379_("isAlwaysNoFood", true);
                        }
                        // addSkillTimer is given hurtPlayer with 0, 300000 and 1 as they stand;
                        // the other save timers in this stage reuse the same triple.
                        timerEntry.addSkillTimer(hurtPlayer,0,300000,1);
                        // m_5634_ is passed the whole m_21233_() value, not only the part missing
                        // from m_21223_().
                        hurtPlayer.m_5634_(hurtPlayer.m_21233_());
                        // The amount is not lowered here. The plana check below recompares it with
                        // m_21223_() as it stands after the m_5634_ call above.
                        event.setCanceled(true);
                    }
                }

                    // This lethal check is independent of the sena save: it can still pass on a
                    // hit that sena already canceled.
                    if (event.getAmount() >= hurtPlayer.m_21223_()) {
                        // The plana save needs the effect, f_46443_ false, a ServerPlayer and
                        // isPlanaNoDead clear. The timer added next sets isPlanaNoDead at start
                        // and clears it at end, so the save cannot repeat while that timer runs.
                        if (hurtPlayer.m_21023_(ModMobEffects.plana.get())&&!hurtPlayer.f_19853_.f_46443_&& hurtPlayer instanceof ServerPlayer serverPlayer&&!hurtPlayer.getPersistentData().m_128471_("isPlanaNoDead")) {
                            TimerEntry timerEntry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isPlanaNoDead",true);
                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {

                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isPlanaNoDead",false);
                                }
                            };
                            timerEntry.addSkillTimer(hurtPlayer,0,300000,1);
                                // The amount becomes m_21223_() minus 2, so the hit lands but
                                // leaves 2, e.g. 15 gives 13.
                                event.setAmount(hurtPlayer.m_21223_() -2);
                                BlueArchivesUtil.spawnParticles(hurtPlayer, ParticleTypes.f_123750_);

                                // hurtPlayer's client is sent a DisplayItemActivationPacket
                                // holding a CasketShittin stack, with false as the second
                                // argument.
                                NetworkHandler.sendToPlayer(new DisplayItemActivationPacket(new ItemStack(ModItems.CasketShittin.get()),false), serverPlayer);
                                // Builds the level key for blue_archivescraft:casket_shittin under
                                // Registries.f_256858_. When m_129880_ returns null, the position
                                // bookkeeping, the move, the effect and its packet are all
                                // skipped.
                                ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("blue_archivescraft:casket_shittin"));
                                ServerLevel nextLevel = serverPlayer.f_8924_.m_129880_(destinationType);
                                if (nextLevel != null) {
                                    // The current level and block position are saved in the
                                    // per-UUID manager before leaving, so getPosition can later
                                    // hand back a remembered spot for each level.
                                    PlayerDimensionPositionManager manager = PlayerDimensionData.getOrCreate(serverPlayer.m_20148_());
                                    manager.setPosition(serverPlayer.f_19853_.m_46472_(), BlockPos.m_274561_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_()));

                                    // getPosition is asked for the destination's saved spot. The
                                    // fallback uses the player's x and z, with y 110 when
                                    // destinationType is Level.f_46428_ and -40 otherwise.
                                    BlockPos targetPosition = manager.getPosition(destinationType, destinationType == Level.f_46428_
                                            ? BlockPos.m_274561_(serverPlayer.m_20185_(), 110, serverPlayer.m_20189_())
                                            : BlockPos.m_274561_(serverPlayer.m_20185_(), -40, serverPlayer.m_20189_()));

                                    // The chosen target is stored as three double tags,
                                    // POS_X_BLUE, POS_Y_BLUE and POS_Z_BLUE.
                                    serverPlayer.getPersistentData().m_128347_("POS_X_BLUE", targetPosition.m_123341_());
                                    serverPlayer.getPersistentData().m_128347_("POS_Y_BLUE", targetPosition.m_123342_());
                                    serverPlayer.getPersistentData().m_128347_("POS_Z_BLUE", targetPosition.m_123343_());

                                    // m_8999_ receives nextLevel with the fixed coordinates 140,
                                    // -24, 189 plus the player's current m_146908_() and
                                    // m_146909_(); targetPosition is used only for the three tags
                                    // above.
                                    serverPlayer.m_8999_(nextLevel, 140.0D, -24, 189.0D, serverPlayer.m_146908_(), serverPlayer.m_146909_());

                                    // A fresh plana instance with duration -1 and amplifier 0 is
                                    // added after the move.
                                    MobEffectInstance mobEffectInstance = new MobEffectInstance(ModMobEffects.plana.get(), -1, 0);
                                    serverPlayer.m_7292_(mobEffectInstance);

                                    // The same instance is also sent to the client directly
                                    // through f_8906_, tagged with the player's f_19848_.
                                    serverPlayer.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(serverPlayer.f_19848_, mobEffectInstance));
                                }

                                // The sound plays whenever the plana conditions held, even when
                                // nextLevel was null and no move happened.
                                BlueArchivesUtil.playSound(hurtPlayer, SoundEvents.f_12513_);
                            }

                            // Every player within 9.0 of hurtPlayer is checked in list order. The
                            // first one with sena who can pay 4 cost cancels hurtPlayer's hit, and
                            // break stops further payments. This loop runs whenever the lethal
                            // check holds, even after the plana branch lowered the amount.
                            for (Player player : BlueArchivesUtil.findAllPlayers(hurtPlayer, 9.0D)) {
                                // consumeCost is only reached for nearby players that already have
                                // sena, so players without it never pay anything.
                                if (player.m_21023_(ModMobEffects.sena.get())&&BlueArchivesUtil.consumeCost(player,4)) {
                                    // Cost sync goes to the paying player, not hurtPlayer, using
                                    // the same side rule as the self-save above.
                                    if (player instanceof ServerPlayer serverPlayer) {
                                        NetworkHandler.sendToPlayer(new CostUpdateClientPacket(BlueArchivesUtil.getCost(player).getCost()), serverPlayer);
                                    } else {
                                        NetworkHandler.sendToServer(new CostUpdateServerPacket(BlueArchivesUtil.getCost(player).getCost()));
                                    }

                                    TimerEntry timerEntry = new TimerEntry() {
                                        @Override
                                        public void onSkillStart(LivingEntity entity) {
                                            entity.getPersistentData().m_128379_("isNoFood",true);
                                            entity.getPersistentData().m_128379_("isNoFoodFirst",true);
                                        }

                                        @Override
                                        public void onTaskRunning(LivingEntity entity) {

                                        }

                                        @Override
                                        public void onSkillEnd(LivingEntity entity) {
                                            entity.getPersistentData().m_128379_("isNoFood",false);
                                        }
                                    };
                                    // The isNoFoodFirst test and the timer below both act on
                                    // hurtPlayer, not on the player who paid.
                                    if (hurtPlayer.getPersistentData().m_128471_("isNoFoodFirst")) {
                                        hurtPlayer.getPersistentData().m_128379_("isAlwaysNoFood", true);
                                    }
                                    timerEntry.addSkillTimer(hurtPlayer,0,300000,1);
                                    // m_5634_ is called on the paying player with that player's
                                    // own m_21233_(), while hurtPlayer only gets the cancel.
                                    player.m_5634_(player.m_21233_());
                                    event.setCanceled(true);
                                    break;
                                }
                            }
                        }

                // Redirect: entities within 16 of hurtPlayer are scanned in list order, and the
                // first LivingEntity tagged hasMaster that can absorb the hit takes it instead.
                Entity[] entities = BlueArchivesUtil.findAllEntities(hurtPlayer, 16).toArray(new Entity[0]);
                for (Entity entity : entities) {
                    // A candidate qualifies only if the current amount is at most its m_21223_():
                    // an amount of 6 passes to one at 10 but skips one at 5.
                    if (entity instanceof LivingEntity living&&living.getPersistentData().m_128471_("hasMaster")&&event.getAmount()<=living.m_21223_()) {
                        // The candidate is hurt by the full amount through a source from
                        // m_269111_().m_269341_(). hurtPlayer's hit is then canceled and the scan
                        // stops.
                        living.m_6469_(living.m_9236_().m_269111_().m_269341_(), event.getAmount());
                        event.setCanceled(true);
                break;
                    }
                }

                // A player with ARIS hit by a player with rio takes 0.6 times, e.g. 10 becomes 6.
                if (hurtPlayer.m_21023_(ModMobEffects.ARIS.get())&&event.getSource().m_7639_() instanceof Player player&&player.m_21023_(ModMobEffects.rio.get()))
                {
                    event.setAmount(event.getAmount()*0.6f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.ARIS.get()))
                {
                    // A lethal hit on an ARIS player without kei grants kei with duration -1,
                    // plays the kei sound and cancels. A set hasTooKei blocks this; the flag is
                    // read but never written in this method.
                    if (event.getAmount() >= hurtPlayer.m_21223_()&&!hurtPlayer.m_21023_(ModMobEffects.kei.get())&&!hurtPlayer.getPersistentData().m_128471_("hasTooKei")) {
                        hurtPlayer.m_7292_(new MobEffectInstance(ModMobEffects.kei.get(), -1, 0));
                        BlueArchivesUtil.playBASound(hurtPlayer.f_19853_, "kei", hurtPlayer);
                        event.setCanceled(true);
                    }
                }

                // tsurugi caps a single hit at a tenth of m_21233_(): with 40, a hit of 9 becomes
                // 4. Later multipliers such as wooden_statue or nagusa can still raise it.
                if (hurtPlayer.m_21023_(ModMobEffects.tsurugi.get())) {
                    if (event.getAmount()>hurtPlayer.m_21233_()*0.1f)
                    {
                        event.setAmount(hurtPlayer.m_21233_()*0.1f);
                    }
                }

                // kei or queen_daughter halves the amount once, even when both are present,
                // because of the ||.
                if (hurtPlayer.m_21023_(ModMobEffects.kei.get())||hurtPlayer.m_21023_(ModMobEffects.queen_daughter.get()))
                {
                    event.setAmount(event.getAmount()*0.5f);
                }

                // The casket stack acts as a damage buffer; its stored value is read with
                // m_41773_() and written with m_41721_().
                if (BlueArchivesUtil.hasItem(hurtPlayer, ModItems.CasketShittin.get())) {
                    ItemStack itemStack = BlueArchivesUtil.getItem(hurtPlayer, ModItems.CasketShittin.get());
                    if (!itemStack.m_41619_()) {
                        // The casket value only moves when hasEffectPlanaArona(hurtPlayer, 1) holds
                        // or hasEffect is false.
                        boolean shouldApplyEffect = BlueArchivesUtil.hasEffectPlanaArona(hurtPlayer, 1)
                                || !BlueArchivesUtil.hasEffect(hurtPlayer);

                        if (shouldApplyEffect) {
                            int currentDamage = itemStack.m_41773_();
                            // damageThreshold holds the current event amount and ParticleDamage
                            // holds m_21223_(); neither is a fixed threshold.
                            float damageThreshold = event.getAmount();
                            float ParticleDamage = hurtPlayer.m_21223_();

                            // Branches in order. A casket at value 0 absorbs a lethal hit and
                            // jumps to 120. Otherwise any hit under 100 while the value is under
                            // 100 adds its truncated amount and is canceled, e.g. 30 plus 12.7
                            // gives 42. Otherwise a lethal hit only sets the value to 100 and
                            // still lands.
                            if (currentDamage == 0 && damageThreshold >= ParticleDamage) {
                                // 设置现有伤害值为120
                                itemStack.m_41721_(120);
                                event.setCanceled(true);
                            } else if (damageThreshold < 100.0f && currentDamage < 100) {
                                // 增加current_damage直到达到100
                                itemStack.m_41721_(currentDamage + (int)damageThreshold);
                                event.setCanceled(true);
                            } else if (damageThreshold >= ParticleDamage) {
                                itemStack.m_41721_(100);
                            }
                        }
                    }
                }

                // WATCH takes off the fraction returned by getAdditionalAttributes, e.g. 0.2 turns
                // 10 into 8.
                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.WATCH.get())) {
                    ItemStack itemStack = CuriosUtil.getCuriosItem(hurtPlayer, ModItems.WATCH.get());
                    if (itemStack.m_41720_() instanceof CuriosItem curiosItem) {
                        event.setAmount(event.getAmount()-event.getAmount()*curiosItem.getAdditionalAttributes(itemStack));
                    }
                }

                // While YU.isDailyNecessities(hurtPlayer) holds, each hit is set to a flat 2.0,
                // which discards every reduction above. Once m_6103_() is at or below 0, the
                // isDailyNecessities flag is cleared instead and the amount is left alone.
                if (YU.isDailyNecessities(hurtPlayer)) {
                    if (hurtPlayer.m_6103_() <= 0.0F) {
                        hurtPlayer.getPersistentData().m_128379_("isDailyNecessities", false);
                    } else {
                        event.setAmount(2.0F);
                    }
                }

                // nextInt(10) gives 0 to 9, so the test below 8 cancels 8 of 10 hits.
                if (hurtPlayer.m_21023_(ModMobEffects.Water.get())) {
                    int randomNum = BlueArchivesUtil.random.nextInt(10);
                    if (randomNum<8)
                    {
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);
                    }

                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.drone.get())) {
                    // nextInt(11) gives 0 to 10, so the dodge wins on 2 of 11 outcomes, or on 3 of
                    // 11 with shirokoTerror.
                    int randomNum = BlueArchivesUtil.random.nextInt(11);
                    int max = 2;
                    if (hurtPlayer.m_21023_(ModMobEffects.shirokoTerror.get())) {
                        max = 3;
                    }
                    if (randomNum < max) {
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);

                    }

                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.childhood_memory.get()))
                {
                    // nextInt(101) gives 0 to 100, so below 25 cancels 25 of 101 hits.
                    int randomNum = BlueArchivesUtil.random.nextInt(101);
                    int max = 25;
                    if (randomNum < max) {
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);

                    }
                }


                if (hurtPlayer.m_21023_(ModMobEffects.kei.get())||hurtPlayer.m_21023_(ModMobEffects.queen_daughter.get()))
                {
                    // When the attacker has rio, the return ends the whole method here. It skips
                    // the FSDES3 and fuuka saves, every later reduction, the entity-wide checks
                    // and the attacker stage.
                    if (event.getSource().m_7639_() instanceof LivingEntity living&&living.m_21023_(ModMobEffects.rio.get()))
                    {
                        return;
                    }
                    // Otherwise 7 of 10 hits are canceled.
                    int randomNum = BlueArchivesUtil.random.nextInt(10);
                    if (randomNum<7)
                    {
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);
                    }

                }


                // The save is armed only while FSDESTIME is 0 or below. The timer below writes
                // 12000 into FSDESTIME at its start and 0 at its end, so the save cannot fire
                // again while that timer runs. The effects, advancement, the totem animation sent
                // to the saved player's client and lightning are server side only, but the timer
                // is added on whichever side handles the event.
                if (event.getAmount() >= hurtPlayer.m_21223_() && hurtPlayer.getPersistentData().m_128471_("FSDES3") && hurtPlayer.getPersistentData().m_128451_("FSDESTIME") <= 0) {
                    // Besides canceling, the amount is set to 0, so later multipliers keep it at
                    // 0; only flat changes further down, such as +50, +100 or a fixed 168, can
                    // raise it again.
                    event.setCanceled(true);
                    event.setAmount(0);
                    if (!hurtPlayer.f_19853_.f_46443_) {
                        // Both effects run 600 ticks, at amplifiers 3 and 9.
                        hurtPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600, 3));
                        hurtPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, 9));
                        if (hurtPlayer instanceof ServerPlayer serverPlayer) {
                            NetworkHandler.sendToPlayer(new DisplayItemActivationPacket(new ItemStack(Items.f_42256_), false), serverPlayer);
                            // Grants every remaining criterion of the
                            // blue_archivescraft:fucking_world advancement. The null checks skip
                            // this when the advancement is not loaded, and the loop only runs
                            // while progress.m_8193_() is false.
                            Advancement advancement = serverPlayer.f_8924_.m_129889_().m_136041_(new ResourceLocation("blue_archivescraft:fucking_world"));
                            AdvancementProgress progress = null;
                            if (advancement != null)
                                progress = serverPlayer.m_8960_().m_135996_(advancement);
                            if (progress != null && !progress.m_8193_())
                                for (String criterion : progress.m_8219_())
                                    serverPlayer.m_8960_().m_135988_(advancement, criterion);
                        }
                        // The same sound is played twice: once through the level at the player's
                        // position in SoundSource.AMBIENT, and once through m_5496_.
                        hurtPlayer.f_19853_.m_6263_(hurtPlayer, hurtPlayer.m_20185_(), hurtPlayer.m_20186_(), hurtPlayer.m_20189_(), SoundEvents.f_12513_, SoundSource.AMBIENT, 1, 1);
                        hurtPlayer.m_5496_(SoundEvents.f_12513_, 1, 1);
                        BlueArchivesUtil.spawnParticles(hurtPlayer, ParticleTypes.f_123760_);
                        BlueArchivesUtil.spawnParticles(hurtPlayer, ParticleTypes.f_123744_);
                        // m_20874_(true) is set on the bolt before it is placed at m_20182_() and
                        // added with m_7967_.
                        LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_, hurtPlayer.f_19853_);
                        lightningBolt.m_20874_(true);
                        lightningBolt.m_146884_(hurtPlayer.m_20182_());
                        hurtPlayer.f_19853_.m_7967_(lightningBolt);
                    }

                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity entity) {
                            entity.getPersistentData().m_128405_("FSDESTIME", 12000);

                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            entity.getPersistentData().m_128405_("FSDESTIME", 0);

                        }
                    };
                    // Timer arguments are 0, 60000 and 1, as they stand.
                    timerEntry.addSkillTimer(hurtPlayer, 0, 60000, 1);
                }

                // fuuka turns a lethal hit into a cancel when m_38721_() on m_36324_() is false,
                // and pays by zeroing both values set through m_38705_ and m_38717_. With
                // m_38721_() true, no save happens.
                if (event.getAmount() >= hurtPlayer.m_21223_()&&hurtPlayer.m_21023_(ModMobEffects.fuuka.get())&&!hurtPlayer.m_36324_().m_38721_())
                {
                    hurtPlayer.m_36324_().m_38705_(0);
                    hurtPlayer.m_36324_().m_38717_(0f);
                    event.setCanceled(true);
                    hurtPlayer.m_5496_(SoundEvents.f_12513_, 1, 1);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.shun.get())||CuriosUtil.hasCurios(hurtPlayer, ModItems.SportsBag.get()))
                {
                    // Below 15 on nextInt(100) zeroes and cancels 15 of 100 hits; shun and
                    // SportsBag share one roll.
                    int randomNum = BlueArchivesUtil.random.nextInt(100);
                    if (randomNum<15) {
                        event.setAmount(0);
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);
                    }
                }

                if (hurtPlayer.m_21023_(ModMobEffects.smug.get())) {
                    // smug keeps only a twentieth, e.g. 20 becomes 1.
                    event.setAmount(event.getAmount()*0.05f);
                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.AdmissionTicket.get()))
                {
                    // <= 10 on nextInt(100) covers 0 to 10, so 11 of 100 hits are zeroed and
                    // canceled.
                    int randomNum = BlueArchivesUtil.random.nextInt(100);
                    if (randomNum<=10) {
                        event.setAmount(0);
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);
                    }
                }


                if (hurtPlayer.getPersistentData().m_128471_("Effect4MoreDamage"))
                {
                    // <= 20 on nextInt(101) gives 21 of 101 cancels.
                    int randomNum = BlueArchivesUtil.random.nextInt(101);
                    if (randomNum<=20) {
                        event.setAmount(0);
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);
                    }
                }

                // A run of pure multipliers starts here. Among themselves their order does not
                // matter, e.g. hare and reisa together give 10 × 0.4 × 0.8 = 3.2. They act after
                // the caps above, though, so a tsurugi-capped 4 becomes 1.6.
                if (hurtPlayer.m_21023_(ModMobEffects.hare.get())) {
                    event.setAmount(event.getAmount()*0.4f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.reisa.get())) {
                    event.setAmount(event.getAmount()*0.8f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.hanako.get())) {
                    event.setAmount(event.getAmount()*0.85f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.natsu.get())) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.mine.get())) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.armband.get())) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.doubtfulBook.get())) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                // tsurugi_chest does not change the amount; it passes half of the current amount
                // to m_5634_ on the hurt player, e.g. 8 gives 4.
                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.tsurugi_chest.get())) {
                    hurtPlayer.m_5634_(event.getAmount()/2f);
                }

                // wooden_statue raises damage taken by 15 percent when worn, e.g. 10 becomes 11.5.
                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.wooden_statue.get())) {
                    event.setAmount(event.getAmount()*1.15f);
                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.planner.get())) {
                    event.setAmount(event.getAmount()*0.8f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.noa.get())) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.hikari.get())) {
                    event.setAmount(event.getAmount()*0.8f);
                }


                // nagusa raises damage taken, 10 becomes 11.
                if (hurtPlayer.m_21023_(ModMobEffects.nagusa.get())) {
                    event.setAmount(event.getAmount()*1.1f);
                }

                // junko only applies near the low end: m_21223_() at most a fifth of m_21233_(),
                // and the hit not lethal. With 40, a player at 7 hit for 5 qualifies; one at 9
                // does not.
                if (hurtPlayer.m_21023_(ModMobEffects.junko.get())) {
                    if (hurtPlayer.m_21223_() <= hurtPlayer.m_21233_() * 0.2f && event.getAmount() < hurtPlayer.m_21223_()) {
                        // The first qualifying hit sets isJunkoWD and starts two timers. Later
                        // qualifying hits go to the else branch until the first timer's end clears
                        // the flag.
                        if (!hurtPlayer.getPersistentData().m_128471_("isJunkoWD")) {
                            hurtPlayer.getPersistentData().m_128379_("isJunkoWD", true);
                            // This timer does nothing until its end callback, which clears
                            // isJunkoWD and plays a sound.
                            TimerEntry timerEntry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {

                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isJunkoWD", false);
                                    BlueArchivesUtil.playSound(entity, SoundEvents.f_12275_);
                                }
                            };
                            timerEntry.addSkillTimer(hurtPlayer, 0, 300000, 1);
                            // The second timer holds CZNODAMAGE for its run and spawns particles
                            // on each running call. It is given 30000 where the first timer is
                            // given 300000.
                            TimerEntry timerEntry2 = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("CZNODAMAGE", true);

                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {
                                    BlueArchivesUtil.spawnParticles(entity, ParticleTypes.f_123810_, 10, 0.01f);

                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("CZNODAMAGE", false);
                                }
                            };
                            timerEntry2.addSkillTimer(hurtPlayer, 0, 30000, 1);

                        } else {
                            // While isJunkoWD is set, a planner holder with m_38721_ false on
                            // m_36324_() has both m_36324_() values zeroed and the hit canceled.
                            if (CuriosUtil.hasCurios(hurtPlayer, ModItems.planner.get())&& !hurtPlayer.m_36324_().m_38721_())
                            {
                                hurtPlayer.m_36324_().m_38705_(0);
                                hurtPlayer.m_36324_().m_38717_(0f);
                                BlueArchivesUtil.playSound(hurtPlayer,SoundEvents.f_12513_);
                                BlueArchivesUtil.spawnParticles(hurtPlayer, ParticleTypes.f_123810_, 20, 0.01f);

                                event.setCanceled(true);
                            }
                        }
                    }
                }


                // isAobaDefence is written by the aoba attacker step below, so an aoba player who
                // lands enough hits takes 0.7 times damage while that timer runs.
                if (hurtPlayer.getPersistentData().m_128471_("isAobaDefence")) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                // wind_chime first caps the amount at a tenth of m_21233_() when m_21223_() is at
                // least 4, then always multiplies by 0.85. With 40, a hit of 10 at 20 becomes 4
                // and then 3.4; at 3 it stays 10 and becomes 8.5.
                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.wind_chime.get())) {

                    if (event.getAmount()>=hurtPlayer.m_21233_()*0.1f&&hurtPlayer.m_21223_()>=4)
                    {
                        event.setAmount(hurtPlayer.m_21233_()*0.1f);
                    }
                    event.setAmount(event.getAmount()*0.85f);
                }

                // drone with shirokoTerror sets the amount to a flat 1, replacing every change
                // made above.
                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.drone.get())&&hurtPlayer.m_21023_(ModMobEffects.shirokoTerror.get())) {
                    event.setAmount(1f);
                }

                // HinaAttack2 halves the amount while it is above 0; this method only reads it.
                if (hurtPlayer.getPersistentData().m_128451_("HinaAttack2") > 0) {
                    event.setAmount(event.getAmount()*0.5f);
                }

                // The same four-effect group is boosted on the attacker side.
                // allPlayersHaveEffects is given the server from m_20194_() and the array.
                MobEffect[] mobEffects3 = {ModMobEffects.hare.get(), ModMobEffects.MAKI.get(), ModMobEffects.chihiro.get(), ModMobEffects.KOTAMA.get()};

                if (BlueArchivesUtil.allPlayersHaveEffects(hurtPlayer.m_20194_(), mobEffects3))
                {
                    // The halving repeats for each group effect the player has, so two of them
                    // give 0.25 times.
                    for (MobEffect mobEffect : mobEffects3) {
                        if (hurtPlayer.m_21023_(mobEffect)) {
                            event.setAmount(event.getAmount()*0.5f);
                        }
                    }
                }

                // isNoDamageNeru and NoDamageAsuna are read as counters here; any value above 0
                // cancels.
                if (hurtPlayer.getPersistentData().m_128451_("isNoDamageNeru") > 0) {
                    event.setCanceled(true);
                }

                if (hurtPlayer.getPersistentData().m_128451_("NoDamageAsuna") > 0) {
                    event.setCanceled(true);
                }

                // Kokona multiplies and then subtracts 4: with isMAXKokona a hit of 30 becomes 2,
                // otherwise 17.
                if (hurtPlayer.m_21023_(ModMobEffects.Kokona.get())) {
                    if (hurtPlayer.getPersistentData().m_128471_("isMAXKokona")) {
                        event.setAmount(event.getAmount() * 0.2f - 4);
                    } else {
                        event.setAmount(event.getAmount() * 0.7f - 4);
                    }
                    // <= 20 on nextInt(100) cancels 21 of 100 hits.
                    int number = BlueArchivesUtil.random.nextInt(100);

                    if (number <= 20) {
                        event.setAmount(0);
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);

                    }
                }


                // neru always applies 0.8 here, and the block below can cut further.
                if (hurtPlayer.m_21023_(ModMobEffects.neru.get()))
                {
                    event.setAmount(event.getAmount()*0.8f);
                }

                if (hurtPlayer.m_21023_(ModMobEffects.neru.get())) {
                    if (hurtPlayer.getPersistentData().m_128471_("isNeru")) {
                        // With isNeru, the amount is replaced by calculateDamageReduction's result
                        // for this player, called with true.
                        float lost = BlueArchivesUtil.calculateDamageReduction(hurtPlayer, event.getAmount(), true);
                        event.setAmount(lost);
                    }

                    // isNeru2 gives both another 0.9 and a 21 in 100 chance to zero and cancel.
                    if (hurtPlayer.getPersistentData().m_128471_("isNeru2")) {
                        event.setAmount(event.getAmount()*0.9f);
                    }

                    if (hurtPlayer.getPersistentData().m_128471_("isNeru2")) {

                        int number = BlueArchivesUtil.random.nextInt(100);

                        if (number <= 20) {
                            event.setAmount(0);
                            event.setCanceled(true);
                            hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);

                        }
                    }

                    // jacket triggers invulnerability when the hit is lethal or m_21223_() is at
                    // most 2 percent of m_21233_(), e.g. 0.8 of 40. NERUNODAMAGE must also be 0
                    // and noSkillsNeru clear.
                    if (CuriosUtil.hasCurios(hurtPlayer, ModItems.jacket.get())) {
                        float nowHealth = hurtPlayer.m_21223_();
                        float MaxHealth = hurtPlayer.m_21233_();

                        float lieValue = nowHealth / MaxHealth;
                        if ((event.getAmount() >= nowHealth || lieValue <= 0.02f) && hurtPlayer.getPersistentData().m_128451_("NERUNODAMAGE") == 0 &&!hurtPlayer.getPersistentData().m_128471_("noSkillsNeru"))
                        {
                            // Chained timers. The outer one sets NERUNODAMAGE to 310 and
                            // noSkillsNeru at start and spawns RED3 particles while running. At
                            // its end it zeroes NERUNODAMAGE and starts an inner timer whose end
                            // finally clears noSkillsNeru, so the jacket cannot trigger again
                            // until both timers have ended.
                            TimerEntry entry = new TimerEntry()
                            {
                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                    entity.getPersistentData().m_128405_("NERUNODAMAGE", 310);
                                    entity.getPersistentData().m_128379_("noSkillsNeru", true);
                                    entity.m_5496_(SoundEvents.f_12513_, 1, 1);
                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {
                                    BlueArchivesUtil.spawnParticles(entity, ModParticleTypes.RED3.get(), 1);

                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {
                                    entity.getPersistentData().m_128405_("NERUNODAMAGE", 0);
                                    TimerEntry timerEntry = new TimerEntry() {
                                        @Override
                                        public void onSkillStart(LivingEntity entity) {

                                        }

                                        @Override
                                        public void onTaskRunning(LivingEntity entity) {

                                        }

                                        @Override
                                        public void onSkillEnd(LivingEntity entity) {
                                            entity.getPersistentData().m_128379_("noSkillsNeru", false);

                                        }
                                    };
                                    timerEntry.addSkillTimer(entity, 0, 300000, 1);
                                }
                            };
                            // The outer timer gets 0, 7000 and 1.
                            entry.addSkillTimer(hurtPlayer, 0, 7000, 1);
                        }

                        // Any hit while NERUNODAMAGE is above 0 is zeroed and canceled.
                        if (hurtPlayer.getPersistentData().m_128451_("NERUNODAMAGE") > 0) {
                            event.setAmount(0);
                            event.setCanceled(true);
                        }
                    }
                }




                // canADDHealthHanako takes 0.8 times.
                if (hurtPlayer.getPersistentData().m_128471_("canADDHealthHanako")) {
                    event.setAmount(event.getAmount()*0.8f);
                }

                if (CuriosUtil.hasCurios(hurtPlayer, ModItems.medikit.get())) {
                    // <= 30 on nextInt(101) cancels 31 of 101 hits.
                    int number = BlueArchivesUtil.random.nextInt(101);

                    if (number <= 30) {
                        event.setAmount(0);
                        event.setCanceled(true);
                        hurtPlayer.m_5496_(SoundEvents.f_11871_, 1, 1);

                    }
                }
            }


            // From here the checks apply to every hurt entity, players included, so a player gets
            // both the player-only changes above and these.
            if (event.getEntity().getPersistentData().m_128451_("CCC")>0)
            {
                // <= 18 on nextInt(100) cancels 19 of 100 hits.
                int number = BlueArchivesUtil.random.nextInt(100);
                if (number<=18) {
                    event.setCanceled(true);
                }
            }

            if (event.getEntity().getPersistentData().m_128451_("CCCC")>0)
            {
                // <= 70 on nextInt(100) cancels 71 of 100 hits.
                int number = BlueArchivesUtil.random.nextInt(100);

                if (number<=70) {
                    event.setCanceled(true);
                }
            }

            // SMALLDAMAGE raises damage taken by 1.3 here, while on the attacker side the same tag
            // lowers dealt damage to 0.85.
            if (event.getEntity().getPersistentData().m_128451_("SMALLDAMAGE") > 0) {
                event.setAmount(event.getAmount() * 1.3f);
            }

            if (event.getEntity().m_21023_(ModMobEffects.Haruka.get())) {
                int number = BlueArchivesUtil.random.nextInt(10);

                // Only the value 4 from nextInt(10) counts, so 1 in 10 hits, and only when
                // f_46443_ is false. The effect runs 20 × 7 = 140 ticks at amplifier 2.
                if (number == 4 && !event.getEntity().f_19853_.f_46443_) {
                    event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 7, 2));
                }
            }

            // isNoaAttack is set on targets by the noa timer further down. Each harmful effect
            // adds 0.15 to the base 1.4, e.g. three give 1.85 times.
            if (event.getEntity().getPersistentData().m_128471_("isNoaAttack")) {
                int badEffectCount = BlueArchivesUtil.getNumberOfBadEffects(event.getEntity());
                if (badEffectCount > 0) {
                    float number = badEffectCount * 0.15f;
                    event.setAmount(event.getAmount() * (1.4f + number));
                } else {
                    event.setAmount(event.getAmount() * 1.4f);
                }
            }

            // athena takes a tenth off for any entity wearing it, player or not.
            if (CuriosUtil.hasCurios(event.getEntity(), ModItems.athena.get())) {
                event.setAmount(event.getAmount()*0.9f);
            }

            // HINA with HinaAttack subtracts 2 here, on top of the flat 2 the next block always
            // subtracts.
            if (event.getEntity().m_21023_(ModMobEffects.HINA.get())&&event.getEntity().getPersistentData().m_128451_("HinaAttack") > 0) {
                event.setAmount(event.getAmount() - 2f);
            }


            // Order matters here: with HinaAttack, an explosion hit of 10 becomes 8, then 3.2
            // after the 0.4, then 1.2 after the second subtraction.
            if (event.getEntity().m_21023_(ModMobEffects.HINA.get()))
            {
                // Explosions are recognised by the source's m_19385_() text containing explosion.
                if (event.getSource().m_19385_().contains("explosion"))
                {
                    event.setAmount(event.getAmount()*0.4f);
                }

                event.setAmount(event.getAmount() - 2f);

                // armband save: a lethal hit taken at or below half of m_21233_() leaves 2,
                // because the amount is set to m_21223_() minus 2. It also starts a timer holding
                // InvincibleMoment2, which the armband attacker step reads.
                if (CuriosUtil.hasCurios(event.getEntity(), ModItems.armband.get())&&event.getAmount()>=event.getEntity().m_21223_()&&event.getEntity().m_21223_()<=event.getEntity().m_21233_()/2.0f)
                {
                    TimerEntry timerEntry = new TimerEntry()
                    {
                        @Override
                        public void onSkillStart(LivingEntity entity) {
                            entity.getPersistentData().m_128379_("InvincibleMoment2", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            entity.getPersistentData().m_128379_("InvincibleMoment2", false);

                        }
                    };
                    timerEntry.addSkillTimer(event.getEntity(), 0, 10000, 1);
                    // After this the amount is below m_21223_(), so the full-value save just below
                    // cannot also fire on the same hit.
                    event.setAmount(event.getEntity().m_21223_()-2f);
                }

                // Second save: lethal while m_21223_() is within 1 of m_21233_(), e.g. 39.5 of 40.
                // The hit is cut to leave 2, and InvincibleMoment is held for a timer given 5000.
                if (event.getAmount()>=event.getEntity().m_21223_()&&event.getEntity().m_21223_()>=event.getEntity().m_21233_()-1f)
                {
                    TimerEntry timerEntry = new TimerEntry()
                    {
                        @Override
                        public void onSkillStart(LivingEntity entity) {
                            entity.getPersistentData().m_128379_("InvincibleMoment", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            entity.getPersistentData().m_128379_("InvincibleMoment", false);

                        }
                    };
                    timerEntry.addSkillTimer(event.getEntity(), 0, 5000, 1);
                    event.setAmount(event.getEntity().m_21223_()-2f);
                }
            }


            if (event.getEntity().m_21023_(ModMobEffects.Shiroko.get()))
            {
                // Shiroko caps each hit at 10 before its other reductions.
                if (event.getAmount()>10) {
                    event.setAmount(10f);
                }

                // With shirokoTerror, 61 of 100 hits cancel, and the amount halves either way.
                if (event.getEntity().m_21023_(ModMobEffects.shirokoTerror.get())) {
                    int number = BlueArchivesUtil.random.nextInt(100);
                    if (number<=60) {
                        event.setCanceled(true);
                        event.getEntity().m_5496_(SoundEvents.f_11871_, 1, 1);
                    }
                    event.setAmount(event.getAmount()*0.5f);
                } else {
                    // Without it, 26 of 100 hits cancel and the amount takes 0.8 times either way.
                    int number = BlueArchivesUtil.random.nextInt(100);
                    if (number<=25) {
                        event.setCanceled(true);
                        event.getEntity().m_5496_(SoundEvents.f_11871_, 1, 1);
                    }
                    event.setAmount(event.getAmount()*0.8f);
                }
            }

            // badDamage adds 45 percent taken.
            if (event.getEntity().getPersistentData().m_128451_("badDamage") > 0) {
                event.setAmount(event.getAmount() * 1.45f);
            }

            if (event.getEntity().m_21023_(ModMobEffects.YUZU.get())) {
                // <= 15 on nextInt(101) cancels 16 of 101. Only rolls that do not cancel get the
                // good-effect scaling.
                int number = BlueArchivesUtil.random.nextInt(101);
                if (number<=15) {
                    event.setCanceled(true);
                    event.getEntity().m_5496_(SoundEvents.f_11871_, 1, 1);
                } else {
                    int positiveEffectCount = BlueArchivesUtil.getNumberOfGoodEffects(event.getEntity());
                    if (positiveEffectCount >0)
                    {
                        // resultFloat is given the good-effect count, 0.03 and 1, and
                        // makePositive's result over the product replaces the amount.
                        float number1 = BlueArchivesUtil.resultFloat(positiveEffectCount,0.03f,1f);
                        event.setAmount(BlueArchivesUtil.makePositive(event.getAmount()*number1));
                    }
                }
            }


            // noiz from 121 to 140 inclusive is a counter window. A hit inside it sets SuperNOIZ
            // to 260, which the izuna attacker step reads for its bonus.
            if (event.getEntity().getPersistentData().m_128451_("noiz") > 120&&event.getEntity().getPersistentData().m_128451_("noiz") <= 140) {
                event.setAmount(0);
                event.setCanceled(true);
                event.getEntity().m_5496_(SoundEvents.f_11852_, 1, 1);
                BlueArchivesUtil.playBASound(event.getEntity().f_19853_,"jn52",event.getEntity());

                event.getEntity().getPersistentData().m_128405_("SuperNOIZ",260);
                event.getEntity().getPersistentData().m_128379_("isnormalsound",false);

                BlueArchivesUtil.spawnParticles(event.getEntity(), ParticleTypes.f_123760_);

            }

            if (event.getEntity().m_21023_(ModMobEffects.kisaki.get())) {
                int number = BlueArchivesUtil.random.nextInt(101);

                if (number<=15)
                {
                    event.getEntity().m_5496_(SoundEvents.f_11871_, 1, 1);
                    event.setCanceled(true);
                }
            }

            if (event.getEntity().m_21023_(ModMobEffects.smug.get())) {
                int number = BlueArchivesUtil.random.nextInt(101);

                if (number<=30)
                {
                    event.getEntity().m_5496_(SoundEvents.f_11871_, 1, 1);
                    event.setCanceled(true);
                }
            }

            // Any noiz above 0 cancels, so the window above only adds the counter effects; hits
            // outside it are canceled with no sound.
            if (event.getEntity().getPersistentData().m_128451_("noiz") > 0) {
                event.setCanceled(true);
            }

            // fuukaDMAGE above 0 takes 0.7 times.
            if (event.getEntity().getPersistentData().m_128451_("fuukaDMAGE") > 0) {
                event.setAmount(event.getAmount() * 0.7f);
            }

            if (event.getEntity().getPersistentData().m_128471_("armorFucking")) {
                event.setAmount(event.getAmount() * 1.3f);
            }

            if (event.getEntity().m_21023_(ModMobEffects.seia.get())) {
                event.setAmount(event.getAmount()*1.5f);
            }

            // ACAS2 is written onto targets by the SBAR attacker step when the attacker wears
            // aru_purse; it adds 30 percent taken.
            if (event.getEntity().getPersistentData().m_128451_("ACAS2")>0) {
                event.setAmount(event.getAmount()*1.3f);
            }


            // The binah entity types are only tested after ModList reports binah loaded. This test
            // is on the source's m_7639_(); the others run below on the living attacker.
            if (event.getSource().m_7639_()!=null && ModList.get().isLoaded("binah") && event.getSource().m_7639_() instanceof PerorodzillaAmmosEntity) {
                // defense_break lasts 20 × 60 = 1200 ticks at amplifier 0.
                event.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.defense_break.get(), 20 * 60,0));
            }

            // The Chise guard cancels fire, fall and lava damage, as classified by DamageHelper,
            // while isDefenceChise is set or isDefenceChise2 is positive.
            if ((event.getEntity().getPersistentData().m_128471_("isDefenceChise") || event.getEntity().getPersistentData().m_128451_("isDefenceChise2") > 0) && (DamageHelper.getDamage().inFire(event.getSource()) || DamageHelper.getDamage().onFire(event.getSource()) || DamageHelper.getDamage().isFall(event.getSource()) || DamageHelper.getDamage().isLava(event.getSource()))) {
                event.setCanceled(true);
            }

            // Attacker stage: runs only when the source's m_7639_() is a LivingEntity, and scales
            // what the target takes by the attacker's effects, curios and tags.
            if (event.getSource().m_7639_() instanceof LivingEntity livingEntity)
            {
                // When BlueArchivesUtil.hasEffect holds for the attacker and the BA_RESIST game
                // rule is false, the hit is canceled and the method returns. That skips the rest
                // of the attacker stage and every check after it.
                if (BlueArchivesUtil.hasEffect(livingEntity)&&!event.getEntity().f_19853_.m_46469_().m_46207_(ModGameRules.BA_RESIST))
                {
                        event.setCanceled(true);
                        return;
                }

                if (ModList.get().isLoaded("binah"))
                {
                    if (livingEntity instanceof PerorodzillaEntity||livingEntity instanceof PerorodEntity || livingEntity instanceof LaserbeamEntity) {
                        event.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.defense_break.get(), 20 * 60,0));
                    }

                    if (livingEntity instanceof BinahV2Entity || livingEntity instanceof LaserbeamperorodzillaEntity) {
                        event.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.defense_break.get(), 20 * 60,0));
                    }

                }

                // isBadAttackDamageChise sets the amount to 1 before the attacker boosts, so those
                // boosts start from 1.
                if (livingEntity.getPersistentData().m_128471_("isBadAttackDamageChise"))
                {
                    event.setAmount(1f);
                }


                // A player attacker's terrain multiplier scales dealt damage, e.g. 1.2 turns 10
                // into 12.
                if (livingEntity instanceof Player attackingPlayer) {
                    float damageMultiplier = TerrainAdaptationSystem.getCurrentDamageMultiplier(attackingPlayer);
                    float finalDamage = event.getAmount() * damageMultiplier;
                    event.setAmount(finalDamage);
                }

                // SSAI counts charges, and each hit here removes one. When the group check passes,
                // 2.35, 2.45 or 2.7 is applied for one, two or three group effects, on top of the
                // unconditional 2.2: one effect gives 10 × 2.35 × 2.2 = 51.7.
                if (livingEntity.getPersistentData().m_128451_("SSAI") > 0) {
                    int effectCount = 0;
                    // The decrement runs before the hasEffect branch further down reads SSAI, so
                    // the last charge, 1 becoming 0, no longer counts there.
                    livingEntity.getPersistentData().m_128405_("SSAI", livingEntity.getPersistentData().m_128451_("SSAI") - 1);
                    MobEffect[] mobEffects = {ModMobEffects.MISAKI.get(), ModMobEffects.ATSUKO.get(), ModMobEffects.HIYORI.get()};

                    if (BlueArchivesUtil.allPlayersHaveEffects(livingEntity.m_20194_(), mobEffects))
                    {
                        for (MobEffect mobEffect : mobEffects) {
                            if (livingEntity.m_21023_(mobEffect)) {
                                effectCount++;
                            }
                        }
                        if (effectCount == 1) {
                            event.setAmount(event.getAmount() * 2.35f);
                        }

                        if (effectCount == 2) {
                            event.setAmount(event.getAmount() * 2.45f);
                        }

                        if (effectCount == 3) {
                            event.setAmount(event.getAmount() * 2.7f);
                        }
                    }
                    event.setAmount(event.getAmount() * 2.2f);
                }
                // isNoBJJJJJ on the target returns here, skipping crits and every later attacker
                // and post-attacker step.
                if (event.getEntity().getPersistentData().m_128471_("isNoBJJJJJ")) {
                    return;
                }
                // nextInt(101) gives 0 to 100, and a crit needs a roll at or below critChance, so
                // the base 15 wins on 16 of 101 rolls.
                int randomNumber = BlueArchivesUtil.random.nextInt(101);

                int critChance = 15;
                if (CuriosUtil.hasCurios(livingEntity, ModItems.SportsBag.get())) {
                    critChance += 5;
                }
                if (CuriosUtil.hasCurios(livingEntity, ModItems.mask.get())) {
                    critChance += 10;
                }
                if (CuriosUtil.hasCurios(livingEntity, ModItems.armband.get())) {
                    critChance += 20;
                }
                if (CuriosUtil.hasCurios(livingEntity, ModItems.drone.get())) {
                    critChance += 10;
                }
                if (CuriosUtil.hasCurios(livingEntity, ModItems.aru_purse.get())) {
                    critChance += 12;
                }
                if (CuriosUtil.hasCurios(livingEntity, ModItems.childhood_memory.get())) {
                    critChance += 20;
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.hair_band.get())) {
                    critChance += 5;
                }

                if (livingEntity.m_21023_(ModMobEffects.noa.get())) {
                    critChance += 20;
                }

                if (livingEntity.m_21023_(ModMobEffects.nozomi.get())) {
                    critChance += 100;
                }

                // Any Mob attacker adds 35, so a plain mob starts at 50, which is 51 of 101 rolls.
                // Adding mask makes 60, and nozomi's +100 passes every roll unless an override
                // below applies.
                if (livingEntity instanceof Mob) {
                    critChance += 35;
                }

                if (livingEntity.getPersistentData().m_128471_("MoreCritical")) {
                    critChance += 25;
                }

                if (livingEntity.getPersistentData().m_128471_("Effect4MoreDamage"))
                {
                    critChance+=15;
                }

                // These overrides come last. isHurtStateChise on the target forces 100, which
                // passes every roll. On the attacker it forces -1, which passes none; being
                // second, it wins when both are set.
                if (event.getEntity().getPersistentData().m_128471_("isHurtStateChise")) {
                    critChance = 100;
                }
                if (livingEntity.getPersistentData().m_128471_("isHurtStateChise")) {
                    critChance = -1;
                }
                if (randomNumber <= critChance) {
                    // The multiplier starts at 2.0 and adds per source, e.g. mask and armband give
                    // 2.95, so 10 becomes 29.5.
                    float critMultiplier = 2.0f;
                    if (CuriosUtil.hasCurios(livingEntity, ModItems.mask.get())) {
                        critMultiplier += 0.5f;
                    }

                    if (CuriosUtil.hasCurios(livingEntity, ModItems.armband.get())) {
                        critMultiplier += 0.45F;
                    }

                    if (CuriosUtil.hasCurios(livingEntity, ModItems.drone.get())) {
                        critMultiplier += 0.3F;
                    }

                    if (CuriosUtil.hasCurios(livingEntity, ModItems.aru_purse.get())) {
                        critMultiplier += 0.7F;
                    }

                    if (CuriosUtil.hasCurios(livingEntity, ModItems.childhood_memory.get())) {
                        critMultiplier += 1f;
                    }

                    if (CuriosUtil.hasCurios(livingEntity, ModItems.hair_band.get())) {
                        critMultiplier += 1.5f;
                    }

                    // isGodAttack also writes isInvAirs 90 onto the attacker on each crit.
                    if (livingEntity.getPersistentData().m_128471_("isGodAttack")) {
                        livingEntity.getPersistentData().m_128405_("isInvAirs", 90);
                        critMultiplier += 1f;
                    }

                    if (livingEntity.m_21023_(ModMobEffects.nozomi.get()))
                    {
                        critMultiplier += 0.5f;
                    }

                    if (livingEntity.getPersistentData().m_128451_("godAttack") > 0) {
                        critMultiplier += 0.6f;
                    }

                    if (livingEntity.getPersistentData().m_128471_("isMaxFace"))
                    {
                        critMultiplier += 0.35f;
                    }


                    // A crit on a target tagged isNoaAttack passes 5 percent of the attacker's
                    // m_21233_() to m_5634_ on the attacker.
                    if (event.getEntity().getPersistentData().m_128471_("isNoaAttack")) {
                        livingEntity.m_5634_(livingEntity.m_21233_() * 0.05f);
                    }

                    // isMoreMaxCirt on the target is a one-shot +1, used and cleared by the next
                    // crit against it; the SSAIFirst step below sets it.
                    if (event.getEntity().getPersistentData().m_128471_("isMoreMaxCirt")) {
                        critMultiplier += 1f;
                        event.getEntity().getPersistentData().m_128379_("isMoreMaxCirt", false);
                    }

                    event.setAmount(event.getAmount() * critMultiplier);

                    // The particles receive the amount after the crit multiplier.
                    BlueArchivesUtil.spawnHitParticles(event.getEntity(), 1, 0, 0, 1, 0, event.getAmount());
                    BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);
                }

                // A Villager hit by an attacker wearing drone drops an Items.f_42616_ item entity
                // at the target on every hit, crit or not.
                if (event.getEntity() instanceof Villager) {
                    if (CuriosUtil.hasCurios(livingEntity, ModItems.drone.get())) {
                        livingEntity.f_19853_.m_7967_(BlueArchivesUtil.getItemEntity(Items.f_42616_, event.getEntity()));
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get()))
                {
                    event.getEntity().getPersistentData().m_128379_("isMeiYouAttack", true);
                }

                // outDamageTarget is rewritten on every attacked hit, so it only reflects the
                // latest attacker's outDamage.
                event.getEntity().getPersistentData().m_128379_("outDamageTarget",livingEntity.getPersistentData().m_128451_("outDamage") > 0);


                if (livingEntity.getPersistentData().m_128451_("SMALLDAMAGE") > 0) {
                    event.setAmount(event.getAmount() * 0.85f);
                }
                if (livingEntity.m_21023_(ModMobEffects.Himari.get())) {
                    event.setAmount(event.getAmount() * 1.1f);
                }
                if (livingEntity.m_21023_(ModMobEffects.shizuko.get())) {
                    event.setAmount(event.getAmount() * 1.2f);
                }
                if (livingEntity.m_21023_(ModMobEffects.Mutsuki.get())) {
                    event.setAmount(event.getAmount() * 1.3f);
                }

                if (livingEntity.m_21023_(ModMobEffects.hare.get())) {
                    event.setAmount(event.getAmount() * 1.25f);
                }

                if (livingEntity.m_21023_(ModMobEffects.kisaki.get())) {
                    event.setAmount(event.getAmount() * 1.2f);
                }

                if (livingEntity.m_21023_(ModMobEffects.rio.get())) {
                    event.setAmount(event.getAmount() * 1.45f);
                }

                if (livingEntity.m_21023_(ModMobEffects.natsu.get())) {
                    event.setAmount(event.getAmount() * 1.25f);
                }

                if (livingEntity.m_21023_(ModMobEffects.chihiro.get())) {
                    event.setAmount(event.getAmount() * 1.3f);
                }


                if (livingEntity.m_21023_(ModMobEffects.junko.get())) {
                    // junko adds a flat part from the attacker's missing value. With m_21233_()
                    // 100 and m_21223_() 40, 10 becomes 12 + 60 × 0.0005 = 12.03.
                    event.setAmount(event.getAmount() * 1.2f + ((livingEntity.m_21233_() - livingEntity.m_21223_()) * 0.01f*0.05f));
                }


                if (CuriosUtil.hasCurios(livingEntity, ModItems.planner.get())) {
                    event.setAmount(event.getAmount() * 1.25f);
                }

                if (livingEntity.getPersistentData().m_128471_("JUNKOAttackH")) {
                    event.setAmount(event.getAmount() * 1.1f);
                }

                if (livingEntity.m_21023_(ModMobEffects.tsurugi.get())) {

                    event.setAmount(event.getAmount()*1.25f);

                    int randomNumber2 = BlueArchivesUtil.random.nextInt(101);
                    // getEffectLevel's -1 is treated as 1, and the laceration amplifier is that
                    // level plus 1.
                    int Level = BlueArchivesUtil.getEffectLevel(livingEntity, ModMobEffects.tsurugi.get());

                    if (Level == -1) {
                        Level = 1;
                    }

                    // Every tsurugi hit adds 1 to the target's Laceration. On reaching 20,
                    // laceration is applied for 300 ticks, or 600 with tsurugi_chest, and the
                    // count restarts at 0.
                    event.getEntity().getPersistentData().m_128405_("Laceration",event.getEntity().getPersistentData().m_128451_("Laceration") +1);

                    if (event.getEntity().getPersistentData().m_128451_("Laceration")>=20)
                    {
                        int time = 300;
                        if (CuriosUtil.hasCurios(livingEntity, ModItems.tsurugi_chest.get())) {
                            time = 600;
                        }

                        event.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.laceration.get(), time, Level+1));
                        event.getEntity().getPersistentData().m_128405_("Laceration",0);
                    }

                    // Independently, <= 5 on nextInt(101) gives 6 of 101 rolls a 100-tick
                    // laceration, or 11 of 101 rolls and 200 ticks with tsurugi_chest.
                    int lacerationChance = 5;
                    if (CuriosUtil.hasCurios(livingEntity, ModItems.tsurugi_chest.get())) {
                        lacerationChance = 10;
                    }

                    if (randomNumber2 <= lacerationChance)
                    {
                        int time = 100;
                        if (CuriosUtil.hasCurios(livingEntity, ModItems.tsurugi_chest.get())) {
                            time = 200;
                        }

                        event.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.laceration.get(), time, Level+1));
                    }

                }


                if (livingEntity.m_21023_(ModMobEffects.hikari.get())) {
                    event.setAmount(event.getAmount()*1.35f);
                }

                if (livingEntity.m_21023_(ModMobEffects.nagusa.get())) {
                    // nagusa cancels hits that DamageHelper classes as magic, but still multiplies
                    // the amount.
                    if (DamageHelper.getDamage().isMagic(event.getSource())) {
                        event.setCanceled(true);
                    }
                    event.setAmount(event.getAmount()*1.45f);
                }

                if (livingEntity.m_21023_(ModMobEffects.XING_YE.get()))
                {
                    // The first Player within 5 of the attacker that has yume gives one 1.5 boost;
                    // the break stops further players stacking it.
                    Entity[] entities = BlueArchivesUtil.findAllEntities(livingEntity,5).toArray(new Entity[0]);
                    for (Entity entity : entities) {
                        if (entity instanceof Player player) {
                            if (player.m_21023_(ModMobEffects.yume.get()))
                            {
                                event.setAmount(event.getAmount()*1.5f);
                                break;
                            }
                        }
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.nozomi.get())) {
                    // nozomi: while isNozomiDamage2 holds, the amount takes 1.8. Otherwise it
                    // takes 1.25 and a counter advances; its 12th hit resets the counter and
                    // starts a timer holding isNozomiDamage2.
                    if (livingEntity.getPersistentData().m_128471_("isNozomiDamage2")) {
                        event.setAmount(event.getAmount()*1.8f);
                    } else {
                        event.setAmount(event.getAmount()*1.25f);

                        livingEntity.getPersistentData().m_128405_("isNozomiDamage",livingEntity.getPersistentData().m_128451_("isNozomiDamage")+1);

                        // Hits during isNozomiDamage2 do not advance the counter, so after it ends
                        // twelve more hits are needed.
                        if (livingEntity.getPersistentData().m_128451_("isNozomiDamage")>=12) {
                            livingEntity.getPersistentData().m_128405_("isNozomiDamage",0);
                            TimerEntry timerEntry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isNozomiDamage2",true);
                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {

                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isNozomiDamage2",false);
                                }
                            };
                            timerEntry.addSkillTimer(livingEntity,0,20000,1);
                        }
                    }
                }

                if (livingEntity.getPersistentData().m_128451_("isHikariDamage")>0) {
                    event.setAmount(event.getAmount()*1.35f);
                }

                if (livingEntity.getPersistentData().m_128471_("isMMMMMMAXHikari"))
                {
                    event.setAmount(event.getAmount()*1.85f);
                }

                if (livingEntity.getPersistentData().m_128471_("isMMMMMMAXHikari"))
                {
                    event.setAmount(event.getAmount()*2.5f);
                }

                if (livingEntity.m_21023_(ModMobEffects.chise.get()))
                {
                    // isSuperProChiseAttack is a one-shot for non-player targets. It spawns a
                    // WaterChiseEntity, placed with m_6034_ at the target's coordinates and with
                    // damage 1.8 times the attacker's m_21233_(), then clears the flag.
                    if (livingEntity.getPersistentData().m_128471_("isSuperProChiseAttack")&&!(event.getEntity() instanceof Player))
                    {
                        WaterChiseEntity waterChiseEntity = new WaterChiseEntity(ModEntities.water_chise.get(),livingEntity.f_19853_);
                        waterChiseEntity.setDamage(livingEntity.m_21233_()*1.8F);
                        waterChiseEntity.m_6034_(event.getEntity().m_20185_(), event .getEntity().m_20186_(), event.getEntity().m_20189_());
                        livingEntity.f_19853_.m_7967_(waterChiseEntity);
                        livingEntity.getPersistentData().m_128379_("isSuperProChiseAttack",false);
                    }
                    if (livingEntity.getPersistentData().m_128471_("isSuperAttackChise")) {
                        boolean isNotAttack = false;
                        // isSuperAttackChise needs any Monster within 16 of the attacker. With
                        // none, the return ends the method, skipping the remaining attacker steps
                        // and everything after.
                        Entity[] entities = BlueArchivesUtil.findAllEntities(livingEntity, 16).toArray(new Entity[0]);
                        for (Entity entity : entities) {
                            if (entity instanceof Monster) {
                                isNotAttack = true;
                                break;
                            }
                        }

                        if (!isNotAttack) {
                            return;
                        }   event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 255));
                        // All three effects on the target run 100 ticks at amplifier 255.
                        event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 255));
                        event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 255));
                        BlueArchivesUtil.generateExplosionParticles(event.getEntity(), ParticleTypes.f_123804_,100);
                        // Without wind_chime the flag is cleared after one use. With it,
                        // ChiseMustAttack2 counts uses and clears once the count passes 3, on the
                        // fourth use.
                        if (CuriosUtil.hasCurios(livingEntity, ModItems.wind_chime.get()))
                        {
                            livingEntity.getPersistentData().m_128405_("ChiseMustAttack2",livingEntity.getPersistentData().m_128451_("ChiseMustAttack2")+1);
                            if (livingEntity.getPersistentData().m_128451_("ChiseMustAttack2")>3) {
                                livingEntity.getPersistentData().m_128379_("isSuperAttackChise", false);
                                livingEntity.getPersistentData().m_128405_("ChiseMustAttack",0);
                                livingEntity.getPersistentData().m_128405_("ChiseMustAttack2",0);
                            }
                        } else{
                            livingEntity.getPersistentData().m_128379_("isSuperAttackChise", false);
                            livingEntity.getPersistentData().m_128405_("ChiseMustAttack",0);
                        }
                        event.setAmount(event.getAmount() * 2.7f);
                    } else {
                        event.setAmount(event.getAmount() * 2.2f);
                    }

                    // A separate Random is used here; <= 10 on nextInt(101) is 11 of 101 rolls.
                    int randomNumber1 = new Random().nextInt(101);

                    if (randomNumber1<=10) {
                        // ChiseDamage stores 20 percent of the attacker's m_21233_() on the
                        // target, and the timer's running callback hurts the target by that stored
                        // value each time it runs.
                        event.getEntity().getPersistentData().m_128350_("ChiseDamage",livingEntity.m_21233_()*0.2F);
                        TimerEntry timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity entity) {
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {
                                entity.m_6469_(entity.f_19853_.f_268497_.m_269341_(),entity.getPersistentData().m_128457_("ChiseDamage"));
                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                            }
                        };
                        timerEntry.addSkillTimer(event.getEntity(),0,20000,1);
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.suzumi.get())) {
                    // isSuzumiDamage is a one-shot 1.75; otherwise 1.25.
                    if (livingEntity.getPersistentData().m_128471_("isSuzumiDamage")) {
                        event.setAmount(event.getAmount()*1.75f);
                        livingEntity.getPersistentData().m_128379_("isSuzumiDamage", false);
                    } else {
                        event.setAmount(event.getAmount()*1.25f);
                    }
                }


                if (livingEntity.m_21023_(ModMobEffects.karin.get())) {
                    // karin has two one-shots. maxKarinDamageAttack gives 2.35, a 51 in 101 chance
                    // of three effects for 60 ticks at amplifier 99, and an extra hit of half the
                    // amount on targets whose m_21233_() is at least 500. isKarinDamage gives 1.75
                    // and the same effect chance. Otherwise the multiplier is 1.35.
                    if (livingEntity.getPersistentData().m_128471_("maxKarinDamageAttack")) {
                        event.setAmount(event.getAmount()*2.35f);
                        livingEntity.getPersistentData().m_128379_("maxKarinDamageAttack", false);

                        int number = BlueArchivesUtil.random.nextInt(101);
                        if (number<=50)
                        {
                            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 99));
                            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 99));
                            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 99));
                        }

                        if (event.getEntity().m_21233_()>=500) {
                            BlueArchivesUtil.notHurtTime(event.getEntity());
                            event.getEntity().m_6469_(event.getEntity().f_19853_.f_268497_.m_269341_(), event.getAmount()/2);
                        }

                    } else {
                        if (livingEntity.getPersistentData().m_128471_("isKarinDamage")) {
                            event.setAmount(event.getAmount() * 1.75f);
                            livingEntity.getPersistentData().m_128379_("isKarinDamage", false);
                            int number = BlueArchivesUtil.random.nextInt(101);

                            if (number <= 50) {
                                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 99));
                                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 99));
                                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 99));
                            }
                        } else {
                            event.setAmount(event.getAmount() * 1.35f);
                        }
                    }
                }

                if (livingEntity.getPersistentData().m_128451_("isLowDamage") > 0) {
                    event.setAmount(event.getAmount()*0.7f);
                }

                // wooden_statue tags the target isOutFallDamage2; its 1.5 boost comes later in
                // this stage.
                if (CuriosUtil.hasCurios(livingEntity, ModItems.wooden_statue.get())) {
                    event.getEntity().getPersistentData().m_128379_("isOutFallDamage2",true);
                }

                if (livingEntity.getPersistentData().m_128451_("isNatsuDamage") > 0) {
                    event.setAmount(event.getAmount()*1.25f);
                }

                // kei or queen_daughter on the attacker doubles dealt damage once, mirroring the
                // halving they give when held by the target.
                if (livingEntity.m_21023_(ModMobEffects.kei.get())||livingEntity.m_21023_(ModMobEffects.queen_daughter.get()))
                {
                    event.setAmount(event.getAmount()*2f);
                }


                if (RIO.has(livingEntity))
                {
                    event.setAmount(event.getAmount()*1.7f);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.drone.get())) {
                    event.setAmount(event.getAmount()*1.3f);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.aru_purse.get())) {
                    event.setAmount(event.getAmount()*1.6f);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.hair_band.get())) {
                    event.setAmount(event.getAmount()*1.65f);
                }

                // SSAIFirst arms the target's next crit through isMoreMaxCirt.
                if (livingEntity.getPersistentData().m_128471_("SSAIFirst")) {
                    event.getEntity().getPersistentData().m_128379_("isMoreMaxCirt",true);
                }
                // isAsunaDamage is a one-shot: 4 times the amount plus an extra hit of 5 percent
                // of the attacker's m_21233_().
                if (livingEntity.getPersistentData().m_128471_("isAsunaDamage")) {
                    event.setAmount(event.getAmount()*4f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.f_268497_.m_269341_(), (livingEntity.m_21233_() * 0.05f));
                    livingEntity.getPersistentData().m_128379_("isAsunaDamage", false);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.wind_chime.get())) {
                    event.setAmount(event.getAmount()*1.25f);
                }

                if (livingEntity.m_21023_(ModMobEffects.neru.get()))
                {
                    event.setAmount(event.getAmount()*2.0f);
                    if (livingEntity.getPersistentData().m_128471_("isNeru")) {
                        // With isNeru, the difference between the amount and
                        // calculateDamageReduction's result is added on, e.g. 20 with a result of
                        // 15 becomes 25.
                        float boom = BlueArchivesUtil.calculateDamageReduction(livingEntity, event.getAmount(),false);
                        float damage2 = event.getAmount() - boom;
                        event.setAmount(event.getAmount()+damage2);
                    }

                    if (livingEntity.getPersistentData().m_128471_("isNeru2")) {
                        event.setAmount(event.getAmount()*1.7f);
                        // isNeru2 adds 1.7 and an extra hit of 5 percent of the attacker's
                        // m_21233_().
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), (livingEntity.m_21233_() * 0.05f));

                    }
                }

                // Attacker effect branch: every path through its first two parts ends in return,
                // so FW, SSAI and ASAttackH hits skip all steps after this block.
                if (BlueArchivesUtil.hasEffect(livingEntity)) {
                    // SSAI, FWAttack or FWATTACKTIME above 0 selects this path; the amount gets a
                    // final 2 and the method returns.
                    if (livingEntity.getPersistentData().m_128451_("SSAI")>0||livingEntity.getPersistentData().m_128451_("FWAttack") > 0||livingEntity.getPersistentData().m_128451_("FWATTACKTIME") > 0) {
                        if (livingEntity.m_21023_(ModMobEffects.MIKA.get()))
                        {
                            // MIKA with an empty main hand, per m_41619_(), tags badBoom and
                            // explodes at the target unless hasBAExplosion. It then force-sets the
                            // target's value down by a third of its m_21233_().
                            if (livingEntity.m_21205_().m_41619_()) {
                                livingEntity.getPersistentData().m_128379_("badBoom", true);
                                if (!BlueArchivesUtil.hasBAExplosion(event.getEntity().f_19853_)) {

                                    event.getEntity().f_19853_.m_254849_((Entity)event.getEntity(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), 5.0f, Level.ExplosionInteraction.BLOCK);
                                }

                                // Each of the three FWATTACKTIME > 100 checks on this path spawns
                                // its own burst, so one hit can produce up to three.
                                if (livingEntity.getPersistentData().m_128451_("FWATTACKTIME")>100)
                                {
                                    MikaEffectManager.spawnSpinBurstEffect(livingEntity.f_19853_, event.getEntity().m_20182_().m_82520_(0.0, 1.5f, 0.0), 6f);
                                }

                                BlueArchivesUtil.forceSetHealth(event.getEntity(),event.getEntity().m_21223_() - event.getEntity().m_21233_()*0.33f);

                            }

                            // FWAttack multiplies by 12 before the final 2, giving 24 times in
                            // all.
                            if (livingEntity.getPersistentData().m_128451_("FWAttack") > 0){
                                event.setAmount(event.getAmount()*12);
                            }

                            if (livingEntity.getPersistentData().m_128451_("FWATTACKTIME")>100)
                            {
                                MikaEffectManager.spawnSpinBurstEffect(livingEntity.f_19853_, event.getEntity().m_20182_().m_82520_(0.0, 1.5f, 0.0), 6f);
                            }
                        }

                        // The extra hit uses lieValue of the target's m_21233_() with 20 and 1,
                        // bracketed by notHurtTime calls, and is skipped when that is 0 or below.
                        if (livingEntity.getPersistentData().m_128451_("FWATTACKTIME") > 0&&BlueArchivesUtil.lieValue(event.getEntity().m_21233_(),20,1f) > 0) {

                            if (livingEntity.getPersistentData().m_128451_("FWATTACKTIME")>100)
                            {
                                MikaEffectManager.spawnSpinBurstEffect(livingEntity.f_19853_, event.getEntity().m_20182_().m_82520_(0.0, 1.5f, 0.0), 6f);
                            }

                            BlueArchivesUtil.notHurtTime(event.getEntity());
                            event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), BlueArchivesUtil.lieValue(event.getEntity().m_21233_(),20,1f));
                            BlueArchivesUtil.notHurtTime(event.getEntity());

                        }

                        event.setAmount(event.getAmount() * 2.0f);
                        BlueArchivesUtil.spawnHitParticles(event.getEntity(), 1, 0, 0, 1, 0, event.getAmount());
                        BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);
                        return;
                    }

                    // ASAttackH: HINA attackers take 3 times and return; others roll once, and
                    // every path returns at the end of this block.
                    if (livingEntity.getPersistentData().m_128451_("ASAttackH") > 0) {
                        if (livingEntity.m_21023_(ModMobEffects.HINA.get()))
                        {
                            event.setAmount(event.getAmount() * 3f);
                            BlueArchivesUtil.spawnHitParticles(event.getEntity(), 1, 0, 0, 1, 0, event.getAmount());
                            BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);
                            return;
                        }
                        int randomNumber2 = BlueArchivesUtil.random.nextInt(101);
                        // The necklace stack is fetched first and hasCurios is asked about that
                        // stack's own item; when it passes, the chance is 70 plus getBonus, and a
                        // win doubles the amount and returns.
                        ItemStack itemStack = CuriosUtil.getCuriosItem(livingEntity, ModItems.necklace.get());
                        if (CuriosUtil.hasCurios(livingEntity, itemStack.m_41720_())) {
                            if (itemStack.m_41720_() instanceof CuriosItem curiosItem) {
                                int necklaceChance = (int) (70 + curiosItem.getBonus(itemStack));
                                if (randomNumber2 <= necklaceChance) {
                                    event.setAmount(event.getAmount() * 2.0f);
                                    BlueArchivesUtil.spawnHitParticles(event.getEntity(), 1, 0, 0, 1, 0, event.getAmount());
                                    BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);

                                    return;
                                }
                            }
                        } else {
                            // When that check fails, <= 45 wins 46 of 101 rolls for 2.75 times.
                            if (randomNumber2 <= 45) {
                                event.setAmount(event.getAmount() * 2.75f);
                                BlueArchivesUtil.spawnHitParticles(event.getEntity(), 1, 0, 0, 1, 0, event.getAmount());
                                BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);

                            }
                        }
                        return;
                    }
                    // Regular necklace crit, rolled separately from the crit above, so both can
                    // apply, e.g. 2 × 2 gives 4 times.
                    int randomNumber2 = BlueArchivesUtil.random.nextInt(101);
                    ItemStack itemStack = CuriosUtil.getCuriosItem(livingEntity, ModItems.necklace.get());
                    if (CuriosUtil.hasCurios(livingEntity, itemStack.m_41720_())) {

                        if (itemStack.m_41720_() instanceof CuriosItem curiosItem) {
                            // The chance is 40 plus getBonus, plus 5, 10 or 20 for SportsBag, mask
                            // and armband; bonus 0 with mask gives 50, which wins on 51 of 101
                            // rolls.
                            int necklaceChance = (int) (40 + curiosItem.getBonus(itemStack));
                            if (CuriosUtil.hasCurios(livingEntity, ModItems.SportsBag.get())) {
                                necklaceChance += 5;
                            }
                            if (CuriosUtil.hasCurios(livingEntity, ModItems.mask.get())) {
                                necklaceChance += 10;
                            }
                            if (CuriosUtil.hasCurios(livingEntity, ModItems.armband.get())) {
                                necklaceChance += 20;
                            }
                            if (randomNumber2 <= necklaceChance) {
                                float critMultiplier = 2.0f;
                                if (CuriosUtil.hasCurios(livingEntity, ModItems.mask.get())) {
                                    critMultiplier += 0.5f;
                                }

                                if (CuriosUtil.hasCurios(livingEntity, ModItems.armband.get())) {
                                    critMultiplier += 0.45F;
                                }
                                if (event.getEntity().getPersistentData().m_128471_("isMoreMaxCirt")) {
                                    critMultiplier += 1f;
                                    event.getEntity().getPersistentData().m_128379_("isMoreMaxCirt", false);
                                }
                                event.setAmount(event.getAmount() * critMultiplier);

                                BlueArchivesUtil.spawnHitParticles(event.getEntity(), 1, 0, 0, 1, 0, event.getAmount());
                                BlueArchivesUtil.playSound(livingEntity, SoundEvents.f_11983_);
                            }
                        }

                    }
                }

                // Water gives 5 times and tags the target with waterAddatck 180 and
                // isWaterShouldAttack.
                if (livingEntity.m_21023_(ModMobEffects.Water.get())) {
                    event.setAmount(event.getAmount()*5);
                    event.getEntity().getPersistentData().m_128405_("waterAddatck",180);
                    event.getEntity().getPersistentData().m_128379_("isWaterShouldAttack",true);
                    BlueArchivesUtil.playBASound(livingEntity.f_19853_, "hello", livingEntity);
                }

                if (livingEntity.getPersistentData().m_128471_("isMINEATTACK")) {
                    // isMINEATTACK passes the current amount to every non-player LivingEntity
                    // within 7 of the target, through a source from f_268497_.m_269264_().
                    Entity[] entities = BlueArchivesUtil.findAllEntities(event.getEntity(),7).toArray(new Entity[0]);
                    for (Entity entity : entities) {
                        if (!(entity instanceof Player)) {
                            if (entity instanceof LivingEntity living) {
                                living.m_6469_(livingEntity.f_19853_.f_268497_.m_269264_(),event.getAmount());
                            }
                        }
                    }
                }

                if (livingEntity.getPersistentData().m_128471_("isReisaPower"))
                {
                    // isReisaPower sets the target's isByReisaPower to 61, which the first checks
                    // of this method read. It then adds a 0-power explosion with no block
                    // interaction, an extra hit of 4 and 3 times the amount.
                    event.getEntity().getPersistentData().m_128405_("isByReisaPower",61);
                    if (!livingEntity.f_19853_.f_46443_&&!BlueArchivesUtil.hasBAExplosion(livingEntity.f_19853_)) {
                        livingEntity.f_19853_.m_254849_((Entity)livingEntity, event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), 0, Level.ExplosionInteraction.NONE);
                    }
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269264_(), 4f);
                    BlueArchivesUtil.spawnParticles(event.getEntity(), ParticleTypes.f_123744_,40);
                    BlueArchivesUtil.spawnParticles(event.getEntity(), ParticleTypes.f_123813_);

                    event.setAmount(event.getAmount()*3f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Serika.get()))
                {
                    // Serika: SUPERSERAKILL is a one-shot 1.8 with SPEEDANGDAMAGES or 1.6 without;
                    // otherwise the multiplier is 1.45 or 1.25.
                    if (livingEntity.getPersistentData().m_128471_("SUPERSERAKILL")){
                        livingEntity.getPersistentData().m_128379_("SUPERSERAKILL", false);

                        if (livingEntity.getPersistentData().m_128451_("SPEEDANGDAMAGES")>0)
                        {
                            event.setAmount(event.getAmount()*1.8f);
                        } else{
                            event.setAmount(event.getAmount()*1.6f);
                        }

                    } else if (livingEntity.getPersistentData().m_128451_("SPEEDANGDAMAGES")>0) {
                        event.setAmount(event.getAmount()*1.45f);
                    } else {
                        event.setAmount(event.getAmount() * 1.25f);
                    }
                }

                // supershun is a one-shot: 12.1 with childhood_memory, which also tags
                // isOutFallDamage, or 8.8 without, plus an extra hit of 2.38 or 2.08 times the
                // attacker's m_21233_().
                if (livingEntity.getPersistentData().m_128471_("supershun")) {
                    if (CuriosUtil.hasCurios(livingEntity, ModItems.childhood_memory.get())) {
                        event.setAmount(event.getAmount() * 12.1f);
                        event.getEntity().getPersistentData().m_128379_("isOutFallDamage",true);
                    } else {
                        event.setAmount(event.getAmount() * 8.8f);
                    }

                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    if (!CuriosUtil.hasCurios(livingEntity, ModItems.childhood_memory.get())) {
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), (livingEntity.m_21233_()*2.08f));
                    } else{
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), (livingEntity.m_21233_()*2.38f));

                    }
                    livingEntity.getPersistentData().m_128379_("supershun", false);
                }

                if (event.getEntity().m_21023_(ModMobEffects.fuuka.get())) {
                    // A fuuka target hit by an attacker holding Items.f_42655_ in the main hand
                    // gets notmove 110.
                    if (livingEntity.m_21205_().m_41720_() == Items.f_42655_) {
                        event.getEntity().getPersistentData().m_128405_("notmove",110);
                    }
                }

                // HARDAMA holds charges, and each hit uses one for 1.4 times, so a value of 3
                // boosts three hits.
                if (livingEntity.getPersistentData().m_128451_("HARDAMA") > 0) {
                    livingEntity.getPersistentData().m_128405_("HARDAMA",livingEntity.getPersistentData().m_128451_("HARDAMA")-1);
                    event.setAmount(event.getAmount()*1.4f);
                }

                if (livingEntity.getPersistentData().m_128451_("badAttack") > 0) {
                    event.setAmount(event.getAmount()*0.15f);
                }

                if (livingEntity.getPersistentData().m_128471_("AMKH"))
                {
                    event.setAmount(event.getAmount()*1.15f);
                }

                if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                    event.setAmount(event.getAmount()*1.3f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Midori.get())) {
                    event.setAmount(event.getAmount()*1.35f);
                }

                if (livingEntity.m_21023_(ModMobEffects.koyuki.get())) {
                    event.setAmount(event.getAmount()*1.25f);
                }

                if (livingEntity.m_21023_(ModMobEffects.hanako.get())) {
                    event.setAmount(event.getAmount()*1.1f);
                }

                if (livingEntity.m_21023_(ModMobEffects.seia.get())) {
                    event.setAmount(event.getAmount()*0.5f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Kokona.get())) {
                    event.setAmount(event.getAmount()*1.5f);
                }

                if (livingEntity.m_21023_(ModMobEffects.asuna.get())) {
                    event.setAmount(event.getAmount()*1.35f);
                }

                if (livingEntity.m_21023_(ModMobEffects.aoba.get())) {
                    // aoba counts every hit. At 12 or more, and only while isAobaDefence is clear,
                    // the count resets and a timer holds isAobaDefence, which the defensive stage
                    // reads as 0.7 taken.
                    livingEntity.getPersistentData().m_128405_("isAobaAttack",livingEntity.getPersistentData().m_128451_("isAobaAttack")+1);
                    if (livingEntity.getPersistentData().m_128451_("isAobaAttack")>=12) {
                        // The count keeps rising while isAobaDefence holds, so the first hit after
                        // it ends starts a new timer at once.
                        if (!livingEntity.getPersistentData().m_128471_("isAobaDefence")) {
                            livingEntity.getPersistentData().m_128405_("isAobaAttack",0);
                            TimerEntry timerEntry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isAobaDefence",true);
                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {

                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {
                                    entity.getPersistentData().m_128379_("isAobaDefence",false);
                                }
                            };
                            timerEntry.addSkillTimer(livingEntity, 0, 20000, 1);
                        }
                    }
                }

                if (livingEntity.getPersistentData().m_128451_("godAttack") > 0) {
                    event.setAmount(event.getAmount()*1.6f);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.SportsBag.get())) {
                    event.setAmount(event.getAmount()*1.25f);
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));

                    // SportsBag also gives the attacker MobEffects.f_19596_ for 100 ticks at
                    // amplifier 1, plus an extra hit of lieValue over the attacker's
                    // Attributes.f_22284_ value with 5 and 1.
                    float armorDamage = BlueArchivesUtil.lieValue((float) livingEntity.m_21051_(Attributes.f_22284_).m_22135_(), 5f, 1f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(),armorDamage);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.AdmissionTicket.get()))
                {
                    event.setAmount(event.getAmount()*1.15f);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.wooden_statue.get()))
                {
                    event.setAmount(event.getAmount()*1.5f);
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.mask.get())) {
                    event.setAmount(event.getAmount()*1.3f);
                    // mask passes a fifth of the amount as it stands here, before the later
                    // multipliers, to m_5634_ on the attacker.
                    livingEntity.m_5634_(event.getAmount()*0.2F);
                }

                if (livingEntity.m_21023_(ModMobEffects.sena.get())) {
                    event.setAmount(event.getAmount()*1.15f);
                }

                if (livingEntity.m_21023_(ModMobEffects.noa.get())) {
                    event.setAmount(event.getAmount()*1.25f);
                    // NoaAttack is a one-shot that starts a timer on the target with 3000 × 20 and
                    // 10. It holds isNoaAttack and applies f_19619_ for 60 ticks with particles on
                    // each running call.
                    if (livingEntity.getPersistentData().m_128471_("NoaAttack")) {
                        TimerEntry timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity entity) {
                                entity.getPersistentData().m_128379_("isNoaAttack",true);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {
                                entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60));
                                BlueArchivesUtil.spawnParticles(entity, ModParticleTypes.BLUE.get());

                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                entity.getPersistentData().m_128379_("isNoaAttack",false);

                            }
                        };
                        timerEntry.addSkillTimer(event.getEntity(), 0, 3000 * 20, 10);
                        livingEntity.getPersistentData().m_128379_("NoaAttack", false);
                    }

                    // A random harmful vanilla effect is applied for 300 ticks, with
                    // MobEffects.f_19620_ swapped for f_19614_; a null pick applies nothing.
                    MobEffect mobEffect = BlueArchivesUtil.getRandomOfAllMinecraftBadEffects();
                    if (mobEffect==MobEffects.f_19620_) {
                        mobEffect = MobEffects.f_19614_;
                    }

                    if (mobEffect!=null)
                    {
                        event.getEntity().m_7292_(new MobEffectInstance(mobEffect, 300, 0));
                    }

                    // The target records the amount at this point as SecendDamage, alongside
                    // isSecendDamage 40 and hasSecendDamage.
                    event.getEntity().getPersistentData().m_128379_("hasSecendDamage",true);
                    event.getEntity().getPersistentData().m_128405_("isSecendDamage",40);
                    event.getEntity().getPersistentData().m_128350_("SecendDamage",event.getAmount());
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.armband.get())) {
                    event.setAmount(event.getAmount()*1.4f);

                    // InvincibleMoment2, held by the armband save in the defensive stage, adds
                    // three extra hits of a tenth of the attacker's m_21233_(), each after
                    // notHurtTime.
                    if (livingEntity.getPersistentData().m_128471_("InvincibleMoment2")) {
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), (livingEntity.m_21233_() * 0.1F));
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), (livingEntity.m_21233_() * 0.1F));
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), (livingEntity.m_21233_() * 0.1F));
                    }
                }

                if (livingEntity.getPersistentData().m_128471_("isNoDamageNeru"))
                {
                    event.setAmount(event.getAmount()*1.2f);
                }

                if (livingEntity.getPersistentData().m_128471_("isNeru")) {
                    event.setAmount(event.getAmount()*6);
                }
                // canPlana and canArona are one-shots, cleared right after use.
                if (livingEntity.getPersistentData().m_128471_("canPlana")) {
                    event.setAmount(event.getAmount()*10);
                    livingEntity.getPersistentData().m_128379_("canPlana",false);
                }

                if (livingEntity.getPersistentData().m_128471_("canArona")){
                    event.setAmount(event.getAmount() * 8);

                    // canArona drops Cyanoaugite equal to the truncated amount after its 8 times,
                    // capped at 32: 5.9 drops 5 and 100 drops 32.
                    int dropCount = (int) event.getAmount();
                    if (dropCount>32)
                    {
                        dropCount=32;
                    }
                    livingEntity.f_19853_.m_7967_(BlueArchivesUtil.getItemEntity(ModItems.Cyanoaugite.get(), event.getEntity(), dropCount));
                    livingEntity.getPersistentData().m_128379_("canArona",false);
                }

                if (livingEntity.m_21023_(ModMobEffects.reisa.get())) {
                    if (event.getEntity().m_21023_(ModMobEffects.Kazusa.get())) {
                        event.setAmount(event.getAmount()*1.2f);
                    }

                    // reisa adds an extra hit of 1 on every hit, after notHurtTime.
                    BlueArchivesUtil.notHurtTime(event.getEntity());

                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),1f);
                }

                if (livingEntity.getPersistentData().m_128471_("isKisakiDamage")) {
                    event.setAmount(event.getAmount()*1.7f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),10.0f);
                }

                if (livingEntity.m_21023_(ModMobEffects.ui.get())) {
                    // ui gives 1.3 with Blocks.f_50078_ within 5, otherwise 1.15.
                    if (BlueArchivesUtil.hasBlockNearby(livingEntity, Blocks.f_50078_, 5)) {
                        event.setAmount(event.getAmount() * 1.3F);
                    } else {
                        event.setAmount(event.getAmount() * 1.15F);
                    }
                }


                if (livingEntity.getPersistentData().m_128451_("damagdss") > 0) {
                    event.setAmount(event.getAmount()*1.5f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Kazusa.get())) {
                    // realFirstKa is a one-shot 1.65 that tags the target realFirstKaT. Later hits
                    // on a tagged target keep 1.65; others get 1.4.
                    if (livingEntity.getPersistentData().m_128471_("realFirstKa"))
                    {
                        event.setAmount(event.getAmount()*1.65f);

                        event.getEntity().getPersistentData().m_128379_("realFirstKaT",true);
                        livingEntity.getPersistentData().m_128379_("realFirstKa",false);
                    }
                        else if ( event.getEntity().getPersistentData().m_128471_("realFirstKaT")){
                            event.setAmount(event.getAmount()*1.65f);
                    }
                    else {
                        event.setAmount(event.getAmount()*1.4f);
                    }

                    // kafirst multiplies by 1 plus lieValue2 of the player count within 20, using
                    // 0.3 with realFirstKaF or 0.15 without. It also adds an extra hit of 8
                    // percent of the attacker's m_21233_().
                    if (livingEntity.getPersistentData().m_128451_("kafirst")>0) {
                        if (livingEntity.getPersistentData().m_128471_("realFirstKaF"))
                        {
                            event.setAmount(event.getAmount()*(1+BlueArchivesUtil.lieValue2(BlueArchivesUtil.findPlayerNumbers
                                    (livingEntity,20),0.3f)));
                        } else {
                            event.setAmount(event.getAmount()*(1+BlueArchivesUtil.lieValue2(BlueArchivesUtil.findPlayerNumbers
                                    (livingEntity,20),0.15f)));
                        }
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),livingEntity.m_21233_()*0.08f);
                    }
                }

                // MDMSD is a charge counter. Each hit uses one for 4.2 times plus an extra hit of
                // half the attacker's m_21233_(). When a Momoi player is found on the
                // f_46443_-false side, the target also gets f_19614_ for 600 ticks at amplifier 1.
                if (livingEntity.getPersistentData().m_128451_("MDMSD") > 0) {
                    event.setAmount(event.getAmount()*4.2f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),livingEntity.
                            m_21233_()*0.5f);
                    if (!livingEntity.f_19853_.f_46443_) {
                        if (BlueArchivesUtil.findPlayerWithEffect(livingEntity, 9999, livingEntity, ModMobEffects.Momoi.get()))
                        {
                            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19614_,600,1));
                        }
                    }

             livingEntity.getPersistentData().m_128405_("MDMSD",livingEntity.getPersistentData().m_128451_("MDMSD")-1);
                }

                if (livingEntity.m_21023_(ModMobEffects.Aru.get())) {
                    event.setAmount(event.getAmount()*2.35f);
                }

                if (livingEntity.m_21023_(ModMobEffects.fuuka.get())) {
                    event.setAmount(event.getAmount()*0.8f);
                }

                MobEffect[] mobEffects = {ModMobEffects.Nagisa.get(), ModMobEffects.MIKA.get(), ModMobEffects.seia.get()};

                // Group bonus: for each group effect the attacker has, the amount doubles, so two
                // of them give 4 times.
                if (BlueArchivesUtil.allPlayersHaveEffects(livingEntity.m_20194_(), mobEffects))
                {
                    for (MobEffect mobEffect : mobEffects) {
                        if (livingEntity.m_21023_(mobEffect)) {
                            event.setAmount(event.getAmount()*2f);
                        }
                    }
                }


                MobEffect[] mobEffects2 = {ModMobEffects.hare.get(), ModMobEffects.MAKI.get(), ModMobEffects.chihiro.get(), ModMobEffects.KOTAMA.get()};

                if (BlueArchivesUtil.allPlayersHaveEffects(livingEntity.m_20194_(), mobEffects2))
                {
                    for (MobEffect mobEffect : mobEffects2) {
                        if (livingEntity.m_21023_(mobEffect)) {
                            event.setAmount(event.getAmount()*1.3f);
                        }
                    }
                }


                MobEffect[] mobEffects3 = {ModMobEffects.rio.get(), ModMobEffects.Yuuka.get(),ModMobEffects.noa.get(), ModMobEffects.koyuki.get()};

                if (BlueArchivesUtil.allPlayersHaveEffects(livingEntity.m_20194_(), mobEffects3))
                {
                    for (MobEffect mobEffect : mobEffects3) {
                        if (livingEntity.m_21023_(mobEffect)) {
                            event.setAmount(event.getAmount()*1.25f);
                        }
                    }
                }

                // izuna: noiz on the attacker adds 1.4. SuperNOIZ, which the noiz window above
                // writes onto an entity it hit, then gives 1.9 plus an extra hit of a fifth of
                // m_21233_(). Otherwise the multiplier is 1.35 against WAKAMO, or 1.25.
                if (livingEntity.m_21023_(ModMobEffects.izuna.get()))
                {
                    if (livingEntity.getPersistentData().m_128451_("noiz") > 0) {
                        event.setAmount(event.getAmount()*1.4f);
                    }

                    if (livingEntity.getPersistentData().m_128451_("SuperNOIZ") > 0) {
                        event.setAmount(event.getAmount()*1.9f);

                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),livingEntity.m_21233_()*0.2F);

                    } else if (event.getEntity().m_21023_(ModMobEffects.WAKAMO.get())){
                        event.setAmount(event.getAmount()*1.35f);
                    }
                                else{
                        event.setAmount(event.getAmount()*1.25f);
                    }
                }

                if (livingEntity.getPersistentData().m_128451_("MOREDAMMM") > 0)
                {
                    event.setAmount(event.getAmount()*1.8f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),10.0f);
                }
                if (livingEntity.m_21023_(ModMobEffects.Momoi.get())) {
                    // When a Midori player is found, the target gets m_20254_(100).
                    if (BlueArchivesUtil.findPlayerWithEffect(livingEntity, 9999, livingEntity, ModMobEffects.Midori.get()))
                    {
                        event.getEntity().m_20254_(100);
                    }

                    // MODA gives 1.75 and an extra hit of 3 percent of the attacker's m_21233_().
                    // It also passes the current amount to every LivingEntity from
                    // findAllEntitiesAndNoPlayer within 8 of the attacker.
                    if (livingEntity.getPersistentData().m_128451_("MODA") > 0) {
                        event.setAmount(event.getAmount() * 1.75f);

                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(),livingEntity.m_21233_()*0.03f);
                        Entity[] entities = BlueArchivesUtil.findAllEntitiesAndNoPlayer(livingEntity,8);

                        for (Entity entity : entities) {
                            if (entity instanceof LivingEntity living) {
                                BlueArchivesUtil.notHurtTime(living);
                                living.m_6469_(event.getEntity().f_19853_.m_269111_().m_269425_(),event.getAmount());
                            }
                        }

                    } else {
                        event.setAmount(event.getAmount()*1.45f);
                    }
                }

                if (livingEntity.getPersistentData().m_128471_("SBAR"))
                {
                    // SBAR is a one-shot flat +50 that also seeds the target's BOOMAT,
                    // AttackerDamageAru and ACAS tags, plus BOOMAT2, ACAS2 and BOOMAT3 with
                    // aru_purse.
                    event.setAmount(event.getAmount() + 50);
                    livingEntity.getPersistentData().m_128379_("noBoomDamage", true);
                    event.getEntity().getPersistentData().m_128405_("BOOMAT", 40);
                    event.getEntity().getPersistentData().m_128350_("AttackerDamageAru", livingEntity.m_21233_()*2.08f);
                    if (CuriosUtil.hasCurios(livingEntity, ModItems.aru_purse.get())) {
                        event.getEntity().getPersistentData().m_128405_("BOOMAT2", 80);
                        event.getEntity().getPersistentData().m_128379_("ACAS2",true);
                        event.getEntity().getPersistentData().m_128405_("BOOMAT3", 200);
                    }
                    event.getEntity().getPersistentData().m_128379_("ACAS", true);
                    livingEntity.getPersistentData().m_128379_("SBAR", false);
                }

                // The three FSDES tags stack: all three give 1.15 × 1.25 × 1.4 ≈ 2.01. FSDES3 also
                // arms the lethal save in the defensive stage.
                if (livingEntity.getPersistentData().m_128471_("FSDES"))
                {
                    event.setAmount(event.getAmount()*1.15f);
                }

                if (livingEntity.getPersistentData().m_128471_("FSDES2"))
                {
                    event.setAmount(event.getAmount()*1.25f);
                }

                if (livingEntity.getPersistentData().m_128471_("FSDES3"))
                {
                    event.setAmount(event.getAmount()*1.4f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Shiroko.get()))
                {
                    event.setAmount(event.getAmount()*1.3f);
                    // Shiroko also applies f_19619_ to the target for 100 ticks at amplifier 1.
                    event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20 * 5, 1));
                }

                if (livingEntity.m_21023_(ModMobEffects.shirokoTerror.get()))
                {
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    // shirokoTerror adds a flat extra hit of 40 before its 1.7.
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),40f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());

                    event.setAmount(event.getAmount()*1.7f);

                }

                if (livingEntity.m_21023_(ModMobEffects.Mari.get()))
                {
                    // Mari scales by the attacker's harmful effect count plus their summed levels:
                    // two effects with levels adding to 3 give 1 + 5 × 0.15 = 1.75.
                    event.setAmount(event.getAmount()*(1+((BlueArchivesUtil.getNumberOfBadEffects(livingEntity)+BlueArchivesUtil.getAllBadEffectLevel(livingEntity))*0.15f)));
                }

                if (livingEntity.getPersistentData().m_128471_("addLoriDamage")) {
                    event.setAmount(event.getAmount()*1.1f);
                }

                if (livingEntity.getPersistentData().m_128451_("loriDamage") > 0) {
                    // Each loriDamage charge gives 2.1 and calls updateRandomPosition on the
                    // attacker.
                    event.setAmount(event.getAmount()*2.1f);
                    BlueArchivesUtil.updateRandomPosition(livingEntity);
                    livingEntity.getPersistentData().m_128405_("loriDamage",livingEntity.getPersistentData().m_128451_("loriDamage")-1);
                }

                if (livingEntity.m_21023_(ModMobEffects.Kayoko.get())) {
                    event.setAmount(event.getAmount()*0.9f);
                }

                if (livingEntity.m_21023_(ModMobEffects.MIKA.get()))
                {
                    // Reached only when the hasEffect branch did not return: FWAttack gives 12,
                    // otherwise 1.4.
                    int FW_Attack = livingEntity.getPersistentData().m_128451_("FWAttack");
                    if (FW_Attack > 0){
                        event.setAmount(event.getAmount()*12);
                    } else {
                        event.setAmount(event.getAmount()*1.4f);
                    }

                    // The extra hit here uses 60 where the hasEffect branch uses 20 as lieValue's
                    // middle argument.
                    if (livingEntity.getPersistentData().m_128451_("FWATTACKTIME") > 0&&BlueArchivesUtil.lieValue(event.getEntity().m_21233_(),60,1f) > 0)
                    {
                        if (livingEntity.getPersistentData().m_128451_("FWATTACKTIME")>100)
                        {
                            MikaEffectManager.spawnSpinBurstEffect(livingEntity.f_19853_, event.getEntity().m_20182_().m_82520_(0.0, 1.5f, 0.0), 6f);
                        }

                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), BlueArchivesUtil.lieValue(event.getEntity().m_21233_(),60,1f));
                        BlueArchivesUtil.notHurtTime(event.getEntity());

                    }
                }

                // superAttack adds a flat 3, but only against players.
                if (event.getEntity() instanceof Player && livingEntity.getPersistentData().m_128471_("superAttack"))
                {
                    event.setAmount(event.getAmount()+3);
                }

                if (livingEntity.m_21023_(ModMobEffects.XING_YE.get())&&event.getEntity().m_21023_(ModMobEffects.HINA.get()))
                {
                    // An XING_YE attacker with anything in the main hand cannot hurt a HINA
                    // target.
                    if (!livingEntity.m_21205_().m_41619_()) {
                        event.setCanceled(true);
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.HINA.get()))
                {
                    // HINA adds calculateIncrease over the attacker's m_21223_(), m_21233_() and
                    // 0.1 on top of 1.55 times.
                    event.setAmount(event.getAmount()*1.55f + BlueArchivesUtil.calculateIncrease(livingEntity.m_21223_(), livingEntity.m_21233_(), 0.1F));
                    // notHurtTime runs even when the attribute is null and no extra hit follows.
                    BlueArchivesUtil.notHurtTime(event.getEntity());

                    if (livingEntity.m_21051_(Attributes.f_22284_)!=null) {
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), BlueArchivesUtil.lieValue((float) livingEntity.m_21051_(Attributes.f_22284_).m_22135_(), 25f,1f));
                    }

                    // While HinaAttack is above 0, the amount at this point is added to the
                    // attacker's HinaDamages total.
                    if (livingEntity.getPersistentData().m_128451_("HinaAttack") > 0) {

                        livingEntity.getPersistentData().m_128350_("HinaDamages",livingEntity.getPersistentData().m_128457_("HinaDamages") +event.getAmount());
                    }
                }

                if (livingEntity instanceof Player attackingPlayer && livingEntity.m_21023_(ModMobEffects.ARIS.get())) {
                    // ARIS players with cost 5 or more deal 1.2 times; below 5, removeTick is set
                    // and the amount is unchanged.
                    if (BlueArchivesUtil.getCost(attackingPlayer).getCost() >= 5)
                    {
                        event.setAmount(event.getAmount()*1.2f);
                    } else{
                        attackingPlayer.getPersistentData().m_128379_("removeTick",true);
                    }
                }

                if (CuriosUtil.hasCurios(livingEntity, ModItems.GLOVE.get())) {
                    ItemStack itemStack = CuriosUtil.getCuriosItem(livingEntity,ModItems.GLOVE.get());
                    if (itemStack.m_41720_() instanceof CuriosItem curiosItem) {
                        // GLOVE adds the fraction from getAdditionalAttributes, e.g. 0.3 turns 10
                        // into 13.
                        event.setAmount(event.getAmount() + event.getAmount() * curiosItem.getAdditionalAttributes(itemStack));
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.YUZU.get())) {
                    event.setAmount(event.getAmount()*1.3f);
                }

                if (livingEntity.m_21023_(ModMobEffects.shun.get())) {
                    event.setAmount(event.getAmount()*1.3f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Kikyou.get()))
                {
                    // Kikyou: a target with f_19619_ outside daytime gives 1.4 and an extra hit of
                    // 5 percent of m_21233_(); otherwise 1.25.
                    if (event.getEntity().m_21023_(MobEffects.f_19619_)&&!BlueArchivesUtil.isDaytime(livingEntity.f_19853_)) {
                        event.setAmount(event.getAmount()*1.4f);

                        BlueArchivesUtil.notHurtTime(event.getEntity());

                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),livingEntity.m_21233_()
                                *0.05f);
                    } else {
                        event.setAmount(event.getAmount()*1.25f);
                    }
                    // Within 3.6, a player attacker gets 1.75 and the SPEED modifier; farther away
                    // the modifier is removed. A close non-player attacker is neither boosted nor
                    // changed.
                    if (BlueArchivesUtil.getDistanceBetweenEntities(event.getEntity(), livingEntity) <= 3.6) {
                        if (livingEntity instanceof Player)
                        {
                            event.setAmount(event.getAmount()*1.75f);
                            CuriosUtil.addAttributeAndRemoveOld(livingEntity,PlayerEventHandler.SPEED, Attributes.f_22283_);
                        }
                    } else {
                        CuriosUtil.removeAttribute(livingEntity,PlayerEventHandler.SPEED,Attributes.f_22283_);
                    }
                }

                if (event.getEntity().getPersistentData().m_128471_("isSayedd")) {
                    event.setAmount(event.getAmount()*1.5f);
                }

                if (livingEntity.m_21023_(ModMobEffects.Azusa.get())) {
                    event.setAmount(event.getAmount() * 1.25f);
                    if (!livingEntity.f_19853_.f_46443_) {
                        // canUseAG is a one-shot, handled only on the f_46443_-false side.
                        if (livingEntity.getPersistentData().m_128471_("canUseAG")) {
                            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 10, 0));

                            TimerEntry timerEntry = new TimerEntry() {

                                @Override
                                public void onSkillStart(LivingEntity entity) {
                                    // firstDamage is read from the event when onSkillStart runs,
                                    // so it holds whatever amount the event has at that moment.
                                    entity.getPersistentData().m_128350_("firstDamage",event.getAmount());
                                }

                                @Override
                                public void onTaskRunning(LivingEntity entity) {
                                        BlueArchivesUtil.notHurtTime(entity);
                                        // Each running call hurts the target by firstDamage
                                        // through a source built from the attacker. When the
                                        // target has harmful levels, it adds 5 percent of the
                                        // attacker's m_21233_() per level.
                                        entity.m_6469_(DamageHelper.getDamage().getDamageSources().m_269333_(livingEntity),entity.getPersistentData().m_128457_("firstDamage"));

                                        if (BlueArchivesUtil.getAllBadEffectLevel(entity)>0) {
                                            BlueArchivesUtil.notHurtTime(entity);

                                            entity.m_6469_(entity.f_19853_.m_269111_().m_269341_(), livingEntity.m_21233_() * 0.05f * (float) BlueArchivesUtil.getAllBadEffectLevel(entity));
                                        }
                                }

                                @Override
                                public void onSkillEnd(LivingEntity entity) {

                                    BlueArchivesUtil.spawnParticles(entity,ParticleTypes.f_123812_,2,0.1);
                                    entity.getPersistentData().m_128350_("firstDamage",0);


                                }
                            };
                            // Timer arguments are 0, 20 × 150 and 20.
                            timerEntry.addSkillTimer(event.getEntity(), 0, 20*150, 20);
                            livingEntity.getPersistentData().m_128379_("canUseAG",false);
                        }
                    }

                    // Every Azusa hit on a target with harmful effects adds 5 percent of the
                    // attacker's m_21233_() per level: 40 with levels summing to 3 gives 6.
                    if (BlueArchivesUtil.getAllBadEffectLevel(event.getEntity())>0) {
                        BlueArchivesUtil.notHurtTime(event.getEntity());

                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), livingEntity.m_21233_() * 0.05f * (float) BlueArchivesUtil.getAllBadEffectLevel(event.getEntity()));
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get()))
                {
                    if (livingEntity.getPersistentData().m_128471_("MeiYouAttack")) {
                        // MeiYouAttack is a one-shot 3 times.
                        event.setAmount(event.getAmount()*3f);
                        livingEntity.getPersistentData().m_128379_("MeiYouAttack", false);
                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.WAKAMO.get())) {
                    // numbWAttack counts charges. The last one, value 1, gives 6.35 and the others
                    // 2.6, so 3 charges give 2.6, 2.6, then 6.35; with mask, a player attacker
                    // also gains 1 cost per charge.
                    if (livingEntity.getPersistentData().m_128451_("numbWAttack") > 0) {
                        if (CuriosUtil.hasCurios(livingEntity, ModItems.mask.get()))
                        {
                            if (livingEntity instanceof Player attackingPlayer) {
                                BlueArchivesUtil.getCost(attackingPlayer).addCost(1);
                            }
                        }

                        if (livingEntity.getPersistentData().m_128451_("numbWAttack") == 1) {
                            event.setAmount(event.getAmount() * 6.35f);
                        } else {
                            event.setAmount(event.getAmount() * 2.6f);
                        }


                        livingEntity.getPersistentData().m_128405_("numbWAttack",livingEntity.getPersistentData().m_128451_("numbWAttack")-1);
                    } else {
                        event.setAmount(event.getAmount() * 1.65f);
                    }

                    if (event.getEntity().m_21023_(ModMobEffects.izuna.get())) {
                        event.setAmount(event.getAmount()*1.1f);
                    }
                    // WAKAMO always adds an extra hit of 12 percent of the attacker's m_21233_().
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),livingEntity.m_21233_()*0.12f);

                }

                if (livingEntity.m_21023_(ModMobEffects.MIKA.get())) {
                    if (livingEntity.m_21205_().m_41619_()) {
                        livingEntity.getPersistentData().m_128379_("badBoom", true);
                        if (!BlueArchivesUtil.hasBAExplosion(livingEntity.f_19853_)) {
                            event.getEntity().f_19853_.m_254849_((Entity)event.getEntity(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), 5.0f, Level.ExplosionInteraction.BLOCK);
                        }

                        // MIKA with an empty main hand replaces the amount with a flat 168,
                        // dropping every multiplier above.
                        event.setAmount(172f - 4f);

                        BlueArchivesUtil.forceSetHealth(event.getEntity(),event.getEntity().m_21223_() - event.getEntity().m_21233_()*0.33f);

                    }
                }

                if (livingEntity.m_21023_(ModMobEffects.MAKI.get()))
                {
                    event.setAmount(event.getAmount()*1.3f);

                    int attackTimeMi = livingEntity.getPersistentData().m_128451_("attackTimeMi");

                    // MAKI: while attackTimeMi is above 0, the whole amount goes out as a separate
                    // hit and the event keeps 0.1. Otherwise 40 percent goes as an extra hit on
                    // top.
                    if (attackTimeMi > 0) {
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), event.getAmount());
                        event.setAmount(0.1f);
                    } else {
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), event.getAmount()*0.4f);
                    }
                }

                // A MAKI target with attackTimeMi above 0 takes 0.7 times from attackers with
                // MobEffects.f_19606_.
                if (event.getEntity().m_21023_(ModMobEffects.MAKI.get())&&livingEntity.m_21023_(MobEffects.f_19606_)&&event.getEntity().getPersistentData().m_128451_("attackTimeMi")>0) {
                    event.setAmount(event.getAmount()*0.7f);
                }


                if (livingEntity.getPersistentData().m_128451_("bestAttackK")>0) {
                    event.setAmount(event.getAmount()*1.22f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());
                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),10f);
                }

                if (livingEntity.getPersistentData().m_128451_("ASAttack") > 0) {
                    event.setAmount(event.getAmount()*1.7f);
                    BlueArchivesUtil.notHurtTime(event.getEntity());

                    event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(),10f);
                }

                if (livingEntity.getPersistentData().m_128471_("FSDE")) {
                    event.setAmount(event.getAmount()*1.6f);
                }

                if (livingEntity.getPersistentData().m_128451_("HinaAttack") > 0) {
                    // HinaAttack gives 2.35 times. Attackers whose m_21233_() is 100 or more add
                    // three 5-point hits, each through a different source kind.
                    event.setAmount(event.getAmount()*2.35f);
                    if (livingEntity.m_21233_() >= 100) {
                        BlueArchivesUtil.notHurtTime(event.getEntity());

                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269264_(), 5.0f);
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269425_(), 5.0f);
                        BlueArchivesUtil.notHurtTime(event.getEntity());
                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), 5.0f);
                    }
                    // requireNonNull throws a NullPointerException when m_21051_ returns null for
                    // Attributes.f_22284_ on the target.
                    float armorValue = (float) Objects.requireNonNull(event.getEntity().m_21051_(Attributes.f_22284_)).m_22135_();
                    if (BlueArchivesUtil.lieValue(armorValue, 20f, 1f) > 0) {
                        BlueArchivesUtil.notHurtTime(event.getEntity());

                        event.getEntity().m_6469_(event.getEntity().f_19853_.m_269111_().m_269341_(), BlueArchivesUtil.
                                lieValue(armorValue, 20f, 1f));
                    }
                    // The amount grows by numberResult of the target's harmful effect count and
                    // 0.4, times the amount.
                    float badEffectDamage = event.getAmount() * BlueArchivesUtil.numberResult(BlueArchivesUtil.
                            getNumberOfBadEffects(event.getEntity()), 0.4f);
                    event.setAmount(event.getAmount() + badEffectDamage);

                    // The splash radius is 6, or 10 with armband. Each non-player LivingEntity in
                    // range takes the final amount and gets isPinkHinaParticle 40.
                    double pos = 6;

                    if (CuriosUtil.hasCurios(livingEntity, ModItems.armband.get())) {
                        pos = 10;
                    }
                    Entity[] entities = BlueArchivesUtil.findAllEntities(event.getEntity(), pos).toArray(new Entity[0]);
                    for (Entity entity : entities) {
                        if (entity instanceof LivingEntity living) {
                            if (!(entity instanceof Player)) {
                                living.m_6469_(event.getEntity().f_19853_.m_269111_().m_269425_(), event.getAmount());
                                living.getPersistentData().m_128405_("isPinkHinaParticle", 40);
                            }
                        }
                    }
                    // The target is tagged with 40, 200 and the attacker's total good-effect
                    // level.
                    event.getEntity().getPersistentData().m_128405_("isPinkHinaParticle", 40);
                    event.getEntity().getPersistentData().m_128405_("isDamageHinaEffect", 200);
                    event.getEntity().getPersistentData().m_128405_("isDamageHinaEffects", BlueArchivesUtil.
                            getAllGoodEffectLevel(livingEntity));
                }
            }

            if (event.getEntity().getPersistentData().m_128451_("MYBZ") > 0) {
                // MYBZ cancels explosion hits, matched by the same m_19385_() text test as the
                // HINA step.
                if (event.getSource().m_19385_().contains("explosion")) {
                    event.setCanceled(true);
                }
            }

            // removeAttack above 0 cancels every hit.
            if (event.getEntity().getPersistentData().m_128451_("removeAttack") > 0) {
                event.setCanceled(true);
            }


            if (event.getEntity().m_21023_(ModMobEffects.ATSUKO.get()))
            {
                // ATSUKO at or below 40 percent of m_21233_(): <= 4 on nextInt(11) cancels 5 of
                // 11. The return then always skips the Horus and matchup steps.
                if (event.getEntity().m_21223_() <= event.getEntity().m_21233_() * 0.4f) {
                    int number = BlueArchivesUtil.random.nextInt(11);
                    if (number <= 4) {
                        event.setAmount(0);
                        event.setCanceled(true);
                        event.getEntity().m_5496_(SoundEvents.f_11871_, 1, 1);

                    }
                    return;
                }

                int number = BlueArchivesUtil.random.nextInt(101);

                // Above 40 percent, 38 of 101 hits cancel. A player target with m_38721_() true on
                // m_36324_() also gains 2 on both values.
                if (number <= 37) {
                    event.setAmount(0);
                    event.setCanceled(true);
                    if (event.getEntity() instanceof Player hurtPlayer && hurtPlayer.m_36324_().m_38721_()) {
                        hurtPlayer.m_36324_().m_38705_(hurtPlayer.m_36324_().m_38702_() + 2);
                        hurtPlayer.m_36324_().m_38717_(hurtPlayer.m_36324_().m_38722_() + 2);
                    }
                }
            }

            // Horus: a player attacker adds a flat 100 even when notAttackForH cancels the hit. It
            // also explodes at the target with power 7 unless hasBAExplosion.
            if (event.getSource() != null&&event.getSource().m_7639_() instanceof Player attacker && attacker.m_21023_(ModMobEffects.Horus.get())) {
                if (attacker.getPersistentData().m_128471_("notAttackForH")) {
                    event.setCanceled(true);
                }


                if (event.getEntity() != null) {
                    event.setAmount(event.getAmount() + 100);
                }

                if (!event.getEntity().f_19853_.f_46443_ && !BlueArchivesUtil.hasBAExplosion(event.getEntity().f_19853_)) {
                    event.getEntity().f_19853_.m_254849_((Entity)event.getEntity(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), 7.0f, Level.ExplosionInteraction.TNT);
                }

                // spawnEff2 is called four times with RED2, RED, RED and 2.
                for (int i = 0; i < 4; i++) {
                    BlueArchivesUtil.spawnEff2(event.getEntity().f_19853_, event.getEntity(), ModParticleTypes.RED2.get(), ModParticleTypes.RED.get(), ModParticleTypes.RED.get(), 2);
                }
            }

            // Type matchups run last, so they scale the amount after every boost. Several pairings
            // can match at once and compound, e.g. 0.5 and 1.5 give 0.75.
            if (event.getSource() != null &&event.getSource().m_7639_() instanceof LivingEntity living)
            {
                // OnlyDamage turns the five unfavourable pairings from 0.5 into 0; the doubling
                // and 1.5 pairings are the same in both branches.
                if (living.getPersistentData().m_128471_("OnlyDamage")) {
                    if (AttributeUtil.zhongJia(event.getEntity()) && AttributeUtil.guanChuan(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.qingJia(event.getEntity()) && AttributeUtil.baoFa(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.shenMiDefence(event.getEntity()) && AttributeUtil.shenMiAttack(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.shenMiDefence(event.getEntity()) && AttributeUtil.guanChuan(living)) {
                        event.setAmount(0);
                    }

                    if (AttributeUtil.qingJia(event.getEntity()) && AttributeUtil.shenMiAttack(living)) {
                        event.setAmount(0);
                    }

                    if (AttributeUtil.zhongJia(event.getEntity()) && AttributeUtil.baoFa(living)) {
                        event.setAmount(0);
                    }

                    if (AttributeUtil.shenMiDefence(event.getEntity()) && AttributeUtil.zhenDong(living)) {
                        event.setAmount(event.getAmount() * 1.5f);
                    }

                    if (AttributeUtil.tangLi(event.getEntity()) && AttributeUtil.zhenDong(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.zhongJia(event.getEntity()) && AttributeUtil.zhenDong(living)) {
                        event.setAmount(0);
                    }

                    if (AttributeUtil.tangLi(event.getEntity()) && AttributeUtil.baoFa(living)) {
                        event.setAmount(0);
                    }
                } else {
                    if (AttributeUtil.zhongJia(event.getEntity()) && AttributeUtil.guanChuan(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.qingJia(event.getEntity()) && AttributeUtil.baoFa(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.shenMiDefence(event.getEntity()) && AttributeUtil.shenMiAttack(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.shenMiDefence(event.getEntity()) && AttributeUtil.guanChuan(living)) {
                        event.setAmount(event.getAmount() * 0.5f);
                    }

                    if (AttributeUtil.qingJia(event.getEntity()) && AttributeUtil.shenMiAttack(living)) {
                        event.setAmount(event.getAmount() * 0.5f);
                    }

                    if (AttributeUtil.zhongJia(event.getEntity()) && AttributeUtil.baoFa(living)) {
                        event.setAmount(event.getAmount() * 0.5f);
                    }

                    if (AttributeUtil.shenMiDefence(event.getEntity()) && AttributeUtil.zhenDong(living)) {
                        event.setAmount(event.getAmount() * 1.5f);
                    }

                    if (AttributeUtil.tangLi(event.getEntity()) && AttributeUtil.zhenDong(living)) {
                        event.setAmount(event.getAmount() * 2);
                    }

                    if (AttributeUtil.zhongJia(event.getEntity()) && AttributeUtil.zhenDong(living)) {
                        event.setAmount(event.getAmount() * 0.5f);
                    }

                    if (AttributeUtil.tangLi(event.getEntity()) && AttributeUtil.baoFa(living)) {
                        event.setAmount(event.getAmount() * 0.5f);
                    }


                }
            }

        }
    }
}
