// Stand-in for com.mojang.blaze3d.shaders.Uniform, which can't be had here.
package com.mojang.blaze3d.shaders;

public class Uniform {
}
