// Stand-in for net.minecraftforge.client.event.ScreenEvent, which can't be had here.
package net.minecraftforge.client.event;

public class ScreenEvent {
    public static class BackgroundRendered {
    }
    public static class Closing {
    }
    public static class Opening {
    }
    public static class Render {
        public static class Post {
        }
    }
}
