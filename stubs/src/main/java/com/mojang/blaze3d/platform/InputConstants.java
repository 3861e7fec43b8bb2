// Stand-in for com.mojang.blaze3d.platform.InputConstants, which can't be had here.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** Whether the key is held in the given window. The stand-in has no keyboard, so none is. */
    public static boolean m_84830_(long window, int key) {
        return false;
    }

    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
