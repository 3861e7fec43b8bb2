package net.dalravan.bluearchivescraft.network;

import static net.dalravan.bluearchivescraft.entity.Game.level;
import static net.dalravan.bluearchivescraft.entity.Game.reset;
import static net.dalravan.bluearchivescraft.entity.Game.run;

import net.dalravan.bluearchivescraft.entity.Game;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/**
 * The shared game's player as the network, event, quest and world tests start from it: alive, back
 * in the overworld in survival (another test may have killed it or sent it elsewhere), no screen,
 * and no student effect (those are sticky, kept and saved, so all three go).
 */
public final class Fresh {
    private Fresh() {
    }

    public static void player() {
        // a player another test killed respawns on the next tick
        Game.game().tick(1);
        reset();
        run(() -> {
            if (p().m_9236_() != level()) {
                p().m_8999_(level(), 0.5, 64, 0.5, 0, 0);
            }
            p().m_143403_(GameType.SURVIVAL);
        });
        noStudent();
        Minecraft.m_91087_().m_91152_(null);
    }

    public static void noStudent() {
        run(() -> {
            p().getPersistentData().m_128379_("canRemoveBlue", true);
            p().m_21219_();
            BlueArchivesUtil.keepEffect.remove(p().m_20148_());
            EffectFileManager.removePlayerEffect(p());
            p().getPersistentData().m_128379_("canRemoveBlue", false);
        });
    }

    private static ServerPlayer p() {
        return Game.player();
    }
}
