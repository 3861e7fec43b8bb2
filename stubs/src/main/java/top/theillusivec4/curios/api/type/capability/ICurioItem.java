// Stand-in for top.theillusivec4.curios.api.type.capability.ICurioItem, which can't be had here.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
