/*
 * Three coordinate-axis constants; LightingRenderUtils passes Axis.X to
 * LightningUtils.generateLightningPath for horizontal bolts.
 */
package net.dalravan.bluearchivescraft.client.renderer.util;

public enum Axis {
    X, Y, Z;
}
