// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType, which can't be had here.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
