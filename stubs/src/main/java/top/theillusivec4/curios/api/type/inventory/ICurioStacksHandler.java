// Stand-in for top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler, which can't be had here.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
}
