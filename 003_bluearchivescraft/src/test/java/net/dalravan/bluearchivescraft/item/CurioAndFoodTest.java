/*
 * Spawns a ResidentEntity before each test to wear curios through direct curioTick calls. Foods
 * are fed to the test player through the item's eat handler, and amulets are forged by posting an
 * AnvilUpdateEvent on the Forge bus. After each test ItemUseTest.clearBuffs removes effects and
 * buffs from the player, so later tests start without them.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.SlotContext;

/** Curios worn (their tick), forged on the anvil, and the foods eaten. */
class CurioAndFoodTest {
    /**
     * A new resident is spawned before each test, so changes one curio makes to one resident do
     * not carry into the next test.
     */
    ResidentEntity wearer;

    @BeforeEach
    void clean() {
        reset();
        wearer = spawn(ModEntities.resident.get(), 3.5, 64, 0.5);
    }

    /** One curio tick of the item worn by the resident. */
    void wear(Item item, ItemStack stack) {
        // A new SlotContext is built on each call, naming the slot "blue_archivescraft_1" at index
        // 0 with the flags false and true.
        run(() -> ((ICurioItem) item).curioTick(new SlotContext("blue_archivescraft_1", wearer, 0, false, true), stack));
    }

    @AfterEach
    void clearEffects() {
        ItemUseTest.clearBuffs();
    }

    @Test
    void amuletRaisesMaxHealthByItsForgedShare() {
        double base = server(() -> wearer.m_21051_(Attributes.f_22276_).m_22115_());
        wear(ModItems.AMULET.get(), new ItemStack(ModItems.AMULET.get()));
        // Example: a base of 20 must give a max health of 23, that is 15 percent of the
        // attribute's base value on top of it.
        assertEquals(base * 1.15, server(() -> wearer.m_21233_()), 1e-3);
        assertTrue(server(() -> wearer.getPersistentData().m_128471_("hasAMULET")));
    }

    @Test
    void anvilForgesTwoAmuletsIntoAStrongerOne() {
        ItemStack output = server(() -> {
            // Two plain amulets go in with an empty name and a cost of 0; the handler sets the
            // output on the event, which is read back after posting.
            AnvilUpdateEvent event = new AnvilUpdateEvent(new ItemStack(ModItems.AMULET.get()), new ItemStack(ModItems.AMULET.get()), "", 0, player());
            MinecraftForge.EVENT_BUS.post(event);
            return event.getOutput();
        });
        assertEquals(1, output.m_41783_().m_128451_("EnhancementLevel"));
        assertEquals(0.20f, output.m_41783_().m_128457_("ExtraHealth"), 1e-6);
    }

    @Test
    void armbandAddsAHundredHealthAndResistance() {
        double before = server(() -> wearer.m_21233_());
        ItemStack armband = new ItemStack(ModItems.armband.get());
        // Ticking twice and still expecting exactly +100 shows that a repeated tick does not stack
        // the bonus.
        wear(ModItems.armband.get(), armband);
        wear(ModItems.armband.get(), armband);
        assertEquals(before + 100, server(() -> wearer.m_21233_()), 1e-6);
        assertTrue(server(() -> wearer.m_21023_(MobEffects.f_19606_)));
    }

    @Test
    void sportsBagAddsAQuarterOfTheSpeed() {
        double before = server(() -> wearer.m_21051_(Attributes.f_22279_).m_22135_());
        wear(ModItems.SportsBag.get(), new ItemStack(ModItems.SportsBag.get()));
        // Example: a speed of 0.2 before must read 0.25 after.
        assertEquals(before * 1.25, server(() -> wearer.m_21051_(Attributes.f_22279_).m_22135_()), 1e-6);
    }

    static ItemStack eat(Item item, ItemStack stack) {
        return server(() -> item.m_5922_(stack, level(), player()));
    }

    @Test
    void foodsGiveTheirEffectsWhenEaten() {
        eat(ModItems.hina_chocolate.get(), new ItemStack(ModItems.hina_chocolate.get()));
        assertEquals(2, server(() -> player().m_21124_(MobEffects.f_19600_).m_19564_()));

        ItemStack box = new ItemStack(ModItems.lunch_box.get());
        // The box is tagged for "hina"; eating it hands one shoes item to the player as well as
        // giving the effect.
        box.m_41784_().m_128359_("StudentName", "hina");
        eat(ModItems.lunch_box.get(), box);
        assertEquals(1, count(ModItems.shoes.get()));
        assertEquals(1, server(() -> player().m_21124_(MobEffects.f_19605_).m_19564_()));
    }

    @Test
    void swissRollMakesMikaDizzyAndOthersHeal() {
        eat(ModItems.strawberry_swiss_roll.get(), new ItemStack(ModItems.strawberry_swiss_roll.get()));
        assertTrue(server(() -> player().m_21023_(MobEffects.f_19605_)));
        assertFalse(server(() -> player().m_21023_(MobEffects.f_19597_)));
        // The MIKA effect, 200 ticks at amplifier 0, switches the second roll to the other
        // outcome: the effect absent after the first roll is now present, at amplifier 99.
        run(() -> player().m_7292_(new MobEffectInstance(ModMobEffects.MIKA.get(), 200, 0)));
        eat(ModItems.strawberry_swiss_roll.get(), new ItemStack(ModItems.strawberry_swiss_roll.get()));
        assertEquals(99, server(() -> player().m_21124_(MobEffects.f_19597_).m_19564_()));
    }
}
