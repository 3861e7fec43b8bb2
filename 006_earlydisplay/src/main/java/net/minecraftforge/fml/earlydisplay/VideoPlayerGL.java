/*
 * Loads a numbered sequence of image frames, described by a JSON config, as OpenGL texture ids and
 * draws them full screen as a looping animation. loadFramesFromJson must run before anything else
 * returns useful data. Timing works in two ways. getCurrentFrameTexture, isFinished and
 * getProgress derive their results from wall-clock time since construction or reset. playGL steps
 * currentFrame forward once per frame interval, using lastFrameTime. Both ways write the shared
 * currentFrame field.
 */
package net.minecraftforge.fml.earlydisplay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class VideoPlayerGL {
    /**
     * Texture ids in load order; a frame whose load throws is skipped, so an index here can differ
     * from its index in textureFilePaths.
     */
    public final List<Integer> textures = new ArrayList<>();
    private int currentFrame = 0;
    /**
     * Starts at 0, so the first playGL call always finds the interval elapsed and advances from
     * frame 0 to frame 1.
     */
    private long lastFrameTime;
    private final String configFilePath;
    private int frameRate = 30;
    /**
     * Set at construction rather than after loading, so loading time already counts as elapsed
     * playback.
     */
    private long startTime;
    private boolean initialized = false;
    private final List<String> textureFilePaths = new ArrayList<>();

    public VideoPlayerGL(String configFilePath) {
        this.configFilePath = configFilePath;
        this.startTime = System.currentTimeMillis();
    }

    public void loadFramesFromJson() {
        try {
            Gson gson = new Gson();
            JsonObject json;
            try (FileReader reader = new FileReader(configFilePath)) {
                json = gson.fromJson(reader, JsonObject.class);
            }

            // All four keys are required; a missing key makes get return null, the call throws,
            // the outer catch prints it, and initialized stays false.
            int totalFrames = json.get("totalFrames").getAsInt();
            String folderPath = json.get("folderPath").getAsString();
            String fileNameFormat = json.get("fileNameFormat").getAsString();
            this.frameRate = json.get("frameRate").getAsInt();

            for (int i = 0; i < totalFrames; i++) {
                // The format receives folderPath then the index, e.g. "%s/frame_%04d.png" with
                // "frames" and 7 gives "frames/frame_0007.png".
                String filePath = String.format(fileNameFormat, folderPath, i);
                textureFilePaths.add(filePath);

                String normalizedPath = new File(filePath).getAbsolutePath();
                // One system property per frame, keyed by the hash of its absolute path, is set
                // before any texture load starts.
                String shareKey = "bluearchives.shared." + normalizedPath.hashCode();
                System.setProperty(shareKey, "true");
            }

            // Each load has its own try, so one failing frame does not stop the remaining frames
            // from loading.
            for (int i = 0; i < totalFrames; i++) {
                try {
                    String filePath = textureFilePaths.get(i);
                    int textureId = TextureLoader.loadTexture(filePath);
                    textures.add(textureId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set even when no texture loaded; callers then see the empty list and treat the
            // player as done.
            this.initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentFrameTexture(int globalFrame) {
        if (!initialized || textures.isEmpty()) return 0;

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        // Elapsed time is scaled to a frame count and wrapped, e.g. 2500 ms at 30 fps is 75
        // frames, and 75 % 40 textures gives frame 35.
        currentFrame = (int)(elapsedTime * frameRate / 1000) % textures.size();

        return textures.get(currentFrame);
    }

    public void reset() {
        this.currentFrame = 0;
        this.startTime = System.currentTimeMillis();
    }

    public boolean isFinished() {
        if (!initialized || textures.isEmpty()) return true;

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        // Integer milliseconds for one pass, e.g. 40 frames at 30 fps gives 40000 / 30 = 1333.
        long totalDuration = (textures.size() * 1000L) / frameRate;

        return elapsedTime >= totalDuration;
    }

    public float getProgress() {
        if (!initialized || textures.isEmpty()) return 1.0f;

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        long totalDuration = (textures.size() * 1000L) / frameRate;

        // Clamped because elapsed time keeps growing after one pass while the animation loops.
        return Math.min(1.0f, elapsedTime / (float)totalDuration);
    }

    public void playGL(int screenWidth, int screenHeight) {
        if (textures.isEmpty()) return;

        long currentTime = System.currentTimeMillis();
        // The interval is compared in fractional milliseconds, e.g. 33.33 at 30 fps, so a frame
        // may advance at most once per call.
        if (currentTime - lastFrameTime >= 1000.0 / frameRate) {
            currentFrame = (currentFrame + 1) % textures.size();
            lastFrameTime = currentTime;
        }

        renderCurrentFrameEarlyDisplay(screenWidth, screenHeight);
    }

    private void renderCurrentFrameEarlyDisplay(int screenWidth, int screenHeight) {
        int textureId = textures.get(currentFrame);

        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // Pixel units with the origin top-left and y growing downward, matching the quad corners
        // below.
        GL11.glOrtho(0, screenWidth, screenHeight, 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

        // Nearest filtering is set on every draw, on whichever texture is bound.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);

        GL11.glBegin(GL11.GL_QUADS);
            // Texture coordinate (0,0) maps to the top-left screen corner, so the image fills the
            // whole viewport unscaled in aspect.
            GL11.glTexCoord2f(0, 0); GL11.glVertex2f(0, 0);
            GL11.glTexCoord2f(1, 0); GL11.glVertex2f(screenWidth, 0);
            GL11.glTexCoord2f(1, 1); GL11.glVertex2f(screenWidth, screenHeight);
            GL11.glTexCoord2f(0, 1); GL11.glVertex2f(0, screenHeight);
        GL11.glEnd();

        // Only the binding is undone; GL_TEXTURE_2D stays enabled and both matrices stay replaced.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    public int getTotalFrames() {
        return textures.size();
    }

    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public List<String> getTextureFilePaths() {
        // A copy, so callers cannot change the stored path list.
        return new ArrayList<>(textureFilePaths);
    }
}
