package com.dalravan.good;

import com.dalravan.good.command.CommandBlockTracker;
import com.dalravan.good.command.FindCommandBlockCommand;
import com.dalravan.good.event.fixer.LevelEventHandlerFixer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's start: registers the instance handlers and the command-block commands on the Forge bus.
 * ServerEventHandler joins by its own @Mod.EventBusSubscriber.
 */
@Mod("goooooooooood")
public class GoodMod {

    public GoodMod() {
        MinecraftForge.EVENT_BUS.register(new CommandBlockTracker());
        MinecraftForge.EVENT_BUS.register(new LevelEventHandlerFixer());
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> FindCommandBlockCommand.register(event.getDispatcher()));
    }
}
