/*
 * Lists every stored AI configuration from AIConfigManager and lets the user make one current,
 * edit it, delete it or add a new one. The selectedConfig field is state shared by the screen and
 * its inner list. The list's m_6987_ override sets it and sets the f_93623_ flag of the select,
 * edit and delete buttons to true. refreshModelList and deleteSelectedConfig clear it and set
 * those flags to false. m_7856_ must create the list and all buttons before it calls
 * refreshModelList, because that method writes to all three buttons. Escape, Enter and F5 run the
 * same actions as the cancel button, selectModel and refreshModelList.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.AIConfigManager;

@OnlyIn(Dist.CLIENT)
public class AIModelSelectionScreen extends Screen {
    /**
     * Null until m_7856_ runs; refreshModelList and m_88315_ both check for that before using it.
     */
    private AIModelList modelList;
    private Button selectButton;
    private Button configButton;
    private Button addButton;
    private Button refreshButton;
    private Button deleteButton;
    /**
     * Config of the entry last chosen in the list, or null. selectModel, editConfig and
     * deleteSelectedConfig do nothing while it is null.
     */
    private AIConfigManager.AIConfig selectedConfig;

    protected AIModelSelectionScreen() {
        super(Component.m_237113_("选择AI模型"));
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // The list is at most 300 px wide and keeps 30 px free on each side on narrow windows,
        // e.g. a width of 250 gives min(300, 190) = 190.
        int listWidth = Math.min(300, this.f_96543_ - 60);
        int listTop = 50;
        // Leaves 80 px below the list for the current-config line and the button row, e.g. a
        // height of 240 makes the list span 50 to 160.
        int listBottom = this.f_96544_ - 80;

        // 创建模型列表 - 先创建列表，再创建按钮
        modelList = new AIModelList(this.f_96541_, listWidth, listBottom - listTop, listTop, listBottom, 32);
        // Given centerX - listWidth / 2, so a list of listWidth is centered on the screen.
        modelList.m_93507_(centerX - listWidth / 2);
        this.m_142416_(modelList); // 添加列表

        // 按钮区域 - 放在列表下方
        int buttonY = this.f_96544_ - 35;
        // With spacing 110 and 100 px buttons, select spans centerX-160..-60, edit -50..+50 and
        // add +60..+160, leaving 10 px gaps; delete spans -260..-160, directly against select.
        int buttonSpacing = 110;

        selectButton = new Button(centerX - buttonSpacing - 50, buttonY, 100, 20,
                Component.m_237113_("选择使用"),
                button -> selectModel(),
                Button.f_252438_);
        // False until a list entry is chosen; refreshModelList sets it to false again anyway.
        selectButton.f_93623_ = false;
        this.m_142416_(selectButton);

        deleteButton = new Button(centerX - buttonSpacing - 150, buttonY, 100, 20,
                Component.m_237113_("删除配置"),
                button -> deleteSelectedConfig(),
                Button.f_252438_);
        deleteButton.f_93623_ = false; // 默认禁用
        this.m_142416_(deleteButton);
        configButton = new Button(centerX - 50, buttonY, 100, 20,
                Component.m_237113_("编辑配置"),
                button -> editConfig(),
                Button.f_252438_);
        configButton.f_93623_ = false;
        this.m_142416_(configButton);

        addButton = new Button(centerX + buttonSpacing - 50, buttonY, 100, 20,
                Component.m_237113_("添加AI"),
                button -> addNewAI(),
                Button.f_252438_);
        this.m_142416_(addButton);

// 顶部按钮 - 刷新和取消
        refreshButton = new Button(this.f_96543_ - 160, 10, 70, 20,
                Component.m_237113_("刷新"),
                button -> refreshModelList(),
                Button.f_252438_);
        this.m_142416_(refreshButton);
        this.m_142416_(new Button(this.f_96543_ - 80, 10, 70, 20,
                Component.m_237113_("取消"),
                button -> this.f_96541_.m_91152_(null),
                Button.f_252438_));

        // 初始刷新列表
        refreshModelList();
    }
    /**
     * isCurrent is computed before removeConfig runs, so the id comparison uses the current config
     * as it stood before the deletion; when it matches, the current config is then set to null.
     */
    private void deleteSelectedConfig() {
        if (selectedConfig != null) {
            AIConfigManager.AIConfig currentConfig = AIConfigManager.getInstance().getCurrentConfig();
            boolean isCurrent = currentConfig != null && currentConfig.getId().equals(selectedConfig.getId());

            AIConfigManager.getInstance().removeConfig(selectedConfig.getId());

            if (isCurrent) {
                // 删除的是当前使用的配置时，清空当前配置
                AIConfigManager.getInstance().setCurrentConfig(null);
                showMessage("已删除当前使用的配置: " + selectedConfig.getFullDisplayName());
            } else {
                showMessage("已删除配置: " + selectedConfig.getFullDisplayName());
            }

            // Rebuilds the entries from the manager and also sends a second message with the new
            // count, after the deletion message.
            refreshModelList();
            // All three buttons are reset here as well as in refreshModelList.
            selectedConfig = null;
            selectButton.f_93623_ = false;
            configButton.f_93623_ = false;
            deleteButton.f_93623_ = false;
        }
    }
    /**
     * Clears the selection and sets the three button flags to false first, because the rebuilt
     * list holds new entry objects. It then fills the list with a single EmptyEntry when there are
     * no configs, or otherwise with one AIModelEntry per config.
     */
    private void refreshModelList() {
        // Guards against calls made before m_7856_ has created the list.
        if (modelList == null) return;

        selectedConfig = null;
        selectButton.f_93623_ = false;
        configButton.f_93623_ = false;
        deleteButton.f_93623_ = false;

        modelList.m_93516_();

        List<AIConfigManager.AIConfig> configs = AIConfigManager.getInstance().getAllConfigs();

        if (configs.isEmpty()) {
            modelList.m_7085_(new AIModelList.EmptyEntry());
        } else {
            AIConfigManager.AIConfig currentConfig = AIConfigManager.getInstance().getCurrentConfig();

            for (AIConfigManager.AIConfig config : configs) {
                // Matching is by id, not by object identity; when there is no current config, no
                // entry is flagged.
                boolean isSelected = currentConfig != null && config.getId().equals(currentConfig.getId());
                modelList.m_7085_(new AIModelList.AIModelEntry(modelList, config, isSelected));
            }
        }

        // Also runs on each opening via m_7856_, and reports 0 when the list shows only the
        // EmptyEntry.
        showMessage("已刷新AI列表，找到 " + configs.size() + " 个配置");
    }

    /**
     * Makes the chosen config current by id and reports it, then calls m_91152_(null), as the
     * cancel button does.
     */
    private void selectModel() {
        if (selectedConfig != null) {
            AIConfigManager.getInstance().setCurrentConfig(selectedConfig.getId());
            showMessage("已切换到: " + selectedConfig.getFullDisplayName());
            this.f_96541_.m_91152_(null);
        }
    }

    private void editConfig() {
        if (selectedConfig != null) {
            // Passes the selected config to ApiKeyInputScreen; addNewAI uses the no-argument
            // constructor for a new entry.
            this.f_96541_.m_91152_(new ApiKeyInputScreen(selectedConfig));
        }
    }

    private void addNewAI() {
        this.f_96541_.m_91152_(new ApiKeyInputScreen());
    }

    private void showMessage(String message) {
        // The message is skipped when f_91074_ is null.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_213846_(Component.m_237113_(message));
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is m_280273_, then the list, then title and texts, with super.m_88315_ last.
        this.m_280273_(graphics);

        // 渲染模型列表
        if (modelList != null) {
            modelList.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        // 渲染标题和信息
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);

        // 渲染刷新提示
        graphics.m_280488_(this.f_96547_, "按F5刷新", 10, 15, 0xAAAAAA);

        // 渲染当前使用信息
        AIConfigManager.AIConfig currentConfig = AIConfigManager.getInstance().getCurrentConfig();
        // Falls back to a "not configured" text when there is no current config.
        String currentInfo = currentConfig != null ?
                "当前使用: " + currentConfig.getFullDisplayName() : "未配置AI";

        graphics.m_280137_(this.f_96547_,
                currentInfo,
                this.f_96543_ / 2, this.f_96544_ - 60, 0x00FF00);

        // 空状态提示
        List<AIConfigManager.AIConfig> configs = AIConfigManager.getInstance().getAllConfigs();
        if (configs.isEmpty()) {
            graphics.m_280137_(this.f_96547_,
                    "点击 添加AI 来配置你的第一个AI服务",
                    this.f_96543_ / 2, this.f_96544_ / 2 - 20, 0xFFFFFF);
        }
        // While m_198029_ holds for the delete button, a one-line text is drawn at the mouse
        // position.
        if (deleteButton.m_198029_()) {
            graphics.m_280677_(this.f_96547_,
                    List.of(Component.m_237113_("删除选中的AI配置")),
                    Optional.empty(), mouseX, mouseY);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * An inner, non-static class, so its m_6987_ override can write the screen's selectedConfig
     * and button flags.
     */
    public class AIModelList extends ObjectSelectionList<AIModelList.Entry> {

        public AIModelList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
            super(minecraft, width, height, top, bottom, itemHeight);
        }

        protected int m_5756_() {
            // E.g. a left of 100 and a width of 300 give 392, 8 px inside the right edge.
            return this.getLeft() + this.getWidth() - 8;
        }

        public int m_5759_() {
            // E.g. a width of 300 gives 284.
            return this.getWidth() - 16;
        }

        /**
         * Fills the list area with translucent black (alpha 0x88), then draws four 1 px white
         * strips just outside it (top, bottom, left, right) as a border.
         */
        protected void m_7733_(GuiGraphics graphics) {
            // 绘制背景
            graphics.m_280509_(this.getLeft(), this.getTop(), this.getRight(), this.getBottom(), 0x88000000);

            // 绘制边框
            graphics.m_280509_(this.getLeft() - 1, this.getTop() - 1, this.getRight() + 1, this.getTop(), 0xFFFFFFFF);
            graphics.m_280509_(this.getLeft() - 1, this.getBottom(), this.getRight() + 1, this.getBottom() + 1, 0xFFFFFFFF);
            graphics.m_280509_(this.getLeft() - 1, this.getTop(), this.getLeft(), this.getBottom(), 0xFFFFFFFF);
            graphics.m_280509_(this.getRight(), this.getTop(), this.getRight() + 1, this.getBottom(), 0xFFFFFFFF);
        }

        public abstract static class Entry extends ObjectSelectionList.Entry<Entry> {
            // 列表项的公共基类
        }

        /**
         * Calls super first, then syncs the screen. An AIModelEntry makes its config the selection
         * and sets all three flags to true. Any other value, EmptyEntry or null, clears the
         * selection and sets them to false.
         */
        @Override
        public void m_6987_(Entry entry) {
            super.m_6987_(entry);
            if (entry instanceof AIModelEntry) {
                selectedConfig = ((AIModelEntry) entry).config;
                selectButton.f_93623_ = true;
                configButton.f_93623_ = true;
                deleteButton.f_93623_ = true; // 启用删除按钮
            } else {
                selectedConfig = null;
                selectButton.f_93623_ = false;
                configButton.f_93623_ = false;
                deleteButton.f_93623_ = false; // 禁用删除按钮
            }
        }

        /**
         * Static, so it reaches its list only through the list field passed in, which m_6375_ uses
         * to select itself.
         */
        public static class AIModelEntry extends Entry {
            private final AIConfigManager.AIConfig config;
            private final AIModelList list;
            /**
             * Records whether this config was current when the list was built; it does not change
             * until the next refresh.
             */
            private final boolean isCurrentlySelected;

            public AIModelEntry(AIModelList list, AIConfigManager.AIConfig config, boolean isCurrentlySelected) {
                this.list = list;
                this.config = config;
                this.isCurrentlySelected = isCurrentlySelected;
            }

            /**
             * The background is chosen by priority: the current config stays green even when
             * hovered, a hovered entry is grey, and the rest are dark.
             */
            public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                // 设置背景色
                if (isCurrentlySelected) {
                    graphics.m_280509_(left, top, left + width, top + height, 0xAA00AA00);
                } else if (isMouseOver) {
                    graphics.m_280509_(left, top, left + width, top + height, 0xAA888888);
                } else {
                    graphics.m_280509_(left, top, left + width, top + height, 0x44333333);
                }


                // 显示名称为空时使用默认名称
                String displayName = config.getFullDisplayName();
                // A null or empty name falls back to a fixed label so the row is never blank.
                if (displayName == null || displayName.isEmpty()) {
                    displayName = "Unknown AI";
                }

                graphics.m_280488_(Minecraft.m_91087_().f_91062_,
                        displayName,
                        left + 8, top + 4, 0xFFFFFF);

                // 状态文本
                String statusText = isCurrentlySelected ? "[当前使用]" : "[可用]";
                int statusColor = isCurrentlySelected ? 0x00FF00 : 0xCCCCCC;
                graphics.m_280488_(Minecraft.m_91087_().f_91062_,
                        statusText,
                        left + 8, top + 16, statusColor);

                // 配置有效性状态
                String apiStatus = config.isValid() ? "[已配置]" : "[配置有误]";
                int apiColor = config.isValid() ? 0x00FF00 : 0xFF0000;
                // Right-aligns the validity tag at x = left + width - textWidth - 8, e.g. left 10,
                // width 284 and a 40 px text give 246.
                int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(apiStatus);
                graphics.m_280488_(Minecraft.m_91087_().f_91062_,
                        apiStatus,
                        left + width - textWidth - 8, top + 4, apiColor);

                // 选中标记边框
                if (isCurrentlySelected) {
                    // Two 2 px green bars along the top and bottom edges mark the current config.
                    graphics.m_280509_(left, top, left + width, top + 2, 0xFF00FF00);
                    graphics.m_280509_(left, top + height - 2, left + width, top + height, 0xFF00FF00);
                }
            }

            public Component m_142172_() {
                return Component.m_237113_("AI配置: " + config.getFullDisplayName());
            }

            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Any mouse button selects this entry through the list's m_6987_, which also
                // updates the screen's buttons.
                list.m_6987_(this);
                return true;
            }
        }

        public static class EmptyEntry extends Entry {
            public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                // 空状态背景
                graphics.m_280509_(left, top, left + width, top + height, 0x44666666);

                // 居中渲染文本
                graphics.m_280137_(Minecraft.m_91087_().f_91062_,
                        "暂无配置的AI",
                        left + width / 2,
                        top + height / 2 - 4,
                        0xFFFFFF);
            }

            public Component m_142172_() {
                return Component.m_237113_("暂无AI配置");
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) { // ESC
            this.f_96541_.m_91152_(null);
            return true;
        }

        // Enter only acts when something is selected; otherwise the key falls through to super.
        if (keyCode == 257 && selectedConfig != null) { // Enter
            selectModel();
            return true;
        }

        if (keyCode == 294) { // F5 刷新
            refreshModelList();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_7043_() {
        return false;
    }
}
