/*
 * Cancels item tosses in two cases and puts the stack back into the inventory. The first case is
 * while isInCasketShittin or isInGameStart holds and no open GUI is recorded for the player. The
 * second is tossing a PrenaPatsCardItem or PulverizedCardItem with a PlanaEntity within 10 blocks,
 * which also sends a chat line and strikes lightning at the player.
 */
package net.dalravan.bluearchivescraft.event;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;
import net.dalravan.bluearchivescraft.item.PrenaPatsCardItem;
import net.dalravan.bluearchivescraft.item.PulverizedCardItem;
import net.dalravan.bluearchivescraft.network.screen.ScreenStatePacket;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber
public class ItemEventHandler {


    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {

        if(BlueArchivesUtil.isInCasketShittin(event.getPlayer().f_19853_) || BlueArchivesUtil.isInGameStart(event.getPlayer().f_19853_)) {
            // A player with no entry in playerGuiStatus counts as having no GUI open.
            Boolean guiOpen = ScreenStatePacket.playerGuiStatus.get(event.getPlayer().m_20148_());
            if (guiOpen == null || !guiOpen) {
                // The stack is returned to the inventory before canceling so it isn't lost, and
                // return skips the card check.
                event.getPlayer().f_36093_.m_36054_(event.getEntity().m_32055_());
                event.setCanceled(true);
                return;
            }
        }

        if(event.getEntity().m_32055_().m_41720_() instanceof PrenaPatsCardItem || event.getEntity().m_32055_().m_41720_() instanceof PulverizedCardItem) {
            List<Entity> entities = BlueArchivesUtil.findAllEntities(event.getPlayer(), 10.0);
            // Only the first PlanaEntity found matters, and break stops after a single strike.
            for(Entity entity : entities) {
                if (entity instanceof PlanaEntity) {
                    event.setCanceled(true);
                    event.getPlayer().f_36093_.m_36054_(event.getEntity().m_32055_());
                    event.getPlayer().m_213846_(Component.m_237113_("<普拉娜> 牢师你在干什么"));

                    // 在玩家位置触发雷击
                    LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_,entity.f_19853_);
                    // The bolt is created with Plana's level but is positioned at the player and
                    // added to the player's level.
                    lightningBolt.m_6034_(event.getPlayer().m_20185_(), event.getPlayer().m_20186_(), event.getPlayer().m_20189_());
                    event.getPlayer().f_19853_.m_7967_(lightningBolt);
                    break;
                }
            }
        }

    }
}
