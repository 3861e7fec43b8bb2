// Stand-in for net.minecraft.world.level.BaseCommandBlock, which can't be had here.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;

/** The command a command block holds. */
public class BaseCommandBlock {
    private String command = "";
    private int successCount;

    /** getCommand */
    public String m_45438_() {
        return command;
    }

    /** setCommand */
    public void m_6590_(String command) {
        this.command = command;
        this.successCount = 0;
    }

    /** getSuccessCount */
    public int m_45436_() {
        return successCount;
    }

    /** save */
    public CompoundTag m_45421_(CompoundTag tag) {
        tag.m_128359_("Command", command);
        tag.m_128405_("SuccessCount", successCount);
        return tag;
    }

    /** load */
    public void m_45431_(CompoundTag tag) {
        command = tag.m_128461_("Command");
        successCount = tag.m_128451_("SuccessCount");
    }
}
