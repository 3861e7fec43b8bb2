// Stand-in for com.elfmcys.yesstevemodel.ooo0o0o00O00OOooooOOOOoo, which can't be had here.
package com.elfmcys.yesstevemodel;

import java.util.ArrayList;
import java.util.List;

/** One loaded model; its texture names. */
public class ooo0o0o00O00OOooooOOOOoo {
    private final List<String> textures = new ArrayList<>();

    public List<String> OoO0o0o00oOoOoOoO0o0o00o() {
        return textures;
    }
}
