// Stand-in for com.mojang.blaze3d.platform.InputConstants, which can't be had here.
package com.mojang.blaze3d.platform;

public class InputConstants {
}
