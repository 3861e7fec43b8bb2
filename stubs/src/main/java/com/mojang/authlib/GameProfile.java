// Stand-in for com.mojang.authlib.GameProfile, which can't be had here.
package com.mojang.authlib;

public class GameProfile {
}
