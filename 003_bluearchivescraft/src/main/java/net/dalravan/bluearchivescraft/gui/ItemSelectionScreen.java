/*
 * Shows a centred client-side window listing every registered GradeMaterialItem whose stack rarity
 * equals one target rarity, and sends the chosen item with that rarity to the server. The
 * constructor takes a snapshot of the matching items and builds the selection callback. m_7856_
 * sizes and centres the window, then builds an ItemListWidget that makes one ItemEntry per item in
 * the snapshot. Each frame draws the title bar, then the list, then a tooltip for the hovered row.
 * A left click on a row marks it selected, sends a SelectItemPacket and calls m_7379_.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.item.base.GradeMaterialItem;
import net.dalravan.bluearchivescraft.network.sendServer.SelectItemPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ItemSelectionScreen extends Screen {
    /**
     * Filled once in the constructor from the registry; rows are rebuilt only from this list, so
     * later registry changes do not reach the screen.
     */
    private final List<Item> availableItems;
    /**
     * Null until setupItemList runs, and replaced with a new widget on every m_7856_ call.
     */
    private ItemListWidget itemList;
    private final Consumer<Item> onItemSelected;
    /**
     * Drives the title text, the registry filter, the packet payload and the name colour of every
     * row.
     */
    private final Rarity targetRarity;

    // GUI尺寸配置
    private static final int BASE_WIDTH = 320;
    private static final int BASE_HEIGHT = 240;
    private static final int TITLE_HEIGHT = 20;
    /**
     * Gap between the window edge and the list on the left, on the right, below the title bar and
     * at the bottom.
     */
    private static final int PADDING = 10;

    // 动态计算属性
    private int windowWidth;
    private int windowHeight;
    /**
     * Top-left corner of the centred window; the title bar and the list are placed relative to
     * these.
     */
    private int guiLeft;
    private int guiTop;

    public ItemSelectionScreen(Rarity targetRarity) {
        super(Component.m_237113_("物品选择 - " + getRarityDisplayName(targetRarity)));
        this.targetRarity = targetRarity;
        // Run when a row is clicked: it sends the item together with the target rarity to the
        // server, then calls m_7379_.
        this.onItemSelected = item -> {
            NetworkHandler.sendToServer(new SelectItemPacket(item, targetRarity));
            m_7379_();
        };
        this.availableItems = getGradeMaterialItemsByRarity(targetRarity);
    }

    private static String getRarityDisplayName(Rarity rarity) {
        // The switch expression has no default, so it must name every Rarity constant to compile.
        return switch (rarity) {
            case COMMON -> "基础";
            case UNCOMMON -> "一般";
            case RARE -> "高级";
            case EPIC -> "最高";
        };
    }

    @Override
    public void m_7856_() {
        // 清除旧组件
        if (this.itemList != null) {
            // m_6574_ calls m_7856_ again, so the old list is handed to m_169411_ and dropped
            // before a new one is made.
            this.m_169411_(itemList);
            this.itemList = null;
        }

        super.m_7856_();
        // Order matters: setupItemList reads windowWidth, windowHeight, guiLeft and guiTop, which
        // are set here.
        calculateWindowSize();
        setupItemList();
    }

    /**
     * Example: with f_96543_ 400 and f_96544_ 300, the caps are 360 and 260, the window is 320 by
     * 240, and guiLeft and guiTop are both 40.
     */
    private void calculateWindowSize() {
        // 计算可用空间
        int maxWidth = this.f_96543_ - 40;   // 保留边距
        int maxHeight = this.f_96544_ - 40;  // 保留边距

        // 根据基础尺寸和可用空间计算实际大小
        windowWidth = Math.min(BASE_WIDTH, maxWidth);
        windowHeight = Math.min(BASE_HEIGHT, maxHeight);

        // 确保最小尺寸
        windowWidth = Math.max(windowWidth, 200);
        windowHeight = Math.max(windowHeight, 150);

        // 计算窗口位置（居中）
        this.guiLeft = (this.f_96543_ - windowWidth) / 2;
        this.guiTop = (this.f_96544_ - windowHeight) / 2;
    }

    /**
     * Example with a 320 by 240 window: the list is 300 wide and 200 tall, and runs from guiTop +
     * 30 to guiTop + 230, leaving 10 pixels below it.
     */
    private void setupItemList() {
        // 列表区域计算
        int listWidth = windowWidth - PADDING * 2;
        int listHeight = windowHeight - TITLE_HEIGHT - PADDING * 2;
        int listTop = guiTop + TITLE_HEIGHT + PADDING;
        int listBottom = listTop + listHeight;

        itemList = new ItemListWidget(this.f_96541_, listWidth, listHeight, listTop, listBottom, 24);
        // The constructor only takes sizes and vertical bounds, so the left edge is set
        // separately.
        itemList.m_93507_(guiLeft + PADDING); // 设置左侧位置

        this.m_142416_(itemList);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }

    /**
     * Draw order sets the layering: background, then title bar, then the list through super, and
     * the tooltip last so it is drawn over the rows.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 绘制背景
        this.m_280039_(guiGraphics);

        // 绘制标题栏背景
        renderTitleBar(guiGraphics);

        // 渲染列表
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 渲染提示框
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    /**
     * With TITLE_HEIGHT 20 the text y is guiTop + 5, centred horizontally on the window.
     */
    private void renderTitleBar(GuiGraphics guiGraphics) {
        // 标题栏背景
        guiGraphics.m_280509_(guiLeft, guiTop, guiLeft + windowWidth, guiTop + TITLE_HEIGHT, 0xFF2C2C2C);

        // 标题文字
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_,
                guiLeft + windowWidth / 2,
                guiTop + (TITLE_HEIGHT - 9) / 2,
                0xFFFFFF);
    }

    /**
     * The widget's m_93412_ override returns null outside its m_5953_ area, so no tooltip shows
     * when the mouse is outside the list.
     */
    private void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (itemList != null) {
            ItemListWidget.ItemEntry hovered = itemList.m_93412_(mouseX, mouseY);
            if (hovered != null) {
                guiGraphics.m_280677_(this.f_96547_,
                        hovered.getTooltip(),
                        Optional.empty(),
                        mouseX, mouseY);
            }
        }
    }

    /**
     * Runs m_7856_ again after super, which throws away the list and rebuilds it with the new
     * size.
     */
    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        super.m_6574_(minecraft, width, height);
        m_7856_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * A fresh ItemStack is built for each candidate to read its rarity, and only GradeMaterialItem
     * instances reach that check.
     */
    private List<Item> getGradeMaterialItemsByRarity(Rarity rarity) {
        return ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item instanceof GradeMaterialItem)
                .filter(item -> getItemRarity(item) == rarity)
                .collect(Collectors.toList());
    }

    private Rarity getItemRarity(Item item) {
        ItemStack itemStack = new ItemStack(item);
        return itemStack.m_41791_();
    }

    // 物品列表组件
    private class ItemListWidget extends ContainerObjectSelectionList<ItemListWidget.ItemEntry> {
        /**
         * A non-static inner class, so it and its rows read availableItems, guiLeft,
         * onItemSelected and targetRarity from the enclosing screen.
         */
        public ItemListWidget(Minecraft mc, int width, int height, int y0, int y1, int itemHeight) {
            super(mc, width, height, y0, y1, itemHeight);
            refreshList();
        }

        /**
         * Sets the left edge again after super, because this call only passes sizes and vertical
         * bounds.
         */
        @Override
        public void m_93437_(int width, int height, int y0, int y1) {
            super.m_93437_(width, height, y0, y1);
            // 更新左侧位置
            this.m_93507_(guiLeft + PADDING);
        }

        /**
         * Puts the scrollbar 6 pixels inside the list's right edge.
         */
        @Override
        protected int m_5756_() {
            // 调整滚动条位置
            return this.getRight() - 6;
        }


        @Override
        public int m_5759_() {
            return this.f_93388_ - 20;
        }

        /**
         * Clears existing rows first, so calling it again does not duplicate entries.
         */
        public void refreshList() {
            this.m_93516_();
            for (Item item : availableItems) {
                this.m_7085_(new ItemEntry(this, item));
            }
        }

        /**
         * Returns null wherever m_5953_ fails, which is the null that renderTooltip relies on.
         */
        @Override
        public ItemEntry m_93412_(double mouseX, double mouseY) {
            if (!this.m_5953_(mouseX, mouseY)) return null;
            return super.m_93412_(mouseX, mouseY);
        }

        // 列表项
        public class ItemEntry extends ContainerObjectSelectionList.Entry<ItemEntry> {
            private final Item item;
            private final ItemStack itemStack;
            private final Component name;
            private final ItemListWidget parent;
            /**
             * Bounds from the last draw, which click checks test against; a row that has never
             * been drawn keeps all four at 0.
             */
            private int left, top, right, bottom;

            public ItemEntry(ItemListWidget parent, Item item) {
                this.parent = parent;
                this.item = item;
                this.itemStack = new ItemStack(item);
                // Uses targetRarity for the colour; the registry filter makes it equal to each
                // item's own rarity.
                this.name = itemStack.m_41786_().m_6881_().m_130940_(getRarityColor(targetRarity));
            }

            private ChatFormatting getRarityColor(Rarity rarity) {
                return switch (rarity) {
                    case COMMON -> ChatFormatting.WHITE;
                    case UNCOMMON -> ChatFormatting.YELLOW;
                    case RARE -> ChatFormatting.AQUA;
                    case EPIC -> ChatFormatting.LIGHT_PURPLE;
                };
            }

            /**
             * The tooltip is the m_41786_ line, then the stack's own tooltip lines, then a yellow
             * click hint.
             */
            public List<Component> getTooltip() {
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(itemStack.m_41786_());
                // The flag is one of the two TooltipFlag.Default constants, picked by f_92125_;
                // skip(1) drops that list's first line because the m_41786_ line added above takes
                // its place.
                itemStack.m_41651_(Minecraft.m_91087_().f_91074_,
                                Minecraft.m_91087_().f_91066_.f_92125_ ?
                                        TooltipFlag.Default.f_256730_ : TooltipFlag.Default.f_256752_)
                        .stream()
                        .skip(1)
                        .forEach(tooltip::add);
                tooltip.add(Component.m_237113_("点击选择").m_130940_(ChatFormatting.YELLOW));
                return tooltip;
            }

            public boolean isSelected() {
                // An identity check against the parent's current selection.
                return parent.m_93511_() == this;
            }

            @Override
            public void m_6311_(@NotNull GuiGraphics guiGraphics, int index, int top, int left,
                                int width, int height, int mouseX, int mouseY,
                                boolean isMouseOver, float partialTick) {
                // Stored so that m_6375_ can hit-test against where this row was last drawn.
                this.left = left;
                this.top = top;
                this.right = left + width;
                this.bottom = top + height;

                // 背景
                if (isSelected()) {
                    // A selected row gets a half-opaque white fill (alpha 0x80), which takes
                    // precedence over the quarter-opaque hover fill (alpha 0x40).
                    guiGraphics.m_280509_(left, top, right, bottom, 0x80FFFFFF);
                } else if (isMouseOver) {
                    guiGraphics.m_280509_(left, top, right, bottom, 0x40FFFFFF);
                }

                renderIcon(guiGraphics, left, top, height);
                renderName(guiGraphics, left, top, height);
            }

            private void renderIcon(GuiGraphics guiGraphics, int left, int top, int height) {
                int iconSize = 16;
                // Centres the 16-pixel icon vertically; for a 24-pixel row, iconY is top + 4.
                int iconY = top + (height - iconSize) / 2;
                guiGraphics.m_280480_(itemStack, left + 5, iconY);
            }

            private void renderName(GuiGraphics guiGraphics, int left, int top, int height) {
                // The text is centred on f_92714_ and starts at left + 30, clear of the icon drawn
                // from left + 5 to left + 21.
                int textY = top + (height - ItemSelectionScreen.this.f_96547_.f_92714_) / 2;
                guiGraphics.m_280614_(
                        ItemSelectionScreen.this.f_96547_,
                        name,
                        left + 30,
                        textY,
                        0xFFFFFF,
                        false
                );
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Only the primary button counts, and the bounds test is inclusive on all four
                // edges.
                if (button == 0 && isMouseInBounds(mouseX, mouseY)) {
                    parent.m_6987_(this);
                    // The selection is recorded first; the callback then sends the packet and
                    // calls m_7379_.
                    onItemSelected.accept(item);
                    return true;
                }
                return false;
            }

            private boolean isMouseInBounds(double mouseX, double mouseY) {
                return mouseX >= left && mouseX <= right &&
                        mouseY >= top && mouseY <= bottom;
            }

            /**
             * The row has no child widgets or narratable parts, so both lists are empty.
             */
            @Override
            public List<? extends GuiEventListener> m_6702_() {
                return List.of();
            }

            @Override
            public List<? extends NarratableEntry> m_142437_() {
                return List.of();
            }
        }
    }
}
