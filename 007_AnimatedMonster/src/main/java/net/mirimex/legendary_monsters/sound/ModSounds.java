/*
 * Registers one sound event, dimensional_bomb_explode in the legendary_monsters namespace, through
 * a Forge deferred register; the entry exists only once SOUND_EVENTS is attached to a mod event
 * bus.
 */
package net.mirimex.legendary_monsters.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "legendary_monsters");

    /**
     * The supplier runs only when the registry event fires, so the SoundEvent is not built when
     * this class loads.
     */
    public static final RegistryObject<SoundEvent> DIMENSIONAL_BOMB_EXPLODE = SOUND_EVENTS.register("dimensional_bomb_explode",
            () -> SoundEvent.m_262824_(new ResourceLocation("legendary_monsters", "dimensional_bomb_explode")));
}
