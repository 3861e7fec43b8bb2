/*
 * Implements a status effect whose constructor registers the instance on the Forge event bus, so
 * onMessagePlayer sees each ServerChatEvent and replaces the text of holders, that is players for
 * whom m_21023_(this) is true. Each m_6742_ call for a player calls regenerationCheckOrAdd and
 * passes an f_19597_ instance to m_7292_ when m_36324_().m_38702_() is below 10. The call also
 * sends one fixed line when a player found by findAllPlayers has the kisaki effect. The counters
 * map ties the scan interval, that one-off line and its 1000-call cooldown together. When
 * allPlayersHaveEffects reports that all players hold the three listed effects, an f_19616_
 * instance is passed to m_7292_.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class SeiaEffect extends BaseEffect {
    public SeiaEffect() {
        super();
        // Registering here is what connects onMessagePlayer to ServerChatEvent; each constructed
        // instance registers itself.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onMessagePlayer(ServerChatEvent e) {
        if (e.getPlayer().m_21023_(this))
        {
            // Text starting with "/" and the exact line that m_6742_ sends are kept. Any other
            // message from a holder is replaced by the fixed text.
            if (!e.getMessage().getString().startsWith("/") && !e.getMessage().getString().equals("凭什么！")) {
                e.setMessage(Component.m_237113_("孩子们，我真的实装了"));
            }
        }
    }

    @Override
    public void m_6385_(@NotNull LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "seia", livingEntity);
    }


    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.seia";
    }

    /**
     * Per-player counters, so every holder advances its own: [0] updateSeaTime, [1] updateTime,
     * [2] sendMessage (1 once the line is said).
     */
    private final Map<LivingEntity, int[]> counters = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if (entityLiving instanceof Player player) {
            BlueArchivesUtil.regenerationCheckOrAdd(player, 6000, 1);
            if (player.m_36324_().m_38702_() < 10)//饥饿值小于10
            {
                if (!player.f_19853_.f_46443_) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1));
                }
            }
            boolean say = false;
            // A missing entry starts as {0, 0, 0}. The WeakHashMap keys let an array go once its
            // player object is no longer referenced.
            int[] counts = counters.computeIfAbsent(player, p -> new int[3]);
            counts[0]++;
            if (counts[2] == 0) {
                // Nearby players (radius argument 5) are scanned every 20 calls. While counts[2] is
                // set no scan runs, but counts[0] keeps counting. So the first call after the
                // 1000-call cooldown scans at once.
                if (counts[0] >= 20)
                    //筛选
                {
                    for (Player messagePlayer : BlueArchivesUtil.findAllPlayers(player, 5)) {
                        if (messagePlayer.m_21023_(ModMobEffects.kisaki.get())) {
                            say = true;
                            break;
                        }
                    }
                    counts[0] = 0;
                }
                if (say) {
                    BlueArchivesUtil.sendEntityMessage(player, "凭什么！", player);
                    counts[2] = 1;
                }
            } else {
                // counts[1] only advances while counts[2] is set, so the reset below comes after
                // 1000 calls spent in that state, not 1000 calls in all.
                counts[1]++;
            }
            if (counts[1] >= 1000) {
                counts[1] = 0;
                counts[2] = 0;
            }
            MobEffect[] randomEffects = {
                    ModMobEffects.Nagisa.get(),
                    ModMobEffects.MIKA.get(),
                    ModMobEffects.seia.get()
            };
            if (BlueArchivesUtil.allPlayersHaveEffects(player.m_20194_(), randomEffects)) {
                //全部玩家都拥有以上效果
                if (!player.m_21023_(MobEffects.f_19616_)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 1000000, 4));
                }
            }
        }
    }
}
