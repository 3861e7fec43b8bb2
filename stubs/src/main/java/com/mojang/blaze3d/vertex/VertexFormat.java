// Stand-in for com.mojang.blaze3d.vertex.VertexFormat, which can't be had here.
package com.mojang.blaze3d.vertex;

/** A vertex layout; only its identity matters here. */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS
    }
}
