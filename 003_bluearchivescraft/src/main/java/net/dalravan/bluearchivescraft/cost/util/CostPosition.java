/*
 * Mutable pair of public integer x and y coordinates.
 */
package net.dalravan.bluearchivescraft.cost.util;

public class CostPosition {
    public int x = 0;
    public int y = 0;

    public CostPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
