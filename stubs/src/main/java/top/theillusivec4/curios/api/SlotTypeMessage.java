// Stand-in for top.theillusivec4.curios.api.SlotTypeMessage, which can't be had here.
package top.theillusivec4.curios.api;

public class SlotTypeMessage {
    public static class Builder {
    }
}
