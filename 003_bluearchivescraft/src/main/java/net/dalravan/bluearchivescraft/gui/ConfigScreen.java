/*
 * Builds a client-only settings screen where the player toggles eight boolean options and types
 * one millisecond timer, then writes them to ClientConfig and CommonConfig. The constructor
 * snapshots the current config values, and the widget-building method seeds each ConfigCheckbox
 * and the EditBox from that snapshot. Clicks change only widget state, so nothing reaches the
 * config until the done button runs saveAndClose. saveAndClose sets and saves both specs and then
 * returns to the parent screen; the cancel button returns without saving. The render method draws
 * grey descriptions at fixed heights that must match the rows laid out when building widgets.
 */
package net.dalravan.bluearchivescraft.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.configuration.CommonConfig;

@OnlyIn(Dist.CLIENT)
public class ConfigScreen extends Screen {
    /**
     * Screen shown again by m_7379_, which both the done and the cancel paths reach.
     */
    private final Screen parent;
    private ConfigCheckbox costRenderCheckbox;
    private ConfigCheckbox totalStrengthBattleTickCheckbox;
    private ConfigCheckbox timeStopPlayerCheckbox;
    private ConfigCheckbox renderHaloCheckbox;
    private ConfigCheckbox replaceMouseCheckbox;
    private ConfigCheckbox playMainMusicCheckbox;
    private ConfigCheckbox mikaDestroyBlockCheckbox;
    private ConfigCheckbox closeStoreMusicCheckbox;
    private EditBox totalStrengthBattleTimerField;
    
    // 打开界面时的配置值，用于初始化各个控件
    private boolean tempCostRender;
    private boolean tempTotalStrengthBattleTick;
    private boolean tempTimeStopPlayer;
    private boolean tempRenderHalo;
    private boolean tempReplaceMouse;
    private boolean tempPlayMainMusic;
    private boolean mikaDestroyBlock;
    private boolean closeStoreMusic;
    /**
     * These snapshot fields are written only in the constructor and never updated by clicks, so
     * building the widgets again shows the opening values, not the player's pending edits.
     */
    private int tempTotalStrengthBattleTimer;

