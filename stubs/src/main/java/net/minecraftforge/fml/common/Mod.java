// Stand-in for net.minecraftforge.fml.common.Mod, which can't be had here.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface EventBusSubscriber {
        public static class Bus {
        }
    }
}
