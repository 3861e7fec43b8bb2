package com.dalravan.good.testmod;

import javax.swing.SwingUtilities;

/** A mod class that calls Swing, for the agent's test. */
public class SwingUser {
    public static boolean open() {
        return SwingUtilities.isEventDispatchThread();
    }
}
