/*
 * Drives student NPC interactions through the static helpers in Game. Each test spawns NPCs with
 * spawn and acts on them with click, chat, give or Forge events posted on the event bus. It then
 * checks the result through inventory counts from count, persistent-data keys read inside server,
 * or the text returned by out. Many NPCs answer a first click with talk only, so several tests
 * click more than once before checking a reward. The one test that needs a fresh game day calls
 * newDay before its checks and again in a finally block.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.IzayoiNonomiEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.LingYinEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.AruEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.HinaEntity;
import net.dalravan.bluearchivescraft.entity.npc.gehena.MakotoEntity;
import net.dalravan.bluearchivescraft.entity.npc.millennium.UtahaEntity;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.minecraft.client.Minecraft;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.level.BlockEvent;

/** The student NPCs' tasks and daily rewards, clicked by the player in the started game. */
class NpcTaskTest {
    @BeforeEach
    void clean() {
        // Called before every test: the exact counts asserted below, such as 100 credits, assume
        // the state reset leaves rather than whatever an earlier test left behind.
        reset();
    }

    @Test
    void studentsCannotBeHurtOrKilled() {
        HinaEntity hina = spawn(ModEntities.hina.get(), 2, 64, 2);
        // The value read first must be the same after the call with 50, which itself must return
        // false, and after the call with 0.
        run(() -> {
            float health = hina.m_21223_();
            assertFalse(hina.m_6469_(level().m_269111_().m_269341_(), 50));
            hina.m_21153_(0);
            assertEquals(health, hina.m_21223_());
        });
    }

    @Test
    void nonomiPaysOneHundredCreditsOnceADay() {
        IzayoiNonomiEntity nonomi = spawn(ModEntities.izayoi_nonomi.get(), 2, 64, 2);
        // The first click may only play a voice line; within the 20-tick cooldown the next one pays.
        click(nonomi, ItemStack.f_41583_);
        // Three clicks in one day: the key izayoi_nonomi_money must read 1 and the credits must
        // stay at 100, so the extra click adds no second payment.
        click(nonomi, ItemStack.f_41583_);
        click(nonomi, ItemStack.f_41583_);
        assertEquals(100, count(ModItems.CreditPoint.get()));
        assertEquals(1, server(() -> player().getPersistentData().m_128451_("izayoi_nonomi_money")));
    }

    @Test
    void nonomiLendsHerGoldCardWhenAskedInChatAfterTheAronaItem() {
        IzayoiNonomiEntity nonomi = spawn(ModEntities.izayoi_nonomi.get(), 2, 64, 2);
        // The Arona item is clicked twice for the same reason as Nonomi's plain clicks: the first
        // may only produce talk.
        click(nonomi, new ItemStack(ModItems.Arona.get()));
        click(nonomi, new ItemStack(ModItems.Arona.get()));
        chat("能借一下卡吗");
        assertEquals(1, count(ModItems.IzayoiNonomiGoldCard.get()));
        // A second chat line in the same game must not hand out another card; the count stays at
        // 1.
        chat("再来一张");
        assertEquals(1, count(ModItems.IzayoiNonomiGoldCard.get()));
    }

