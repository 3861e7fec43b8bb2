/*
 * Defines a projection item for the "store" structure whose positions are kept in
 * StructurePositionData under "store_positions". The static isStructureBlock lets other code ask
 * whether a block position is one of them.
 */
package net.dalravan.bluearchivescraft.item.structures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.LevelAccessor;
import net.dalravan.bluearchivescraft.item.base.ProjectionItem;
import net.dalravan.bluearchivescraft.world.data.StructurePositionData;

public class StoreItem extends ProjectionItem {
    public StoreItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON), "store");
    }

    @Override
    public String structurePositionDataName() {
        return "store_positions";
    }

    /**
     * Any non-server accessor, such as a client level, gets false. This literal must match
     * structurePositionDataName, or the lookup reads a different data set.
     */
    public static boolean isStructureBlock(LevelAccessor levelAccessor, BlockPos pos) {
        if (levelAccessor instanceof ServerLevel serverLevel) {
            StructurePositionData structurePositionData = StructurePositionData.get(serverLevel, "store_positions");
            return structurePositionData.getPositions().contains(pos);
        }
        return false;
    }
}
