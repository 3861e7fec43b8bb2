/*
 * Lets an object be ticked, report whether it has been removed, and give its block position.
 */
package net.dalravan.bluearchivescraft.api;

import net.minecraft.core.BlockPos;

public interface ITickBlockEntity {
    void tick();

    boolean isRemove();

    BlockPos getPos();
}
