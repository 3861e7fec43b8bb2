/*
 * Lists the portraits returned by CharacterPortrait.getImportedPortraits in a scrollable,
 * searchable column and previews the selected one scaled to fit a 400-unit box. Buttons import,
 * refresh, delete, toggle a global edit mode and save settings. allPortraits holds the loaded map,
 * portraitNames its sorted keys and filteredPortraitNames the subset matching the search text.
 * Every list rebuild ends in updateScrollLimits, which keeps scrollOffset within 0..maxScroll.
 * Selection is kept as a name plus its resolved CharacterPortrait, and updateButtonStates must run
 * after any selection or edit-mode change. Imports run on background threads and post
 * refreshPortraits back through f_96541_.execute.
 */
package net.dalravan.bluearchivescraft.momotalk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 立绘管理器界面
 * 显示所有导入的立绘，支持滚动、搜索、实时预览，以及导入/删除/编辑功能
 */
@OnlyIn(Dist.CLIENT)
public class PortraitManagerScreen extends Screen {
    
    // 界面布局常量
    private static final int LIST_WIDTH = 250;
    /**
     * Row pitch of the list, also used for scroll limits and click hit-testing; rows, clicks and
     * scrolling stay aligned only while all three use this same value.
     */
    private static final int ITEM_HEIGHT = 60;
    /**
     * Side of the square box the preview is scaled into; the smaller of the two ratios is used, so
     * neither side exceeds it.
     */
    private static final int PREVIEW_SIZE = 400;
    private static final int BUTTON_HEIGHT = 20;
    
    // 立绘相关
    private Map<String, CharacterPortrait> allPortraits = new HashMap<>();
    /**
     * Sorted keys of allPortraits, rebuilt by loadAllPortraits and used as the input to filtering.
     */
    private List<String> portraitNames = new ArrayList<>();
    /**
     * Name of the selected entry, or null; deleting, saving and the enabled state of the delete
     * and save buttons depend on it.
     */
    private String selectedPortrait = null;
    /**
     * The portrait object for selectedPortrait, advanced each tick and drawn in the preview; it is
     * always set and cleared together with selectedPortrait.
     */
    private CharacterPortrait currentPortrait = null;
    
    // 界面控件
    private EditBox searchBox;
    private Button importButton;
    private Button importPackButton;
    private Button refreshButton;
    private Button deleteButton;
    private Button editModeButton;
    private Button saveButton;
    private Button closeButton;
    
    // 滚动相关
    private int scrollOffset = 0;
    /**
     * Largest allowed scrollOffset: the number of filtered names minus the rows that fit, never
     * below 0.
     */
    private int maxScroll = 0;
    /**
     * Set when a press lands on the scrollbar strip and cleared on any release; while it is set,
     * drag events move scrollOffset.
     */
    private boolean isDraggingScrollbar = false;
    
    // 搜索相关
    private String searchFilter = "";
    /**
     * The names actually shown and clicked; the row indices used by rendering and clicking refer
     * to this list, not to portraitNames.
     */
    private List<String> filteredPortraitNames = new ArrayList<>();
    
    /**
     * The widgets are built here by m_7856_ before loadAllPortraits runs, which then recomputes
     * the scroll limits from the loaded names.
     */
    public PortraitManagerScreen() {
        super(Component.m_237113_("立绘管理器"));
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;
        this.m_7856_();

        // 加载所有立绘
        loadAllPortraits();
    }
    
    /**
     * Replaces the in-memory lists with the current imported map and sorts the names by natural
     * String order, so the sort is case-sensitive. It then reapplies the current search filter.
     * Selection is left alone here; refreshPortraits handles a selection that has vanished.
     */
    private void loadAllPortraits() {
        allPortraits.clear();
        portraitNames.clear();
        
        // 只加载导入的立绘
        Map<String, CharacterPortrait> imported = CharacterPortrait.getImportedPortraits();
        allPortraits.putAll(imported);
        
        // 更新名称列表
        portraitNames.addAll(allPortraits.keySet());
        Collections.sort(portraitNames);
        
        updateFilteredList();
        updateScrollLimits();
    }
    
