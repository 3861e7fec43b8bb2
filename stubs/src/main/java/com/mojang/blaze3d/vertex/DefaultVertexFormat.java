// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat, which can't be had here.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
