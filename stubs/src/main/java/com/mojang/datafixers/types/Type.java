// Stand-in for com.mojang.datafixers.types.Type, which can't be had here.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
