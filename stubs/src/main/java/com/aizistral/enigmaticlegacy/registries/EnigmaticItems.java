// Stand-in for com.aizistral.enigmaticlegacy.registries.EnigmaticItems, which can't be had here.
package com.aizistral.enigmaticlegacy.registries;

public class EnigmaticItems {
}
