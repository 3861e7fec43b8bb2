// Stand-in for net.minecraft.client.KeyMapping, which can't be had here.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = new InputConstants.Key(keyCode);
        ALL.add(this);
    }

    // The host calls this when the key changes state.
    public static void m_90837_(int keyCode, boolean held) {
        // Here one call both sets the held state and counts a press as a click, where the game
        // splits this into separate set and click calls taking a key.
        for (KeyMapping mapping : ALL) {
            if (mapping.key.m_84873_() == keyCode) {
                mapping.m_7249_(held);
                if (held) {
                    ++mapping.clickCount;
                }
            }
        }
    }

    public void m_7249_(boolean value) {
        this.isDown = value;
    }

    public boolean m_90857_() {
        return this.isDown;
    }

    public boolean m_90859_() {
        if (this.clickCount == 0) {
            return false;
        }
        --this.clickCount;
        return true;
    }

    public InputConstants.Key getKey() {
        return this.key;
    }
}
