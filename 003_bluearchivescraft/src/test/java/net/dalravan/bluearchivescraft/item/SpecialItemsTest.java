/*
 * Uses each special item as a player would, on the server thread, then checks the stack count, the
 * spawned entities, the state of the player and of mobs, inventory counts and the client's current
 * screen. Each test starts with reset() and no screen open and ends with ItemUseTest.clearBuffs.
 * Tests that open a screen or join an extra player close or remove it themselves, so the next test
 * does not inherit it.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static net.dalravan.bluearchivescraft.item.ItemUseTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.dalravan.bluearchivescraft.entity.projectile.BlueCraftTNTEntity;
import net.dalravan.bluearchivescraft.entity.effect.RainbowCardEntity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.projectile.BaFireBallEntity;
import net.dalravan.bluearchivescraft.entity.projectile.FlashBangEntity;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.gui.ImageScreen;
import net.dalravan.bluearchivescraft.gui.PotionSelectionScreen;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.base.GradeMaterialItem;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tools and special items, used as the player uses them. */
class SpecialItemsTest {
    @BeforeEach
    void clean() {
        reset();
        Minecraft.m_91087_().m_91152_(null);
    }

    @AfterEach
    void clearEffects() {
        ItemUseTest.clearBuffs();
    }

    @Test
    void bombBagThrowsThreeBombsAndIsUsedUp() {
        assertEquals(1, use(ModItems.BOMB_BAG.get(), 2).m_41613_());
        assertEquals(3, all(BlueCraftTNTEntity.class).size());
    }

    @Test
    void fireballIsLaunchedWithItsRolledAttribute() {
        run(() -> {
            ItemStack ball = new ItemStack(ModItems.FIRE_BALL.get());
            // The ball is given an isLighting tag before use, standing for an attribute that has
            // already been rolled.
            ball.m_41784_().m_128379_("isLighting", true);
            player().m_21008_(InteractionHand.MAIN_HAND, ball);
            ball.m_41720_().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
            assertTrue(ball.m_41619_());
        });
        assertEquals(1, all(BaFireBallEntity.class).size());
    }

