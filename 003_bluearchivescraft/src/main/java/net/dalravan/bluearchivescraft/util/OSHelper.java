package net.dalravan.bluearchivescraft.util;

/**
 * 系统判断。
 */
public class OSHelper {
    /**
     * True on Android launchers (Pojav and the like): the JVM's vendor says Android or its VM
     * is Dalvik, or the Android system or Pojav sets its environment.
     */
    public static boolean isAndroid() {
        String vendor = System.getProperty("java.vendor", "").toLowerCase();
        String vm = System.getProperty("java.vm.name", "").toLowerCase();
        return vendor.contains("android") || vm.contains("dalvik")
                || System.getenv("ANDROID_ROOT") != null || System.getenv("POJAV_NATIVEDIR") != null;
    }
}
