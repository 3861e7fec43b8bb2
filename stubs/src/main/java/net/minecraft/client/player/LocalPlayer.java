// Stand-in for net.minecraft.client.player.LocalPlayer, which can't be had here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft f_108619_;
    public Input f_108618_ = new Input();

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.f_108619_ = minecraft;
    }

    // The game mode shows in the abilities: only creative may build instantly, only spectator may
    // fly without being allowed to build.
    @Override
    public boolean m_7500_() {
        return this.m_150110_().f_35937_;
    }

    @Override
    public boolean m_5833_() {
        return this.m_150110_().f_35935_ && !this.m_150110_().f_35938_;
    }

    /** closeContainer: the server is told (its menu closes there), then clientSideCloseContainer: the inventory menu and no screen */
    @Override
    public void m_6915_() {
        this.f_108619_.m_91403_().send(new ServerboundContainerClosePacket(this.f_36096_.f_38840_));
        super.m_6915_();
        this.f_108619_.m_91152_(null);
    }

    /** aiStep: the movement input is read from the keys (as KeyboardInput does), MovementInputUpdateEvent may change it, and it is the walk the player travels by. */
    @Override
    public void m_8107_() {
        Options options = this.f_108619_.f_91066_;
        this.f_108618_.f_108568_ = options.f_92085_.m_90857_();
        this.f_108618_.f_108569_ = options.f_92087_.m_90857_();
        this.f_108618_.f_108570_ = options.f_92086_.m_90857_();
        this.f_108618_.f_108571_ = options.f_92088_.m_90857_();
        this.f_108618_.f_108567_ = this.f_108618_.f_108568_ == this.f_108618_.f_108569_ ? 0.0F : this.f_108618_.f_108568_ ? 1.0F : -1.0F;
        this.f_108618_.f_108566_ = this.f_108618_.f_108570_ == this.f_108618_.f_108571_ ? 0.0F : this.f_108618_.f_108570_ ? 1.0F : -1.0F;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, this.f_108618_));
        this.f_20900_ = this.f_108618_.f_108566_;
        this.f_20902_ = this.f_108618_.f_108567_;
        super.m_8107_();
    }

    // Asks the server to respawn this player; the stand-in client has no connection to send it over.
    public void m_7583_() {
    }
}
