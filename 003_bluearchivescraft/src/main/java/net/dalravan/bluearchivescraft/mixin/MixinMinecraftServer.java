/*
 * Slows the server to one real tick in four while Smug.showTimer or NagusaEffect.timeShow is set,
 * by cancelling tickServer at its head on the other calls.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.dalravan.bluearchivescraft.action.Smug;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer {
    @Unique
    private final MinecraftServer blue_archivescraft1_20_1$server = (MinecraftServer) (Object) this;
    @Unique
    private int blue_archivescraft1_20_1$tickSkipCounter = 0;
    @Unique
    private static final int TICK_SKIP_RATIO = 4;
    @Inject(at= @At("HEAD"),method = "tickServer", cancellable = true)
    private void onTickServer(BooleanSupplier pHaveTime, CallbackInfo ci) {
        if(Smug.showTimer||NagusaEffect.timeShow){
            blue_archivescraft1_20_1$tickSkipCounter++;
            // With a ratio of 4, calls 1, 2 and 3 are cancelled and call 4 runs; then calls 5 to 7
            // are cancelled and call 8 runs.
            if (blue_archivescraft1_20_1$tickSkipCounter % TICK_SKIP_RATIO != 0) {
                ci.cancel(); // 取消实际的方法执行
            }
        }else {
            // 重置计数器（当条件不成立时）
            blue_archivescraft1_20_1$tickSkipCounter = 0;
        }
    }

}