    private void updateFilteredList() {
        filteredPortraitNames.clear();
        
        // An empty filter shows every name; otherwise a case-insensitive substring match is used,
        // so the filter "ph" keeps "Alpha".
        if (searchFilter.isEmpty()) {
            filteredPortraitNames.addAll(portraitNames);
        } else {
            for (String name : portraitNames) {
                if (name.toLowerCase().contains(searchFilter.toLowerCase())) {
                    filteredPortraitNames.add(name);
                }
            }
        }
        
        updateScrollLimits();
    }
    
    private void updateScrollLimits() {
        // Rows that fit are (f_96544_ - 120) / 60 with integer division. For example, f_96544_ 360
        // gives 4 rows, so 10 names yield maxScroll 6. scrollOffset is clamped down so that a
        // shrinking list never leaves it past the end.
        int visibleItems = (this.f_96544_ - 120) / ITEM_HEIGHT; // 留出按钮区域的空间
        maxScroll = Math.max(0, filteredPortraitNames.size() - visibleItems);
        scrollOffset = Math.min(scrollOffset, maxScroll);
    }
    
    /**
     * Builds the search box, two rows of three buttons anchored to f_96544_, and the close button
     * placed from f_96543_ and f_96544_. The search box is refilled with searchFilter, so a
     * rebuild keeps the current query. Button states and scroll limits are recomputed at the end
     * because the widget fields were just replaced.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        
        // 搜索框 - 顶部
        this.searchBox = new EditBox(this.f_96547_, 10, 10, LIST_WIDTH - 20, 20, Component.m_237113_("搜索立绘..."));
        this.searchBox.m_94199_(50);
        this.searchBox.m_94144_(searchFilter);
        this.m_7787_(searchBox);
        
        // 按钮区域 - 底部左侧
        int buttonY = this.f_96544_ - 100; // 留出足够空间
        // Buttons are 60 wide on a 65 step, which leaves 5-unit gaps; the three x positions are
        // 10, 75 and 140.
        int buttonWidth = 60;
        int buttonSpacing = 65;
        int startX = 10;
        
        // 第一排按钮
        this.importButton = Button.m_253074_(Component.m_237113_("导入"), 
                                          button -> importSinglePortrait())
                                  .m_252987_(startX, buttonY, buttonWidth, BUTTON_HEIGHT)
                                  .m_253136_();
        this.m_142416_(importButton);
        
        this.importPackButton = Button.m_253074_(Component.m_237113_("导入包"), 
                                              button -> importPortraitPack())
                                      .m_252987_(startX + buttonSpacing, buttonY, buttonWidth, BUTTON_HEIGHT)
                                      .m_253136_();
        this.m_142416_(importPackButton);
        
        this.refreshButton = Button.m_253074_(Component.m_237113_("刷新"), 
                                           button -> refreshPortraits())
                                   .m_252987_(startX + buttonSpacing * 2, buttonY, buttonWidth, BUTTON_HEIGHT)
                                   .m_253136_();
        this.m_142416_(refreshButton);
        
        // 第二排按钮
        buttonY += 25;
        // The second row sits 25 below the first: 20 for the button height plus a 5 gap.
        this.deleteButton = Button.m_253074_(Component.m_237113_("删除"), 
                                          button -> deleteSelectedPortrait())
                                  .m_252987_(startX, buttonY, buttonWidth, BUTTON_HEIGHT)
                                  .m_253136_();
        this.m_142416_(deleteButton);
        
        this.editModeButton = Button.m_253074_(Component.m_237113_("编辑模式"), 
                                            button -> toggleEditMode())
                                    .m_252987_(startX + buttonSpacing, buttonY, buttonWidth, BUTTON_HEIGHT)
                                    .m_253136_();
        this.m_142416_(editModeButton);
        
        this.saveButton = Button.m_253074_(Component.m_237113_("保存"), 
                                        button -> saveCurrentPortrait())
                                .m_252987_(startX + buttonSpacing * 2, buttonY, buttonWidth, BUTTON_HEIGHT)
                                .m_253136_();
        this.m_142416_(saveButton);
        
        // 关闭按钮 - 右下角
        this.closeButton = Button.m_253074_(Component.m_237113_("关闭"), 
                                         button -> this.m_7379_())
                                 .m_252987_(this.f_96543_ - 70, this.f_96544_ - 30, 60, BUTTON_HEIGHT)
                                 .m_253136_();
        this.m_142416_(closeButton);
        
        // 更新按钮状态
        updateButtonStates();
        updateScrollLimits();
    }
    
    /**
     * Delete is enabled only for a selected portrait whose isImportedPortrait is true; save is
     * enabled for any selection. The edit button label mirrors the global CharacterPortrait edit
     * mode. Whenever selectedPortrait is non-null, allPortraits must contain it.
     */
    private void updateButtonStates() {
        boolean hasSelection = selectedPortrait != null;
        boolean isImported = hasSelection && allPortraits.get(selectedPortrait).isImportedPortrait();
        
        deleteButton.f_93623_ = hasSelection && isImported; // 只允许删除导入的立绘
        saveButton.f_93623_ = hasSelection;
        
        editModeButton.m_93666_(Component.m_237113_(CharacterPortrait.isEditMode() ? "退出编辑" : "编辑模式"));
    }
    
