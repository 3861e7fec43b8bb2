// Stand-in for com.elfmcys.yesstevemodel.o00oOo0OOoO0ooo0o0OOO0o0, which can't be had here.
package com.elfmcys.yesstevemodel;

public class o00oOo0OOoO0ooo0o0OOO0o0 {
}
