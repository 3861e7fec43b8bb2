// Stand-in for net.minecraft.server.level.ServerPlayer, which can't be had here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player on the server; what it is sent prints to standard output. */
public class ServerPlayer extends Player {
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    /** server */
    public final MinecraftServer f_8924_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
        this.advancements = server.m_6846_().m_11296_(this);
    }

    /**
     * restoreFrom: a player made on respawn takes the dead one's game mode, ender chest and Forge's
     * "PlayerPersisted" data (its inventory and experience only under keepInventory, which nothing
     * here sets), then Clone.
     */
    public void m_9015_(ServerPlayer that, boolean keepEverything) {
        f_8941_.gameModeForPlayer = that.f_8941_.m_9290_();
        for (int i = 0; i < that.m_36327_().m_6643_(); i++) {
            m_36327_().m_6836_(i, that.m_36327_().m_8020_(i));
        }
        if (that.getPersistentData().m_128441_("PlayerPersisted")) {
            getPersistentData().m_128365_("PlayerPersisted", that.getPersistentData().m_128423_("PlayerPersisted"));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** setGameMode */
    public boolean m_143403_(GameType gameType) {
        return f_8941_.m_143473_(gameType);
    }

    /** hasDisconnected: once the player left the player list */
    public boolean m_9232_() {
        return !f_8924_.m_6846_().m_11314_().contains(this);
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    /** sendSystemMessage(message, overlay) */
    public void m_240418_(Component message, boolean overlay) {
        m_213846_(message);
    }

    /** createCommandSourceStack: the player's own commands, at its position, with permission 4 (single player with cheats) */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this::m_213846_, m_20182_(), m_284548_(), 4, m_36316_().getName(), m_7755_(), f_8924_, this);
    }

    /** setPosRaw: the chunks around the player load where it goes, as the game's chunk map follows its moves */
    @Override
    public void m_20343_(double x, double y, double z) {
        super.m_20343_(x, y, z);
        if (f_8924_ != null) {
            m_284548_().m_7726_().move(this);
        }
    }

    /** teleportTo(level, x, y, z, yRot, xRot) */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            moveTo(level);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        ServerLevel from = m_284548_();
        return teleporter.placeEntity(this, from, destination, m_146908_(), spawnPortal -> {
            moveTo(destination);
            return this;
        });
    }

    private void moveTo(ServerLevel destination) {
        ResourceKey<Level> from = m_9236_().m_46472_();
        ServerLevel left = m_284548_();
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        // the level left drops it (a level lets go of its removed entities when it lists them)
        left.m_8583_();
        m_146912_();
        destination.m_8834_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, destination.m_46472_()));
    }
    // ---- opening menus (added by entity for the menus it owns) ----
    private int containerCounter;

    /** openMenu: the provider's menu, under the next window id, becomes the open menu; the client opens its screen */
    @Override
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider provider) {
        return openMenu(provider, null);
    }

    /** openMenu, with the extra data Forge's NetworkHooks.openScreen sends the client for its menu */
    public java.util.OptionalInt openMenu(net.minecraft.world.MenuProvider provider, net.minecraft.network.FriendlyByteBuf extraData) {
        if (provider == null) {
            return java.util.OptionalInt.empty();
        }
        if (this.f_36096_ != this.f_36095_) {
            this.m_6915_();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.m_39954_(this.containerCounter, this.m_150109_(), this);
        if (menu == null) {
            return java.util.OptionalInt.empty();
        }
        this.f_36096_ = menu;
        send(new ClientboundOpenScreenPacket(this.containerCounter, menu.menuType, provider.m_5446_(), extraData));
        return java.util.OptionalInt.of(this.containerCounter);
    }

    /** closeContainer: as doCloseContainer (the stand-in's client is not told) */
    @Override
    public void m_6915_() {
        doCloseContainer();
    }

    /** doCloseContainer: the open menu is removed, and the inventory menu is the open one again */
    public void doCloseContainer() {
        this.f_36096_.m_6877_(this);
        super.m_6915_();
    }

    // ---- packets to the player's client: the menus it opens, each change of its effects ----
    private void send(net.minecraft.network.protocol.Packet<?> packet) {
        // a player not (yet) in the player list has no connection
        if (this.f_8906_ != null) {
            this.f_8906_.m_9829_(packet);
        }
    }

    @Override
    protected void m_142540_(MobEffectInstance instance, Entity source) {
        super.m_142540_(instance, source);
        send(new ClientboundUpdateMobEffectPacket(this.m_19879_(), instance));
    }

    @Override
    protected void m_141973_(MobEffectInstance instance, boolean reapply, Entity source) {
        super.m_141973_(instance, reapply, source);
        send(new ClientboundUpdateMobEffectPacket(this.m_19879_(), instance));
    }

    @Override
    public void m_7285_(MobEffectInstance instance) {
        super.m_7285_(instance);
        send(new ClientboundRemoveMobEffectPacket(this.m_19879_(), instance.m_19544_()));
    }
}