    /**
     * Each tick compares the search box text with searchFilter; when it has changed, the list is
     * refiltered and scrolled back to the top. The tick then advances the current portrait with
     * f_96541_.m_91296_().
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        
        // 更新搜索框
        this.searchBox.m_94120_();
        
        // 检查搜索过滤器是否改变
        if (!this.searchBox.m_94155_().equals(searchFilter)) {
            searchFilter = this.searchBox.m_94155_();
            updateFilteredList();
            // This reset comes after updateFilteredList has clamped the offset, so a new query
            // always starts at the first match.
            scrollOffset = 0; // 重置滚动位置
        }
        
        // 更新当前立绘
        if (currentPortrait != null) {
            currentPortrait.update(this.f_96541_.m_91296_());
        }
    }
    
    /**
     * Draws in layers: backdrop, the two translucent panels, list, scrollbar and preview. The
     * widgets come next through super, so the buttons sit above the panels, and the title and
     * status text are drawn last.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 渲染背景
        this.m_280273_(graphics);
        
        // 渲染主面板背景
        graphics.m_280509_(5, 35, LIST_WIDTH + 5, this.f_96544_ - 110, 0x80000000);
        
        // 渲染预览面板背景
        int previewX = LIST_WIDTH + 20;
        graphics.m_280509_(previewX, 35, this.f_96543_ - 10, this.f_96544_ - 110, 0x80000000);
        
        // 渲染立绘列表
        renderPortraitList(graphics, mouseX, mouseY);
        
        // 渲染滚动条
        renderScrollbar(graphics, mouseX, mouseY);
        
        // 渲染预览区域
        renderPreviewArea(graphics, previewX, 35, this.f_96543_ - previewX - 10, this.f_96544_ - 145);
        
        // 渲染控件
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        
        // 渲染标题
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        
        // 渲染状态信息
        renderStatusInfo(graphics);
    }
    
    /**
     * Draws rows starting at scrollOffset inside a clipping region, plus one extra row past those
     * that fit so that a partly visible last row is drawn and clipped. Each row shows a thumbnail,
     * the name, the size (tagged when imported), and either the position name or the custom
     * coordinates.
     */
    private void renderPortraitList(GuiGraphics graphics, int mouseX, int mouseY) {
        int listX = 10;
        int listY = 40;
        int listHeight = this.f_96544_ - 150; // 留出按钮区域的空间
        
        // 设置裁剪区域
        graphics.m_280588_(listX, listY, listX + LIST_WIDTH - 20, listY + listHeight);
        
        int visibleItems = listHeight / ITEM_HEIGHT;
        int startIndex = scrollOffset;
        // For example, listHeight 210 gives 3 rows, so with scrollOffset 2 the indices 2..5 are
        // drawn, bounded by the list size.
        int endIndex = Math.min(startIndex + visibleItems + 1, filteredPortraitNames.size());
        
        for (int i = startIndex; i < endIndex; i++) {
            String portraitName = filteredPortraitNames.get(i);
            // Rows are positioned relative to the first visible index, so the first visible row
            // always starts at listY.
            int itemY = listY + (i - startIndex) * ITEM_HEIGHT;
            
            // 检查是否为选中项
            boolean isSelected = portraitName.equals(selectedPortrait);
            boolean isHovered = mouseX >= listX && mouseX <= listX + LIST_WIDTH - 20 && 
                              mouseY >= itemY && mouseY <= itemY + ITEM_HEIGHT;
            
            // 渲染项目背景
            int bgColor = isSelected ? 0x81000000 : (isHovered ? 0x80808080 : 0x40404040);
            graphics.m_280509_(listX, itemY, listX + LIST_WIDTH - 20, itemY + ITEM_HEIGHT - 2, bgColor);
            
            // 渲染立绘预览
            CharacterPortrait portrait = allPortraits.get(portraitName);
            if (portrait != null) {
                int thumbSize = 50;
                renderPortraitThumbnail(graphics, portrait, listX + 5, itemY + 5, thumbSize, thumbSize);
            }
            
            // 渲染名称和信息
            int textX = listX + 60 + 5;
            int textY = itemY + 5;
            graphics.m_280488_(this.f_96547_, portraitName, textX, textY, 0xFFFFFF);
            
            // 渲染尺寸信息
            if (portrait != null) {
                // Sizes are printed without decimals, so 512.4 by 768 shows as 512×768.
                String info = String.format("%.0f×%.0f", portrait.getWidth(), portrait.getHeight());
                if (portrait.isImportedPortrait()) {
                    info += " [导入]";
                }
                graphics.m_280488_(this.f_96547_, info, textX, textY + 12, 0xAAAAAA);
                
                // 渲染位置信息
                String posInfo = portrait.getPosition().name();
                if (portrait.isUseCustomPosition()) {
                    posInfo = String.format("自定义(%.0f,%.0f)", portrait.getCustomX(), portrait.getCustomY());
                }
                graphics.m_280488_(this.f_96547_, posInfo, textX, textY + 24, 0x888888);
            }
        }
        
        graphics.m_280618_();
    }
    
