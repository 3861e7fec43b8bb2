// Stand-in for com.mojang.brigadier.arguments.StringArgumentType, which can't be had here.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
