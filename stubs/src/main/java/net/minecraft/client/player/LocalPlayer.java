// Stand-in for net.minecraft.client.player.LocalPlayer, which can't be had here.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input();
}