    /**
     * render is given only the width and height, so the pose is moved to x and y first. x and y
     * also place the red fallback rectangle drawn when render throws.
     */
    private void renderPortraitThumbnail(GuiGraphics graphics, CharacterPortrait portrait, int x, int y, int width, int height) {
        // 简化的立绘缩略图渲染
        try {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(x, y, 0);
            try {
                portrait.render(graphics, width, height);
            } finally {
                // Popping in finally keeps the pose stack balanced even when render throws, before
                // the outer catch draws the fallback.
                graphics.m_280168_().m_85849_();
            }
        } catch (Exception e) {
            // 如果渲染失败，显示一个简单的占位符
            graphics.m_280509_(x, y, x + width, y + height, 0xFF800000);
        }
    }
    
    /**
     * Drawn only when the list overflows; the handle is at least 20 tall.
     */
    private void renderScrollbar(GuiGraphics graphics, int mouseX, int mouseY) {
        if (filteredPortraitNames.isEmpty() || maxScroll <= 0) return;
        
        int scrollbarX = LIST_WIDTH - 10;
        int scrollbarY = 40;
        int scrollbarWidth = 10;
        int scrollbarHeight = this.f_96544_ - 150;
        
        // 渲染滚动条背景
        graphics.m_280509_(scrollbarX, scrollbarY, scrollbarX + scrollbarWidth, scrollbarY + scrollbarHeight, 0x80000000);
        
        // 计算滚动条滑块的位置和大小
        int handleHeight = Math.max(20, scrollbarHeight * (this.f_96544_ - 150) / ITEM_HEIGHT / filteredPortraitNames.size());
        // The handle's offset is scrollOffset/maxScroll of the free track. For example, track 210,
        // handle 20 and offset 3 of 6 put it 95 below the top.
        int handleY = scrollbarY + (int) ((float) scrollOffset / maxScroll * (scrollbarHeight - handleHeight));
        
        // 渲染滑块
        int handleColor = isDraggingScrollbar ? 0xFFFFFFFF : 
                         (mouseX >= scrollbarX && mouseX <= scrollbarX + scrollbarWidth && 
                          mouseY >= handleY && mouseY <= handleY + handleHeight) ? 0xFFCCCCCC : 0xFF888888;
        
        graphics.m_280509_(scrollbarX + 1, handleY, scrollbarX + scrollbarWidth - 1, handleY + handleHeight, handleColor);
    }
    
