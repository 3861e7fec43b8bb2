/*
 * Drives the voice tool's screens with simulated clicks and typed text. The tests cover adding and
 * deleting a model and checking the stored file, the add button opening the form, an upload
 * result, keeping a long custom voice string, the request body for a preset voice, and playback
 * without a display. Buttons are found by label through GuiTests, and edit boxes by their order
 * among the screen's children. The playback check runs the nested HeadlessPlay class in a separate
 * JVM and judges it by its exit code.
 */
package net.dalravan.bluearchivescraft.voice;

import static net.dalravan.bluearchivescraft.gui.GuiTests.button;
import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.dalravan.bluearchivescraft.gui.GuiTests;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import org.junit.jupiter.api.Test;

class ModelManagementScreenTest {

    /**
     * Returns the index-th EditBox among the screen's children, skipping other widgets; in the add
     * test, indexes 0 to 3 are the name, URL, model and voices fields.
     */
    private static EditBox field(ModelManagementScreen screen, int index) {
        List<? extends GuiEventListener> children = screen.m_6702_();
        return (EditBox) children.stream().filter(c -> c instanceof EditBox).toList().get(index);
    }

    /** The list's click area reaches 10 px into the buttons under it: click their lower part. */
    private static void press(ModelManagementScreen screen, String label) {
        Button button = button(screen, label);
        // Clicks 5 px in from the button's left edge and 3 px above its bottom edge; for a 20 px
        // button at y 200, that is y 217.
        click(screen, button.m_252754_() + 5, button.m_252907_() + button.m_93694_() - 3);
    }

    @Test
    void aModelAddedOnTheScreenIsStoredAndTheDefaultOneCannotBeDeleted() throws Exception {
        // the manager keeps its file in the game's folder: the game starts first
        GuiTests.game();
        VoiceModelManager manager = VoiceModelManager.getInstance();
        // The selected model must exist before the test and still be selected after a delete.
        String selected = manager.getSelectedModelName();
        assertNotNull(manager.getModel(selected));

        ModelManagementScreen screen = open(new ModelManagementScreen(null));
        // The count is read before adding, so the new total and the new row's position can be
        // checked against it.
        int count = manager.getModelCount();
        press(screen, "添加");
        field(screen, 0).m_94144_("Alice");
        field(screen, 1).m_94144_("http://127.0.0.1:1/v1/audio/speech");
        field(screen, 2).m_94144_("model-a");
        // Voices typed as "v1, v2" come back as a list without the space.
        field(screen, 3).m_94144_("v1, v2");
        press(screen, "保存");

        VoiceModelManager.VoiceModel alice = manager.getModel("Alice");
        assertEquals(count + 1, manager.getModelCount());
        assertEquals(List.of("v1", "v2"), alice.getVoices());
        // Reading voicetool/models.json in the game's folder shows that the save reached disk.
        Path stored = Minecraft.m_91087_().f_91069_.toPath().resolve("voicetool/models.json");
        assertTrue(Files.readString(stored).contains("model-a"));

        // list row 0 is the default model: deleting it does nothing; the new one (last row) goes
        click(screen, 30, 65);
        press(screen, "删除");
        assertNotNull(manager.getModel(selected));
        // Rows are 25 px apart from y 65, so the new model is row count; with 2 models before the
        // add, it is clicked at y 115.
        click(screen, 30, 65 + 25 * count);
        press(screen, "删除");
        assertNull(manager.getModel("Alice"));
        // Deleting a model that is not selected leaves the selection unchanged.
        assertEquals(selected, manager.getSelectedModelName());
    }

    @Test
    void theMiddleOfTheAddButtonOpensTheForm() {
        GuiTests.game();
        ModelManagementScreen screen = open(new ModelManagementScreen(null));
        // The save button's flag is false until the form is open; clicking the add button by its
        // label sets it.
        assertFalse(button(screen, "保存").f_93623_);
        click(screen, "添加");
        assertTrue(button(screen, "保存").f_93623_);
    }

