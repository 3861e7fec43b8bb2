// Stand-in for cpw.mods.modlauncher.serviceapi.ILaunchPluginService, which can't be had here.
package cpw.mods.modlauncher.serviceapi;

public interface ILaunchPluginService {
    public static class Phase {
    }
}
