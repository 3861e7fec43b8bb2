/*
 * Tests the scene students, whose replies and rewards often come after a spoken sequence. The
 * tests therefore advance game time with game().tick before each check, and leave 21 ticks between
 * clicks on the same student. Quest and question states are read on the server thread through each
 * entity's static getter for the player. The talk-only students are checked through a private
 * cooldown field read with GuiTests.field. The last test waits on a file that the scene resident
 * writes in the background.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.HanakoEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.IchikaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.KazusaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.KoharuEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MashiroEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MikaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.NagisaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SceneResidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.SerinaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.UIEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

/** The Trinity scene students: their quests, the chat choices they wait for, the ones who only talk or heal, and the resident. */
class SceneNpcTest {
    @BeforeEach
    void clean() {
        // Called before every test, so the reward counts asserted here assume the state reset
        // leaves.
        reset();
    }

    @Test
    void ichikaCountsResidentsThePlayerDefeatsAndPaysForTwo() {
        IchikaEntity ichika = spawn(ModEntities.ichika.get(), 2, 64, 2);
        click(ichika, ItemStack.f_41583_);
        // The first click alone must move Ichika's quest state for the player to QUEST_ACTIVE.
        assertEquals(IchikaEntity.QuestState.QUEST_ACTIVE, server(() -> IchikaEntity.getPlayerQuestState(player())));
        ResidentEntity resident = spawn(ModEntities.resident.get(), 4, 64, 4);
        SceneResidentEntity sceneResident = spawn(ModEntities.scene_resident.get(), 5, 64, 4);
        // One plain resident and one scene resident are both hit for 10000 with the player as
        // source, which makes the two defeats the reward needs.
        run(() -> {
            resident.m_6469_(level().m_269111_().m_269075_(player()), 10000);
            sceneResident.m_6469_(level().m_269111_().m_269075_(player()), 10000);
        });
        // 21 ticks clears the 20-tick cooldown, so the next click is not swallowed by it.
        game().tick(21);
        click(ichika, ItemStack.f_41583_);
        // The rewards arrive after the reply is played out, so 45 ticks pass before the counts are
        // read.
        game().tick(45);
        assertEquals(25, count(ModItems.Cyanoaugite.get()));
        assertEquals(30, count(ModItems.CreditPoint.get()));
    }

    @Test
    void mikaTurnsCoalIntoDiamondsAndRewardsTheTypedAnswer() {
        MikaEntity mika = spawn(ModEntities.mika.get(), 2, 64, 2);
        ItemStack coal = new ItemStack(Items.f_42413_, 3);
        click(mika, coal);
        // The held stack must become 3 of Items.f_42415_, the same count as the coal given.
        assertTrue(server(() -> player().m_21205_().m_150930_(Items.f_42415_) && player().m_21205_().m_41613_() == 3));
        game().tick(21);
        click(mika, ItemStack.f_41583_);
        assertEquals(MikaEntity.QuestionState.WAITING_FOR_CHOICE, server(() -> MikaEntity.getPlayerQuestionState(player())));
        // The typed answer reaches Mika through chat while she is in WAITING_FOR_CHOICE; 100 ticks
        // then let the payout follow.
        chat("3");
        game().tick(100);
        assertEquals(10, count(ModItems.Cyanoaugite.get()));
        assertEquals(MikaEntity.QuestionState.COMPLETED, server(() -> MikaEntity.getPlayerQuestionState(player())));
    }

    @Test
    void mikaPaysOnceForAnAnswerSentTwice() {
        MikaEntity mika = spawn(ModEntities.mika.get(), 2, 64, 2);
        click(mika, ItemStack.f_41583_);
        // The answer is sent twice right after one click; the assertion below requires 10 stones,
        // not 20.
        chat("3");
        chat("3");
        game().tick(100);
        assertEquals(10, count(ModItems.Cyanoaugite.get()));
    }

