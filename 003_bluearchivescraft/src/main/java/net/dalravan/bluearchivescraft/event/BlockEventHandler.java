/*
 * Forge listeners that cancel block changes based on player effects and game state. A neighbor
 * update from a lever, button, pressure plate, redstone torch, lamp or TNT is canceled when any
 * player within 8 blocks has MEI_YOU. Breaks are canceled by several independent checks. A player
 * with MIKA and an empty main hand instead breaks the block directly, with drops. Placements are
 * canceled under isInCasketShittin, and while a player has rio, three specific placed blocks have
 * their coordinates appended to that player's persistent data under blockPosList.
 */
package net.dalravan.bluearchivescraft.event;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.WeightedPressurePlateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.entity.mark.BankEntity;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.structures.StoreItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber
public class BlockEventHandler {
    @SubscribeEvent
    public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        BlockPos pos = event.getPos();
        BlockState blockState = event.getLevel().m_8055_(pos);
        // The player search below needs a Level, so this cast assumes the event's level is one.
        Level world = (Level) event.getLevel();
        // AABB(pos) covers one block and m_82400_(8.0) grows it by 8 on every side. For a block at
        // (0,64,0) the box spans x and z from -8 to 9.
        List<Player> players = world.m_45976_(Player.class, new AABB(pos).m_82400_(8.0));
        for(Player player : players) {
            if (player != null) {
                if(player.m_21023_(ModMobEffects.MEI_YOU.get())) {
                    // One matching player is enough, and break stops the scan once the update is
                    // canceled.
                    if(blockState.m_60734_() instanceof PressurePlateBlock ||
                            blockState.m_60734_() instanceof LeverBlock ||
                            blockState.m_60734_() instanceof ButtonBlock ||
                            blockState.m_60734_() instanceof RedstoneTorchBlock ||
                            blockState.m_60734_() instanceof RedstoneLampBlock ||
                            blockState.m_60734_() instanceof TntBlock ||
                            blockState.m_60734_() instanceof BasePressurePlateBlock ||
                            blockState.m_60734_() instanceof WeightedPressurePlateBlock) {
                        event.setCanceled(true);
                        break;
                    }
                }
            }
        }
    }
    @SubscribeEvent
    public static void onBlockDestroy(BlockEvent.BreakEvent event) {
        // Each check only sets canceled and none returns, so every later check still runs. The
        // MIKA branch reads isCanceled to learn whether any earlier check fired.
        if(BlueArchivesUtil.isInCasketShittin(event.getPlayer().f_19853_)) {
            event.setCanceled(true);
        }
        BlockState blockState = event.getState();
        if(blockState.m_60734_() == Blocks.f_50080_|| blockState.m_60734_() == Blocks.f_50386_|| blockState.m_60734_() == Blocks.f_50714_) {
            // When the broken block is one of these three vanilla blocks, any BankEntity found
            // within 100 of the player protects it.
            List<Entity> entities = BlueArchivesUtil.findAllEntitiesAndSource(event.getPlayer(), 100.0);
            for(Entity entity : entities) {
                if (entity instanceof BankEntity) {
                    event.setCanceled(true);
                    break;
                }
            }
        }
        if(BlueArchivesUtil.isInGameStart(event.getPlayer().f_19853_)) {
            event.setCanceled(true);
        }
        // Breaking is blocked while the main-hand item is ModItems.Remove.
        if(event.getPlayer().m_21205_().m_41720_() == ModItems.Remove.get()){
            event.setCanceled(true);
        }

        // 空手且有该效果时，直接摧毁方块并掉落
        if (!event.isCanceled() && !StoreItem.isStructureBlock(event.getLevel(), event.getPos())
                && event.getPlayer().m_21023_(ModMobEffects.MIKA.get()) && event.getPlayer().m_21205_().m_41619_()) {

            BlockPos blockPos = event.getPos();
            // Runs only if no earlier check canceled the event and the block is not a structure
            // block; canceling afterwards stops the normal break from also running.
            event.getLevel().m_46961_(blockPos, true);
            event.setCanceled(true);
        }

        //如果方块是之前存在的建筑，则取消该破坏事件
        if(StoreItem.isStructureBlock(event.getLevel(), event.getPos())){
            // Checked regardless of earlier results, so a structure block stays protected whatever
            // effects or held item the player has.
            event.setCanceled(true);
        }
    }
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {

        // The entity can be null for this event, hence the check. The rio branch below still runs
        // even if this line canceled the place.
        if(event.getEntity() != null && BlueArchivesUtil.isInCasketShittin(event.getEntity().f_19853_)) {
            event.setCanceled(true);
        }

        if (event.getEntity() instanceof Player && ((Player) event.getEntity()).m_21023_(ModMobEffects.rio.get())) {
            // 获取放置方块的玩家
            Player player = (Player) event.getEntity();
            // 获取方块放置的位置
            BlockPos pos = event.getPos();
            Block block = event.getPlacedBlock().m_60734_();
            // Only these three vanilla blocks are recorded. Any other placed block leaves the
            // persistent data untouched.
            if(block == Blocks.f_50127_||block == Blocks.f_50075_||block == Blocks.f_50312_) {
                // 获取或创建玩家的持久数据标签
                CompoundTag persistentData = player.getPersistentData();
                ListTag blockPosList;
                if (persistentData.m_128441_("blockPosList")) {
                    // Type 8 selects string entries, matching the StringTag values appended below.
                    blockPosList = persistentData.m_128437_("blockPosList", 8);
                } else {
                    blockPosList = new ListTag();
                }
                // 将方块放置的位置添加到 blockPosList
                String blockPos = pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
                // Positions are stored as "x,y,z" text, so a block at (10,64,-3) becomes
                // "10,64,-3". Duplicates are not filtered, so placing again at the same spot adds
                // another entry.
                blockPosList.add(StringTag.m_129297_(blockPos));
                // Writing the list back is required when it was newly created, because until then
                // it is not attached to persistentData.
                persistentData.m_128365_("blockPosList", blockPosList);
            }
        }
    }
    @SubscribeEvent
    public static void onBlockPlaceMulti(BlockEvent.EntityMultiPlaceEvent event){

        // Multi-block placements get only the isInCasketShittin check and are never recorded in
        // blockPosList.
        if(event.getEntity() != null && BlueArchivesUtil.isInCasketShittin(event.getEntity().f_19853_)) {
            event.setCanceled(true);
        }
    }
}
