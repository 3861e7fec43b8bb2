// Stand-in for com.aizistral.enigmaticlegacy.items.CursedRing, which can't be had here.
package com.aizistral.enigmaticlegacy.items;

public class CursedRing {
}
