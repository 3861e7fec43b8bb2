/*
 * Checks the mod's talking NPCs from the player's side. Server-side clicks go through Game.click.
 * Where the reply is a screen, the click goes straight to the entity's interaction method on the
 * client's level and player. Replies are read from captured standard output (Game.out), item
 * counts, persistent-data flags, private fields read with GuiTests.field, and the client's open
 * screen. Tests that open a screen close it before ending, so the next test does not find it.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;
import net.dalravan.bluearchivescraft.entity.npc.PresidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.XingYeEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeScreen;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

/** Arona and Plana in the Shittim Chest, the President, the tic-tac-toe players, and the students who only talk. */
class NpcTalkTest {
    @BeforeEach
    void clean() {
        reset();
    }

    @Test
    void aronaThanksForFoodWithCreditsAndRefusesTheGachaWithoutEnoughStones() {
        AronaEntity arona = spawn(ModEntities.Arona.get(), 2, 64, 2);
        // The held stack itself loses one coin in the click, which takes 3 to 2. The credits given
        // match the food's nutrition, 10.
        ItemStack coins = new ItemStack(ModItems.chocolate_coin.get(), 3);
        String thanks = out(() -> click(arona, coins));
        assertTrue(thanks.contains("多谢款待"), thanks);
        assertEquals(2, coins.m_41613_());
        assertEquals(10, count(ModItems.CreditPoint.get()), "the food's nutrition, 10");
        // Even a full stack of 64 stones is too few for the gacha, so the refusal text must
        // appear.
        String refused = out(() -> click(arona, new ItemStack(ModItems.Cyanoaugite.get(), 64)));
        assertTrue(refused.contains("余额不足"), refused);
    }

    @Test
    void planaPaysTenStonesAfterAronasTaskIsDone() {
        PlanaEntity plana = spawn(ModEntities.Plana.get(), 2, 64, 2);
        // With TASKOVER set, the first click pays 10 stones. The second must pay nothing more, so
        // the total stays at 10.
        run(() -> player().getPersistentData().m_128379_("TASKOVER", true));
        click(plana, ItemStack.f_41583_);
        assertEquals(10, count(ModItems.Cyanoaugite.get()));
        click(plana, ItemStack.f_41583_);
        assertEquals(10, count(ModItems.Cyanoaugite.get()), "once per finished task");
    }

    @Test
    void voiceOnlyStudentsSpeakOnAClickThenWaitTwentyTicks() {
        List<RegistryObject<? extends EntityType<? extends BasePathMobEntity>>> students = List.of(
                ModEntities.ako, ModEntities.chiaki, ModEntities.haruka, ModEntities.ibuki, ModEntities.iroha, ModEntities.kayoko,
                ModEntities.mutsuki, ModEntities.chise, ModEntities.izuna, ModEntities.kikyou, ModEntities.michiru, ModEntities.mimori,
                ModEntities.renge, ModEntities.tsubaki, ModEntities.yukari, ModEntities.nagusa, ModEntities.aris, ModEntities.asuna,
                ModEntities.chihiro, ModEntities.hare, ModEntities.hibiki, ModEntities.karin, ModEntities.kotama, ModEntities.koyuki,
                ModEntities.maki, ModEntities.noa, ModEntities.toki, ModEntities.kokona, ModEntities.shun, ModEntities.serika,
                ModEntities.shiroko, ModEntities.XingYe);
        // Each student is spawned on the same spot, clicked twice and removed before the next, so
        // only one stands there at a time.
        for (RegistryObject<? extends EntityType<? extends BasePathMobEntity>> type : students) {
            BasePathMobEntity student = spawn(type.get(), 2, 64, 2);
            // A clip plays and arms the 20-tick voice cooldown with it (sound itself is not heard
            // here), then the cooldown leaves the next click to the base, which passes on an empty hand.
            click(student, ItemStack.f_41583_);
            // The private updateSound field must read 20 right after the first click.
            assertEquals(20, (int) server(() -> field(student, "updateSound")), type.getId() + " speaks");
            // A second click at once must fall through to the base and get PASS.
            assertEquals(InteractionResult.PASS, click(student, ItemStack.f_41583_), type.getId() + " waits");
            run(student::m_146870_);
        }
    }

