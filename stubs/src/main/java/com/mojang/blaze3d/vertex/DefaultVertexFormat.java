// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat, which can't be had here.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Formats here hold only a name, unlike Minecraft's vertex element layouts.
     */
    public static final VertexFormat f_85812_ = new VertexFormat("BLOCK");
    public static final VertexFormat f_85814_ = new VertexFormat("POSITION");
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR_NORMAL");
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX");
    public static final VertexFormat f_85818_ = new VertexFormat("POSITION_COLOR_TEX_LIGHTMAP");
    public static final VertexFormat f_85819_ = new VertexFormat("POSITION_TEX_COLOR");
}
