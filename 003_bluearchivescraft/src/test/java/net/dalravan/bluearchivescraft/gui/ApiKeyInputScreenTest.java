/*
 * Tests of the AI chat settings and their use, against a local ChatServer that is started once for
 * the class and stopped after all tests. Configs entered on ApiKeyInputScreen land in the
 * AIConfigManager singleton, and JavaUtil.getResponseFromOpenAI sends to the config in use. The
 * tests then read the JSON requests the server recorded. The marker file
 * blue_archive_craft/keys/check decides whether the first-use notice comes back instead of a
 * reply: deleting it brings the notice, and useServer() creates it. The manager's state and the
 * files on disk carry over from one test to the next.
 */
package net.dalravan.bluearchivescraft.gui;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import aichat.ChatServer;
import com.google.gson.JsonObject;
import net.dalravan.bluearchivescraft.util.AIConfigManager;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The AI chat's setting: a config entered on the key screen is the one JavaUtil calls, here the
 * stand-in chat server on this machine.
 */
class ApiKeyInputScreenTest {
    /**
     * It is shared by every test: its url() is typed into screens and its requests() are
     * inspected.
     */
    static ChatServer server;

    @BeforeAll
    static void startServer() throws Exception {
        server = ChatServer.start();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    private static EditBox box(ApiKeyInputScreen screen, int index) {
        // The index counts EditBoxes only, in child order; the values typed show 0 is the key, 1
        // the URL and 2 the model.
        return (EditBox) screen.m_6702_().stream().filter(c -> c instanceof EditBox).toList().get(index);
    }

    @Test
    void theConfigEnteredOnTheScreenIsWhatTheChatCalls() throws Exception {
        ApiKeyInputScreen screen = open(new ApiKeyInputScreen());
        // After the provider button is clicked the URL box must be empty; the saved provider ends
        // up as CUSTOM.
        click(screen, "服务商: DeepSeek");
        assertEquals("", box(screen, 1).m_94155_());
        box(screen, 0).m_94144_("sk-local");
        box(screen, 1).m_94144_(server.url());
        box(screen, 2).m_94144_("local-model");
        // 确认 saves the config and makes it the current one, as the lines below read back.
        click(screen, "确认");
        AIConfigManager.AIConfig config = AIConfigManager.getInstance().getCurrentConfig();
        assertEquals(ApiKeyInputScreen.AIProvider.CUSTOM, config.getProvider());
        assertEquals(server.url(), config.getApiUrl());

        // Deleting the marker makes the next call return the first-use notice instead of calling
        // the server.
        new File("blue_archive_craft/keys/check").delete();
        assertTrue(JavaUtil.getResponseFromOpenAI("你好", "爱丽丝", true).startsWith("检测到第一次使用"));
        // The marker now exists, so this call reaches the server; the assertion expects ChatServer
        // to answer with the user's text.
        assertEquals("老师，今天也要加油", JavaUtil.getResponseFromOpenAI("老师，今天也要加油", "爱丽丝", true));

        List<JsonObject> requests = server.requests();
        // Only the last recorded request is checked, the one from the second call.
        JsonObject request = requests.get(requests.size() - 1);
        assertEquals("local-model", request.get("model").getAsString());
        // Message 0 is the system prompt, which must name the character 爱丽丝.
        JsonObject system = request.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("system", system.get("role").getAsString());
        assertTrue(system.get("content").getAsString().contains("爱丽丝"));
    }

    /** A config for the stand-in server, in use, with the first-use notice already shown. */
    private static AIConfigManager.AIConfig useServer() throws Exception {
        AIConfigManager.AIConfig config = new AIConfigManager.AIConfig();
        config.setProvider(ApiKeyInputScreen.AIProvider.CUSTOM);
        config.setApiKey("sk-local");
        config.setApiUrl(server.url());
        AIConfigManager.getInstance().addOrUpdateConfig(config);
        // The config is added before being selected by its id, so the manager can find it.
        AIConfigManager.getInstance().setCurrentConfig(config.getId());
        new File("blue_archive_craft/keys").mkdirs();
        // createNewFile returns false without error if the marker already exists, so useServer can
        // run in any number of tests.
        new File("blue_archive_craft/keys/check").createNewFile();
        return config;
    }

    @Test
    void editingTheConfigMovesTheCallAndAServerErrorComesBackAsItsMessage() throws Exception {
        AIConfigManager.AIConfig config = useServer();
        ApiKeyInputScreen screen = open(new ApiKeyInputScreen(config));
        // The path is swapped so the same host is asked for a path it does not serve, giving the
        // 404 message below.
        box(screen, 1).m_94144_(server.url().replace(ChatServer.PATH, "/v2/none"));
        click(screen, "确认");
        assertEquals("sk-local", config.getApiKey()); // an empty key field keeps the key
        assertTrue(JavaUtil.getResponseFromOpenAI("在吗", "优香", true).startsWith("资源未找到（错误码：404）"));
    }

    @Test
    void theDialogueBoxSendsWhatIsTypedAndShowsTheReply() throws Exception {
        useServer();
        VNDialogueScreen screen = open(new VNDialogueScreen("阿罗娜", List.of("老师好"), null, true, "chat"));
        EditBox input = (EditBox) screen.m_6702_().stream().filter(c -> c instanceof EditBox).findFirst().orElseThrow();
        input.m_94144_("(今天)吃什么");
        // Enter sends the text in the input box.
        screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
        // the reply is handed to the client thread, which takes it on its tick
        for (int i = 0; i < 200 && screen.getMessageCount() == 0; i++) {
            Thread.sleep(10);
            // The client tick is run by hand every 10 ms, for up to 200 rounds or about 2 seconds,
            // until a message arrives.
            Minecraft.m_91087_().m_91398_();
        }
        assertEquals(1, screen.getMessageCount());
        // the reply, without its parentheses, replaces the lines
        assertEquals(List.of("吃什么"), field(screen, "fullLines"));
        JsonObject request = server.requests().get(server.requests().size() - 1);
        // Message 1 is the user's text, which keeps the parentheses that the shown line drops.
        JsonObject user = request.getAsJsonArray("messages").get(1).getAsJsonObject();
        assertEquals("(今天)吃什么", user.get("content").getAsString());
    }

    @Test
    void rightCtrlOpensTheConfigHubWhoseSelectorAddsThroughTheKeyScreen() throws Exception {
        useServer();
        // open(null) starts the game if needed and leaves no screen open.
        open(null);
        // right Ctrl released, as the keyboard handler posts it
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_RIGHT_CONTROL, 0, GLFW.GLFW_RELEASE, 0));
        // The key release must open ConfigMainScreen, which the next clicks lead from.
        ConfigMainScreen hub = assertInstanceOf(ConfigMainScreen.class, Minecraft.m_91087_().f_91080_);
        click(hub, "AIKeys配置");
        AIModelSelectionScreen selector = assertInstanceOf(AIModelSelectionScreen.class, Minecraft.m_91087_().f_91080_);
        click(selector, "添加AI");
        assertInstanceOf(ApiKeyInputScreen.class, Minecraft.m_91087_().f_91080_);
    }
}
