/*
 * Tests of how 003 reacts to mobs, items and effects from other loaded mods, all run in one shared
 * game. The cases are boss hits that add effects, an Ultra Sniffer whose attack follows lost
 * health, Rabu and its gangster, the cursed ring's curses broken by student effects, and a Yes
 * Steve Model chosen through a potion packet. The static helpers spawn entities by position and
 * run code on the server thread through run and server. Each test starts from Fresh.player().
 * Afterwards restore() empties the ring slot, ends the student effect and waits 21 ticks so the
 * player handler can set the ring back before the player is reset again.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.aizistral.enigmaticlegacy.handlers.SuperpositionHandler;
import com.aizistral.enigmaticlegacy.items.CursedRing;
import com.aizistral.enigmaticlegacy.registries.EnigmaticItems;
import com.elfmcys.yesstevemodel.YesSteveModel;
import com.elfmcys.yesstevemodel.o00oOo0OOoO0ooo0o0OOO0o0;
import com.elfmcys.yesstevemodel.ooo0o0o00O00OOooooOOOOoo;
import com.tacz.guns.item.ModernKineticGunItem;

import net.dalravan.bluearchivescraft.entity.projectile.RabuTNTEntity;
import net.dalravan.bluearchivescraft.entity.tacz.HelmetdanBlackEntity;
import net.dalravan.bluearchivescraft.entity.tacz.RabuEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.dalravan.bluearchivescraft.network.sendServer.SelectPotionPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.mcreator.terramity.entity.UltraSnifferEntity;
import net.mcreator.terramity.init.TerramityModEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

/** The jobs 003 runs only when a linked mod is loaded, with each of those mods loaded by the start. */
class LinkedModsTest {
    @BeforeEach
    void clean() {
        // The reset runs before every test, so no result depends on which test ran first.
        Fresh.player();
    }

    @AfterEach
    void restore() {
        // the player takes the ring off; with no Mari the player handler sets the ring back
        run(() -> ring().setStackInSlot(0, ItemStack.f_41583_));
        // The student effect ends first so that, during the 21 ticks below, the handler takes its
        // no-Mari branch; the Mari test shows 21 ticks are enough for it to bring the pain
        // multiplier back to 200.
        Fresh.noStudent();
        game().tick(21);
        // The player is reset only after the handler has run, so the next test starts with the
        // ring's values already set back.
        Fresh.player();
    }

