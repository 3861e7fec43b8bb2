package net.dalravan.bluearchivescraft.event;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.capability.DimensionPositionCapabilityProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A death, then the respawn button: a new player takes the dead one's place, and the mod's respawn and Clone jobs run on it. */
class RespawnTest {
    @BeforeEach
    @AfterEach
    void clean() {
        Fresh.player();
    }

    /**
     * The player is hurt to death and the launcher's next tick respawns it (the client handles what
     * it was sent on the tick after): a new player stands in the player list in the dead one's place.
     */
    private static void dieAndRespawn() {
        ServerPlayer dead = player();
        // past the invulnerable time of an earlier hit
        game().tick(11);
        run(() -> dead.m_6469_(level().m_269111_().m_269341_(), Float.MAX_VALUE));
        game().tick(2);
        assertNotSame(dead, player());
        assertEquals(List.of(true, false), server(() -> List.of(game().server().m_6846_().m_11314_().contains(player()),
                game().server().m_6846_().m_11314_().contains(dead))));
    }

    private static void keepRule(boolean keep) {
        run(() -> level().m_46469_().m_46170_(ModGameRules.KEEP_BA_STUDENT_EFFECT).m_46246_(keep, level().m_7654_()));
    }

    /**
     * With keepBaStudentEffect the student comes back on the new player at amplifier 0 with no time
     * limit, its only effect; without it the new player has none. The inventory lies where the player died.
     */
    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void theStudentComesBackOnTheNewPlayerOnlyWithTheRule(boolean keep) {
        keepRule(keep);
        try {
            run(() -> {
                player().m_7292_(new MobEffectInstance(ModMobEffects.Aru.get(), -1, 2));
                player().m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600));
                player().m_150109_().m_36054_(new ItemStack(Items.f_42415_, 3));
            });
            LocalPlayer local = Minecraft.m_91087_().f_91074_;
            dieAndRespawn();
            assertEquals(keep ? List.of(List.of(ModMobEffects.Aru.get(), 0, -1)) : List.of(), server(() -> player().m_21220_().stream()
                    .map(e -> List.<Object>of(e.m_19544_(), e.m_19564_(), e.m_19557_())).toList()));
            assertNotSame(local, Minecraft.m_91087_().f_91074_);
            assertEquals(keep, Minecraft.m_91087_().f_91074_.m_21023_(ModMobEffects.Aru.get()));
            assertEquals(0, count(Items.f_42415_));
            assertEquals(3, all(ItemEntity.class).stream().filter(i -> i.m_32055_().m_150930_(Items.f_42415_)).mapToInt(i -> i.m_32055_().m_41613_()).sum());
        } finally {
            keepRule(false);
        }
    }

    /** Cost is carried over: the Clone handler revives the dead player's capabilities, invalidated when it left the level. */
    @Test
    void costIsCarriedOverToTheNewPlayer() {
        run(() -> BlueArchivesUtil.getCost(player()).setCost(7));
        dieAndRespawn();
        assertEquals(7, server(() -> BlueArchivesUtil.getCost(player()).getCost()));
    }

    /** The two mysterious books' attack and max-health bonuses come back on the new player; its other attributes are the defaults. */
    @Test
    void theBooksBonusesComeBackOnTheNewPlayer() {
        List<Double> before = server(() -> {
            player().f_36079_ = 600;
            for (Item book : List.of(ModItems.Mysterious_BOOK.get(), ModItems.Mysterious_Fragments_BOOK.get())) {
                player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(book));
                book.m_7203_(level(), player(), InteractionHand.MAIN_HAND);
            }
            player().m_21051_(Attributes.f_22284_).m_22100_(5);
            return List.of((double) player().m_21233_(), player().m_21051_(Attributes.f_22281_).m_22115_());
        });
        dieAndRespawn();
        assertEquals(before, server(() -> List.of((double) player().m_21233_(), player().m_21051_(Attributes.f_22281_).m_22115_())));
        assertEquals(0.0, server(() -> player().m_21051_(Attributes.f_22284_).m_22115_()));
    }

    /** The positions kept per dimension are copied to the new player. */
    @Test
    void dimensionPositionsAreCopiedToTheNewPlayer() {
        run(() -> player().getCapability(DimensionPositionCapabilityProvider.DIMENSION_POSITION).orElseThrow().setPosition(Level.f_46429_, new BlockPos(1, 2, 3)));
        dieAndRespawn();
        assertEquals(Map.of(Level.f_46429_, new BlockPos(1, 2, 3)), server(() -> player().getCapability(DimensionPositionCapabilityProvider.DIMENSION_POSITION).orElseThrow().getAllPositions()));
    }
}