    /**
     * Shows a placeholder when nothing is selected. Otherwise the portrait is centred in the panel
     * and scaled uniformly by the smaller of 400/width and 400/height. For example, 800×1200 gives
     * a scale of about 0.333 and a 266×400 box.
     */
    private void renderPreviewArea(GuiGraphics graphics, int x, int y, int width, int height) {
        if (currentPortrait == null) {
            // 渲染"未选择"提示
            graphics.m_280137_(this.f_96547_, "选择一个立绘进行预览", x + width / 2, y + height / 2, 0xAAAAAA);
            return;
        }
        
        // 计算预览尺寸
        float portraitWidth = currentPortrait.getWidth();
        float portraitHeight = currentPortrait.getHeight();
        
        float scale = Math.min((float) PREVIEW_SIZE / portraitWidth, (float) PREVIEW_SIZE / portraitHeight);
        
        int previewWidth = (int) (portraitWidth * scale);
        int previewHeight = (int) (portraitHeight * scale);
        
        // The offsets come from the scaled size, so the translate below places the scaled drawing
        // centred in the panel.
        int previewX = x + (width - previewWidth) / 2;
        int previewY = y + (height - previewHeight) / 2;
        
        // 设置变换矩阵
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(previewX, previewY, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1.0f);
        
        // 渲染立绘
        currentPortrait.render(graphics, width, height);
        
        graphics.m_280168_().m_85849_();
        
        // 渲染立绘信息
        String info = selectedPortrait + " - " + currentPortrait.getSettingsInfo();
        graphics.m_280488_(this.f_96547_, info, x + 10, y + 10, 0xFFFFFF);
    }
    
    /**
     * The total always counts allPortraits; the filtered count is appended only while a search is
     * active.
     */
    private void renderStatusInfo(GuiGraphics graphics) {
        String status = String.format("共 %d 个立绘", allPortraits.size());
        if (!searchFilter.isEmpty()) {
            status += String.format(" (过滤后: %d)", filteredPortraitNames.size());
        }
        
        graphics.m_280488_(this.f_96547_, status, 10, this.f_96544_ - 25, 0xAAAAAA);
        
        // 在右侧显示编辑模式状态
        if (CharacterPortrait.isEditMode()) {
            graphics.m_280488_(this.f_96547_, "编辑模式已启用", this.f_96543_ - 200, this.f_96544_ - 25, 0xFFFF00);
        }
    }
    