    @SuppressWarnings("unchecked")
    private static LivingEntity boss(String id) {
        // The type is looked up by registry id, so no class of the linked mod is named here; the
        // unchecked cast relies on the id naming a living entity. The mob spawns at x 2.5, y 64, z
        // 0.5.
        return spawn((EntityType<LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)), 2.5, 64, 0.5);
    }

    /** The player hit for the amount by the mob. */
    private static void hitBy(LivingEntity mob, float amount) {
        // The damage source is built from the mob, so handlers that look at who hit the player see
        // the boss.
        run(() -> player().m_6469_(mob.m_269291_().m_269333_(mob), amount));
    }

    private static MobEffectInstance effect(MobEffect effect) {
        // The effect is read on the server thread, where the hit handlers applied it.
        return server(() -> player().m_21124_(effect));
    }

    private static top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler ring() {
        // These are the curio stacks of slot type blue_archivescraft_1, and orElseThrow fails the
        // test if the player has no curios handler; the tests put the cursed ring in slot 0.
        return CuriosApi.getCuriosHelper().getCuriosHandler(player()).resolve().orElseThrow().getCurios().get("blue_archivescraft_1").getStacks();
    }

    @Test
    void cataclysmsIgnisBurnsAndScyllaSoaksWhomTheyHit() {
        // Both hits land before either effect is read, Ignis for 1 damage and Scylla for 2.
        hitBy(boss("cataclysm:ignis"), 1);
        hitBy(boss("cataclysm:scylla"), 2);
        int burn = effect(ModMobEffects.burn.get()).m_19564_();
        // Only a range, 2 to 5 inclusive, is checked for burn's level, not one value.
        assertTrue(burn >= 2 && burn <= 5, "burn amplifier " + burn);
        // The wave effect must read exactly 60 * 20 = 1200.
        assertEquals(60 * 20, effect(ModMobEffects.wave.get()).m_19557_());
    }

    @Test
    void eeeabsImmortalDecaysWhomItHits() {
        hitBy(boss("eeeabsmobs:immortal"), 1);
        // The Immortal's single hit must leave decay at exactly 600.
        assertEquals(600, effect(ModMobEffects.decay.get()).m_19557_());
    }

    /** An Ultra Sniffer at a quarter of its health hits 1.75 times as hard, however long it stays so. */
    @Test
    void anUltraSniffersAttackFollowsItsMissingHealthWithoutGrowing() {
        UltraSnifferEntity sniffer = spawn(TerramityModEntities.ULTRA_SNIFFER.get(), 8.5, 64, 0.5);
        run(() -> {
            // Both calls run in one server task, so no tick passes between them.
            sniffer.m_21557_(true);
            // Health is set to 30; if that is a quarter, full health is 120 and 90 of it is
            // missing.
            sniffer.m_21153_(30);
        });
        // 60 ticks let the attack update run many times; a bonus that piled up on each update
        // would push the value past 17.5.
        serverTicks(60);
        // 17.5 is 1.75 times 10, and 1.75 is 1 + 90/120, the missing share of health; a fixed
        // tolerance of 1e-4 catches any growth.
        assertEquals(17.5, server(() -> sniffer.m_21133_(Attributes.f_22281_)), 1.0E-4);
    }

    @Test
    void aGangsterKilledOnTheQuestCountsAndARabuNearAnotherOneDoesNotDie() {
        HelmetdanBlackEntity gangster = spawn(ModEntities.helmetdan_black.get(), -2.5, 64, 0.5);
        // The quest flag attackHB is set before the kill, because the test name says the kill
        // counts only on the quest.
        run(() -> player().getPersistentData().m_128379_("attackHB", true));
        // 100000 damage from the player kills the gangster in one hit, with the player as the
        // cause.
        run(() -> gangster.m_6469_(player().m_269291_().m_269075_(player()), 100000));
        assertEquals(1, server(() -> player().getPersistentData().m_128451_("attackHBCount")));
        RabuEntity rabu = spawn(ModEntities.rabu.get(), 2.5, 64, 0.5);
        // A second Rabu, 2 blocks from the first, is the other one nearby.
        spawn(ModEntities.rabu.get(), 4.5, 64, 0.5);
        // m_6667_ is called directly on the first Rabu with the player as the cause; its f_20890_
        // flag must then still be false.
        run(() -> rabu.m_6667_(player().m_269291_().m_269075_(player())));
        assertFalse(server(() -> rabu.f_20890_));
    }

    @Test
    void rabuShootsWithItsTaczGunThenCallsAGangsterAndThrowsATnt() {
        RabuEntity rabu = spawn(ModEntities.rabu.get(), 1.2, 64, 0.5);
        // The Rabu's held stack must hold a TaCZ ModernKineticGunItem.
        ItemStack gun = server(rabu::m_21205_);
        assertInstanceOf(ModernKineticGunItem.class, gun.m_41720_());
        // The player is made the Rabu's target so it starts shooting, calling and throwing.
        run(() -> rabu.m_6710_(player()));
        // the player is healed each tick: the gun would kill it before the rabu's 300th tick with a target
        for (int i = 0; i < 300; i++) {
            run(() -> player().m_21153_(player().m_21233_()));
            game().tick(1);
        }
        // A shot is shown by GunCurrentAmmoCount on the held stack being under 114514.
        assertTrue(gun.m_41783_().m_128451_("GunCurrentAmmoCount") < 114514);
        // Calling a gangster and throwing TNT must each leave at least one entity of that class in
        // the world.
        assertFalse(all(HelmetdanBlackEntity.class).isEmpty());
        assertFalse(all(RabuTNTEntity.class).isEmpty());
    }

    @ParameterizedTest
    @ValueSource(strings = {"sakurako", "hinata", "mari"})
    void aStudentEffectBreaksTheCursedRingsCurses(String student) {
        // Each student name is a mob effect id in the blue_archivescraft namespace.
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("blue_archivescraft", student));
        run(() -> {
            // The ring goes into curio slot 0 before the effect is added, in the same server task.
            ring().setStackInSlot(0, new ItemStack(EnigmaticItems.CURSED_RING));
            player().m_7292_(new MobEffectInstance(effect, -1));
            // m_6742_ is called once by hand with 0 on the player, so the curse change needs no
            // game tick.
            effect.m_6742_(player(), 0);
        });
        // Broken curses read as pain multiplier 100 and armor debuff 0, against 200 for the pain
        // multiplier when the ring is set back.
        assertEquals(100, CursedRing.painMultiplier.getValue().asPercentage());
        assertEquals(0, CursedRing.armorDebuff.getValue().asPercentage());
        // The effect must also set the isSevenBreaking flag in the player's persistent data.
        assertTrue(server(() -> player().getPersistentData().m_128471_("isSevenBreaking")));
    }

    @Test
    void hinaOnTheCursedRingsWearerCursesTheWorld() throws ReflectiveOperationException {
        // The world-curse flag is private and static, so it is read and written by reflection with
        // null as the owner.
        Field cursed = SuperpositionHandler.class.getDeclaredField("currentWorldCursed");
        cursed.setAccessible(true);
        // It is cleared first, so a true value afterwards can only come from Hina's effect in this
        // test.
        cursed.set(null, false);
        run(() -> {
            ring().setStackInSlot(0, new ItemStack(EnigmaticItems.CURSED_RING));
            player().m_7292_(new MobEffectInstance(ModMobEffects.HINA.get(), -1));
            ModMobEffects.HINA.get().m_6742_(player(), 0);
        });
        assertTrue((Boolean) cursed.get(null));
    }

    @Test
    void thePlayerHandlerKeepsTheRingBrokenWhileMariLastsThenSetsItBack() {
        run(() -> {
            player().m_7292_(new MobEffectInstance(ModMobEffects.Mari.get(), -1));
            // The forbidden fruit is marked as eaten so the test can see the handler undo it.
            EnigmaticItems.FORBIDDEN_FRUIT.defineConsumedFruit(player(), true);
        });
        // 21 ticks give the player handler time to act on Mari.
        serverTicks(21);
        assertEquals(100, CursedRing.painMultiplier.getValue().asPercentage());
        // While Mari lasts the fruit must no longer count as eaten.
        assertFalse(server(() -> EnigmaticItems.FORBIDDEN_FRUIT.haveConsumedFruit(player())));
        // Ending the student effect moves the handler to its no-Mari branch, which sets the ring
        // back.
        Fresh.noStudent();
        serverTicks(21);
        // After 21 more ticks the pain multiplier is back to 200 and isSevenBreaking is cleared.
        assertEquals(200, CursedRing.painMultiplier.getValue().asPercentage());
        assertFalse(server(() -> player().getPersistentData().m_128471_("isSevenBreaking")));
    }

    @Test
    void choosingAStudentPutsOnHerYesSteveModelWithTheTextureTheStoreKeeps() throws Exception {
        Files.createDirectories(Path.of("config/yes_steve_model/custom"));
        // The custom model folder gets an empty aris.zip; only the file's presence is given.
        Files.write(Path.of("config/yes_steve_model/custom/aris.zip"), new byte[0]);
        ooo0o0o00O00OOooooOOOOoo model = new ooo0o0o00O00OOooooOOOOoo();
        // The entry for aris gets two strings, "/ARROW\\" and "aris_maid"; the assertion expects
        // aris_maid as the texture, so "/ARROW\\" must be passed over.
        model.OoO0o0o00oOoOoOoO0o0o00o().addAll(List.of("/ARROW\\", "aris_maid"));
        o00oOo0OOoO0ooo0o0OOO0o0.ooO0ooo000oO0000o0ooOooO().put("aris", model);
        // the ten essences that open the choice pay for it
        run(() -> {
            // The inventory is emptied so the only items held are the ten essences added next.
            player().m_150109_().m_6211_();
            player().m_150109_().m_36054_(new ItemStack(ModItems.essence_deity.get(), 10));
        });
        // The packet is sent from the client as the game sends it, and one tick lets the server
        // handle it.
        NetworkHandler.sendToServer(new SelectPotionPacket(new MobEffectInstance(ModMobEffects.ARIS.get())));
        game().tick(1);
        // PLAYER_MODELS, keyed by the player's UUID, must hold the model id followed by the
        // texture.
        assertEquals(List.of("aris", "aris_maid"), YesSteveModel.PLAYER_MODELS.get(player().m_20148_()));
    }
}
