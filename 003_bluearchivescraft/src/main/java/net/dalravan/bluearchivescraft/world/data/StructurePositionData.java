/*
 * Holds a list of block positions that persists with the level's saved data. get hands the level's
 * storage a loader that rebuilds the list from the "positions" tag, a constructor for an empty
 * instance, and the id, and returns what that storage gives back; m_7176_ writes the list back in
 * the same shape.
 */
package net.dalravan.bluearchivescraft.world.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class StructurePositionData extends SavedData {
    private static final String ID = "ba_struct_positions";
    private final List<BlockPos> savedPositions = new ArrayList<>();

    public static StructurePositionData get(ServerLevel level) {
        return get(level, ID);
    }
    /**
     * The ID parameter shadows the constant, so a caller can keep a separate list under its own
     * id.
     */
    public static StructurePositionData get(ServerLevel level,String ID) {
        return level.m_8895_().m_164861_(
                tag -> {
                    StructurePositionData data = new StructurePositionData();
                    ListTag list = tag.m_128437_("positions", 10);
                    for (Tag t : list) {
                        CompoundTag posTag = (CompoundTag) t;
                        int x = posTag.m_128451_("x");
                        int y = posTag.m_128451_("y");
                        int z = posTag.m_128451_("z");
                        data.savedPositions.add(new BlockPos(x, y, z));
                    }
                    return data;
                },
                StructurePositionData::new,
                ID
        );
    }

    /**
     * Returns the live list; changes made through it skip the m_77762_ call that addPosition
     * makes.
     */
    public List<BlockPos> getPositions() {
        return savedPositions;
    }

    public void addPosition(BlockPos pos) {
        savedPositions.add(pos);
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (BlockPos pos : savedPositions) {
            // Each position is stored as a compound with int keys x, y and z, the same keys the
            // loader reads back.
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("x", pos.m_123341_());
            posTag.m_128405_("y", pos.m_123342_());
            posTag.m_128405_("z", pos.m_123343_());
            list.add(posTag);
        }
        tag.m_128365_("positions", list);
        return tag;
    }
}
