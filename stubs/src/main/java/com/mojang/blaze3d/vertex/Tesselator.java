// Stand-in for com.mojang.blaze3d.vertex.Tesselator, which can't be had here.
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
