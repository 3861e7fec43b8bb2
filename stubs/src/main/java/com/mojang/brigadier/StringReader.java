// Stand-in for com.mojang.brigadier.StringReader, which can't be had here.
package com.mojang.brigadier;

public class StringReader {
}
