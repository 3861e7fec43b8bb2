// Stand-in for net.minecraft.client.player.AbstractClientPlayer, which can't be had here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Origin and angle 0 here; Minecraft uses the level's shared spawn.
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_108545_ = level;
    }
}
