/*
 * Static state and hooks shared with patched code. allReturn, read through isAllReturn, is what
 * the transformer-injected prologues test. checkCondition tests the stored player against the HINA
 * effect. The client-only render draws the early display window. On its first call it reads a
 * boolean from "blue_start_video.txt". When that value is false, it paints the window's own
 * framebuffer through reflected private methods; when true, it plays a VideoPlayer instead. In
 * both paths the vertex-array and framebuffer bindings are saved first and restored afterwards.
 */
package net.dalravan.bluearchivescraft.core.util;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;
import net.minecraftforge.fml.earlydisplay.RenderElement;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.menu.VideoPlayer;
import net.dalravan.bluearchivescraft.mixin.DisplayWindowAccessor;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL32C;
import org.slf4j.Logger;

public class EventUtil {
    private final static Logger blue_archivescraft$LOGGER = LogUtils.getLogger();
    private static boolean blue_archivescraft$start = false;
    private static boolean blue_archivescraft$reading = false;
    /**
     * Public and mutable: setting allReturn true makes every patched method return at once, until
     * it is set back.
     */
    public static boolean isAllReturn() {
        return allReturn;
    }
    public static boolean allReturn = false;

    public static boolean canUnequipBoundRelics() {
        return false;
    }
    public static Player player;

    public static boolean checkCondition() {
        // With no player stored the condition is false; otherwise it is the result of m_21023_ for
        // the HINA effect.
        if(player==null) return false;
        return player.m_21023_(ModMobEffects.HINA.get());
    }

    @OnlyIn(Dist.CLIENT)
    public static void render(final DisplayWindow displayWindow, final int alpha) {
        blue_archivescraft$LOGGER.info("SUCCEEDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
        try {
            // The reading flag limits the file read to the first render call. Each line overwrites
            // the start flag, so only the last line counts, and only "true" (any case) gives true.
            // A missing or unreadable file logs a warning and leaves start false; reading is still
            // set, so the file is never retried.
            if (!blue_archivescraft$reading){
                File myFile = new File("blue_start_video.txt");
                try {
                    BufferedReader in = new BufferedReader(new FileReader(myFile));
                    String line;

                    while ((line = in.readLine()) != null) {
                        blue_archivescraft$start = Boolean.parseBoolean(line); // 将读取的文本转换为布尔值并存储
                    }
                    in.close();
                } catch (IOException e) {
                    blue_archivescraft$LOGGER.warn("Error reading from file", e);
                }
                blue_archivescraft$reading = true;
            }
            // 访问displayWindow实例的field
            DisplayWindowAccessor accessor = (DisplayWindowAccessor) displayWindow;
            // These reflective lookups repeat on every render call; activate and deactivate are
            // looked up on the framebuffer's runtime class.
            final Method activateMethod = accessor.getFramebuffer().getClass().getDeclaredMethod("activate");
            activateMethod.setAccessible(true);
            final Method deactivateMethod = accessor.getFramebuffer().getClass().getDeclaredMethod("deactivate");
            deactivateMethod.setAccessible(true);
            final Method paintFramebufferMethod = DisplayWindow.class.getDeclaredMethod("paintFramebuffer");
            paintFramebufferMethod.setAccessible(true);
            if (!blue_archivescraft$start){
                // 保存当前状态
                int currentVAO = GL32C.glGetInteger(GL32C.GL_VERTEX_ARRAY_BINDING);
                int currentFB = GL32C.glGetInteger(GL32C.GL_READ_FRAMEBUFFER_BINDING);
                // A swap interval of 0 stops buffer swaps from waiting for vertical sync.
                GLFW.glfwSwapInterval(0);
                GL32C.glViewport(0, 0, accessor.getContext().scaledWidth(), accessor.getContext().scaledHeight());
                {
                    try {
                        // 获取目标静态字段
                        final Field field = RenderElement.class.getDeclaredField("globalAlpha");
                        field.setAccessible(true); // 设置可访问
                        // Writes alpha into the static globalAlpha; if the field or access is
                        // missing, the exception is ignored and the previous alpha stays.
                        field.setInt(null, alpha);
                    } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    }
                }


                activateMethod.invoke(accessor.getFramebuffer());

                // The 0–255 alpha becomes a 0–1 float: alpha 128 gives about 0.502.
                GL32C.glClearColor(accessor.getColourScheme().background().redf(),
                        accessor.getColourScheme().background().greenf(),
                        accessor.getColourScheme().background().bluef(),
                        alpha / 255.0f);
                accessor.getElementShader().activate();
                accessor.getElementShader().updateScreenSizeUniform(accessor.getContext().scaledWidth(), accessor.getContext().scaledHeight());

                // Painting happens between activate and deactivate, so it lands in the window's
                // framebuffer.
                paintFramebufferMethod.invoke(displayWindow);

                accessor.getElementShader().clear();

                deactivateMethod.invoke(accessor.getFramebuffer());

                // 恢复之前保存的状态
                GL32C.glBindVertexArray(currentVAO);
                GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, currentFB);
                return ;
            }
            // 保存当前状态
            int currentVAO = GL32C.glGetInteger(GL32C.GL_VERTEX_ARRAY_BINDING);
            int currentFB = GL32C.glGetInteger(GL32C.GL_READ_FRAMEBUFFER_BINDING);
            GLFW.glfwSwapInterval(0);
            GL32C.glViewport(0, 0, accessor.getContext().scaledWidth(), accessor.getContext().scaledHeight());
            {
                try {
                    // 获取目标静态字段
                    final Field field = RenderElement.class.getDeclaredField("globalAlpha");
                    field.setAccessible(true); // 设置可访问
                    field.setInt(null, alpha);
                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                }
            }
            GL32C.glClearColor(accessor.getColourScheme().background().redf(),
                    accessor.getColourScheme().background().greenf(),
                    accessor.getColourScheme().background().bluef(),
                    alpha / 255.0f);

            // The player is built once and kept in a static field of BlueArchivesUtil, so frames
            // load from "blue_video.json" only on the first video call. Later calls just play.
            if (BlueArchivesUtil.blue_archivescraft$videoPlayer == null) {
                BlueArchivesUtil.blue_archivescraft$videoPlayer = new VideoPlayer("blue_video.json");
                BlueArchivesUtil.blue_archivescraft$videoPlayer.loadFramesFromJson();
                blue_archivescraft$LOGGER.info("loading frames succeed!");
            }
            BlueArchivesUtil.blue_archivescraft$videoPlayer.play();
            accessor.getElementShader().clear();
            GL32C.glBindVertexArray(currentVAO);
            GL32C.glBindFramebuffer(GL32C.GL_FRAMEBUFFER, currentFB);
        }catch (Throwable t) {
            t.printStackTrace();
            blue_archivescraft$LOGGER.error("Error in render", t);
        }
    }
}
