/*
 * Shows an image fetched through TextureCacheManager.loadTexture unless a random roll sets found,
 * which nothing here clears. Rolls happen once in the constructor and on every 20th m_86600_ call.
 * m_7856_ hands the load to Minecraft.m_91087_().m_18707_ as a task that writes textureLocation
 * and clears isLoading. m_88315_ then reads found, isLoading and textureLocation in that order to
 * pick the red text, the loading text or the scaled image.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.TextureCacheManager;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ImageScreen extends Screen {
    private final String imageUrl;
    private ResourceLocation textureLocation;
    private boolean isLoading = true;
    private boolean found = false;
    private int checkTimer;

    public ImageScreen(String imageUrl) {
        super(Component.m_237113_("Image Screen"));
        this.imageUrl = imageUrl;
        // 1 in 4 chance of being caught right away
        int roll = new Random().nextInt(4);
        // One outcome in four sets found here, and m_7856_ then never starts the load.
        if (roll == 0) {
            this.found = true;
        }
    }

    @Override
    public void m_7856_() {
        if (found) return;

        Minecraft.m_91087_().m_18707_(() -> {
            try {
                textureLocation = TextureCacheManager.loadTexture(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when loadTexture throws, so the screen leaves the loading text;
                // textureLocation then stays null and m_88315_ draws only the background and
                // super.
                isLoading = false;
            }
        });
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        checkTimer++;
        // every second, 1 in 6 chance of being caught
        if (checkTimer % 20 == 0) {
            int roll = new Random().nextInt(6);
            if (roll == 0) {
                found = true;
            }
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        // Checked first and returns early, so once found is set the red text replaces the image
        // and super.m_88315_ is skipped.
        if (found) {
            guiGraphics.m_280137_(this.f_96547_, "\u4f60\u88ab\u5c0f\u6625\u53d1\u73b0\u4e86\uff01!", f_96543_ / 2, f_96544_ / 2, 0xFF0000);
            return;
        }

        if (isLoading) {
            guiGraphics.m_280137_(this.f_96547_, "\u6b63\u5728\u5077\u5077\u67e5\u770b...", f_96543_ / 2, f_96544_ / 2, 0xFFFFFF);
        } else if (textureLocation != null) {
            int imageHeight = Math.min(300, this.f_96544_);
            // Multiplying before dividing keeps the 256:300 ratio in int math, where 256 / 300
            // alone would be 0; a screen 240 high gives 61440 / 300 = 204 wide.
            int imageWidth = 256 * imageHeight / 300;
            int x = (this.f_96543_ - imageWidth) / 2;
            // The image is scaled down to fit the screen height, keeping its aspect ratio.
            int y = (this.f_96544_ - imageHeight) / 2;

            guiGraphics.m_280163_(textureLocation, x, y, 0.0F, 0.0F, imageWidth, imageHeight, imageWidth, imageHeight);
            guiGraphics.m_280137_(this.f_96547_, "\u6b63\u5728\u5077\u5077\u67e5\u770b...", f_96543_ / 2, 10, 0xFFFFFF);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
