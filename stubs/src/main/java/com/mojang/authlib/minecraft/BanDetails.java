// Stand-in for com.mojang.authlib.minecraft.BanDetails, which can't be had here.
package com.mojang.authlib.minecraft;

public class BanDetails {
}
