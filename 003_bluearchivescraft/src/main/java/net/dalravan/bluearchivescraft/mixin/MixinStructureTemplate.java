/*
 * Gates the placing and capturing of structure templates by dimension. Both handlers run at the
 * head of the target method and check which BlueArchivesUtil helper matches the level. In the
 * dimensions they test, placeInWorld is forced to return false unless the template's m_74627_
 * equals "BlockSmith". In the game-start dimension it instead requires the very instance loaded
 * for blue_archivescraft:trainstation. fillFromWorld is cancelled the same way, but only for two
 * dimensions; elsewhere both methods run unchanged.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StructureTemplate.class)
public abstract class MixinStructureTemplate {
    /**
     * Typed alias of this, used to call StructureTemplate methods on the template being placed or
     * filled.
     */
    @Unique
    private final StructureTemplate blue_archivescraft$structureTemplate = ((StructureTemplate) ((Object) this));


    // Blocks placing foreign templates in the mod's dimensions.
    @Inject(at = @At("HEAD"), method = "placeInWorld", cancellable = true)
    private void placeInWorld(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags, CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue on a cancellable callback also cancels the method, so the placement is
        // skipped and false is returned. Later checks can only set false again and never undo it.
        if (BlueArchivesUtil.isInCasketShittin(level.m_6018_())
                && !blue_archivescraft$structureTemplate.m_74627_().equals("BlockSmith")) {
            cir.setReturnValue(false);
        }
        if (BlueArchivesUtil.isInKivotos(level.m_6018_())) {
            if (!blue_archivescraft$structureTemplate.m_74627_().equals("BlockSmith"))
                cir.setReturnValue(false);
        }
        if (BlueArchivesUtil.isInGameStart(level.m_6018_())) {
            // Compares references, so a different template object with the same contents is still
            // rejected.
            if (blue_archivescraft$structureTemplate != level.m_6018_().m_215082_().m_230359_(new ResourceLocation("blue_archivescraft", "trainstation")))
                cir.setReturnValue(false);
        }
        if (BlueArchivesUtil.isInCity(level.m_6018_())) {
            if (!blue_archivescraft$structureTemplate.m_74627_().equals("BlockSmith"))
                cir.setReturnValue(false);
        }
    }


    @Inject(at = @At("HEAD"), method = "fillFromWorld", cancellable = true)
    private void fillFromWorld(Level level, BlockPos pos, Vec3i size, boolean withEntities, @org.jetbrains.annotations.Nullable Block toIgnore, CallbackInfo ci) {
        // Cancelling skips the capture entirely, so the template keeps whatever blocks it held
        // before.
        if (BlueArchivesUtil.isInCasketShittin(level)
                && !blue_archivescraft$structureTemplate.m_74627_().equals("BlockSmith")) {
            ci.cancel();
        }
        if (BlueArchivesUtil.isInKivotos(level)) {
            if (!blue_archivescraft$structureTemplate.m_74627_().equals("BlockSmith"))
                ci.cancel();
        }
    }
}
