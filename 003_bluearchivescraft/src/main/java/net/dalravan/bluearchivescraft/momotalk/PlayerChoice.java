/*
 * Holds a list of choice strings and a triggerIndex in final fields that only the constructor
 * sets.
 */
package net.dalravan.bluearchivescraft.momotalk;

import java.util.List;

public class PlayerChoice {
    public final int triggerIndex;
    public final List<String> choices;

    public PlayerChoice(int triggerIndex, List<String> choices) {
        this.triggerIndex = triggerIndex;
        this.choices = choices;
    }
}
