/*
 * Tests VideoPlayerGL and StreamingVideoPlayerGL against a frame-list JSON written into a fresh
 * temp directory. frameList writes the four keys totalFrames, folderPath, fileNameFormat and
 * frameRate. The eager player should name every frame up front and drop all frames it cannot load.
 * The streaming player should try a first batch and queue the rest for updateSilentLoading. Both
 * should stay uninitialised when a key is missing.
 */
package net.minecraftforge.fml.earlydisplay;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both frame players read the same JSON frame list. The frame images are left absent, so every
 * load fails in the image decoder before any GL call and no GL context is needed.
 */
class FramePlayersTest {
    @TempDir
    Path dir;

    private String writeJson(String body) throws Exception {
        Path json = dir.resolve("video.json");
        Files.writeString(json, body);
        return json.toString();
    }

    private String frameList(int totalFrames, int frameRate) throws Exception {
        // Backslashes become forward slashes so a Windows path stays valid inside the JSON string
        // and matches the paths the test expects. Frame 2 with format %s/f%03d.png becomes
        // folder/f002.png.
        return writeJson("{\"totalFrames\": " + totalFrames + ", \"folderPath\": \""
                + dir.resolve("frames").toString().replace("\\", "/") + "\", \"fileNameFormat\": \"%s/f%03d.png\", \"frameRate\": " + frameRate + "}");
    }

    @Test
    void eagerPlayerNamesEveryFrameFromFolderAndFormatAndSharesIt() throws Exception {
        VideoPlayerGL player = new VideoPlayerGL(frameList(3, 24));
        player.loadFramesFromJson();

        assertTrue(player.isInitialized());
        assertEquals(24, player.getFrameRate());
        String folder = dir.resolve("frames").toString().replace("\\", "/");
        List<String> paths = player.getTextureFilePaths();
        // Three frames are numbered 0 to 2 and padded to three digits.
        assertEquals(List.of(folder + "/f000.png", folder + "/f001.png", folder + "/f002.png"), paths);
        for (String path : paths) {
            // For every path, the player should have set a system property named from the hash of
            // its absolute path to "true".
            assertEquals("true", System.getProperty("bluearchives.shared." + new File(path).getAbsolutePath().hashCode()));
        }
        // No frame could be loaded, so there is nothing to play.
        assertEquals(0, player.getTotalFrames());
        assertTrue(player.isFinished());
    }

    @Test
    void streamingPlayerLoadsFirstFiftyThenQueuesTheRest() throws Exception {
        StreamingVideoPlayerGL player = new StreamingVideoPlayerGL(frameList(60, 60));
        player.loadFramesFromJson();

        assertTrue(player.isInitialized());
        assertEquals(60, player.getTotalFrames());
        assertEquals(60, player.getFrameRate());
        // 8 is the batch size the player should choose for this 60-frame, 60-fps list.
        assertEquals(8, player.getDynamicBatchSize());
        // Together, 50 failed and 10 pending make up all 60 frames.
        assertEquals(50, player.getFailedFrameCount());
        assertEquals(10, player.getPendingFrameCount());
        assertFalse(player.areAllFramesLoaded());
        // With nothing loaded, frame 0 gives texture 0.
        assertEquals(0, player.getCurrentFrameTexture(0));

        // The limit of 100 rounds ends the loop even if the queue never empties.
        for (int i = 0; i < 100 && player.hasPendingFrames(); i++) {
            player.updateSilentLoading();
        }
        // Failed frames count toward completion.
        assertEquals(60, player.getFailedFrameCount());
        assertTrue(player.areAllFramesLoaded());
        // Progress stays at 0 even though every frame counts as done, so progress counts only
        // frames that really loaded.
        assertEquals(0f, player.getLoadingProgress());
        assertEquals(60, player.getMissingFrames().size());
    }

    @Test
    void aMissingKeyLeavesBothPlayersUninitialised() throws Exception {
        // frameRate is left out, while the other three keys are present.
        String json = writeJson("{\"totalFrames\": 2, \"folderPath\": \"frames\", \"fileNameFormat\": \"%s/%d.png\"}");
        VideoPlayerGL eager = new VideoPlayerGL(json);
        eager.loadFramesFromJson();
        StreamingVideoPlayerGL streaming = new StreamingVideoPlayerGL(json);
        streaming.loadFramesFromJson();

        assertFalse(eager.isInitialized());
        assertFalse(streaming.isInitialized());
        // An uninitialised streaming player returns 0 as well, rather than failing.
        assertEquals(0, streaming.getCurrentFrameTexture(0));
    }

    @Test
    void streamingPlayerCountsAFailedFrameOnceWhenItIsPreloadedAgain() throws Exception {
        StreamingVideoPlayerGL player = new StreamingVideoPlayerGL(frameList(60, 60));
        player.loadFramesFromJson();
        for (int i = 0; i < 100 && player.hasPendingFrames(); i++) {
            player.updateSilentLoading();
        }

        // Frames 1 to 3 failed in the initial load; trying them again fails them again.
        player.preloadUpcomingFrames(3);
        player.preloadUpcomingFrames(3);
        // Two retries still leave 60 rather than 66, so a frame already counted as failed is never
        // counted again.
        assertEquals(60, player.getFailedFrameCount());
        assertTrue(player.areAllFramesLoaded());
    }
}
