package com.dalravan.flexible_painting;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.WorldData;

/** A server with its overworld, and paintings set where a saved world would put them. */
final class TestWorld {
    private TestWorld() {
    }

    static ServerLevel overworld(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir, new WorldData("test", false));
        server.init(Thread.currentThread());
        return server.m_129783_();
    }

    static void stone(ServerLevel level, BlockPos pos) {
        level.m_46597_(pos, Blocks.f_50069_.m_49966_());
    }

    /** A painting of the woven class, loaded from the NBT a saved painting has (block, variant, facing). */
    static <T extends Painting> T painting(Class<T> type, ServerLevel level, BlockPos pos, String variant, Direction facing) throws Exception {
        T painting = type.getConstructor(EntityType.class, net.minecraft.world.level.Level.class).newInstance(EntityType.f_20506_, level);
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("TileX", pos.m_123341_());
        tag.m_128405_("TileY", pos.m_123342_());
        tag.m_128405_("TileZ", pos.m_123343_());
        tag.m_128359_("variant", variant);
        tag.m_128344_("facing", (byte) facing.ordinal());
        Woven.call(painting, "m_7378_", tag);
        return painting;
    }
}