    @Test
    void anUploadShowsTheWholeVoiceUri() throws Exception {
        // The edit boxes are taken in screen order: key, name and audio path first, and the result
        // at index 4.
        VoiceUploadScreen screen = open(new VoiceUploadScreen());
        List<EditBox> boxes = screen.m_6702_().stream().filter(c -> c instanceof EditBox).map(c -> (EditBox) c).toList();
        Path audio = Files.createTempFile("voice", ".wav");
        audio.toFile().deleteOnExit();
        boxes.get(0).m_94144_("sk-local");
        boxes.get(1).m_94144_("alice");
        boxes.get(2).m_94144_(audio.toString());
        click(screen, "上传音色");
        EditBox result = boxes.get(4);
        // the upload takes two seconds; its result is handed to the client thread
        for (int i = 0; i < 500 && !result.m_94155_().startsWith("上传"); i++) {
            Thread.sleep(10);
            Minecraft.m_91087_().m_91398_();
        }
        // The whole URI, including its ":custom_voice_id" part, must be shown; on failure, the
        // text is printed.
        assertTrue(result.m_94155_().contains(":custom_voice_id"), result.m_94155_());
    }

    @Test
    void theSynthesisScreenKeepsAWholeCustomVoiceUri() {
        VoiceSynthesisScreen screen = open(new VoiceSynthesisScreen());
        EditBox customVoice = (EditBox) screen.m_6702_().stream().filter(c -> c instanceof EditBox).toList().get(1);
        // If the box's length limit were shorter than this string, the value read back would be
        // cut.
        customVoice.m_94144_("speech:alice:cm04pf7az00061413w7kz5qxs:mjtkgbyuunvtybnsvbxd");
        assertEquals("speech:alice:cm04pf7az00061413w7kz5qxs:mjtkgbyuunvtybnsvbxd", customVoice.m_94155_());
    }

    @Test
    void aPresetVoiceIsSentUnderTheSecondModel() throws Exception {
        VoiceSynthesisScreen screen = open(new VoiceSynthesisScreen());
        CycleButton<String> model = GuiTests.field(screen, "modelButton");
        // A click near the cycle button's top-left corner moves it from its first value to the
        // second model.
        click(screen, model.m_252754_() + 5, model.m_252907_() + 5);
        assertEquals("fnlp/MOSS-TTSD-v0.5", model.m_168883_());
        // buildRequestBody is called by reflection on the open screen.
        Method buildRequestBody = VoiceSynthesisScreen.class.getDeclaredMethod("buildRequestBody");
        buildRequestBody.setAccessible(true);
        String body = (String) buildRequestBody.invoke(screen);
        // The voice is sent as the model name, a colon and the preset voice name.
        assertTrue(body.contains("\"voice\": \"fnlp/MOSS-TTSD-v0.5:alex\""), body);
    }

    @Test
    void playingInAClientWithoutADisplayShowsThatTheAudioCannotPlay() throws Exception {
        // java.awt.headless is read once in a JVM: the client without a display runs in a JVM of its own
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), HeadlessPlay.class.getName()).redirectErrorStream(true).start();
        String output = new String(client.getInputStream().readAllBytes());
        // All output is read before waitFor, so the child never blocks on a full pipe.
        assertEquals(0, client.waitFor(), output);
    }

    /** Presses play after a generation; ends with 0 if the screen shows that the audio cannot play. */
    static final class HeadlessPlay {
        public static void main(String[] args) throws Exception {
            VoiceSynthesisScreen screen = new VoiceSynthesisScreen();
            Minecraft.m_91087_().m_91152_(screen);
            Path audio = Files.createTempFile("voice", ".mp3");
            audio.toFile().deleteOnExit();
            // lastGeneratedFile is pointed at an empty temporary .mp3, as if a generation had just
            // written it.
            Field generated = VoiceSynthesisScreen.class.getDeclaredField("lastGeneratedFile");
            generated.setAccessible(true);
            generated.set(screen, audio.toString());
            // The play button is made active directly, since no generation ran to enable it.
            button(screen, "播放").f_93623_ = true;
            click(screen, "播放");
            // Exits 0 when the status starts with 无法播放音频 and 1 otherwise; the parent asserts 0.
            System.exit(GuiTests.<String>field(screen, "statusMessage").startsWith("无法播放音频") ? 0 : 1);
        }
    }
}
