// Stand-in for com.elfmcys.yesstevemodel.o00oOo0OOoO0ooo0o0OOO0o0, which can't be had here.
package com.elfmcys.yesstevemodel;

import java.util.HashMap;
import java.util.Map;

/** The mod's store of loaded models by name: it keeps the models put in it. */
public class o00oOo0OOoO0ooo0o0OOO0o0 {
    private static final Map<String, Object> MODELS = new HashMap<>();

    public static Map<String, Object> ooO0ooo000oO0000o0ooOooO() {
        return MODELS;
    }
}
