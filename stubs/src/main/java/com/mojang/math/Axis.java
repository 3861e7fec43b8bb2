// Stand-in for com.mojang.math.Axis, which can't be had here.
package com.mojang.math;

public class Axis {
}
