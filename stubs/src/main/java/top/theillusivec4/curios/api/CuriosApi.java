// Stand-in for top.theillusivec4.curios.api.CuriosApi, which can't be had here.
package top.theillusivec4.curios.api;

public class CuriosApi {
}
