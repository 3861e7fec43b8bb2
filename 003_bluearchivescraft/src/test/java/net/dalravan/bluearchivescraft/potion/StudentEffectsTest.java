package net.dalravan.bluearchivescraft.potion;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.mojang.authlib.GameProfile;
import launcher.Launcher;
import net.dalravan.bluearchivescraft.entity.Game;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.mixin.MixinMobEffectInstance;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The student effects on their holders: added, ticked by the server, removed. */
class StudentEffectsTest {
    static Launcher game;
    final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        // The game runs once for all of the module's tests.
        game = Game.game();
    }

    @AfterEach
    void removeSpawned() {
        game.onServer(() -> {
            for (Entity e : spawned) {
                if (e instanceof ServerPlayer p) {
                    game.server().m_6846_().m_11286_(p);
                } else {
                    e.m_146870_();
                }
            }
            return null;
        });
        spawned.clear();
    }

    ServerPlayer player(double x, double z) {
        return game.onServer(() -> {
            ServerPlayer p = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "P" + spawned.size()));
            game.server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            // a new player is first sent to the start area; this one is brought back here
            p.m_8999_(game.overworld(), x, 64, z, 0, 0);
            spawned.add(p);
            return p;
        });
    }

    static void add(LivingEntity entity, MobEffect effect, int duration) {
        game.onServer(() -> entity.m_7292_(new MobEffectInstance(effect, duration)));
    }

    /** Calls the effect's tick (m_6742_) on the server the given number of times for each holder in turn. */
    static void call(MobEffect effect, int times, LivingEntity... holders) {
        game.onServer(() -> {
            for (int i = 0; i < times; i++) {
                for (LivingEntity holder : holders) {
                    effect.m_6742_(holder, 0);
                }
            }
            return null;
        });
    }

    /** A student effect with 30 s or more left is kept for its player (BlueArchivesUtil.keepEffect) after it has ticked a while. */
    @Test
    void aTickingStudentEffectIsKeptForItsPlayer() {
        ServerPlayer holder = player(100.5, 0.5);
        add(holder, ModMobEffects.Aru.get(), 2000);
        assertFalse(BlueArchivesUtil.keepEffect.containsKey(holder.m_20148_()));
        game.tick(40);
        assertEquals(ModMobEffects.Aru.get(), BlueArchivesUtil.keepEffect.get(holder.m_20148_()));
        BlueArchivesUtil.keepEffect.remove(holder.m_20148_());
    }

    /** queen_daughter's pulse (15% of its max health to each living thing within 8, every 22 calls) hurts only when the server's player makes it. */
    @Test
    void queenDaughtersPulseHurtsOnlyFromTheServersPlayer() {
        Game.reset();
        // the client's player is put where the server's is
        game.tick(1);
        ResidentEntity mob = Game.spawn(ModEntities.resident.get(), 4.5, 64, 0.5);
        float max = game.onServer(mob::m_21233_);
        MobEffect effect = ModMobEffects.queen_daughter.get();
        add(game.player(), effect, 100);
        LocalPlayer local = game.client().f_91074_;
        try {
            // the client's player gets the effect and ticks it: one pulse, made on the client
            for (int i = 0; i < 22; i++) {
                game.client().m_91398_();
            }
            assertEquals(max, game.onServer(mob::m_21223_));
            game.onServer(() -> {
                for (int i = 0; i < 22; i++) {
                    effect.m_6742_(game.player(), 0);
                }
                return null;
            });
            assertEquals(max * 0.85F, game.onServer(mob::m_21223_), 1.0E-4F);
        } finally {
            Game.reset();
            // what the effect left on the client's player: its agent mode and speed
            local.getPersistentData().m_128473_("isAgentMode");
            local.m_6234_(MobEffects.f_19596_);
        }
    }

    /** Hanako: every 200 ticks the other players within 6 get resistance II, and the chain stops when she loses the effect. */
    @Test
    void hanakosBuffChainEndsWithTheEffect() {
        ServerPlayer hanako = player(200.5, 0.5);
        ServerPlayer friend = player(203.5, 0.5);
        add(hanako, ModMobEffects.hanako.get(), -1);
        game.tick(201);
        assertTrue(friend.m_21023_(MobEffects.f_19606_));

        game.onServer(() -> {
            // A student effect is only taken away with canRemoveBlue (LivingEventHandler).
            hanako.getPersistentData().m_128379_("canRemoveBlue", true);
            hanako.m_21195_(ModMobEffects.hanako.get());
            friend.m_21195_(MobEffects.f_19606_);
            return null;
        });
        game.tick(201);
        assertFalse(friend.m_21023_(MobEffects.f_19606_));
    }

    /** Hikari tags one player near her every 400 ticks, not every tick after the first 400. */
    @Test
    void hikariTagsAPlayerEvery400Ticks() {
        ServerPlayer hikari = player(300.5, 0.5);
        ServerPlayer other = player(302.5, 0.5);
        MobEffect effect = ModMobEffects.hikari.get();
        game.onServer(() -> {
            for (int i = 0; i < 400; i++) {
                effect.m_6742_(hikari, 0);
            }
            return null;
        });
        assertTrue(hikari.getPersistentData().m_128451_("isHikariDamage") == 400 || other.getPersistentData().m_128451_("isHikariDamage") == 400);
        game.onServer(() -> {
            hikari.getPersistentData().m_128405_("isHikariDamage", 0);
            other.getPersistentData().m_128405_("isHikariDamage", 0);
            effect.m_6742_(hikari, 0);
            return null;
        });
        assertEquals(0, hikari.getPersistentData().m_128451_("isHikariDamage"));
        assertEquals(0, other.getPersistentData().m_128451_("isHikariDamage"));
    }

    /** Horus on a holder that is no player: it ticks without drawing the player's pentagrams. */
    @Test
    void horusTicksOnAMobHolder() {
        ResidentEntity mob = game.onServer(() -> {
            ResidentEntity m = new ResidentEntity(ModEntities.resident.get(), game.overworld());
            m.m_6034_(400.5, 64, 0.5);
            game.overworld().m_7967_(m);
            spawned.add(m);
            return m;
        });
        game.onServer(() -> mob.m_7292_(new MobEffectInstance(ModMobEffects.XING_YE.get(), -1)));
        assertDoesNotThrow(() -> game.onServer(() -> {
            ModMobEffects.Horus.get().m_6742_(mob, 0);
            return null;
        }));
    }

    /** A timer re-armed from its own onSkillEnd runs again (the repeating Chihiro and Kirino timers). */
    @Test
    void aTimerReArmedFromItsEndRunsAgain() throws InterruptedException {
        LivingEntity holder = player(500.5, 0.5);
        AtomicInteger starts = new AtomicInteger();
        CountDownLatch twoRounds = new CountDownLatch(2);
        TimerEntry timer = new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity living) {
                starts.incrementAndGet();
            }

            @Override
            public void onTaskRunning(LivingEntity living) {
            }

            @Override
            public void onSkillEnd(LivingEntity living) {
                twoRounds.countDown();
                if (twoRounds.getCount() > 0) {
                    addSkillTimer(living, 0, 50, 20);
                }
            }
        };
        timer.addSkillTimer(holder, 0, 50, 20);
        assertTrue(twoRounds.await(5, TimeUnit.SECONDS));
        assertEquals(2, starts.get());

        // The five-argument form with true starts again even while a timer runs for the holder.
        timer.addSkillTimer(holder, 0, 10000, 20);
        timer.addSkillTimer(holder, 0, 10000, 20, true);
        assertEquals(4, starts.get());
        timer.removeTimer(holder.m_20148_());
    }

    /** Hanae given again while her heal chain runs: the player near her is healed once each 400 ticks, not once per giving. */
    @Test
    void hanaeGivenAgainHealsOncePerRound() {
        ServerPlayer hanae = player(600.5, 0.5);
        ServerPlayer friend = player(602.5, 0.5);
        MobEffect effect = ModMobEffects.hanae.get();
        add(hanae, effect, 2000);
        // a longer duration updates the instance, which runs m_6385_ again
        add(hanae, effect, 4000);
        game.onServer(() -> {
            friend.m_21153_(1.0F);
            return null;
        });
        game.tick(400);
        assertEquals(1.0F + game.onServer(hanae::m_21233_) * 0.5F, game.onServer(friend::m_21223_), 1.0E-4F);
        BlueArchivesUtil.keepEffect.remove(hanae.m_20148_());
    }

    /** Aris's power rises after 400 of each holder's own calls, however many players hold her. */
    @Test
    void arisPowerCountsEachHoldersOwnCalls() {
        ServerPlayer first = player(700.5, 0.5);
        ServerPlayer second = player(710.5, 0.5);
        MobEffect effect = ModMobEffects.ARIS.get();
        call(effect, 200, first, second);
        assertEquals(0, first.getPersistentData().m_128451_("ArisPower"));
        assertEquals(0, second.getPersistentData().m_128451_("ArisPower"));
        call(effect, 200, first);
        assertEquals(1, first.getPersistentData().m_128451_("ArisPower"));
        BlueArchivesUtil.keepEffect.remove(first.m_20148_());
        BlueArchivesUtil.keepEffect.remove(second.m_20148_());
    }

    /** A timer started again with replace runs its whole time: the end of the one it replaced does not cut it short. */
    @Test
    void aReplacingTimerIsNotEndedByTheOneItReplaced() throws InterruptedException {
        LivingEntity holder = player(520.5, 0.5);
        CountDownLatch ended = new CountDownLatch(1);
        TimerEntry timer = new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity living) {
            }

            @Override
            public void onTaskRunning(LivingEntity living) {
            }

            @Override
            public void onSkillEnd(LivingEntity living) {
                ended.countDown();
            }
        };
        timer.addSkillTimer(holder, 0, 100, 20);
        timer.addSkillTimer(holder, 0, 10000, 20, true);
        assertFalse(ended.await(1, TimeUnit.SECONDS), "ten seconds, not a tenth");
        timer.removeTimer(holder.m_20148_());
    }

    /** Nagusa's stop-time comes after 310 still calls of one holder: a second still holder's calls don't count toward it. */
    @Test
    void nagusaCountsEachHoldersStillnessApart() {
        ServerPlayer first = player(600.5, 0.5);
        ServerPlayer second = player(610.5, 0.5);
        MobEffect effect = ModMobEffects.nagusa.get();
        try {
            game.onServer(() -> {
                // both stand still on the ground
                first.f_19861_ = true;
                second.f_19861_ = true;
                return null;
            });
            call(effect, 309, first, second);
            assertFalse(NagusaEffect.timeShow);
            call(effect, 1, first);
            assertTrue(NagusaEffect.timeShow);
        } finally {
            // the holder moves, which ends the stop-time on both sides
            game.onServer(() -> {
                first.m_20256_(new Vec3(1, 0, 0));
                effect.m_6742_(first, 0);
                return null;
            });
        }
    }

    /** Mika sprinting breaks the wall ahead of her but leaves an unbreakable block (bedrock) standing. */
    @Test
    void mikasSprintLeavesBedrockStanding() throws ReflectiveOperationException {
        ServerPlayer mika = player(700.5, 0.5);
        BlockPos bedrock = new BlockPos(702, 65, 0);
        BlockPos stone = new BlockPos(702, 66, 0);
        // the stand-in has no setter for sprinting
        Field sprinting = Entity.class.getDeclaredField("sprinting");
        sprinting.setAccessible(true);
        sprinting.setBoolean(mika, true);
        // block breaking is switched on (the "[开启/关闭]未花破坏方块" command)
        boolean destroyBlock = MikaEffect.destroyBlock;
        MikaEffect.destroyBlock = true;
        try {
            game.onServer(() -> {
                game.overworld().m_46597_(bedrock, Blocks.f_50752_.m_49966_());
                game.overworld().m_46597_(stone, Blocks.f_50069_.m_49966_());
                // facing east, where the wall is one block ahead
                mika.m_146922_(-90.0F);
                ModMobEffects.MIKA.get().m_6742_(mika, 0);
                return null;
            });
            assertSame(Blocks.f_50016_, game.onServer(() -> game.overworld().m_8055_(stone).m_60734_()));
            assertSame(Blocks.f_50752_, game.onServer(() -> game.overworld().m_8055_(bedrock).m_60734_()));
        } finally {
            MikaEffect.destroyBlock = destroyBlock;
            game.onServer(() -> game.overworld().m_46597_(bedrock, Blocks.f_50016_.m_49966_()));
        }
    }

    /** Two Serika holders each get the super attack (SUPERSERAKILL) after 400 calls of their own. */
    @Test
    void eachSerikaHolderGetsItsSuperAttack() {
        ServerPlayer first = player(800.5, 0.5);
        ServerPlayer second = player(810.5, 0.5);
        MobEffect effect = ModMobEffects.Serika.get();
        call(effect, 400, first, second);
        assertTrue(first.getPersistentData().m_128471_("SUPERSERAKILL"));
        assertTrue(second.getPersistentData().m_128471_("SUPERSERAKILL"));
    }

    /** Reisa's armor, half of max health, goes to each holder, also to a second one with the same max health. */
    @Test
    void reisasArmorGoesToEachHolder() {
        ServerPlayer first = player(600.5, 0.5);
        ServerPlayer second = player(603.5, 0.5);
        add(first, ModMobEffects.reisa.get(), 200);
        add(second, ModMobEffects.reisa.get(), 200);
        assertEquals(10.0, game.onServer(() -> first.m_21133_(Attributes.f_22284_)), 1.0E-6);
        assertEquals(10.0, game.onServer(() -> second.m_21133_(Attributes.f_22284_)), 1.0E-6);
    }

    /** Laceration hurts each holder (5 at level 0) on every 20th of its own ticks, however many entities have it. */
    @Test
    void lacerationHurtsEachHolderEvery20OfItsTicks() {
        MobEffect effect = ModMobEffects.laceration.get();
        List<ResidentEntity> mobs = game.onServer(() -> {
            List<ResidentEntity> two = new ArrayList<>();
            for (double x : new double[] {700.5, 710.5}) {
                ResidentEntity m = new ResidentEntity(ModEntities.resident.get(), game.overworld());
                m.m_6034_(x, 64, 0.5);
                game.overworld().m_7967_(m);
                m.m_7292_(new MobEffectInstance(effect, 200));
                spawned.add(m);
                two.add(m);
            }
            return two;
        });
        float max = game.onServer(mobs.get(0)::m_21233_);
        LivingEntity[] holders = mobs.toArray(new LivingEntity[0]);
        call(effect, 19, holders);
        for (ResidentEntity m : mobs) {
            assertEquals(max, game.onServer(m::m_21223_));
        }
        call(effect, 1, holders);
        for (ResidentEntity m : mobs) {
            assertEquals(max - 5, game.onServer(m::m_21223_), 1.0E-4F);
        }
    }

    /** Fuuka's one-time buff at 310 max health (absorption for the other players within 8) comes from each holder who gets there, not only the first. */
    @Test
    void fuukasBuffAt310MaxHealthComesFromEachHolder() {
        MobEffect effect = ModMobEffects.fuuka.get();
        for (double x : new double[] {800.5, 900.5}) {
            ServerPlayer holder = player(x, 0.5);
            ServerPlayer friend = player(x + 3, 0.5);
            game.onServer(() -> {
                holder.m_21051_(Attributes.f_22276_).m_22100_(310.0);
                effect.m_6742_(holder, 0);
                return null;
            });
            assertTrue(game.onServer(() -> friend.m_21023_(MobEffects.f_19617_)));
        }
    }

    /** Hare's holder gets an effect copied at twice its duration and amplifier, decided by the server's player as soon as he has hare (the mod's MobEffectInstance mixin, called where the host injects it). */
    @Test
    void hareDoublesACopiedEffectAsSoonAsTheServersPlayerHasIt() throws ReflectiveOperationException {
        Game.reset();
        game.tick(1);
        Method handler = MixinMobEffectInstance.class.getDeclaredMethod("setDetailsFrom", MobEffectInstance.class, CallbackInfo.class);
        handler.setAccessible(true);
        MixinMobEffectInstance copy = new MixinMobEffectInstance() {
            @Override
            public MobEffect m_19544_() {
                return MobEffects.f_19596_;
            }
        };
        try {
            add(game.player(), ModMobEffects.hare.get(), 200);
            game.onServer(() -> handler.invoke(copy, new MobEffectInstance(MobEffects.f_19596_, 200, 1), new CallbackInfo("setDetailsFrom", true)));
            assertEquals(400, copy.f_19503_);
            assertEquals(2, copy.f_19504_);
        } finally {
            Game.reset();
        }
    }
}
