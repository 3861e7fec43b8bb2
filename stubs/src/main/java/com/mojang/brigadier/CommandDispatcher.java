// Stand-in for com.mojang.brigadier.CommandDispatcher, which can't be had here.
package com.mojang.brigadier;

public class CommandDispatcher<T> {
}
