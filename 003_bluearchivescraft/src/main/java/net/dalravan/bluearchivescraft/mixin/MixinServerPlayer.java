/*
 * Takes over ServerPlayer's start-of-sleep logic: every path through the injected method sets a
 * return value on cir, so the vanilla body never runs. The Forge sleep event is checked first. A
 * player with the reisa effect then skips every other check and starts sleeping with f_36110_ set
 * to 1200. Other players go through direction, dimension, distance, obstruction, time and monster
 * checks in order, and start with f_36110_ at 0. A separate hook calls FunctionManager.syncCost
 * before each teleport.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.dalravan.bluearchivescraft.event.util.FunctionManager;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class MixinServerPlayer {

    /**
     * The cast through Object gives typed access to the target ServerPlayer's own members.
     */
    private final ServerPlayer serverPlayer = ((ServerPlayer) (Object) this);

    @Shadow
    protected abstract boolean m_9116_(BlockPos pos, Direction direction);

    @Shadow
    protected abstract boolean m_9191_(BlockPos pos, Direction direction);

    @Shadow
    public abstract void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage);

    @Shadow
    public abstract boolean m_7500_();

    @Shadow
    public abstract void m_5661_(Component component, boolean p_9215_);

    @Shadow
    public abstract void m_5802_(BlockPos blockPos);

    @Shadow
    public abstract ServerLevel m_284548_();

    @Inject(method = "startSleepInBed", at = @At("HEAD"), cancellable = true)
    private void startSleepInBed(BlockPos pos, CallbackInfoReturnable<Either<Player.BedSleepingProblem, Unit>> cir) {
        Optional<BlockPos> optAt = Optional.of(pos);
        // A non-null problem from Forge listeners wins over everything else, including the reisa
        // shortcut.
        Player.BedSleepingProblem ret = ForgeEventFactory.onPlayerSleepInBed(serverPlayer, optAt);
        if (ret != null) {
            cir.setReturnValue(Either.left(ret));
            return;
        }
        // The reisa path skips every later refusal check and passes 1200 instead of 0 as the value
        // for f_36110_.
        if (serverPlayer.m_21023_(ModMobEffects.reisa.get())) {
            Either<Player.BedSleepingProblem, Unit> either = startSleepInBed(pos, 1200).ifRight((sleep) -> {
                serverPlayer.m_36220_(Stats.f_12969_);
                CriteriaTriggers.f_10583_.m_222618_(serverPlayer);
            });
            this.m_284548_().m_8878_();
            cir.setReturnValue(either);
            return;
        }
        // The bed's facing is read from its block state here because the distance and obstruction
        // checks below both need it.
        Direction direction = this.m_284548_().m_8055_(pos).m_61143_(HorizontalDirectionalBlock.f_54117_);
        if (serverPlayer.m_5803_() || !serverPlayer.m_6084_()) {
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.OTHER_PROBLEM));
            return;
        }
        if (!this.m_284548_().m_6042_().f_63858_()) {
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.NOT_POSSIBLE_HERE));
            return;
        }
        if (!this.m_9116_(pos, direction)) {
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.TOO_FAR_AWAY));
            return;
        }
        if (this.m_9191_(pos, direction)) {
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.OBSTRUCTED));
            return;
        }

        // This runs before the time check, so its effect stands even when sleep is then refused as
        // NOT_POSSIBLE_NOW.
        this.m_9158_(this.m_284548_().m_46472_(), pos, serverPlayer.m_146908_(), false, true);
        if (!net.minecraftforge.event.ForgeEventFactory.fireSleepingTimeCheck(serverPlayer, optAt)) {
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.NOT_POSSIBLE_NOW));
            return;
        }
        if (!this.m_7500_()) {
            Vec3 vec3 = Vec3.m_82539_(pos);
            // The box spans ±8 blocks in x and z and ±5 in y around the bed, 16×10×16 in all; any
            // Monster passing m_6935_(serverPlayer) in it refuses sleep as NOT_SAFE.
            List<Monster> list = this.m_284548_().m_6443_(Monster.class, new AABB(vec3.m_7096_() - 8.0, vec3.m_7098_() - 5.0, vec3.m_7094_() - 8.0, vec3.m_7096_() + 8.0, vec3.m_7098_() + 5.0, vec3.m_7094_() + 8.0), (p_9139_) -> {
                return p_9139_.m_6935_(serverPlayer);
            });
            if (!list.isEmpty()) {
                cir.setReturnValue(Either.left(Player.BedSleepingProblem.NOT_SAFE));
                return;
            }
        }
        // Both startSleepInBed overloads always return Either.right, so the stat and criteria
        // trigger always fire on this path.
        Either<Player.BedSleepingProblem, Unit> either = this.startSleepInBed(pos).ifRight((sleep) -> {
            serverPlayer.m_36220_(Stats.f_12969_);
            CriteriaTriggers.f_10583_.m_222618_(serverPlayer);
        });
        // The message is only informational; sleep still proceeds and either is returned.
        if (!this.m_284548_().m_143333_()) {
            this.m_5661_(Component.m_237115_("sleep.not_possible"), true);
        }

        this.m_284548_().m_8878_();

        cir.setReturnValue(either);
    }

    /**
     * Added helpers, not shadows: they call m_5802_ on the bed and then set f_36110_, to 0 here or
     * to the given value in the overload.
     */
    public Either<Player.BedSleepingProblem, Unit> startSleepInBed(BlockPos blockPos) {
        this.m_5802_(blockPos);
        serverPlayer.f_36110_ = 0;

        return Either.right(Unit.INSTANCE);
    }

    public Either<Player.BedSleepingProblem, Unit> startSleepInBed(BlockPos blockPos, int i) {
        this.m_5802_(blockPos);
        serverPlayer.f_36110_ = i;

        return Either.right(Unit.INSTANCE);
    }

    /**
     * Injected at HEAD without cancelling, so syncCost runs before every teleport of this overload
     * and the teleport itself is unchanged.
     */
    @Inject(method = "teleportTo(Lnet/minecraft/server/level/ServerLevel;DDDFF)V", at = @At("HEAD"))
    private void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot, CallbackInfo ci) {
        FunctionManager.syncCost(serverPlayer);
    }

}
