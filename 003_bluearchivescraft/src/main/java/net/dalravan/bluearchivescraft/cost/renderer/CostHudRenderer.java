/*
 * Draws the cost bar near the lower-right corner of the client HUD after overlays render. The bar
 * is scaled by window height against a 1080-pixel base and shifted by the user offset from
 * CostConfig. Each drawn frame recomputes the size and position and stores them in static fields,
 * which the config screen also reads. It then draws a background texture and a foreground texture
 * whose width is proportional to cost over max cost. Drawing is skipped when there is no player,
 * when either of two player checks returns true, or when BlueArchivesUtil.isCost is false.
 */
package net.dalravan.bluearchivescraft.cost.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.cost.config.CostConfig;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CostHudRenderer {
   public static final int BASE_SCREEN_HEIGHT = 1080;
   private static final int BASE_BAR_WIDTH = 220, BASE_BAR_HEIGHT = 26;
   public static final int BASE_OFFSET_X = 90, BASE_OFFSET_Y = 90;
   /**
    * Counts received overlay events; its parity decides which ones draw.
    */
   private static int renderCounter = 0;


   /**
    * Public so CostConfigScreen can place its drag marker; it holds the width from the last drawn
    * frame, or 80 before any frame is drawn.
    */
   public static int cachedBarWidth = 80;
   private static int lastScreenWidth = -1, lastScreenHeight = -1;
   private static int cachedBarHeight = 6;

   private static final ResourceLocation COST_BAR_BG = new ResourceLocation("blue_archivescraft", "textures/gui/cost_bar_background.png");
   private static final ResourceLocation COST_BAR_FG = new ResourceLocation("blue_archivescraft", "textures/gui/cost_bar_foreground.png");

   @OnlyIn(Dist.CLIENT)
   @SubscribeEvent
   public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
      // only render on every second overlay event
      if (++renderCounter % 2 != 0) return;

      Minecraft mc = Minecraft.m_91087_();
      Player player = mc.f_91074_;
      if (player == null || player.m_7500_() || player.m_5833_() || !BlueArchivesUtil.isCost)
         return;

      GuiGraphics guiGraphics = event.getGuiGraphics();
      int screenWidth = event.getWindow().m_85445_();
      int screenHeight = event.getWindow().m_85446_();
      // At 540 pixels high the factor is 0.5, giving a 110 by 13 bar; at 270 it is 0.25, and the
      // 55 by 6 result is raised to the 80 by 6 minimum.
      float scaleFactor = screenHeight / (float) BASE_SCREEN_HEIGHT;


      cachedBarWidth = Math.max((int) (BASE_BAR_WIDTH * scaleFactor), 80);
      cachedBarHeight = Math.max((int) (BASE_BAR_HEIGHT * scaleFactor), 6);

      // The right edge of the bar sits a scaled BASE_OFFSET_X in from the screen's right side; Y
      // also subtracts a fixed 20 that is not scaled. For a 960 by 540 window with no offset, X =
      // 960 - 110 - 45 = 805.
      cachedX = screenWidth - cachedBarWidth - (int) (BASE_OFFSET_X * scaleFactor) + CostConfig.offset.x;
      cachedY = screenHeight - (int) (BASE_OFFSET_Y * scaleFactor) - 20 + CostConfig.offset.y;

      lastScreenWidth = screenWidth;
      lastScreenHeight = screenHeight;

      player.getCapability(CostCapability.COST_CAPABILITY).ifPresent(cost -> {
         int costValue = cost.getCost();
         int maxCost = cost.getMaxCost();
         // The multiplication comes before the division so small costs are not rounded to zero:
         // with a 110-pixel bar and a cost of 3 out of 10, 330 / 10 = 33 pixels.
         int filledWidth = maxCost > 0 ? cachedBarWidth * costValue / maxCost : 0;

         // Depth testing is turned off and blending turned on so the textures draw over earlier
         // HUD elements with alpha; afterwards depth testing is re-enabled and blending disabled.
         RenderSystem.disableDepthTest();
         RenderSystem.enableBlend();
         RenderSystem.defaultBlendFunc();

         guiGraphics.m_280163_(COST_BAR_BG, cachedX, cachedY, 0.0F, 0.0F, cachedBarWidth, cachedBarHeight, cachedBarWidth, cachedBarHeight);

         if (filledWidth > 0) {
            guiGraphics.m_280163_(COST_BAR_FG, cachedX, cachedY, 0.0F, 0.0F, filledWidth, cachedBarHeight, filledWidth, cachedBarHeight);
         }

         RenderSystem.enableDepthTest();
         RenderSystem.disableBlend();
      });
   }

   private static int cachedX = 0;
   private static int cachedY = 0;


   /**
    * Writes the rectangle's corners in the order bottom-left, bottom-right, top-right, top-left,
    * pairing u0 and u1 with left and right, and v1 and v0 with bottom and top.
    */
   private static void addQuad(BufferBuilder buffer, int x, int y, int width, int height, float u0, float v0, float u1, float v1) {
      buffer.m_5483_(x, y + height, 0.0D).m_7421_(u0, v1).m_5752_();
      buffer.m_5483_(x + width, y + height, 0.0D).m_7421_(u1, v1).m_5752_();
      buffer.m_5483_(x + width, y, 0.0D).m_7421_(u1, v0).m_5752_();
      buffer.m_5483_(x, y, 0.0D).m_7421_(u0, v0).m_5752_();
   }

   private static void addColoredQuad(BufferBuilder buffer, int x, int y, int width, int height, int color) {
      // Unpacks an ARGB int into floats from 0 to 1; for 0x88FF0000, alpha is 0x88/255, about
      // 0.53, red is 1, and green and blue are 0.
      float a = (color >> 24 & 0xFF) / 255.0F;
      float r = (color >> 16 & 0xFF) / 255.0F;
      float g = (color >> 8 & 0xFF) / 255.0F;
      float b = (color & 0xFF) / 255.0F;

      buffer.m_5483_(x, y + height, 0.0D).m_85950_(r, g, b, a).m_5752_();
      buffer.m_5483_(x + width, y + height, 0.0D).m_85950_(r, g, b, a).m_5752_();
      buffer.m_5483_(x + width, y, 0.0D).m_85950_(r, g, b, a).m_5752_();
      buffer.m_5483_(x, y, 0.0D).m_85950_(r, g, b, a).m_5752_();
   }
}
