/*
 * Hub screen with three buttons stacked around the vertical centre: cost position settings, config
 * file settings and AI key management. A back button sits in the lower-left corner. The
 * config-file screen is given this screen as its parent. The back button and m_7379_ both pass
 * null to m_91152_.
 */
package net.dalravan.bluearchivescraft.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.cost.screen.CostConfigScreen;

@OnlyIn(Dist.CLIENT)
public class ConfigMainScreen extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("blue_archivescraft", "textures/background/background4.png");

    public ConfigMainScreen() {
        super(Component.m_237113_("蔚蓝档案配置中心"));
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        // All buttons are 200 wide and centred on this x.
        int centerX = this.f_96543_ / 2;
        int buttonWidth = 200;
        int buttonHeight = 40;
        int spacing = 10;

        // 添加Cost配置按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("Cost位置设置"),
                button -> {
                    Minecraft.m_91087_().m_91152_(new CostConfigScreen());
                }
        ).m_252794_(centerX - buttonWidth / 2, this.f_96544_ / 2 - buttonHeight - spacing / 2)
                .m_253046_(buttonWidth, buttonHeight).m_253136_());

        // 添加配置文件设置按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("配置文件设置"),
                button -> {
                    // Passes this screen so ConfigScreen has a parent screen to go back to.
                    Minecraft.m_91087_().m_91152_(new ConfigScreen(this));
                }
        ).m_252794_(centerX - buttonWidth / 2, this.f_96544_ / 2 + spacing / 2)
                .m_253046_(buttonWidth, buttonHeight).m_253136_());

        // Spacing becomes 110, so the third button starts 55 below the centre: 10 pixels under the
        // second one, which spans centre+5 to centre+45.
        spacing += 100;
        // 添加AIKeys配置按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("AIKeys配置"),
                button -> {
                    AIScreenHelper.openAIManagementScreen();
                }
        ).m_252794_(centerX - buttonWidth / 2, this.f_96544_ / 2 + spacing / 2)
                .m_253046_(buttonWidth, buttonHeight).m_253136_());

        // 添加返回按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("返回"),
                button -> this.m_7379_()
        ).m_252794_(20, this.f_96544_ - 30)
                .m_253046_(60, 20).m_253136_());

    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 渲染背景
        this.m_280273_(guiGraphics);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 0.8F);
        // The 512 by 512 texture is stretched over the whole screen at 0.8 alpha. The next line
        // resets the tint.
        guiGraphics.m_280411_(BACKGROUND, 0, 0, this.f_96543_, this.f_96544_, 0.0F, 0.0F, 512, 512, 512, 512);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 40, 0xFFFFFF);

        // 渲染按钮
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void m_7379_(){
        // Passes null to m_91152_ rather than going back to whatever screen opened this one.
        Minecraft.m_91087_().m_91152_(null);
    }
}