    @Test
    void yumeDrinksTheWaterBucket() {
        YumeEntity yume = spawn(ModEntities.yume.get(), 2, 64, 2);
        // After clicking with the water bucket, the main hand must hold the item checked below,
        // and the isHasWater flag must be set.
        click(yume, new ItemStack(Items.f_42447_));
        assertTrue(server(() -> player().m_21205_().m_150930_(Items.f_42446_)));
        assertTrue(server(() -> player().getPersistentData().m_128471_("isHasWater")));
    }

    /** On the client, as the click runs there too: she complains of the heat, and after the water the Arona item brings her thanks. */
    @Test
    void yumeThanksThePlayerAfterTheWater() {
        Minecraft mc = Minecraft.m_91087_();
        // The entity is made in the client's level and never added to it. The clicks here run only
        // on the client side.
        YumeEntity yume = ModEntities.yume.get().m_20615_(mc.f_91073_);
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.Arona.get()));
        // The first Arona-item click comes before any water. The two ticks let whatever it queued
        // play out before the water is given.
        yume.m_6071_(mc.f_91074_, InteractionHand.MAIN_HAND);
        game().tick(2);
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42447_));
        yume.m_6071_(mc.f_91074_, InteractionHand.MAIN_HAND);
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.Arona.get()));
        yume.m_6071_(mc.f_91074_, InteractionHand.MAIN_HAND);
        game().tick(2);
        // After water and the Arona item, the open dialogue must be a VNDialogueScreen holding
        // exactly that one line.
        assertEquals(List.of("得救了...谢谢你。"), field(assertInstanceOf(VNDialogueScreen.class, mc.f_91080_), "fullLines"));
        mc.m_91152_(null);
        // The client player's hand is emptied by hand, as reset clears only the server player's
        // inventory.
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void hoshinoMeetsYumeInFrontOfANewPlayerOnce() {
        XingYeEntity hoshino = spawn(ModEntities.XingYe.get(), 2, 64, 2);
        YumeEntity yume = spawn(ModEntities.yume.get(), 3, 64, 2);
        run(() -> {
            // they stand together (a stroll could take either out of reach in these 21 ticks)
            hoshino.m_21051_(Attributes.f_22279_).m_22100_(0);
            yume.m_21051_(Attributes.f_22279_).m_22100_(0);
            // The data is set up and the player is removed from it, so the player counts as never
            // having seen the meeting.
            XingYeEntity.tryInitData(level());
            XingYeEntity.getData().remove(player());
        });
        game().tick(21);
        assertTrue(server(() -> XingYeEntity.getData().check(player())), "the player is marked as having seen the reunion");
        run(hoshino::m_146870_);
    }

    @Test
    void presidentsDialogueOpensOnTheClientForAnEmptyHand() {
        Minecraft mc = Minecraft.m_91087_();
        PresidentEntity president = ModEntities.president.get().m_20615_(mc.f_91073_);
        // An empty client-side hand is enough to queue the dialogue, and no server click is
        // involved.
        president.m_6071_(mc.f_91074_, InteractionHand.MAIN_HAND);
        // (ScreenScheduler opens one queued screen a tick: those other tests queued come first)
        for (int i = 0; i < 20 && !(mc.f_91080_ instanceof VNDialogueScreen); i++) {
            game().tick(1);
        }
        assertInstanceOf(VNDialogueScreen.class, mc.f_91080_);
        mc.m_91152_(null);
    }

    @Test
    void yuzuAndSoraPlayTicTacToeWithASneakingPlayer() {
        // Yuzu and Sora are spawned side by side. Each is clicked in turn by a sneaking player,
        // and each must open the tic-tac-toe screen.
        List<Mob> players = List.of(spawn(ModEntities.yuzu.get(), 2, 64, 2), spawn(ModEntities.Vacuole.get(), 3, 64, 2));
        run(() -> player().m_20260_(true));
        try {
            for (Mob npc : players) {
                click(npc, ItemStack.f_41583_);
                // Two ticks let the click's screen open before it is checked and closed again.
                game().tick(2);
                assertInstanceOf(TicTacToeScreen.class, Minecraft.m_91087_().f_91080_, npc.toString());
                Minecraft.m_91087_().m_91152_(null);
            }
        } finally {
            // Sneaking is turned off in finally, so a failed check does not leave later tests with
            // a sneaking player.
            run(() -> player().m_20260_(false));
        }
    }
}