    @Test
    void lingYinSandTaskCompletesAfterEverySandIsBrokenAndPays() {
        spawn(ModEntities.ling_yin.get(), 2, 64, 2);
        // This is the Ling Yin that gets clicked; the one spawned just before only receives the
        // posted break events.
        LingYinEntity lingYin = spawn(ModEntities.ling_yin.get(), 3, 64, 2);
        click(lingYin, ItemStack.f_41583_);
        click(lingYin, ItemStack.f_41583_);
        // BreakSandInit holds the number of sand blocks placed for the task, and the loop below
        // posts exactly that many break events.
        int sand = server(() -> player().getPersistentData().m_128451_("BreakSandInit"));
        assertTrue(sand >= 27, "one to three 3x3x3 clusters");
        // Each placed sand must exist as a falling block entity, so the two numbers are equal.
        assertEquals(sand, all(FallingBlockEntity.class).size());
        // Every event uses the same position and block, so completion can only come from the
        // number of events. split with limit -1 keeps trailing empty parts, so parts minus one
        // equals the number of occurrences: text containing the phrase once splits into 2 parts,
        // giving 1.
        String said = out(() -> {
            for (int i = 0; i < sand; i++) {
                MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level(), new BlockPos(0, 70, 40), Blocks.f_49992_.m_49966_(), player()));
            }
        });
        // Two Ling Yin are listening; each broken sand still counts once.
        assertEquals(1, said.split("清理沙子任务完成", -1).length - 1);
        assertTrue(server(() -> player().getPersistentData().m_128471_("isLingYinTaskOver")));
        click(lingYin, ItemStack.f_41583_);
        int paid = count(ModItems.CreditPoint.get());
        // Three outcomes are accepted: a payout of 10, a payout of 5, or the isLingYinTaskFail
        // flag set.
        assertTrue(paid == 10 || paid == 5 || server(() -> player().getPersistentData().m_128471_("isLingYinTaskFail")));
    }

    @Test
    void lingYinTakesCreditsOffTheDebtAndFakeOnesAddToIt() {
        LingYinEntity lingYin = spawn(ModEntities.ling_yin.get(), 2, 64, 2);
        // Paying 30 real credits must take all 30 out of the inventory; the debt in the reply line
        // is read back so later lines can be checked against it.
        String paid = out(() -> click(lingYin, new ItemStack(ModItems.CreditPoint.get(), 30)));
        // (?s) lets .* span line breaks, and the whole text is replaced by the digits after the
        // debt label. If the reply does not match, parseLong gets the unchanged text and the test
        // fails there.
        long debt = Long.parseLong(paid.replaceAll("(?s).*欠债：(\\d+) 已还：30.*", "$1"));
        assertEquals(0, count(ModItems.CreditPoint.get()));
        String faked = out(() -> click(lingYin, new ItemStack(ModItems.CreditPointFake.get(), 4)));
        // Fake credits raise the debt: a debt read as 100 must be reported as 100 followed by an
        // increase of 4.
        assertTrue(faked.contains("欠债：" + debt + " 增加：4"), faked);
        String again = out(() -> click(lingYin, new ItemStack(ModItems.CreditPoint.get(), 1)));
        // Continuing the example, one real credit then shows 100 + 4 - 1 = 103 with 1 paid.
        assertTrue(again.contains("欠债：" + (debt + 4 - 1) + " 已还：1"), again);
    }

    @Test
    void aruRewardsHurtingAResidentOncePerDay() {
        AruEntity aru = spawn(ModEntities.aru.get(), 2, 64, 2);
        // The first click only sets the attackResident flag; nothing is paid yet.
        click(aru, ItemStack.f_41583_);
        assertTrue(server(() -> player().getPersistentData().m_128471_("attackResident")));
        ResidentEntity resident = spawn(ModEntities.resident.get(), 4, 64, 4);
        // Damage with the player as source is what sets attackResidentOver; the amount 1 is
        // enough.
        run(() -> resident.m_6469_(level().m_269111_().m_269075_(player()), 1));
        assertTrue(server(() -> player().getPersistentData().m_128471_("attackResidentOver")));
        click(aru, ItemStack.f_41583_);
        assertEquals(15, count(ModItems.CreditPoint.get()));
        // The sixteen extra items may come as either of two item types, so only their combined
        // count is checked.
        assertEquals(16, count(Items.f_42416_) + count(Items.f_42413_));
    }

    @Test
    void aruDropsTheRewardThatNoLongerFitsAtThePlayer() {
        AruEntity aru = spawn(ModEntities.aru.get(), 2, 64, 2);
        run(() -> {
            // Slots 0 to 35 each get a full 64-stack, leaving no free slot for Aru's reward.
            for (int i = 0; i < 36; i++) {
                player().m_150109_().m_6836_(i, new ItemStack(Items.f_42403_, 64));
            }
            // Both flags are set directly, so the next click goes straight to the payout.
            player().getPersistentData().m_128379_("attackResident", true);
            player().getPersistentData().m_128379_("attackResidentOver", true);
        });
        // the empty hand leaves one slot: the credits take it, the sixteen items drop
        click(aru, ItemStack.f_41583_);
        assertEquals(15, count(ModItems.CreditPoint.get()));
        // Exactly one dropped entity must hold a stack of 16.
        assertEquals(1, all(ItemEntity.class).stream().filter(e -> e.m_32055_().m_41613_() == 16).count());
    }

    @Test
    void lingYinLeavesTheChatAloneOnceTheRewardIsWaived() {
        spawn(ModEntities.ling_yin.get(), 2, 64, 2);
        // With isLingYinTaskFail set, the chat line below is the answer to the prompt that follows
        // a failed task.
        run(() -> player().getPersistentData().m_128379_("isLingYinTaskFail", true));
        chat("是");
        run(() -> {
            ServerChatEvent later = new ServerChatEvent(player(), "你好", Component.m_237113_("你好"));
            MinecraftForge.EVENT_BUS.post(later);
            // A later, unrelated chat message must reach listeners with its text unchanged.
            assertEquals("你好", later.getMessage().getString());
        });
    }

    @Test
    void hinaPaysForTheGangTaskEvenOnTheDayLingYinsTaskWasTaken() {
        HinaEntity hina = spawn(ModEntities.hina.get(), 2, 64, 2);
        run(() -> {
            // lastTaskTime3 is set to the current game time, the same-day case named by the test.
            player().getPersistentData().m_128356_("lastTaskTime3", level().m_46468_());
            player().getPersistentData().m_128379_("attackHB", true);
            // With attackHBCount at 5, the click below must give 25 of the item and clear
            // attackHB.
            player().getPersistentData().m_128405_("attackHBCount", 5);
        });
        click(hina, ItemStack.f_41583_);
        assertEquals(25, count(ModItems.Cyanoaugite.get()));
        assertFalse(server(() -> player().getPersistentData().m_128471_("attackHB")));
    }

    @Test
    void makotoTradesTwoStacksOfGunpowderForCredits() {
        MakotoEntity makoto = spawn(ModEntities.makoto.get(), 2, 64, 2);
        // The first click, before any items are in the inventory, only starts the trade.
        click(makoto, ItemStack.f_41583_);
        give(Items.f_42403_, 64);
        give(Items.f_42403_, 64);
        click(makoto, ItemStack.f_41583_);
        assertEquals(0, count(Items.f_42403_));
        // All 128 items given are taken, and 256 credits must arrive.
        assertEquals(256, count(ModItems.CreditPoint.get()));
    }

    @Test
    void makotoDropsTheCreditsThatNoLongerFitAtThePlayer() {
        MakotoEntity makoto = spawn(ModEntities.makoto.get(), 2, 64, 2);
        click(makoto, ItemStack.f_41583_);
        run(() -> {
            for (int i = 0; i < 36; i++) {
                // Slots 0 and 1 hold the items Makoto takes; slots 2 to 35 are full stacks of
                // another item.
                player().m_150109_().m_6836_(i, new ItemStack(i < 2 ? Items.f_42403_ : Items.f_42416_, 64));
            }
        });
        // the held stack fills the last free slot: the inventory is full until the gunpowder goes
        click(makoto, new ItemStack(Items.f_42416_, 64));
        assertEquals(0, count(Items.f_42403_));
        // Credits that cannot be placed must end up as dropped entities; their stack sizes are
        // summed to 256.
        assertEquals(256, all(ItemEntity.class).stream().filter(e -> e.m_32055_().m_41720_() == ModItems.CreditPoint.get())
                .mapToInt(e -> e.m_32055_().m_41613_()).sum());
    }

    @Test
    void utahaRepairsTheHeldItemForASneakingPlayer() {
        UtahaEntity utaha = spawn(ModEntities.utaha.get(), 2, 64, 2);
        ItemStack sword = new ItemStack(Items.f_42383_);
        // The value set to 40 on the stack must read 0 after Utaha's click.
        sword.m_41721_(40);
        run(() -> player().m_20260_(true));
        click(utaha, sword);
        // The flag is set back to false once the click is done.
        run(() -> player().m_20260_(false));
        assertEquals(0, sword.m_41773_());
    }

    @Test
    void millenniumStudentsHandOutTheirQuestsWhenClicked() {
        // Their quests are given once a game day: the test takes a day of its own (and Rio and Yuuka
        // wait for game time 10).
        newDay();
        // Ten ticks puts the game time past the wait the comment above names.
        game().tick(10);
        try {
            // Each student is spawned at a different spot so they do not overlap.
            String akane = out(() -> click(spawn(ModEntities.akane.get(), 2, 64, 2), ItemStack.f_41583_));
            assertTrue(akane.contains("任务：击败任意敌对生物20个"), akane);
            click(spawn(ModEntities.midori.get(), 2, 64, 3), ItemStack.f_41583_);
            click(spawn(ModEntities.momoi.get(), 2, 64, 4), ItemStack.f_41583_);
            assertEquals(2, count(ModItems.momoi_game_console.get()), "Midori's and Momoi's");
            String rio = out(() -> click(spawn(ModEntities.rio.get(), 3, 64, 2), ItemStack.f_41583_));
            assertTrue(rio.contains("<莉音>"), "Rio offers her drill (or says the player is not up to it): " + rio);
            ItemStack deposit = new ItemStack(ModItems.CreditPoint.get(), 50);
            click(spawn(ModEntities.yuuka.get(), 3, 64, 3), deposit);
            assertTrue(deposit.m_41619_(), "Yuuka banks the credits");
            click(spawn(ModEntities.yuzu.get(), 3, 64, 4), ItemStack.f_41583_);
            game().tick(2);
            // Two ticks after Yuzu's click, the current client screen must be a VNDialogueScreen
            // tagged yuzu_chat.
            assertTrue(assertInstanceOf(VNDialogueScreen.class, Minecraft.m_91087_().f_91080_).isTag("yuzu_chat"));
            // The screen is set to null and one tick runs before the Utaha part begins.
            Minecraft.m_91087_().m_91152_(null);
            game().tick(1);
            // Earlier students in this test may already have given stones, so only the increase
            // from Utaha is checked.
            int stones = count(ModItems.Cyanoaugite.get());
            UtahaEntity utaha = spawn(ModEntities.utaha.get(), 4, 64, 2);
            String quest = out(() -> click(utaha, ItemStack.f_41583_));
            assertTrue(quest.contains("任务：给歌原160个铁锭"), quest);
            give(Items.f_42416_, 64);
            give(Items.f_42416_, 64);
            // 64 + 64 + 40 = 168 ingots are given. Handing in 160 leaves the 8 asserted below.
            give(Items.f_42416_, 40);
            click(utaha, ItemStack.f_41583_);
            assertEquals(8, count(Items.f_42416_));
            assertEquals(stones + 10, count(ModItems.Cyanoaugite.get()));
            assertEquals(20, count(ModItems.CreditPoint.get()));
        } finally {
            // Runs even when an assertion fails, so the following tests do not start on the day
            // this test used.
            newDay();
        }
    }
}
