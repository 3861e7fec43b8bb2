// Stand-in for com.elfmcys.yesstevemodel.ooo0o0o00O00OOooooOOOOoo, which can't be had here.
package com.elfmcys.yesstevemodel;

public class ooo0o0o00O00OOooooOOOOoo {
}
