/*
 * Maps each of the mod's entity types to the client-side renderer that draws it, and registers the
 * one model layer definition this class supplies. Forge finds the class through its annotation,
 * only on the client and on the mod event bus, and calls the two handlers when it fires the
 * matching EntityRenderersEvent subevents. Each registration pairs the EntityType from a
 * ModEntities registry object with a factory that the game calls later, with a renderer context,
 * to build the renderer. Most factories are constructor references, and a few are lambdas that
 * pass extra arguments. Two types are registered only when ModEntities.hasTaczMod() returns true.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.MinecartRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.client.model.ShirokoMissileModel;
import net.dalravan.bluearchivescraft.client.renderer.RaduTntRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.Fire2Renderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.FireBallItemRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.FlashBangRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.GlowRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.HorusRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.KaitenFxMk0ProjectileRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KazusaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KoharuRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MariRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MashiroRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MikaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MineRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.NagisaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.NatsuRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ReisaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SakurakoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.NagusaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.UAVRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.KaitenFxMk0Renderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.Laser2Renderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.LaserRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.PerorodProjectileRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.RainbowCardEntityRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.RenderEffectEntityRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.ShirokoMissileRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.AinRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.AurRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.CentralControlCenterRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.ChokmahRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.PerorodRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.PlnptsConvertedRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.ShirokoEXRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.SophRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.Train3Renderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.TrainDoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.TrainRenderer;
import net.dalravan.bluearchivescraft.client.renderer.mark.BankEntityRenderer;
import net.dalravan.bluearchivescraft.client.renderer.mark.MarkRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AiriRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AkaneRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AkoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ArisRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AronaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AruRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AsunaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AzusaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ChiakiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ChihiroRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ChiseRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.FuukaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HanaeRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HanakoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HareRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HarukaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HasumiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HelmetdanBlackRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HibikiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HihumiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.HinaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.IbukiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.IchikaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.IrohaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.IzayoiNonomiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.IzunaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KarinRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KayokoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KikyouRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KisakiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KnifeMoonRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KokonaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KotamaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.KoyukiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.LingYinRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MakiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MakotoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MichiruRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MidoriRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MimoriRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MomoiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.MutsukiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.NoaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.PlanaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.PresidentRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.RabuRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.RengeRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ResidentRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.RioRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SceneResidentRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SeiaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SenaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SerikaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SerinaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ShirokoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ShizukoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.ShunRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.SuzumiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.TokiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.TsubakiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.TsurugiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.UIRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.UtahaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.VacuoleRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.XingYeRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.YoshimiRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.YukariRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.YumeRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.YuukaRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.YuzuRenderer;

/**
 * value = Dist.CLIENT keeps Forge from loading this class on a dedicated server, where client
 * renderer classes such as MinecartRenderer are not present. bus = MOD is required because both
 * EntityRenderersEvent subevents fire on the mod bus, not on the game bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEntityRenderers {
    /**
     * Forge calls this once with the registration event. Each registerEntityRenderer call stores
     * one factory keyed by entity type, and the factories run later, when renderers are built, not
     * during this method. Calling .get() on each registry object resolves the registered
     * EntityType, so entity registration must already be complete when this event fires.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // A constructor reference such as KnifeMoonRenderer::new works only because the factory
        // receives the context alone, so the renderer's constructor must take exactly that one
        // argument.
        event.registerEntityRenderer(ModEntities.KnifeMoon.get(),KnifeMoonRenderer::new);
        // The lambda form is used when a renderer needs more than the context:
        // FireBallItemRenderer also gets 5.0F and true. The diamond lets Java infer the renderer's
        // entity type parameter from ModEntities.fire_ball.
        event.registerEntityRenderer(ModEntities.fire_ball.get(),(context) -> new FireBallItemRenderer<>(context,5.0F, true));
        event.registerEntityRenderer(ModEntities.RAINBOW_CARD.get(), RainbowCardEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.RENDER_EFFECT.get(), RenderEffectEntityRenderer::new);
        // BLUE_CRAFT_TNT reuses the game's own TntRenderer. For this line to compile, the entity
        // type must be of PrimedTnt or a subclass, because the event ties the factory's entity
        // type to the EntityType passed in.
        event.registerEntityRenderer(ModEntities.BLUE_CRAFT_TNT.get(),TntRenderer::new);
        event.registerEntityRenderer(ModEntities.Vacuole.get(),VacuoleRenderer::new);
        // Each call is keyed by its own entity type, so the order of these lines matters only if a
        // type were listed twice.
        event.registerEntityRenderer(ModEntities.Arona.get(),AronaRenderer::new);
        event.registerEntityRenderer(ModEntities.Plana.get(),PlanaRenderer::new);
        event.registerEntityRenderer(ModEntities.GLOW.get(),GlowRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_2.get(),Fire2Renderer::new);
        event.registerEntityRenderer(ModEntities.XingYe.get(),XingYeRenderer::new);
        event.registerEntityRenderer(ModEntities.shiroko.get(),ShirokoRenderer::new);
        event.registerEntityRenderer(ModEntities.serika.get(),SerikaRenderer::new);
        event.registerEntityRenderer(ModEntities.izayoi_nonomi.get(), IzayoiNonomiRenderer::new);
        event.registerEntityRenderer(ModEntities.ling_yin.get(), LingYinRenderer::new);
        event.registerEntityRenderer(ModEntities.tsubaki.get(), TsubakiRenderer::new);
        event.registerEntityRenderer(ModEntities.shizuko.get(), ShizukoRenderer::new);
        event.registerEntityRenderer(ModEntities.kikyou.get(), KikyouRenderer::new);
        event.registerEntityRenderer(ModEntities.yukari.get(), YukariRenderer::new);
        event.registerEntityRenderer(ModEntities.chise.get(), ChiseRenderer::new);
        event.registerEntityRenderer(ModEntities.mimori.get(), MimoriRenderer::new);
        event.registerEntityRenderer(ModEntities.michiru.get(), MichiruRenderer::new);
        event.registerEntityRenderer(ModEntities.izuna.get(), IzunaRenderer::new);
        event.registerEntityRenderer(ModEntities.renge.get(), RengeRenderer::new);
        event.registerEntityRenderer(ModEntities.resident.get(), ResidentRenderer::new);
        event.registerEntityRenderer(ModEntities.horus.get(),HorusRenderer::new);
        event.registerEntityRenderer(ModEntities.MARK.get(),MarkRenderer::new);
        event.registerEntityRenderer(ModEntities.LASER.get(),LaserRenderer::new);
        event.registerEntityRenderer(ModEntities.LASER2.get(),Laser2Renderer::new);
        // FlashBangRenderer takes the same extra arguments as the fire ball renderer, but with
        // 1.0F where that one gets 5.0F.
        event.registerEntityRenderer(ModEntities.flash_bang.get(),(context) -> new FlashBangRenderer<>(context,1.0F, true));
        event.registerEntityRenderer(ModEntities.train3.get(), Train3Renderer::new);
        event.registerEntityRenderer(ModEntities.train_do.get(), TrainDoRenderer::new);
        event.registerEntityRenderer(ModEntities.train.get(), TrainRenderer::new);
        // The game's MinecartRenderer needs a model layer besides the context, so a block lambda
        // passes ModelLayers.f_171198_, which the renderer bakes through the context. The
        // aoba_minecrat type must therefore be a minecart type for the generic bounds to match.
        event.registerEntityRenderer(ModEntities.aoba_minecrat.get(), (context) -> {
            return new MinecartRenderer<>(context, ModelLayers.f_171198_);
        });
        event.registerEntityRenderer(ModEntities.kisaki.get(), KisakiRenderer::new);
        event.registerEntityRenderer(ModEntities.shun.get(), ShunRenderer::new);
        event.registerEntityRenderer(ModEntities.kokona.get(), KokonaRenderer::new);
        event.registerEntityRenderer(ModEntities.perorod.get(), PerorodRenderer::new);
        event.registerEntityRenderer(ModEntities.bank.get(), BankEntityRenderer::new);
        // This uses the same three-argument pattern as the flash bang, again with 1.0F and true.
        event.registerEntityRenderer(ModEntities.perorod_projectile.get(),(context) -> new PerorodProjectileRenderer<>(context,1.0F, true));
        event.registerEntityRenderer(ModEntities.president.get(), PresidentRenderer::new);
        event.registerEntityRenderer(ModEntities.hina.get(), HinaRenderer::new);
        event.registerEntityRenderer(ModEntities.ako.get(), AkoRenderer::new);
        event.registerEntityRenderer(ModEntities.ibuki.get(), IbukiRenderer::new);
        event.registerEntityRenderer(ModEntities.makoto.get(), MakotoRenderer::new);
        event.registerEntityRenderer(ModEntities.iroha.get(), IrohaRenderer::new);
        event.registerEntityRenderer(ModEntities.chiaki.get(), ChiakiRenderer::new);
        event.registerEntityRenderer(ModEntities.haruka.get(), HarukaRenderer::new);
        event.registerEntityRenderer(ModEntities.aru.get(), AruRenderer::new);
        event.registerEntityRenderer(ModEntities.mutsuki.get(), MutsukiRenderer::new);
        event.registerEntityRenderer(ModEntities.kayoko.get(), KayokoRenderer::new);
        event.registerEntityRenderer(ModEntities.fuuka.get(), FuukaRenderer::new);
        event.registerEntityRenderer(ModEntities.sena.get(), SenaRenderer::new);
        // rabu and helmetdan_black are dereferenced only inside this guard. When hasTaczMod() is
        // false, their .get() is never reached and this method gives the two types no renderer.
        if (ModEntities.hasTaczMod()) {
            event.registerEntityRenderer(ModEntities.rabu.get(), RabuRenderer::new);
            event.registerEntityRenderer(ModEntities.helmetdan_black.get(), HelmetdanBlackRenderer::new);
        }
        // rabu_tnt sits outside the guard above, so its renderer is registered whether or not
        // hasTaczMod() is true.
        event.registerEntityRenderer(ModEntities.rabu_tnt.get(), RaduTntRenderer::new);
        event.registerEntityRenderer(ModEntities.plnpts_converted.get(),PlnptsConvertedRenderer::new);
        event.registerEntityRenderer(ModEntities.ain.get(),AinRenderer::new);
        event.registerEntityRenderer(ModEntities.soph.get(),SophRenderer::new);
        event.registerEntityRenderer(ModEntities.aur.get(),AurRenderer::new);
        event.registerEntityRenderer(ModEntities.shiroko_ex.get(),ShirokoEXRenderer::new);
        event.registerEntityRenderer(ModEntities.central_control_center.get(),CentralControlCenterRenderer::new);
        event.registerEntityRenderer(ModEntities.momoi.get(),MomoiRenderer::new);
        event.registerEntityRenderer(ModEntities.midori.get(),MidoriRenderer::new);
        event.registerEntityRenderer(ModEntities.aris.get(),ArisRenderer::new);
        event.registerEntityRenderer(ModEntities.yuzu.get(),YuzuRenderer::new);
        event.registerEntityRenderer(ModEntities.noa.get(),NoaRenderer::new);
        event.registerEntityRenderer(ModEntities.rio.get(),RioRenderer::new);
        event.registerEntityRenderer(ModEntities.yuuka.get(),YuukaRenderer::new);
        event.registerEntityRenderer(ModEntities.asuna.get(),AsunaRenderer::new);
        event.registerEntityRenderer(ModEntities.akane.get(),AkaneRenderer::new);
        event.registerEntityRenderer(ModEntities.toki.get(),TokiRenderer::new);
        event.registerEntityRenderer(ModEntities.utaha.get(),UtahaRenderer::new);
        event.registerEntityRenderer(ModEntities.hare.get(),HareRenderer::new);
        event.registerEntityRenderer(ModEntities.chihiro.get(),ChihiroRenderer::new);
        event.registerEntityRenderer(ModEntities.hibiki.get(),HibikiRenderer::new);
        event.registerEntityRenderer(ModEntities.karin.get(),KarinRenderer::new);
        event.registerEntityRenderer(ModEntities.kotama.get(),KotamaRenderer::new);
        event.registerEntityRenderer(ModEntities.koyuki.get(),KoyukiRenderer::new);
        event.registerEntityRenderer(ModEntities.maki.get(),MakiRenderer::new);
        // The model layer named by ShirokoMissileModel.LAYER_LOCATION is registered in
        // registerEntityLayer below, not here, because layers and renderers go through separate
        // events.
        event.registerEntityRenderer(ModEntities.shiroko_missile.get(),ShirokoMissileRenderer::new);
        event.registerEntityRenderer(ModEntities.chokmah.get(),ChokmahRenderer::new);
        event.registerEntityRenderer(ModEntities.yume.get(),YumeRenderer::new);
        event.registerEntityRenderer(ModEntities.airi.get(),AiriRenderer::new);
        event.registerEntityRenderer(ModEntities.azusa.get(),AzusaRenderer::new);
        event.registerEntityRenderer(ModEntities.hanae.get(),HanaeRenderer::new);
        event.registerEntityRenderer(ModEntities.hanako.get(),HanakoRenderer::new);
        event.registerEntityRenderer(ModEntities.hasumi.get(),HasumiRenderer::new);
        event.registerEntityRenderer(ModEntities.hihumi.get(),HihumiRenderer::new);
        event.registerEntityRenderer(ModEntities.ichika.get(),IchikaRenderer::new);
        event.registerEntityRenderer(ModEntities.scene_resident.get(),SceneResidentRenderer::new);
        event.registerEntityRenderer(ModEntities.seia.get(),SeiaRenderer::new);
        event.registerEntityRenderer(ModEntities.serina.get(),SerinaRenderer::new);
        event.registerEntityRenderer(ModEntities.suzumi.get(),SuzumiRenderer::new);
        event.registerEntityRenderer(ModEntities.tsurugi.get(),TsurugiRenderer::new);
        event.registerEntityRenderer(ModEntities.ui.get(),UIRenderer::new);
        event.registerEntityRenderer(ModEntities.yoshimi.get(),YoshimiRenderer::new);
        event.registerEntityRenderer(ModEntities.KAITEN_FX_MK0_PROJECTILE.get(),KaitenFxMk0ProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.kazusa.get(),KazusaRenderer::new);
        event.registerEntityRenderer(ModEntities.koharu.get(),KoharuRenderer::new);
        event.registerEntityRenderer(ModEntities.mari.get(),MariRenderer::new);
        event.registerEntityRenderer(ModEntities.mashiro.get(),MashiroRenderer::new);
        event.registerEntityRenderer(ModEntities.mika.get(),MikaRenderer::new);
        event.registerEntityRenderer(ModEntities.mine.get(),MineRenderer::new);
        event.registerEntityRenderer(ModEntities.nagisa.get(),NagisaRenderer::new);
        event.registerEntityRenderer(ModEntities.natsu.get(),NatsuRenderer::new);
        event.registerEntityRenderer(ModEntities.reisa.get(),ReisaRenderer::new);
        event.registerEntityRenderer(ModEntities.sakurako.get(),SakurakoRenderer::new);
        event.registerEntityRenderer(ModEntities.nagusa.get(),NagusaRenderer::new);
        // uav and kaiten_fx_mk0 use renderers from the geo package, while
        // KAITEN_FX_MK0_PROJECTILE, registered earlier, uses one from the effect package. Each
        // type needs its own registration even when the names are related.
        event.registerEntityRenderer(ModEntities.uav.get(),UAVRenderer::new);
        event.registerEntityRenderer(ModEntities.kaiten_fx_mk0.get(),KaitenFxMk0Renderer::new);
        // CreditPoint and the three projectile types below reuse the game's ThrownItemRenderer,
        // which draws the entity as the item it supplies. This only compiles if each entity class
        // implements ItemSupplier as well as being an Entity.
        event.registerEntityRenderer(ModEntities.CreditPoint.get(),ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HANAE_MEDIKIT_PROJECTILE.get(),ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HANDCUFFS_PROJECTILE.get(),ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SERINA_MEDIKIT_PROJECTILE.get(),ThrownItemRenderer::new);
        // These have no art of their own: a renderer that draws nothing.
        event.registerEntityRenderer(ModEntities.FIRE_MOB.get(),NoopRenderer::new);
        // Like FIRE_MOB above, these types get NoopRenderer. The game expects a renderer for every
        // registered entity type, so an entity with nothing to draw is mapped to one that draws
        // nothing rather than left out.
        event.registerEntityRenderer(ModEntities.FIRE_3.get(),NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_4.get(),NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.WATER.get(),NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.GB.get(),NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.water_chise.get(),NoopRenderer::new);
    }
    /**
     * Layer definitions registered here are baked into model parts by the game. This event also
     * fires on the mod bus, and ShirokoMissileModel's layer is the only one this class registers.
     */
    @SubscribeEvent
    public static void registerEntityLayer(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // createBodyLayer is passed as a method reference, so it runs when the event's consumer
        // builds the definitions, not at this call.
        event.registerLayerDefinition(ShirokoMissileModel.LAYER_LOCATION, ShirokoMissileModel::createBodyLayer);
    }
}
