// Stand-in for net.minecraftforge.network.NetworkDirection, which can't be had here.
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

/**
 * Only the two play directions exist here; Forge also has login directions.
 */
public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER),
    PLAY_TO_CLIENT(LogicalSide.CLIENT);

    private final LogicalSide receptionSide;

    NetworkDirection(LogicalSide receptionSide) {
        this.receptionSide = receptionSide;
    }

    public LogicalSide getReceptionSide() {
        return receptionSide;
    }

    public LogicalSide getOriginationSide() {
        return receptionSide == LogicalSide.SERVER ? LogicalSide.CLIENT : LogicalSide.SERVER;
    }
}
