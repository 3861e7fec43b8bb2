// Stand-in for com.elfmcys.yesstevemodel.YesSteveModel, which can't be had here.
package com.elfmcys.yesstevemodel;

import net.minecraftforge.fml.common.Mod;

/** Yes Steve Model is installed: the host loads it (its model store is o00oOo0OOoO0ooo0o0OOO0o0). */
@Mod("yes_steve_model")
public class YesSteveModel {
}
