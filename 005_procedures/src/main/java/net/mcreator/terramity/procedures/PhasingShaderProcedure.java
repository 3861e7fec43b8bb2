/*
 * Each player tick at END, picks a post-processing shader for the player from a fixed priority
 * list: PHASING, FLIPPED_GRAVITY, DIZZY, then the scouter overlay check. A shader is loaded only
 * while m_109149_() returns null. When no condition holds, the shader is removed only if the
 * static isMyShader flag shows this class set it. All work is gated on world.m_5776_().
 */
package net.mcreator.terramity.procedures;

import javax.annotation.Nullable;

import net.mcreator.terramity.init.TerramityModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PhasingShaderProcedure {
 // Tracks whether the active post-processing shader was applied by this procedure
 private static boolean isMyShader = false;

 @SubscribeEvent
 public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
  // Player tick events fire in both START and END phases, so filtering to END runs the check once
  // per tick.
  if (event.phase == TickEvent.Phase.END) {
   execute(event, event.player.m_9236_(), event.player);
  }
 }

 public static void execute(LevelAccessor world, Entity entity) {
  execute(null, world, entity);
 }

 private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
  if (entity == null)
   return;
  if (world.m_5776_()) {
   // The first matching branch wins, so a player with both PHASING and DIZZY gets invert.json.
   if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(TerramityModMobEffects.PHASING.get()) && world.m_5776_()) {
    // An active shader is never replaced here: if PHASING ends while DIZZY is active, invert
    // stays, because clearing only happens once every condition is false.
    if (Minecraft.m_91087_().f_91063_.m_109149_() == null && world.m_5776_()) {
     Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("minecraft:shaders/post/invert.json"));
     isMyShader = true;
    }
   } else if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(TerramityModMobEffects.FLIPPED_GRAVITY.get())) {
    if (Minecraft.m_91087_().f_91063_.m_109149_() == null && world.m_5776_()) {
     Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("minecraft:shaders/post/flip.json"));
     isMyShader = true;
    }
   } else if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(TerramityModMobEffects.DIZZY.get())) {
    if (Minecraft.m_91087_().f_91063_.m_109149_() == null && world.m_5776_()) {
     Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("minecraft:shaders/post/wobble.json"));
     isMyShader = true;
    }
   } else if (ScouterOverlayDisplayOverlayIngameProcedure.execute(entity)) {
    if (Minecraft.m_91087_().f_91063_.m_109149_() == null && world.m_5776_()) {
     Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("minecraft:shaders/post/scan_pincushion.json"));
     isMyShader = true;
    }
   } else if (Minecraft.m_91087_().f_91063_.m_109149_() != null && world.m_5776_() && isMyShader) {
    Minecraft.m_91087_().f_91063_.m_109086_();
    // Resetting the flag stops later ticks from calling m_109086_ again.
    isMyShader = false;
   }
  }
 }
}
