// Stand-in for com.mojang.brigadier.builder.ArgumentBuilder, which can't be had here.
package com.mojang.brigadier.builder;

public class ArgumentBuilder<T, U> {
}
