// Stand-in for top.theillusivec4.curios.Curios, which can't be had here.
package top.theillusivec4.curios;

import net.minecraftforge.fml.common.Mod;

/** Curios is installed: the host loads it, so the slot types other mods send it are kept (see CuriosApi). */
@Mod("curios")
public class Curios {
}
