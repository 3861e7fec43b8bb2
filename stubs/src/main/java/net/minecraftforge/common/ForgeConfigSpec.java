// Stand-in for net.minecraftforge.common.ForgeConfigSpec, which can't be had here.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
    }
    public static class ConfigValue {
    }
}