    /**
     * A press inside the list column maps to a row as (mouseY - 40) / 60 plus scrollOffset; for
     * example, mouseY 170 with scrollOffset 2 selects index 4. Presses on empty rows fall through
     * to the scrollbar test and then to super, which handles the widgets.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 检查是否点击了列表项
        if (mouseX >= 10 && mouseX <= LIST_WIDTH - 10 && mouseY >= 40 && mouseY <= 40 + (this.f_96544_ - 150)) {
            int clickedIndex = (int) ((mouseY - 40) / ITEM_HEIGHT) + scrollOffset;
            if (clickedIndex >= 0 && clickedIndex < filteredPortraitNames.size()) {
                selectPortrait(filteredPortraitNames.get(clickedIndex));
                return true;
            }
        }
        
        // 检查是否点击了滚动条
        int scrollbarX = LIST_WIDTH - 10;
        // A press anywhere on the strip starts a drag only when there is something to scroll; the
        // offset itself changes on the next drag event.
        if (mouseX >= scrollbarX && mouseX <= scrollbarX + 10 && mouseY >= 40 && mouseY <= this.f_96544_ - 150) {
            if (maxScroll > 0) {
                isDraggingScrollbar = true;
                return true;
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    /**
     * Maps the pointer's position along the track directly to an offset. For example, track 210
     * and mouseY 145 give a ratio of 0.5 and offset 3 of maxScroll 6. The result is then clamped,
     * because the pointer may leave the track.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingScrollbar && maxScroll > 0) {
            // 计算新的滚动偏移
            int scrollbarHeight = this.f_96544_ - 150;
            double scrollRatio = (mouseY - 40) / scrollbarHeight;
            scrollOffset = (int) (scrollRatio * maxScroll);
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
            return true;
        }
        
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }
    
    /**
     * Clears the drag flag for any button before the default handling runs.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        isDraggingScrollbar = false;
        return super.m_6348_(mouseX, mouseY, button);
    }
    
    /**
     * Wheel input anywhere in x 10..260 scrolls three rows per notch, and a positive delta lowers
     * scrollOffset. The cast applies to delta before the multiply, so a fractional delta such as
     * 0.5 truncates to 0 and does not scroll.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (mouseX >= 10 && mouseX <= LIST_WIDTH + 10) {
            // 在列表区域内滚动
            scrollOffset -= (int) delta * 3; // 每次滚动3项
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
            return true;
        }
        
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Stores the name and its portrait together, then refreshes the button states. It is called
     * only from list clicks, so the name always comes from allPortraits' keys.
     */
    private void selectPortrait(String portraitName) {
        selectedPortrait = portraitName;
        currentPortrait = allPortraits.get(portraitName);
        updateButtonStates();
    }
    
    /**
     * CharacterPortrait.createFromImport runs on a new thread, so the screen keeps rendering while
     * it works. A non-null result posts refreshPortraits through f_96541_.execute, which keeps
     * list changes off the import thread. A null result leaves the screen unchanged.
     */
    private void importSinglePortrait() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                CharacterPortrait newPortrait = CharacterPortrait.createFromImport();
                if (newPortrait != null) {
                    f_96541_.execute(PortraitManagerScreen.this::refreshPortraits);
                }
            }
        }.start();
    }
    
    /**
     * Follows the same pattern as a single import, but the refresh is posted only when the
     * returned map is non-empty.
     */
    private void importPortraitPack() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                Map<String, CharacterPortrait> imported = CharacterPortrait.createFromImportPack();
                if (!imported.isEmpty()) {
                    f_96541_.execute(PortraitManagerScreen.this::refreshPortraits);
                }
            }
        }.start();
    }

    /**
     * Reloads the imported set from CharacterPortrait, rebuilds the lists, and drops a selection
     * whose name no longer exists, so updateButtonStates never looks up a missing key.
     */
    private void refreshPortraits() {
        CharacterPortrait.refreshImportedPortraits();
        loadAllPortraits();
        
        // 如果当前选中的立绘被删除了，清除选择
        if (selectedPortrait != null && !allPortraits.containsKey(selectedPortrait)) {
            selectedPortrait = null;
            currentPortrait = null;
        }
        
        updateButtonStates();
    }
    
    /**
     * Ignores absent or non-imported selections. On a successful delete the lists are reloaded and
     * the selection is cleared even if the name is still present after the reload. A failed delete
     * leaves everything as it is.
     */
    private void deleteSelectedPortrait() {
        if (selectedPortrait == null || !allPortraits.get(selectedPortrait).isImportedPortrait()) {
            return;
        }
        
        if (CharacterPortrait.deleteImportedPortrait(selectedPortrait)) {
            refreshPortraits();
            selectedPortrait = null;
            currentPortrait = null;
            updateButtonStates();
        }
    }
    
    /**
     * Flips the edit mode exposed through static CharacterPortrait methods, so the mode is not
     * owned by this screen; the button label is refreshed here.
     */
    private void toggleEditMode() {
        CharacterPortrait.setEditMode(!CharacterPortrait.isEditMode());
        updateButtonStates();
    }
    
    /**
     * Persists the current portrait's settings; with no selection it does nothing, which matches
     * the disabled save button.
     */
    private void saveCurrentPortrait() {
        if (currentPortrait != null) {
            currentPortrait.savePortraitSettings();
        }
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
}
