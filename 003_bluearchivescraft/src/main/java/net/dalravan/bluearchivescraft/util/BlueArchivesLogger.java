package net.dalravan.bluearchivescraft.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组日志。
 * One logger for the whole mod, named after the mod id.
 */
public class BlueArchivesLogger {
    private static final Logger LOGGER = LoggerFactory.getLogger("blue_archivescraft");

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * A plain line on standard output, for the tools run outside the game.
     */
    public static void println(String message) {
        System.out.println(message);
    }
}
