/*
 * Hooks the client's particle-provider registration so each particle type from ModParticleTypes is
 * paired with the factory that turns a sprite set into a provider. The subscriber sits on the mod
 * bus and only on the client distribution, so a dedicated server never loads the particle classes
 * imported here. The types must already be registered when this event fires, because get() is
 * called on each RegistryObject.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.client.particle.Blue2Particle;
import net.dalravan.bluearchivescraft.client.particle.BlueGreenParticle;
import net.dalravan.bluearchivescraft.client.particle.BlueParticle;
import net.dalravan.bluearchivescraft.client.particle.FireParticle;
import net.dalravan.bluearchivescraft.client.particle.HinasParticle;
import net.dalravan.bluearchivescraft.client.particle.HitParticle;
import net.dalravan.bluearchivescraft.client.particle.MikaLightParticle;
import net.dalravan.bluearchivescraft.client.particle.MikaMagicCircleParticle;
import net.dalravan.bluearchivescraft.client.particle.MikaStarParticle;
import net.dalravan.bluearchivescraft.client.particle.PurpleWhiteParticle;
import net.dalravan.bluearchivescraft.client.particle.Red2Particle;
import net.dalravan.bluearchivescraft.client.particle.Red3Particle;
import net.dalravan.bluearchivescraft.client.particle.RedParticle;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD,value = Dist.CLIENT)
public class ModParticles {

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The cast is needed because BLUE through BLUE2 are declared as the wildcard ParticleType.
        // It succeeds since their suppliers build SimpleParticleType, and it would throw
        // ClassCastException if one of those suppliers were changed to build another type.
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.BLUE.get(), BlueParticle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.HINAS.get(), HinasParticle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.FIRE.get(), FireParticle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.BLUE_GREEN.get(), BlueGreenParticle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.RED.get(), RedParticle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.RED2.get(), Red2Particle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.RED3.get(), Red3Particle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.HIT.get(), HitParticle::provider);
        event.registerSpriteSet((SimpleParticleType) ModParticleTypes.BLUE2.get(), Blue2Particle::provider);
        // These four fields are already typed as SimpleParticleType, so no cast is needed. Their
        // factories are constructor references to nested provider classes rather than static
        // provider methods.
        event.registerSpriteSet(ModParticleTypes.PURPLE_WHITE_BEAM.get(), PurpleWhiteParticle.provider::new);
        event.registerSpriteSet(ModParticleTypes.MIKA_STAR.get(), MikaStarParticle.Provider::new);
        event.registerSpriteSet(ModParticleTypes.MIKA_MAGIC_CIRCLE.get(), MikaMagicCircleParticle.Provider::new);
        event.registerSpriteSet(ModParticleTypes.MIKA_LIGHT_PARTICLE.get(), MikaLightParticle.Provider::new);

    }
}
