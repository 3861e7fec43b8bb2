// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder, which can't be had here.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
