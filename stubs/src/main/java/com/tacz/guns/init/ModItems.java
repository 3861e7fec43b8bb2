// Stand-in for com.tacz.guns.init.ModItems, which can't be had here.
package com.tacz.guns.init;

public class ModItems {
}
