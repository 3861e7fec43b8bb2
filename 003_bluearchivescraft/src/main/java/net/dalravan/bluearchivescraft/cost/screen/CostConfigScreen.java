/*
 * Client screen that lets the user drag a small marker to move the cost bar, storing the movement
 * in CostConfig.offset. The marker is drawn at a base point plus that offset. m_7856_ computes the
 * base point from the screen size and the renderer's last bar width. A left press on the marker
 * starts a drag, and m_7979_ then rewrites the offset so the grab point stays under the cursor.
 * Releasing the button saves the file, and a reset button zeroes the offset and saves it.
 */
package net.dalravan.bluearchivescraft.cost.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.cost.config.CostConfig;
import net.dalravan.bluearchivescraft.cost.renderer.CostHudRenderer;
import net.dalravan.bluearchivescraft.cost.renderer.ModernButton;
import net.dalravan.bluearchivescraft.cost.util.RenderUtil;

@OnlyIn(Dist.CLIENT)
public class CostConfigScreen extends Screen {

   private boolean dragging = false;
   private int dragOffsetX;
   private int dragOffsetY;
   private ModernButton resetButton;

   private int baseX;
   private int baseY;

   public CostConfigScreen() {
      super(Component.m_237113_("HUD Position Config"));
   }

   @Override
   public void m_7856_() {
      float scaleFactor = this.f_96544_ / (float) CostHudRenderer.BASE_SCREEN_HEIGHT;
      // Subtracts an extra 11 in x and uses 10 instead of the renderer's 20 in y, so this base
      // point differs from the bar's drawn corner.
      baseX = this.f_96543_ - CostHudRenderer.cachedBarWidth - (int) (CostHudRenderer.BASE_OFFSET_X * scaleFactor) - 11;
      baseY = this.f_96544_ - (int) (CostHudRenderer.BASE_OFFSET_Y * scaleFactor) - 10;

      resetButton = new ModernButton(
              this.f_96543_ - 110, this.f_96544_ - 30,
              100, 20,
              "重置位置",
              () -> {
                 // The HUD picks this up on its next drawn frame because both read the same static
                 // offset.
                 CostConfig.offset.x = 0;
                 CostConfig.offset.y = 0;
                 CostConfig.save();
              }
      );
   }

   private static final ResourceLocation MOUSE = new ResourceLocation("blue_archivescraft", "textures/sb.png");

   @Override
   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
      int drawX = baseX + CostConfig.offset.x;
      int drawY = baseY + CostConfig.offset.y;


      RenderUtil.fill(guiGraphics, 0, 0, f_96543_, f_96544_, 0x88000000);

      // The translucent white square spans from one pixel before to ten past the draw point,
      // covering the 10 by 10 area that m_6375_ accepts as a grab.
      guiGraphics.m_280509_(drawX - 1, drawY - 1, drawX + 10, drawY + 10, 0xAAFFFFFF);

      guiGraphics.m_280163_(MOUSE, drawX, drawY, 0.0F, 0.0F, 18, 18, 18, 18);

      // 渲染按钮


      if (resetButton != null) {
         resetButton.render(guiGraphics, mouseX, mouseY, this.f_96547_);
      }

      super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
   }


   @Override
   public boolean m_6348_(double mouseX, double mouseY, int button) {
      // Only a left-button release that ends a drag is consumed, so the file is written once per
      // drag rather than on every move.
      if (button == 0 && dragging) {
         dragging = false;
         CostConfig.save();
         return true;
      }
      return super.m_6348_(mouseX, mouseY, button);
   }


   @Override
   public boolean m_6375_(double mouseX, double mouseY, int button) {
      // The reset button gets the click first, so a marker lying under it cannot be grabbed
      // through it.
      if (resetButton != null && resetButton.mouseClicked(mouseX, mouseY, button)) {
         return true;
      }

      int drawX = baseX + CostConfig.offset.x;
      int drawY = baseY + CostConfig.offset.y;
      if (button == 0 && mouseX >= drawX && mouseX <= drawX + 9 && mouseY >= drawY && mouseY <= drawY + 9) {
         dragging = true;
         // With the marker at (800, 500), a click at (803, 506) stores a grab offset of (3, 6); a
         // later move to (820, 520) puts the marker at (817, 514).
         dragOffsetX = (int) mouseX - drawX;
         dragOffsetY = (int) mouseY - drawY;
         return true;
      }

      return super.m_6375_(mouseX, mouseY, button);
   }

   @Override
   public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
      if (dragging) {

         // Mouse coordinates are truncated to int before the base point and grab offset are
         // subtracted.
         CostConfig.offset.x = (int) mouseX - baseX - dragOffsetX;
         CostConfig.offset.y = (int) mouseY - baseY - dragOffsetY;
         return true;
      }
      return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
   }

   @Override
   public boolean m_7043_() {
      return true;
   }


}
