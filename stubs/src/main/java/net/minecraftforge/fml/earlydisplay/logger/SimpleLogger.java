// Stand-in for net.minecraftforge.fml.earlydisplay.logger.SimpleLogger, which can't be had here.
package net.minecraftforge.fml.earlydisplay.logger;

public class SimpleLogger {
}