    @Test
    void kazusaTakesTheChoiceFromChatThenFourCakes() {
        KazusaEntity kazusa = spawn(ModEntities.kazusa.get(), 2, 64, 2);
        click(kazusa, ItemStack.f_41583_);
        // The spoken introduction lasts long enough that 600 ticks pass before the state reaches
        // WAITING_FOR_CHOICE.
        game().tick(600);
        assertEquals(KazusaEntity.QuestState.WAITING_FOR_CHOICE, server(() -> KazusaEntity.getPlayerQuestState(player())));
        chat("2");
        game().tick(200);
        assertEquals(KazusaEntity.QuestState.QUEST_ACTIVE, server(() -> KazusaEntity.getPlayerQuestState(player())));
        ItemStack cakes = new ItemStack(Items.f_42502_, 4);
        // The same 4-cake stack is clicked four times, with 21 ticks between clicks so each is out
        // of the cooldown. The stack ends empty.
        for (int i = 0; i < 4; i++) {
            click(kazusa, cakes);
            game().tick(21);
        }
        game().tick(100);
        assertEquals(0, cakes.m_41613_());
        assertEquals(60, count(ModItems.Cyanoaugite.get()));
        assertEquals(60, count(ModItems.CreditPoint.get()));
    }

    @Test
    void nagisaPaysTheFriendFeeToASneakingPlayerOnceADay() {
        NagisaEntity nagisa = spawn(ModEntities.nagisa.get(), 2, 64, 2);
        run(() -> player().m_20260_(true));
        click(nagisa, ItemStack.f_41583_);
        // Two clicks 25 ticks apart on the same day must still add up to only the 30 credits of
        // one fee.
        game().tick(25);
        click(nagisa, ItemStack.f_41583_);
        game().tick(25);
        run(() -> player().m_20260_(false));
        assertEquals(30, count(ModItems.CreditPoint.get()));
    }

    @Test
    void nagisaPaysTheFriendFeeOnceWhenTwoOfHerAreClickedTogether() {
        NagisaEntity nagisa = spawn(ModEntities.nagisa.get(), 2, 64, 2);
        // Two Nagisa entities are clicked within the same tick; the fee must still be paid only
        // once per player.
        NagisaEntity other = spawn(ModEntities.nagisa.get(), 3, 64, 2);
        run(() -> player().m_20260_(true));
        click(nagisa, ItemStack.f_41583_);
        click(other, ItemStack.f_41583_);
        game().tick(25);
        run(() -> player().m_20260_(false));
        assertEquals(30, count(ModItems.CreditPoint.get()));
    }

    @Test
    void mashiroHandsOutThirtyGunpowderOnceADay() {
        MashiroEntity mashiro = spawn(ModEntities.mashiro.get(), 2, 64, 2);
        click(mashiro, ItemStack.f_41583_);
        game().tick(45);
        click(mashiro, ItemStack.f_41583_);
        game().tick(45);
        // Two clicks 45 ticks apart must leave 30 of Items.f_42403_, one day's handout.
        assertEquals(30, count(Items.f_42403_));
    }

    @Test
    void ichikaHandsOutThirtyGunpowderOnceADay() {
        IchikaEntity ichika = spawn(ModEntities.ichika.get(), 2, 64, 2);
        // Ichika's handout is tried with the sneaking flag on, unlike her quest test above.
        run(() -> player().m_20260_(true));
        click(ichika, ItemStack.f_41583_);
        game().tick(25);
        click(ichika, ItemStack.f_41583_);
        game().tick(45);
        run(() -> player().m_20260_(false));
        assertEquals(30, count(Items.f_42403_));
    }

    @Test
    void uiRewardsAPlainBook() {
        UIEntity ui = spawn(ModEntities.ui.get(), 2, 64, 2);
        click(ui, ItemStack.f_41583_);
        game().tick(21);
        // A new, unwritten book stack is handed over; after 100 ticks it must be empty and the
        // rewards paid.
        ItemStack book = new ItemStack(Items.f_42517_);
        click(ui, book);
        game().tick(100);
        assertEquals(0, book.m_41613_());
        assertEquals(15, count(ModItems.Cyanoaugite.get()));
        assertEquals(30, count(ModItems.CreditPoint.get()));
    }

