// Stand-in for com.mojang.blaze3d.vertex.VertexBuffer, which can't be had here.
package com.mojang.blaze3d.vertex;

public class VertexBuffer {
}