    /**
     * Reads every config value once, before any widget exists, so the widget-building method can
     * seed controls without touching the specs again.
     */
    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("蔚蓝档案配置文件"));
        this.parent = parent;
        // 初始化临时状态变量
        this.tempCostRender = ClientConfig.cost_render.get();
        this.tempRenderHalo = ClientConfig.render_halo.get();
        this.tempReplaceMouse = ClientConfig.replace_mouse.get();
        this.tempPlayMainMusic = ClientConfig.play_main_music.get();
        this.tempTotalStrengthBattleTick = CommonConfig.total_strength_battle_tick.get();
        this.tempTimeStopPlayer = CommonConfig.time_stop_player.get();
        this.mikaDestroyBlock = CommonConfig.mika_destroy_block.get();
        this.tempTotalStrengthBattleTimer = CommonConfig.total_strength_battle_timer.get();
        this.closeStoreMusic = CommonConfig.close_store_music.get();
    }

    @Override
    public void m_7856_() {
        super.m_7856_();

        // Rows are 25 pixels apart starting at y 50, giving checkbox and field rows at 50, 75, 100
        // (timer), 125, 150, 175, 200, 225 and 250. The render method's label heights are
        // hard-coded to these same values.
        int centerX = this.f_96543_ / 2;
        int startY = 50;
        int spacing = 25;
        int currentY = startY;

        // Cost渲染开关
        costRenderCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20, 
                Component.m_237113_("Cost条渲染"), tempCostRender);
        this.m_142416_(costRenderCheckbox);
        currentY += spacing;

        // 总力战计时开关
        totalStrengthBattleTickCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("总力战计时开启"), tempTotalStrengthBattleTick);
        this.m_142416_(totalStrengthBattleTickCheckbox);
        currentY += spacing;

        // 总力战计时器输入框
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("总力战战斗计时器 (毫秒)"), button -> {})
                        .m_252794_(centerX - 100, currentY)
                        .m_253046_(120, 20)
                        .m_253136_()
        );
        
        // The button added just above has an empty action and only serves as a caption 120 wide
        // from centerX - 100. The field starts at centerX + 30, leaving a 10 pixel gap, and ends
        // at centerX + 100 to line up with the checkbox rows.
        totalStrengthBattleTimerField = new EditBox(this.f_96547_, centerX + 30, currentY, 70, 20, Component.m_237113_("总力战战斗计时器 (毫秒)"));
        totalStrengthBattleTimerField.m_94144_(String.valueOf(tempTotalStrengthBattleTimer));
        // The filter rejects any edit containing a non-digit, but it still allows an empty string
        // and arbitrarily long digit runs; saveAndClose handles both.
        totalStrengthBattleTimerField.m_94153_(s -> s.matches("\\d*")); // 只允许数字
        this.m_142416_(totalStrengthBattleTimerField);
        currentY += spacing;

        // 时停是否停止玩家开关
        timeStopPlayerCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("时停玩家"), tempTimeStopPlayer);
        this.m_142416_(timeStopPlayerCheckbox);
        currentY += spacing;

        // 渲染光圈开关
        renderHaloCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("渲染光圈"), tempRenderHalo);
        this.m_142416_(renderHaloCheckbox);
        currentY += spacing;

        // 替换鼠标贴图开关
        replaceMouseCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("替换鼠标贴图"), tempReplaceMouse);
        this.m_142416_(replaceMouseCheckbox);
        currentY += spacing;

        // 播放主界面音乐开关
        playMainMusicCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("播放主界面音乐"), tempPlayMainMusic);
        this.m_142416_(playMainMusicCheckbox);
        currentY += spacing;

        // 未花冲刺破坏方块开关
        mikaDestroyBlockCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("未花冲刺破坏方块"), mikaDestroyBlock);
        this.m_142416_(mikaDestroyBlockCheckbox);
        currentY += spacing;

        // 关闭小空便利店音乐开关
        closeStoreMusicCheckbox = new ConfigCheckbox(centerX - 100, currentY, 200, 20,
                Component.m_237113_("关闭小空便利店音乐"), closeStoreMusic);
        this.m_142416_(closeStoreMusicCheckbox);
        // Adds an extra 20 pixel gap: after the last row at 250 currentY becomes 295, so done sits
        // at 295 and cancel at 320.
        currentY += spacing + 20;

        // 完成按钮
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("完成"), button -> {
                            // Only this button commits changes; cancel goes straight to m_7379_,
                            // so toggles made before cancelling are discarded.
                            saveAndClose();
                        })
                        .m_252794_(centerX - 50, currentY)
                        .m_253046_(100, 20)
                        .m_253136_()
        );

        // 取消按钮
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("取消"), button -> this.m_7379_())
                        .m_252794_(centerX - 50, currentY + 25)
                        .m_253046_(100, 20)
                        .m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background is drawn first and super last, so the widgets paint over the title and the
        // labels.
        this.m_280273_(guiGraphics);

        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);

        // 渲染标签
        int centerX = this.f_96543_ / 2;
        // Labels start at centerX + 110, just right of the 200-wide rows that end at centerX +
        // 100. Their y values are literals, so changing startY or spacing in the widget-building
        // method would misalign them.
        guiGraphics.m_280488_(this.f_96547_, "控制Cost条是否渲染", centerX + 110, 50, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "总力战开启计时 (添加binah mod生效)", centerX + 110, 75, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "总力战计时 (毫秒)", centerX + 110, 100, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "时停是否时停玩家", centerX + 110, 125, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "渲染光圈", centerX + 110, 150, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "替换鼠标贴图", centerX + 110, 175, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "播放主界面音乐", centerX + 110, 200, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "未花冲刺破坏方块", centerX + 110, 225, 0xAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "关闭小空便利店音乐", centerX + 110, 250, 0xAAAAAA);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        // f_96541_ is checked before use; if it is null, nothing happens and the screen stays
        // open.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parent);
        }
    }

    /**
     * 保存配置并关闭界面
     */
    private void saveAndClose() {
        // 保存客户端配置
        ClientConfig.cost_render.set(costRenderCheckbox.selected());
        ClientConfig.render_halo.set(renderHaloCheckbox.selected());
        ClientConfig.replace_mouse.set(replaceMouseCheckbox.selected());
        ClientConfig.play_main_music.set(playMainMusicCheckbox.selected());
        // Client values are saved as one batch before any common value is set, so a failure below
        // leaves the client settings already persisted.
        ClientConfig.SPEC.save();
        
        // 保存游戏配置
        CommonConfig.total_strength_battle_tick.set(totalStrengthBattleTickCheckbox.selected());
        CommonConfig.time_stop_player.set(timeStopPlayerCheckbox.selected());
        CommonConfig.mika_destroy_block.set(mikaDestroyBlockCheckbox.selected());
        CommonConfig.close_store_music.set(closeStoreMusicCheckbox.selected());
        
        // 解析并保存总力战计时器值
        try {
            // An empty field or a digit string too large for an int, such as "99999999999", throws
            // NumberFormatException and takes the 300000 fallback.
            int timerValue = Integer.parseInt(totalStrengthBattleTimerField.m_94155_());
            CommonConfig.total_strength_battle_timer.set(timerValue);
        } catch (NumberFormatException e) {
            // 如果输入不是有效数字，回退为 300000
            CommonConfig.total_strength_battle_timer.set(300000);
        }
        // Saved after the timer is set so that all five common values are persisted together.
        CommonConfig.SPEC.save();

        // 返回父界面
        this.m_7379_();
    }

    /**
     * 自定义复选框组件
     */
    static class ConfigCheckbox extends AbstractWidget {
        /**
         * Local copy of the option, seeded from the screen's snapshot and read back only through
         * selected().
         */
        private boolean selected;

        public ConfigCheckbox(int x, int y, int width, int height, Component message, boolean selected) {
            super(x, y, width, height, message);
            this.selected = selected;
        }

        /**
         * Each click flips the flag, so two clicks return it to its starting value.
         */
        @Override
        public void m_5716_(double mouseX, double mouseY) {
            // 在保存前只在界面上更新状态，不修改原始配置
            this.selected = !this.selected;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // 绘制复选框边框
            int boxSize = 20;
            // Box size is fixed at 20 regardless of the widget's height. A grey square is drawn,
            // then a black square inset by one pixel, leaving a one pixel border.
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + boxSize, this.m_252907_() + boxSize, 0xFF404040);
            guiGraphics.m_280509_(this.m_252754_() + 1, this.m_252907_() + 1, this.m_252754_() + boxSize - 1, this.m_252907_() + boxSize - 1, 0xFF000000);

            // 如果选中，绘制内填充以显示选中状态
            if (this.selected) {
                // Inset by 4 on every side, so the selected marker is a 12 by 12 green square.
                guiGraphics.m_280509_(this.m_252754_() + 4, this.m_252907_() + 4, this.m_252754_() + boxSize - 4, this.m_252907_() + boxSize - 4, 0xFF00FF00);
            }

            // 绘制文本标签
            guiGraphics.m_280430_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + boxSize + 5, this.m_252907_() + (boxSize - 8) / 2, 0xFFFFFF);
        }

        /**
         * Read by saveAndClose to decide what each config value is set to.
         */
        public boolean selected() {
            return this.selected;
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            // Reports the text from m_5646_ as the widget's title; the selected state is not
            // included.
            narrationElementOutput.m_169146_(NarratedElementType.TITLE, this.m_5646_());
        }
    }
}
