// Stand-in for net.minecraftforge.client.extensions.common.IClientMobEffectExtensions, which can't be had here.
package net.minecraftforge.client.extensions.common;

public interface IClientMobEffectExtensions {
}