    /** Used, the flashbang is thrown when let go, or goes off in hand when held past its fuse. */
    @Test
    void flashbangIsThrownOnReleaseOrGoesOffInHand() {
        ItemStack bang = new ItemStack(ModItems.flash_bang.get(), 3);
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, bang);
            bang.m_41720_().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
        });
        // Ten ticks in hand and then a release throw the bang: the count drops from 3 to 2 and one
        // FlashBangEntity exists.
        game().tick(10);
        run(() -> player().m_21253_());
        assertEquals(2, bang.m_41613_());
        assertEquals(1, all(FlashBangEntity.class).size());
        run(() -> bang.m_41720_().m_7203_(level(), player(), InteractionHand.MAIN_HAND));
        // Held for 101 ticks, the second bang goes off in hand: one more is spent and the player
        // is no longer using the item, so the fuse is at most 101 ticks.
        game().tick(101);
        assertEquals(1, bang.m_41613_());
        assertFalse(server(() -> player().m_6117_()));
    }

    @Test
    void adultCardStopsTimeThenStartsItAgain() {
        ItemStack card = new ItemStack(ModItems.AdultCARD.get());
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, card);
            card.m_41720_().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
        });
        assertTrue(TimeDataHandler.get().stopTime > 0);
        // The card keeps a Cooldown of 3600 in its tag, yet the second use straight after still
        // starts time again and stopTime goes back to 0.
        assertEquals(3600, card.m_41783_().m_128451_("Cooldown"));
        run(() -> card.m_41720_().m_7203_(level(), player(), InteractionHand.MAIN_HAND));
        assertEquals(0, TimeDataHandler.get().stopTime);
    }

    @Test
    void carCardIsUsedUpAndBoostsItsUser() {
        // The two cards are added to the inventory rather than set in the hand, and use is called
        // for the main hand; one card is spent.
        run(() -> player().m_150109_().m_36054_(new ItemStack(ModItems.car_card.get(), 2)));
        run(() -> ModItems.car_card.get().m_7203_(level(), player(), InteractionHand.MAIN_HAND));
        assertEquals(1, count(ModItems.car_card.get()));
        assertTrue(server(() -> player().getPersistentData().m_128471_("isMMMMMMAXHikari")));
    }

    @Test
    void cyanoaugiteUnderAronaLaunchesNeighboursForTen() {
        ResidentEntity near = spawn(ModEntities.resident.get(), 2.0, 64, 0.5);
        run(() -> {
            player().m_7292_(new MobEffectInstance(ModMobEffects.arona.get(), 200, 0));
            player().m_20260_(true);
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.Cyanoaugite.get(), 12));
            // With the arona effect and while sneaking, using 12 cyanoaugite spends 10 and leaves
            // 2, and the resident 2 blocks away is pushed upward.
            ModItems.Cyanoaugite.get().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
            player().m_20260_(false);
        });
        assertEquals(2, count(ModItems.Cyanoaugite.get()));
        assertTrue(near.m_20184_().f_82480_ > 0);
    }

    @Test
    void prenaPatsCardTurnsIntoPyroxeneAndAPulverizedCard() {
        use(ModItems.prena_pats_card.get(), 1);
        assertEquals(1200, count(ModItems.Cyanoaugite.get()));
        assertEquals(1, count(ModItems.pulverized_card.get()));
    }

    @Test
    void goldCardAddsSixtyFourCreditPoints() {
        use(ModItems.IzayoiNonomiGoldCard.get(), 1);
        use(ModItems.IzayoiNonomiGoldCard.get(), 1);
        // Each use adds 64, so two uses give 128.
        assertEquals(128, count(ModItems.CreditPoint.get()));
    }

    @Test
    void recruitDrawsACardABuffAndAnEssence() {
        assertEquals(1, use(ModItems.RECRUIT.get(), 2).m_41613_());
        assertEquals(1, all(RainbowCardEntity.class).size());
        assertTrue(server(() -> BlueArchivesUtil.hasEffect(player())));
        assertEquals(1, count(ModItems.essence_deity.get()));
    }

    @Test
    void mysteryBooksRaiseHealthAndAttack() {
        double health = server(() -> player().m_21233_());
        use(ModItems.Mysterious_BOOK.get(), 1);
        assertEquals(health + 2, server(() -> player().m_21233_()), 1e-6);

        double attack = server(() -> player().m_21051_(Attributes.f_22281_).m_22115_());
        // Without experience the fragment book only reports "经验不足" (not enough experience) and
        // leaves attack unchanged. With f_36079_ set to 600, the next use adds 2 to the attack
        // base.
        assertTrue(out(() -> ItemUseTest.useHere(ModItems.Mysterious_Fragments_BOOK.get(), 1)).contains("经验不足"));
        run(() -> player().f_36079_ = 600);
        use(ModItems.Mysterious_Fragments_BOOK.get(), 1);
        assertEquals(attack + 2, server(() -> player().m_21051_(Attributes.f_22281_).m_22115_()), 1e-6);
    }

    @Test
    void idCardStunsItsUser() {
        use(ModItems.idCard.get(), 1);
        assertEquals(255, server(() -> player().m_21124_(MobEffects.f_19597_).m_19564_()));
        assertTrue(server(() -> player().m_21023_(MobEffects.f_19610_)));
    }

    @Test
    void lifePotionCapturesAMobAndReleasesItOnABlock() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        // Mobs of 50 max health or more are too strong to catch.
        run(() -> resident.m_21051_(Attributes.f_22276_).m_22100_(20));
        ItemStack potion = new ItemStack(ModItems.life_potion.get());
        run(() -> potion.m_41720_().m_6880_(potion, player(), resident, InteractionHand.MAIN_HAND));
        // Capture removes the resident from the level and stores it under CapturedEntity in the
        // potion's tag.
        assertTrue(resident.m_213877_());
        assertTrue(potion.m_41783_().m_128441_("CapturedEntity"));
        // Releasing it on the block at 5, 63, 5 brings the count of residents back to one, the
        // captured resident returning.
        run(() -> StructureItemsTest.useOn(potion, new BlockPos(5, 63, 5), false));
        assertEquals(1, all(ResidentEntity.class).size());
    }

    @Test
    void mikaPanBurnsAndSlowsWhatItHits() {
        ResidentEntity target = spawn(ModEntities.resident.get(), 1.5, 64, 0.5);
        float before = target.m_21223_();
        run(() -> {
            ItemStack pan = new ItemStack(ModItems.MIKA_PAN.get());
            pan.m_41720_().m_7579_(pan, target, player());
        });
        assertTrue(target.m_21223_() < before);
        assertTrue(target.m_6060_() && target.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void wrenchBreaksTheClickedBlock() {
        BlockPos pos = new BlockPos(3, 70, 3);
        run(() -> level().m_46597_(pos, ModBlocks.WHITE_BLOCK.get().m_49966_()));
        run(() -> StructureItemsTest.useOn(new ItemStack(ModItems.millennium_mystery_wrench.get()), pos, false));
        assertEquals(Blocks.f_50016_, server(() -> level().m_8055_(pos).m_60734_()));
    }

    @Test
    void removeStickDiscardsTheMobItHits() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 1.5, 64, 0.5);
        run(() -> ModItems.Remove.get().onLeftClickEntity(new ItemStack(ModItems.Remove.get()), player(), resident));
        assertTrue(resident.m_213877_());
    }

    @Test
    void renderStackVanishesFromTheInventory() {
        run(() -> {
            player().m_150109_().m_36054_(new ItemStack(ModItems.render.get()));
            ItemStack render = player().m_150109_().f_35974_.get(0);
            // The stack is ticked once from inventory slot 0, and that single tick is enough to
            // remove it.
            render.m_41720_().m_6883_(render, level(), player(), 0, false);
        });
        assertEquals(0, count(ModItems.render.get()));
    }

    @Test
    void geburaBladeBuffsWhileSelected() {
        run(() -> {
            ItemStack blade = new ItemStack(ModItems.Gebura_Bankai.get());
            // True as the last argument stands for the blade being selected, which gives the
            // effect at amplifier 2.
            blade.m_41720_().m_6883_(blade, level(), player(), 0, true);
        });
        assertEquals(2, server(() -> player().m_21124_(MobEffects.f_19600_).m_19564_()));
    }

    @Test
    void screensOpenOnTheClient() {
        use(ModItems.koharu_yellow_book.get(), 1);
        assertInstanceOf(ImageScreen.class, Minecraft.m_91087_().f_91080_);
        // on a new day no console quest of today's starts its timer, which takes a console back later
        newDay();
        use(ModItems.momoi_game_console.get(), 1);
        assertInstanceOf(GameSelectorScreen.class, Minecraft.m_91087_().f_91080_);
        Minecraft.m_91087_().m_91152_(null);
        // Nine essences open nothing and ten open the potion selection, so ten is the least that
        // works.
        use(ModItems.essence_deity.get(), 9);
        assertNull(Minecraft.m_91087_().f_91080_);
        use(ModItems.essence_deity.get(), 10);
        assertInstanceOf(PotionSelectionScreen.class, Minecraft.m_91087_().f_91080_);
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void randomRelicBoxGivesARelicOfItsRarity() {
        ItemStack box = use(ModItems.RANDOM_1.get(), 2);
        assertEquals(1, box.m_41613_());
        // Only GradeMaterialItem stacks are counted, and exactly one must appear, with the rarity
        // that m_41460_ reports for a new box.
        List<ItemStack> relics = server(() -> player().m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() instanceof GradeMaterialItem).toList());
        assertEquals(1, relics.size());
        assertEquals(ModItems.RANDOM_1.get().m_41460_(new ItemStack(ModItems.RANDOM_1.get())), relics.get(0).m_41791_());
    }

    @Test
    void newcomerPackageGivesBackWhatItStored() {
        run(() -> {
            player().m_150109_().f_35974_.set(5, new ItemStack(Items.f_42416_, 3));
            ItemStack pack = new ItemStack(ModItems.newcomer_package.get());
            // The package stores the inventory, including three items in slot 5, before the
            // inventory is emptied; using it gives them back into the same slot 5 and uses the
            // package up.
            NewcomerPackageItem.storePlayerItems(pack, player());
            player().m_150109_().m_6211_();
            player().m_21008_(InteractionHand.MAIN_HAND, pack);
            pack.m_41720_().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
            assertTrue(pack.m_41619_());
        });
        assertEquals(3, server(() -> player().m_150109_().f_35974_.get(5).m_41613_()));
    }

    @Test
    void reviveTicketNamedForADeadPlayerBringsItBack() {
        ServerPlayer other = server(() -> {
            ServerPlayer p = new ServerPlayer(game().server(), level(),
                    new GameProfile(UUID.nameUUIDFromBytes("Ghost".getBytes(StandardCharsets.UTF_8)), "Ghost"));
            game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            // a new player is first sent to the start area; this one is brought back here
            p.m_8999_(level(), -20.5, 70, 10.5, 0, 0);
            // Health 0 is what makes this player dead for the ticket.
            p.m_21153_(0);
            return p;
        });
        try {
            // The ticket renamed to the player's name, as on the anvil.
            ItemStack ticket = new ItemStack(ModItems.RESPAWN.get(), 2);
            CompoundTag display = new CompoundTag();
            display.m_128359_("Name", "Ghost");
            // The Name entry under display is where an anvil rename stores a name, and the ticket
            // finds its target by it.
            ticket.m_41784_().m_128365_("display", display);
            // The release handler, called with 0 as the time used, spends one ticket of the two.
            run(() -> ticket.m_41720_().m_5551_(ticket, level(), player(), 0));
            assertEquals(1, ticket.m_41613_());
            ServerPlayer revived = server(() -> game().server().m_6846_().m_11255_("Ghost"));
            // a new player takes the dead one's place, alive, on its connection and at the user
            assertNotSame(other, revived);
            // The replacement must be alive, be the player its connection points to, and stand
            // within 0.01 of the user.
            assertTrue(server(() -> revived.m_6084_() && revived.f_8906_.f_9743_ == revived && player().m_20270_(revived) < 0.01));
        } finally {
            // The lookup by name finds whoever is now called Ghost, which is the replacement,
            // since the original has already been swapped out.
            run(() -> game().server().m_6846_().m_11286_(game().server().m_6846_().m_11255_("Ghost")));
        }
    }

    @Test
    void fakePlayerToolSpawnsABotThatItsSwingRemoves() {
        // Using the tool on the block at 4, 63, 4 spawns a single bot player.
        run(() -> StructureItemsTest.useOn(new ItemStack(ModItems.fake_player.get()), new BlockPos(4, 63, 4), false));
        List<ServerPlayer> bots = server(() -> game().server().m_6846_().m_11314_().stream()
                .filter(p -> p.m_7770_() != null && p.m_7770_().getString().contains("BotPlayer")).toList());
        assertEquals(1, bots.size());
        run(() -> ModItems.fake_player.get().onLeftClickEntity(new ItemStack(ModItems.fake_player.get()), player(), bots.get(0)));
        assertTrue(server(() -> bots.get(0).m_213877_()));
        // The swing both removes the bot and takes it off the player list.
        assertFalse(server(() -> game().server().m_6846_().m_11314_().contains(bots.get(0))));
    }
}
