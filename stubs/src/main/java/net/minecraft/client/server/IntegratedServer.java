// Stand-in for net.minecraft.client.server.IntegratedServer, which can't be had here.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.WorldData;

// The server a client runs for its own world.
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir, WorldData worldData) {
        super(worldDir, worldData);
    }
}
