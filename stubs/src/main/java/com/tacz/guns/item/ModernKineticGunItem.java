// Stand-in for com.tacz.guns.item.ModernKineticGunItem, which can't be had here.
package com.tacz.guns.item;

public class ModernKineticGunItem {
}