    @Test
    void serinaHealsTheHurtPlayerAndTheOthersOnlyTalk() {
        SerinaEntity serina = spawn(ModEntities.serina.get(), 2, 64, 2);
        // The value is set to 5 so that Serina's click must raise it back to the maximum checked
        // below.
        run(() -> player().m_21153_(5));
        click(serina, ItemStack.f_41583_);
        assertEquals(server(() -> player().m_21233_()), server(() -> player().m_21223_()));
        List<RegistryObject<? extends EntityType<? extends BasePathMobEntity>>> talkers = List.of(ModEntities.airi, ModEntities.hasumi,
                ModEntities.hihumi, ModEntities.mari, ModEntities.mine, ModEntities.natsu, ModEntities.sakurako, ModEntities.seia,
                ModEntities.tsurugi, ModEntities.yoshimi, ModEntities.azusa);
        // All eleven types are spawned at the same spot in turn, and each is discarded before the
        // next one appears.
        for (RegistryObject<? extends EntityType<? extends BasePathMobEntity>> type : talkers) {
            BasePathMobEntity student = spawn(type.get(), 3, 64, 3);
            click(student, ItemStack.f_41583_);
            // a clip plays and arms the 20-tick voice cooldown with it (sound itself is not heard here)
            assertEquals(20, (int) server(() -> field(student, "updateSound")), type.getId() + " speaks");
            // A second click while the cooldown is still running must return PASS.
            assertEquals(InteractionResult.PASS, click(student, ItemStack.f_41583_), type.getId() + " waits");
            run(student::m_146870_);
        }
    }

    @Test
    void hanakoLeavesHerMarkOnTheCrystalHaniwaShownToHer() {
        HanakoEntity hanako = spawn(ModEntities.hanako.get(), 2, 64, 2);
        ItemStack haniwa = new ItemStack(ModItems.CRYSTALHANIWA_3.get());
        click(hanako, haniwa);
        // After 59 ticks the stack must still be unchanged; after 61 it must carry the mark, so
        // the mark lands in that window.
        game().tick(59);
        assertFalse(haniwa.m_41793_());
        game().tick(2);
        assertTrue(haniwa.m_41793_(), "enchanted once the story is told");
    }

    @Test
    void koharuTakesTheBookShePleadsForAndPays() {
        KoharuEntity koharu = spawn(ModEntities.koharu.get(), 2, 64, 2);
        click(koharu, ItemStack.f_41583_);
        // 125 ticks let Koharu's plea play out before the quest counts as active.
        game().tick(125);
        assertEquals(KoharuEntity.QuestState.QUEST_ACTIVE, server(() -> KoharuEntity.getPlayerQuestState(player())));
        ItemStack book = new ItemStack(ModItems.koharu_yellow_book.get());
        click(koharu, book);
        game().tick(65);
        assertEquals(0, book.m_41613_());
        assertEquals(KoharuEntity.QuestState.QUEST_COMPLETED, server(() -> KoharuEntity.getPlayerQuestState(player())));
        assertEquals(10, count(ModItems.Cyanoaugite.get()));
        assertEquals(10, count(ModItems.CreditPoint.get()));
    }

    @Test
    void sceneResidentEatsTheFoodItIsGivenAndPaysItsNutritionInCredits() throws InterruptedException {
        // As on a first use, the AI answers without calling out (no key set up yet); left so after.
        File firstUse = new File("blue_archive_craft/keys/check");
        firstUse.delete();
        SceneResidentEntity resident = spawn(ModEntities.scene_resident.get(), 2, 64, 2);
        ItemStack coins = new ItemStack(ModItems.chocolate_coin.get(), 3);
        click(resident, coins);
        // Only one of the three coins is eaten, and 10 credits are paid for it.
        assertEquals(2, coins.m_41613_());
        assertEquals(10, count(ModItems.CreditPoint.get()));
        // Waits at most 40 × 50 ms, two seconds, for the background work to write the file again.
        for (int i = 0; i < 40 && !firstUse.exists(); i++) {
            Thread.sleep(50);
        }
        // The file is deleted again so the next run also starts with no file present.
        firstUse.delete();
    }
}
