/*
 * Lets a player pick a mob effect by registry id and, on the server, swaps their current blue
 * effect for it while charging items. The payload is only the effect's ResourceLocation. The
 * handler checks that the effect exists and that the player holds enough of the price item. It
 * then removes any existing blue effect and refreshes terrain data, applies the new effect with
 * duration -1, records it in keepEffect and the effect file, and finally takes the items. Holding
 * Cyanoaugite in the main hand sets the price to 120 Cyanoaugite; otherwise it is 10
 * essence_deity.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncNagusaShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;
import net.dalravan.bluearchivescraft.world.terrain.TerrainAdaptationSystem;
import net.dalravan.bluearchivescraft.world.ysm.YsmManager;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SelectPotionPacket {
    /**
     * Registry key of the chosen effect; an unknown key still decodes and is dropped in the
     * handler when the lookup gives null.
     */
    private final ResourceLocation effectId;

    public SelectPotionPacket(MobEffectInstance effect) {
        // Sends only the registry key of the instance's m_19544_ value; the instance's duration
        // and amplifier are not sent.
        this.effectId = ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_());
    }

    public SelectPotionPacket(FriendlyByteBuf buffer) {
        this.effectId = buffer.m_130281_();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(this.effectId);
    }

    /**
     * Unlike the static handle methods in the other packets, this one is an instance method that
     * reads effectId directly.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player != null) {
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                if (effect != null) {
                    // The price depends on the main hand. For example, a player holding
                    // Cyanoaugite with 100 in the inventory fails the 120 check and changes
                    // nothing, even with essence_deity on hand.
                    boolean payWithCyanoaugite = player.m_21205_().m_41720_() == ModItems.Cyanoaugite.get();
                    Item costItem = payWithCyanoaugite ? (Item) ModItems.Cyanoaugite.get() : (Item) ModItems.essence_deity.get();
                    // The whole handler stops here when the count is short, so the player keeps
                    // their current effect and items.
                    if (player.m_150109_().m_18947_(costItem) < (payWithCyanoaugite ? 120 : 10)) {
                        return;
                    }
                    MobEffect blueEffect = BlueArchivesUtil.getBlueEffect(player);
                    if (blueEffect != null) {
                        if (blueEffect == ModMobEffects.nagusa.get()) {
                            // Every player gets the nagusa timer-off sync when nagusa is the
                            // effect being replaced.
                            NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                        }
                        // canRemoveBlue is true only across the keepEffect removal, the effect
                        // removal and the terrain refresh, and is set back to false right after.
                        player.getPersistentData().m_128379_("canRemoveBlue", true);
                        BlueArchivesUtil.keepEffect.remove(player.m_20148_());
                        player.m_21195_(blueEffect);
                        // The terrain data is regenerated only after the old blue effect is gone,
                        // and is sent to this player's client.
                        TerrainAdaptationSystem.PlayerTerrainData data = TerrainAdaptationSystem.regenerateAdaptation(player);
                        TerrainAdaptationSystem.sendTerrainDataToClient(player, data);
                        player.getPersistentData().m_128379_("canRemoveBlue", false);
                    }
                    // Duration -1 and amplifier 0; the same effect is then stored in keepEffect
                    // under the player's m_20148_ value and saved through EffectFileManager.
                    player.m_7292_(new MobEffectInstance(effect, -1, 0));
                    BlueArchivesUtil.keepEffect.put(player.m_20148_(), effect);
                    EffectFileManager.savePlayerEffect(player);
                    BlueArchivesUtil.addAdvancements(player);
                    // The model comes from YsmManager.checkOrGetModel for the newly applied
                    // effect.
                    YsmManager.loadModel(player, YsmManager.checkOrGetModel(effect));
                    // The main hand is read again here; the amounts 10 essence_deity and 120
                    // Cyanoaugite match the earlier count check.
                    if (player.m_21205_().m_41720_() != ModItems.Cyanoaugite.get()){
                        BlueArchivesUtil.removeItems(player, (Item) ModItems.essence_deity.get(), 10);
                    }else {
                        BlueArchivesUtil.removeItems(player, (Item) ModItems.Cyanoaugite.get(), 120);
                    }
                }
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // Registered with PLAY_TO_SERVER, unlike the sibling packets that pass no direction.
        BlueArchivescraftMod.addNetworkMessage(SelectPotionPacket.class, SelectPotionPacket::encode, SelectPotionPacket::new, SelectPotionPacket::handle, NetworkDirection.PLAY_TO_SERVER);
    }
}
