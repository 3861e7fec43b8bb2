/*
 * Rewrites a player's chat message and plays a sound when the sender carries this effect and
 * certain entities are near, and plays "gachaget" from m_6385_. The constructor hooks the instance
 * to the Forge event bus, so chat events reach onMessagePlayer on their own.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MomoiEffect extends BaseEffect {
    /**
     * Without this registration the SubscribeEvent method never receives ServerChatEvent, and the
     * chat rewrite never runs.
     */
    public MomoiEffect() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onMessagePlayer(ServerChatEvent event) {
        // Chat is left untouched unless m_21023_ holds for the sender with this very effect
        // object.
        if (!event.getPlayer().m_21023_(this)) {
            return;
        }
        // Text starting with "/" is skipped, so only plain chat can be rewritten.
        if (!event.getMessage().getString().startsWith("/")) {
            boolean has = false;
            // Searches within 7 blocks of the sender, and the loop breaks at the first match, so
            // one qualifying entity is enough; an empty list leaves the message as typed.
            List<Entity> entityList = BlueArchivesUtil.findAllEntities(event.getPlayer(), 7d);
            for (Entity entity : entityList) {
                // Non-living entities can never match; a living one matches if it carries karin or
                // Lori, or is one of the four listed mob types.
                if (entity instanceof LivingEntity livingEntity) {
                    if (livingEntity.m_21023_(ModMobEffects.karin.get())) {
                        has = true;
                        break;
                    } else if (livingEntity.m_21023_(ModMobEffects.Lori.get())) {
                        has = true;
                        break;
                    } else if (entity instanceof EnderDragon || entity instanceof EnderMan || entity instanceof WitherSkeleton || entity instanceof WitherBoss) {
                        has = true;
                        break;
                    }
                }
            }
            // On a match the whole message is replaced by a fixed text and a sound is played at
            // the sender.
            if (has) {
                event.setMessage(Component.m_237113_("\u5185\u5676\uff5e"));
                BlueArchivesUtil.playBASound(event.getPlayer().f_19853_, "nigga", event.getPlayer());
            }
        }
    }

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.momoi";
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        // Runs each time m_6385_ is called for a holder, with no check of amplifier or side.
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "gachaget", pLivingEntity);
    }

}
