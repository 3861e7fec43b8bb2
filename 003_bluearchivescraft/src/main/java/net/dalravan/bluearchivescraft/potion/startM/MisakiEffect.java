/*
 * Defines an effect that plays the "i" sound when added. It also listens to ServerChatEvent and
 * replaces the text of any message from a player holding this effect with "...", leaving text that
 * starts with "/" unchanged.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MisakiEffect extends BaseEffect {


    public MisakiEffect(){
        // Registration happens in the constructor, so every constructed instance receives chat
        // events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onMessagePlayer(ServerChatEvent event){
        //检查玩家是否有此效果，如果有那么隐藏聊天消息
        if(event.getPlayer().m_21023_(this)){
            //判断是不是命令，不是命令则把消息修改
            if(!event.getMessage().getString().startsWith("/")){
                event.setMessage(Component.m_237113_("..."));
            }
        }
    }



    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.misaki";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"i",livingEntity);
    }

}
