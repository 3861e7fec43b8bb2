package net.dalravan.bluearchivescraft.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import launcher.Launcher;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.cost.Cost;
import net.dalravan.bluearchivescraft.entity.Game;
import net.dalravan.bluearchivescraft.entity.effect.FireMobEntity;
import net.dalravan.bluearchivescraft.entity.effect.GBEntity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.students.ASMessage;
import net.dalravan.bluearchivescraft.network.students.COLORMessage;
import net.dalravan.bluearchivescraft.network.students.GBMessage;
import net.dalravan.bluearchivescraft.network.students.StudentsSkillsMessage;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.block.SphereReplacer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * The skill key: StudentsSkillsMessage (and GBMessage, COLORMessage, ASMessage) sent by the
 * client's player reaches the server, which runs every student's skill; the one whose effect the
 * player holds pays its Cost and acts on the player and the entities around.
 */
class StudentSkillsTest {
    static Launcher game;
    static ServerPlayer caster;
    final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        // The game runs once for all of the module's tests.
        game = Game.game();
    }

    /** The player's data and place before the test, given back after it. */
    CompoundTag savedData;
    Vec3 savedPos;

    @BeforeEach
    void takeTheCaster() {
        // a player another test killed respawns on the next tick, a new player
        if (!game.onServer(() -> game.player().m_6084_())) {
            game.tick(1);
        }
        caster = game.player();
        game.onServer(() -> {
            savedData = caster.getPersistentData().m_6426_();
            savedPos = caster.m_20182_();
            // the mobs other tests left around would take the area skills' hits
            game.overworld().m_6443_(Entity.class, new AABB(-1000, -1000, -1000, 1000, 1000, 1000), e -> !(e instanceof Player)).forEach(Entity::m_146870_);
            clearEffects(caster);
            clearData(caster);
            // in the overworld (a first join starts in the start area, another test may have left it elsewhere)
            caster.m_8999_(game.overworld(), 0.5, 64, 0.5, 0, 0);
            caster.m_21153_(caster.m_21233_());
            return null;
        });
    }

    @AfterEach
    void giveTheCasterBack() {
        game.onServer(() -> {
            for (Entity e : spawned) {
                if (e instanceof ServerPlayer p) {
                    game.server().m_6846_().m_11286_(p);
                } else {
                    e.m_146870_();
                }
            }
            clearEffects(caster);
            clearData(caster);
            caster.getPersistentData().m_128391_(savedData);
            caster.m_6034_(savedPos.f_82479_, savedPos.f_82480_, savedPos.f_82481_);
            return null;
        });
        spawned.clear();
    }

    static void clearData(Entity entity) {
        for (String key : new ArrayList<>(entity.getPersistentData().m_128431_())) {
            entity.getPersistentData().m_128473_(key);
        }
    }

    /** Another player joined at (x, 64, z). */
    ServerPlayer otherPlayer(double x, double z) {
        return game.onServer(() -> {
            ServerPlayer p = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "Other" + spawned.size()));
            game.server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            // a new player is first sent to the start area; this one is brought back here
            p.m_8999_(game.overworld(), x, 64, z, 0, 0);
            spawned.add(p);
            return p;
        });
    }

    /** A non-player mob at (x, 64, z). */
    ResidentEntity mob(double x, double z) {
        return game.onServer(() -> {
            ResidentEntity m = new ResidentEntity(ModEntities.resident.get(), game.overworld());
            m.m_6034_(x, 64, z);
            game.overworld().m_7967_(m);
            spawned.add(m);
            return m;
        });
    }

    /** Student effects can't be taken away (LivingEventHandler) unless canRemoveBlue is set. */
    static Object clearEffects(LivingEntity entity) {
        entity.getPersistentData().m_128379_("canRemoveBlue", true);
        entity.m_21219_();
        entity.getPersistentData().m_128379_("canRemoveBlue", false);
        return null;
    }

    static void hold(LivingEntity entity, RegistryObject<MobEffect> effect) {
        game.onServer(() -> entity.m_7292_(new MobEffectInstance(effect.get(), -1)));
    }

    /** The cost as saved data gives it back, with its recovery counter at 0: the tick a key press takes regains none. */
    static void setCost(int cost) {
        game.onServer(() -> {
            CompoundTag saved = new CompoundTag();
            saved.m_128405_("cost", cost);
            ((Cost) BlueArchivesUtil.getCost(caster)).deserializeNBT(saved);
            return null;
        });
    }

    static int cost() {
        return game.onServer(() -> BlueArchivesUtil.getCost(caster).getCost());
    }

    /** The client sends the message as its key mapping does; the server handles it on its next tick. */
    static void send(Object message) {
        BlueArchivescraftMod.PACKET_HANDLER.sendToServer(message);
        game.tick(1);
    }

    static void pressSkillKey() {
        send(new StudentsSkillsMessage(0, 0));
    }

    static Stream<Arguments> flagSkills() {
        return Stream.of(
                Arguments.of(ModMobEffects.arona, 7, "canArona"),
                Arguments.of(ModMobEffects.Aru, 4, "SBAR"),
                Arguments.of(ModMobEffects.Azusa, 5, "canUseAG"),
                Arguments.of(ModMobEffects.chihiro, 5, "isFallOutDamageChihiro"),
                Arguments.of(ModMobEffects.chise, 5, "isSuperProChiseAttack"),
                Arguments.of(ModMobEffects.karin, 7, "maxKarinDamageAttack"),
                Arguments.of(ModMobEffects.noa, 3, "NoaAttack"),
                Arguments.of(ModMobEffects.plana, 6, "canPlana"),
                Arguments.of(ModMobEffects.MEI_YOU, 3, "MeiYouAttack"),
                Arguments.of(ModMobEffects.wisadel, 5, "isCirtDamage"),
                Arguments.of(ModMobEffects.hasumi, 5, "hasumiMaxDamage"),
                Arguments.of(ModMobEffects.Haruka, 4, "HARDAMA"),
                Arguments.of(ModMobEffects.Lori, 3, "loriDamage"),
                Arguments.of(ModMobEffects.Midori, 3, "MDMSD"),
                Arguments.of(ModMobEffects.WAKAMO, 4, "numbWAttack"),
                Arguments.of(ModMobEffects.hinata, 5, "HinataDamage"),
                Arguments.of(ModMobEffects.miyako, 3, "isMiyakoAttack"),
                Arguments.of(ModMobEffects.sakurako, 4, "isSakurakoDamage"));
    }

    /** Skills that arm the caster's next attacks: the key pays the cost and sets the flag the damage handlers read. */
    @ParameterizedTest
    @MethodSource("flagSkills")
    void theSkillKeyPaysTheCostAndArmsTheCaster(RegistryObject<MobEffect> effect, int price, String flag) {
        hold(caster, effect);
        setCost(10);
        pressSkillKey();
        assertEquals(10 - price, cost());
        assertTrue(caster.getPersistentData().m_128441_(flag), flag);
        assertTrue(caster.getPersistentData().m_128471_(flag) || caster.getPersistentData().m_128451_(flag) > 0, flag);
    }

    @Test
    void withoutEnoughCostOrWithoutTheEffectNothingHappens() {
        hold(caster, ModMobEffects.arona);
        setCost(6);
        pressSkillKey();
        assertEquals(6, cost());
        assertFalse(caster.getPersistentData().m_128471_("canArona"));

        game.onServer(() -> clearEffects(caster));
        setCost(10);
        pressSkillKey();
        assertEquals(10, cost());
        assertFalse(caster.getPersistentData().m_128471_("canArona"));
    }

    static Stream<Arguments> itemSkills() {
        return Stream.of(
                Arguments.of(ModMobEffects.koyuki, 4, ModItems.FIRE_BALL),
                Arguments.of(ModMobEffects.Mutsuki, 3, ModItems.BOMB_BAG),
                Arguments.of(ModMobEffects.suzumi, 4, ModItems.flash_bang),
                Arguments.of(ModMobEffects.hikari, 2, ModItems.car_card),
                Arguments.of(ModMobEffects.kirino, 6, ModItems.handcuffs),
                Arguments.of(ModMobEffects.hifumi, 5, ModItems.perorod_egg));
    }

    /** Skills that hand the caster an item. */
    @ParameterizedTest
    @MethodSource("itemSkills")
    void theSkillKeyPaysTheCostAndGivesTheItem(RegistryObject<MobEffect> effect, int price, RegistryObject<Item> item) {
        game.onServer(() -> {
            caster.m_150109_().m_6211_();
            return null;
        });
        hold(caster, effect);
        setCost(10);
        pressSkillKey();
        assertEquals(10 - price, cost());
        assertTrue(caster.m_150109_().m_36063_(new ItemStack(item.get())), item.getId().toString());
    }

    /** With a full inventory the item the cost paid for drops at the caster's feet. */
    @ParameterizedTest
    @MethodSource("itemSkills")
    void aFullInventoryDropsTheItemThatWasPaidFor(RegistryObject<MobEffect> effect, int price, RegistryObject<Item> item) {
        game.onServer(() -> {
            caster.m_150109_().f_35974_.replaceAll(slot -> new ItemStack(Items.f_42451_, 64));
            return null;
        });
        hold(caster, effect);
        setCost(10);
        pressSkillKey();
        assertEquals(10 - price, cost());
        assertFalse(game.onServer(() -> game.overworld().m_6443_(ItemEntity.class, caster.m_20191_().m_82400_(2), e -> e.m_32055_().m_150930_(item.get())).isEmpty()), item.getId().toString());
        game.onServer(() -> {
            caster.m_150109_().m_6211_();
            return null;
        });
    }

    /** Yuuka: absorption of three times her max health, for 3 Cost. */
    @Test
    void yuukaShieldsHerselfWithAbsorption() {
        hold(caster, ModMobEffects.Yuuka);
        setCost(10);
        pressSkillKey();
        assertEquals(7, cost());
        assertTrue(caster.m_6103_() >= caster.m_21233_() * 3, "absorption " + caster.m_6103_());
    }

    /** Kotama: strength II and +22% damage (bestAttackK) for the other players within 8, not for herself. */
    @Test
    void kotamaBuffsTheOtherPlayersAround() {
        ServerPlayer near = otherPlayer(4.5, 0.5);
        ServerPlayer far = otherPlayer(30.5, 0.5);
        hold(caster, ModMobEffects.KOTAMA);
        setCost(10);
        pressSkillKey();
        assertEquals(7, cost());
        assertTrue(near.m_21023_(MobEffects.f_19600_));
        assertEquals(1, near.m_21124_(MobEffects.f_19600_).m_19564_());
        assertTrue(near.getPersistentData().m_128451_("bestAttackK") > 0);
        assertFalse(far.m_21023_(MobEffects.f_19600_));
        assertFalse(caster.m_21023_(MobEffects.f_19600_));
        assertEquals(0, caster.getPersistentData().m_128451_("bestAttackK"));
    }

    /** Kisaki: void damage of a quarter of their max health to the mobs within 7, +70% damage for the other players, saturation, Champions affixes off. */
    @Test
    void kisakiHurtsTheMobsAndBuffsThePlayersAround() {
        ResidentEntity target = mob(3.5, 0.5);
        ServerPlayer ally = otherPlayer(-2.5, 0.5);
        float full = target.m_21223_();
        hold(caster, ModMobEffects.kisaki);
        setCost(10);
        pressSkillKey();
        assertEquals(2, cost());
        assertEquals(full - target.m_21233_() * 0.25F, target.m_21223_(), 0.01F);
        assertTrue(ally.getPersistentData().m_128471_("isKisakiDamage"));
        assertFalse(caster.getPersistentData().m_128471_("isKisakiDamage"));
        assertTrue(ally.m_21023_(MobEffects.f_19618_));
        assertTrue(EventUtil.allReturn);
    }

    /** Koharu: 14 health to the players within 16, 30% of her max health as damage to the mobs; sneaking, one target for 1 Cost. */
    @Test
    void koharuHealsPlayersAndHurtsMobsOrOnlyTheNearestWhenSneaking() {
        ServerPlayer hurt = otherPlayer(5.5, 0.5);
        ResidentEntity target = mob(10.5, 0.5);
        game.onServer(() -> {
            hurt.m_21153_(2);
            return null;
        });
        float full = target.m_21223_();
        hold(caster, ModMobEffects.XIAO_CHUN);
        setCost(10);
        pressSkillKey();
        assertEquals(7, cost());
        assertEquals(Math.min(16, hurt.m_21233_()), hurt.m_21223_(), 0.01F);
        assertTrue(target.m_21223_() < full);

        float afterArea = target.m_21223_();
        game.onServer(() -> {
            hurt.m_21153_(2);
            caster.m_20260_(true);
            return null;
        });
        pressSkillKey();
        game.onServer(() -> {
            caster.m_20260_(false);
            return null;
        });
        assertEquals(6, cost());
        assertEquals(Math.min(16, hurt.m_21233_()), hurt.m_21223_(), 0.01F);
        assertEquals(afterArea, target.m_21223_(), 0.01F);
    }

    /** Ui, Himari, Ibuki: a timed flag on the other players around. */
    @Test
    void supportSkillsFlagTheOtherPlayersAround() {
        ServerPlayer near = otherPlayer(2.0, 0.5);
        hold(caster, ModMobEffects.ui);
        setCost(10);
        pressSkillKey();
        assertEquals(5, cost());
        assertEquals(150, near.getPersistentData().m_128451_("damagdss"));
        assertEquals(0, caster.getPersistentData().m_128451_("damagdss"));

        game.onServer(() -> clearEffects(caster));
        hold(caster, ModMobEffects.ibuki);
        setCost(10);
        pressSkillKey();
        assertEquals(3, cost());
        assertTrue(near.getPersistentData().m_128471_("isMoreDamageIbuki"));
    }

    /** The F key: a Gebura Bankai in hand summons one GBEntity for 1 Cost; while it is around, another press does nothing. */
    @Test
    void theGbKeySummonsOneGeburaBankaiAtATime() {
        game.onServer(() -> {
            caster.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.Gebura_Bankai.get()));
            return null;
        });
        setCost(10);
        send(new GBMessage(0, 0));
        List<GBEntity> summoned = game.onServer(() -> game.overworld().m_6443_(GBEntity.class, new AABB(-20, 40, -20, 20, 90, 20), e -> true));
        assertEquals(1, summoned.size());
        summoned.forEach(spawned::add);
        assertEquals(9, cost());

        send(new GBMessage(0, 0));
        assertEquals(1, game.onServer(() -> game.overworld().m_6443_(GBEntity.class, new AABB(-20, 40, -20, 20, 90, 20), e -> true)).size());
        assertEquals(9, cost());
        game.onServer(() -> {
            caster.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            return null;
        });
    }

    /** The R key: a Shiroko Terror holder blinks 15 blocks along her look, for free. */
    @Test
    void theColorKeyBlinksShirokoTerrorForward() {
        hold(caster, ModMobEffects.Shiroko);
        hold(caster, ModMobEffects.shirokoTerror);
        setCost(0);
        game.onServer(() -> {
            caster.m_146922_(-90F);
            caster.m_146926_(0F);
            return null;
        });
        send(new COLORMessage(0, 0));
        assertEquals(15.5, caster.m_20185_(), 1.0);
        assertEquals(0, cost());
    }

    /** The Aris key without sneaking spends a charge: heals 15% of max health and gives 2 Cost. */
    @Test
    void theArisKeySpendsAChargeToHealAndGainCost() {
        hold(caster, ModMobEffects.ARIS);
        setCost(3);
        game.onServer(() -> {
            caster.getPersistentData().m_128405_("ArisPower", 1);
            caster.m_21153_(2);
            return null;
        });
        send(new ASMessage(0, 0));
        assertEquals(0, caster.getPersistentData().m_128451_("ArisPower"));
        assertEquals(2 + caster.m_21233_() * 0.15F, caster.m_21223_(), 0.01F);
        assertEquals(5, cost());
    }

    /** Rio holding no other student copies one a nearby player holds, for 400 ticks, for 6 Cost. */
    @Test
    void rioCopiesTheStudentOfAPlayerNearby() {
        ServerPlayer near = otherPlayer(2.0, 0.5);
        hold(near, ModMobEffects.arona);
        hold(caster, ModMobEffects.rio);
        setCost(10);
        pressSkillKey();
        assertEquals(4, cost());
        assertTrue(caster.m_21023_(ModMobEffects.arona.get()), "copied");
        assertEquals(400, game.onServer(() -> caster.m_21124_(ModMobEffects.arona.get()).m_19557_()), 1);
    }

    /** Misaki facing a wall 2.5 blocks ahead: a mob beside it gets six fires for each of the two probes around it, not for every probe the wall stops. */
    @Test
    void misakiDropsNoExtraFireForTheProbesAWallStops() {
        game.onServer(() -> game.overworld().m_7731_(new BlockPos(0, 65, 3), Blocks.f_50069_.m_49966_(), 3));
        mob(0.5, 2.5);
        hold(caster, ModMobEffects.MISAKI);
        setCost(10);
        pressSkillKey();
        int fires = game.onServer(() -> {
            List<FireMobEntity> all = game.overworld().m_6443_(FireMobEntity.class, new AABB(-20, 40, -20, 20, 100, 20), e -> true);
            all.forEach(Entity::m_146870_);
            game.overworld().m_7731_(new BlockPos(0, 65, 3), Blocks.f_50016_.m_49966_(), 3);
            return all.size();
        });
        assertEquals(5, cost());
        assertEquals(12, fires);
    }

    /** A dome of radius 7 with trees: the stone 10 above its centre, over where its trees stand, is all back when it expires. */
    @Test
    void aSmallDomesTreesLeaveTheStoneAboveItWhenItExpires() {
        BlockPos center = game.onServer(() -> {
            BlockPos c = caster.m_20183_();
            for (int x = -6; x <= 6; x++) {
                for (int z = -6; z <= 6; z++) {
                    game.overworld().m_7731_(c.m_7918_(x, 10, z), Blocks.f_50069_.m_49966_(), 3);
                }
            }
            SphereReplacer.spawnTemporaryHollowHalfSphere(caster, Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(), 7, 1, true);
            return c;
        });
        game.tick(2);
        int stone = game.onServer(() -> {
            int count = 0;
            for (int x = -6; x <= 6; x++) {
                for (int z = -6; z <= 6; z++) {
                    count += game.overworld().m_8055_(center.m_7918_(x, 10, z)).m_60713_(Blocks.f_50069_) ? 1 : 0;
                    game.overworld().m_7731_(center.m_7918_(x, 10, z), Blocks.f_50016_.m_49966_(), 3);
                }
            }
            return count;
        });
        assertEquals(13 * 13, stone);
    }

    /** A sneaking release of the Aris key after a charge of exactly 120 ticks fires the beam (4 Cost). */
    @Test
    void aChargeOfExactly120TicksFires() {
        hold(caster, ModMobEffects.ARIS);
        setCost(10);
        game.onServer(() -> {
            caster.getPersistentData().m_128405_("usePowerTimer", 120);
            caster.m_20260_(true);
            return null;
        });
        send(new ASMessage(1, 0));
        game.onServer(() -> {
            caster.m_20260_(false);
            return null;
        });
        assertEquals(6, cost());
        assertEquals(0, caster.getPersistentData().m_128451_("usePowerTimer"));
    }
}
