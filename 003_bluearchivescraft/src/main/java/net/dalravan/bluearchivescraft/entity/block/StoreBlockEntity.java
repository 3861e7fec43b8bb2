/*
 * Server-side shop greeting: each tick it looks for a player near the block and, if no greeting
 * timer is active, starts a TimerEntryBlock whose start callback plays the "irasshaimase" sound
 * within 12. Its end callback clears the field so that a later visit can greet again. The
 * CommonConfig close_store_music flag turns the check off.
 */
package net.dalravan.bluearchivescraft.entity.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.configuration.CommonConfig;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;
import net.dalravan.bluearchivescraft.timer.TimerEntryBlock;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class StoreBlockEntity extends BaBaseBlockEntity {
    public StoreBlockEntity(BlockPos pWorldPosition, BlockState pBlockState) {
        super(ModBlockEntities.STORE_BLOCK_ENTITY.get(), pWorldPosition, pBlockState);
    }
    private TimerEntryBlock timerEntry;

    @Override
    public void tick() {
        // The level is null until the block entity sits in a world, and client levels are skipped,
        // so only the server starts timers.
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (CommonConfig.close_store_music.get()) return;
        Entity[] entities = BlueArchivesUtil.findAllEntitiesWithBox(this,7);
        // Only the first player found matters: the return below leaves the loop after it, whether
        // or not a timer was started.
        for (Entity entity : entities) {
            if (!(entity instanceof Player)) continue;
            if (timerEntry == null && !f_58857_.f_46443_) {
                timerEntry = new TimerEntryBlock() {
                    @Override
                    public void onSkillStart(BaBaseBlockEntity target) {
                        BlueArchivesUtil.playBASoundInRange(StoreBlockEntity.this.f_58857_,"irasshaimase",target,12.0F);
                    }
                    @Override
                    public void onTaskRunning(BaBaseBlockEntity target) {

                    }

                    @Override
                    public void onSkillEnd(BaBaseBlockEntity target) {
                        timerEntry = null;
                    }
                };
                // While timerEntry is non-null, later ticks start nothing, so the sound is not
                // replayed until onSkillEnd runs.
                timerEntry.addSkillTimer(this,0,140000,1);
            }
            return;
        }
    }
}
