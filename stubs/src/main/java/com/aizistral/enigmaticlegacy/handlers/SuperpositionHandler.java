// Stand-in for com.aizistral.enigmaticlegacy.handlers.SuperpositionHandler, which can't be had here.
package com.aizistral.enigmaticlegacy.handlers;

public class SuperpositionHandler {
    private static boolean currentWorldCursed;

    public static void setCurrentWorldCursed(boolean cursed) {
        currentWorldCursed = cursed;
    }
}
