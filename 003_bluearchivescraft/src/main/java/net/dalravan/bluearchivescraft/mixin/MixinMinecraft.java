/*
 * Replaces the game window's mouse cursor with an image packed in the mod jar, at most once, on
 * the first client tick, and only if the replace_mouse option is on. The hook at the head of
 * runTick copies the image out of the jar to a file and loads its pixels. It then reads the image
 * size from that same file through STB, builds a GLFW cursor and installs it on the handle of the
 * shadowed Window. The other shadowed members are not used here.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.authlib.minecraft.BanDetails;
import com.mojang.blaze3d.platform.Window;
import com.mojang.realmsclient.client.RealmsClient;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ResourceLoadStateTracker;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameConfig;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.util.Unit;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.util.JavaUtil;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MixinMinecraft {
    @Shadow @Final private Window f_90990_;

    @Shadow @Nullable public Screen f_91080_;

    @Shadow @Nullable private Overlay f_91081_;

    @Shadow @Final private ReloadableResourceManager f_91036_;

    @Shadow @Final private static CompletableFuture<Unit> f_90983_;

    @Shadow @Final private PackRepository f_91038_;

    @Shadow protected abstract void m_286052_();

    @Shadow protected abstract void m_91273_();

    @Shadow protected abstract void m_91239_(Throwable throwable);

    @Shadow public abstract void m_91152_(@org.jetbrains.annotations.Nullable Screen screen);

    @Shadow public abstract boolean m_239929_();

    @Shadow protected abstract void m_278684_(RealmsClient realmsClient, ReloadInstance reloadInstance, GameConfig.QuickPlayData quickPlayData);

    @Shadow @Nullable public abstract BanDetails m_239210_();

    @Shadow @Final private ResourceLoadStateTracker f_167847_;

    /**
     * Becomes true on the first tick and is never reset, so the cursor work runs at most once for
     * the life of this Minecraft object.
     */
    @Unique private boolean blue_archivescraft$setMouse;
    private final Minecraft blue_archivescraft1_20_1$minecraft = (Minecraft) (Object) this;

    @Inject(at= @At("HEAD"), method="runTick")
    private void runTick(boolean renderLevel, CallbackInfo ci) {
        if(!blue_archivescraft$setMouse){
            // Set before the config check, so a disabled option is also read only once; turning
            // replace_mouse on afterwards changes nothing for this run.
            blue_archivescraft$setMouse =true;
            if(!ClientConfig.replace_mouse.get()){
                return;
            }
            // Both the pixel loader and stbi_info below read this extracted copy, so it must exist
            // before either call.
            JavaUtil.extractFileFromJar("/assets/blue_archivescraft/textures/sb.png", "sb.png");
            ByteBuffer cursorImageData = JavaUtil.loadImage("sb.png",false);
            if (cursorImageData == null) {
                // Thrown from inside runTick, so an unreadable image fails the tick rather than
                // quietly keeping the default cursor.
                throw new RuntimeException("Failed to load cursor image");
            }
            // The IntBuffers and the image struct are allocated on the thread's stack and released
            // when this block exits.
            try (MemoryStack stack = MemoryStack.stackPush()) {
                // 获取图像尺寸
                IntBuffer width = stack.mallocInt(1);
                IntBuffer height = stack.mallocInt(1);
                IntBuffer channels = stack.mallocInt(1);

                // 获取图像信息
                STBImage.stbi_info("sb.png", width, height, channels);

                // GLFWImage.malloc(stack) puts the struct in the same stack frame as the size
                // buffers, so it must not be used after the try block.
                GLFWImage cursorImage = GLFWImage.malloc(stack);
                // The size comes from stbi_info on the file but the pixels come from the loader,
                // so both must describe the same image; GLFW reads 4 RGBA bytes per pixel, so a
                // 32x32 image needs 4096 bytes, and the hotspot (0, 0) below is the top-left
                // pixel.
                cursorImage.set(width.get(0), height.get(0), cursorImageData);

                // 创建光标对象
                long cursor = GLFW.glfwCreateCursor(cursorImage, 0, 0);
                // The cursor keeps its own copy of the pixels.
                STBImage.stbi_image_free(cursorImageData);

                // 设置窗口的光标
                GLFW.glfwSetCursor(f_90990_.m_85439_(), cursor);

            }
        }
    }
}
