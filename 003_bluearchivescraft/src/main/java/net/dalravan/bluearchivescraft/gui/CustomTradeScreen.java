/*
 * A client-side shop screen that lays out the shared trade item list as a scrollable grid of slot
 * buttons, four per row and two rows at a time, with clear, batch-buy and close buttons below. One
 * slot handler runs purchaseItem, which checks the item's day-based cooldown, sends a
 * PurchaseItemPacket and then updates that item's cooldown state; the other toggles the item in
 * selectedItems. Batch buying loops purchaseItem over the selection and then clears it. Scrolling
 * changes scrollOffset and re-runs the layout method, which rebuilds the slot buttons from
 * scratch.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.button.ItemSlotButton;
import net.dalravan.bluearchivescraft.gui.button.ShopButton;
import net.dalravan.bluearchivescraft.network.trade.PurchaseItemPacket;
import net.dalravan.bluearchivescraft.network.trade.TradeItemRegistry;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

@OnlyIn(Dist.CLIENT)
public class CustomTradeScreen extends Screen {

    private static final int GUI_WIDTH = 420;
    private static final int GUI_HEIGHT = 320;

    /**
     * Holds the registry's own list object, not a copy, so cooldown state changed on its TradeItem
     * instances is seen by anything else holding that list.
     */
    private final List<TradeItem> tradeItems;
    /**
     * contains and remove go through TradeItem.equals, so entries match by name.
     */
    private final List<TradeItem> selectedItems;
    /**
     * Only the buttons of the visible rows; rebuilt on each layout pass and used for tooltips and
     * for setting or clearing selection marks.
     */
    private final List<ItemSlotButton> itemSlotButtons;

    private int startX, startY;
    private ShopButton clearSelectionButton;
    private ShopButton batchBuyButton;

    public CustomTradeScreen() {
        super(Component.m_237113_("商店"));
        this.tradeItems = TradeItemRegistry.ITEMS;
        this.selectedItems = new ArrayList<>();
        this.itemSlotButtons = new ArrayList<>();
    }

    /**
     * Index of the first visible row, not of an item; kept across layout passes so a rebuild keeps
     * the scroll position.
     */
    private int scrollOffset = 0;
    private static final int ITEMS_PER_ROW = 4;
    private static final int VISIBLE_ROWS = 2;

    @Override
    public void m_7856_() {
        super.m_7856_();

        this.startX = (this.f_96543_ - GUI_WIDTH) / 2;
        this.startY = (this.f_96544_ - GUI_HEIGHT) / 2;

        // Emptied before rebuilding so slots from an earlier scroll position do not linger in the
        // list.
        this.itemSlotButtons.clear();
        this.m_169413_();

        int itemStartY = this.startY + 35;
        int itemStartX = this.startX + 15;

        // Example: 10 items give ceil(10 / 4) = 3 rows and maxScroll = 1; the clamp pulls a stale
        // offset back into range.
        int totalRows = (int) Math.ceil((double) tradeItems.size() / ITEMS_PER_ROW);
        int maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);
        scrollOffset = Math.min(scrollOffset, maxScroll);

        // Visits only the visible rows' items: with offset 1 and 10 items, i runs from 4 up to
        // min(10, 12) = 10, so indices 4 to 9.
        for (int i = scrollOffset * ITEMS_PER_ROW; i < Math.min(tradeItems.size(), (scrollOffset + VISIBLE_ROWS) * ITEMS_PER_ROW); i++) {
            TradeItem item = tradeItems.get(i);
            // Row is relative to the first visible row, so it stays 0 or 1; column uses i alone
            // because each row starts at a multiple of four. Example: i = 9 at offset 1 gives row
            // 1, col 1.
            int row = (i - scrollOffset * ITEMS_PER_ROW) / ITEMS_PER_ROW;
            int col = i % ITEMS_PER_ROW;

            // Slots are 95 pixels apart across and 110 down.
            int x = itemStartX + col * 95;
            int y = itemStartY + row * 110;

            // The first handler buys at once and the second toggles selection; which input fires
            // which is decided inside ItemSlotButton.
            ItemSlotButton itemButton = new ItemSlotButton(x, y, item,
                    button -> purchaseItem(button.getTradeItem()),
                    button -> toggleSelection(button.getTradeItem(), button)
            );
            itemSlotButtons.add(itemButton);
            this.m_142416_(itemButton);
        }

        int buttonY = this.startY + GUI_HEIGHT - 60;

        clearSelectionButton = new ShopButton(
                startX + 20, buttonY, 90, 30,
                Component.m_237113_("取消选择"),
                button -> clearSelection(),
                ShopButton.ShopButtonType.BATCH_CLEAR
        );
        this.m_142416_(clearSelectionButton);

        batchBuyButton = new ShopButton(
                startX + 125, buttonY, 90, 30,
                Component.m_237113_("批量购买"),
                button -> purchaseSelected(),
                ShopButton.ShopButtonType.BATCH_BUY
        );
        this.m_142416_(batchBuyButton);

        ShopButton closeButton = new ShopButton(
                startX + 230, buttonY, 90, 30,
                Component.m_237113_("关   闭"),
                button -> this.m_7379_(),
                ShopButton.ShopButtonType.CLOSE
        );
        this.m_142416_(closeButton);

        // Runs after the batch buttons exist so their active flag matches the current selection
        // after each rebuild.
        updateButtonStates();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Same row arithmetic as the layout pass; with 8 items or fewer nothing scrolls and the
        // event goes to the superclass.
        int totalRows = (int) Math.ceil((double) tradeItems.size() / ITEMS_PER_ROW);
        int maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);
        if (maxScroll > 0) {
            // Negative delta moves one row down, positive one row up, each clamped to
            // 0..maxScroll.
            if (delta < 0) {
                scrollOffset = Math.min(scrollOffset + 1, maxScroll);
            } else if (delta > 0) {
                scrollOffset = Math.max(scrollOffset - 1, 0);
            }
            // Re-running the layout is what shows the new offset, since slot buttons are only
            // created there.
            this.m_7856_();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: backgrounds, title and selection summary come first, the inherited render
        // call follows, and tooltips are drawn last so they sit over everything else.
        this.m_280273_(guiGraphics);

        drawStyledBackground(guiGraphics);

        drawTitle(guiGraphics);

        drawSelectionInfo(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        drawTooltips(guiGraphics, mouseX, mouseY);
    }

    private void drawStyledBackground(GuiGraphics guiGraphics) {

        guiGraphics.m_280509_(startX, startY, startX + GUI_WIDTH, startY + GUI_HEIGHT, 0xE0000000);

        drawRoundedRect(guiGraphics, startX + 3, startY + 3, GUI_WIDTH - 6, GUI_HEIGHT - 6, 12, 0xFF1E1E2E);

        drawRoundedRect(guiGraphics, startX + 8, startY + 8, GUI_WIDTH - 16, 22, 8, 0xFF4A9EFF);

        drawRoundedRect(guiGraphics, startX + 8, startY + 35, GUI_WIDTH - 16, 200, 8, 0xFF2A2A3A);

        drawRoundedRect(guiGraphics, startX + 8, startY + 245, GUI_WIDTH - 16, 60, 8, 0xFF3A3A4A);
    }

    private void drawTitle(GuiGraphics guiGraphics) {
        guiGraphics.m_280137_(f_96547_, "商店", startX + GUI_WIDTH / 2, startY + 13, 0xFFFFFFFF);


        String subtitle = "左键购买 | 右键选择 | 批量操作";
        guiGraphics.m_280137_(f_96547_, subtitle, startX + GUI_WIDTH / 2, startY + GUI_HEIGHT - 20, 0xFF888888);
    }

    private void drawSelectionInfo(GuiGraphics guiGraphics) {
        if (!selectedItems.isEmpty()) {
            // With prices 5 and 12 selected, the summary shows 2 items and 17.
            int totalCost = selectedItems.stream().mapToInt(item -> item.price).sum();
            String selectionText = String.format("已选择 %d 项商品，总钻石: %d", selectedItems.size(), totalCost);

            int textWidth = f_96547_.m_92895_(selectionText);
            drawRoundedRect(guiGraphics, startX + 15, startY + 250, textWidth + 10, 18, 4, 0xFF4A4A5A);

            guiGraphics.m_280488_(f_96547_, selectionText, startX + 20, startY + 255, 0xFFFFD700);
        }
    }

    private void drawTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (ItemSlotButton button : itemSlotButtons) {
            // Takes the first slot whose hit test matches and whose f_93624_ flag is set; the
            // break keeps it to one tooltip per frame.
            if (button.m_5953_(mouseX, mouseY) && button.f_93624_) {
                TradeItem item = button.getTradeItem();
                List<Component> tooltip = new ArrayList<>();

                tooltip.add(Component.m_237113_(item.name).m_130938_(style -> style.m_178520_(0xFFFFD700)));
                tooltip.add(Component.m_237113_("钻石: " + item.price).m_130938_(style -> style.m_178520_(0xFFFFFFFF)));
                tooltip.add(Component.m_237113_("数量: " + item.quantity).m_130938_(style -> style.m_178520_(0xFFAAAAAA)));

                // Items without a cooldown get no cooldown line; the others show either days
                // remaining or the full cooldown length.
                if (item.cooldownDays > 0) {
                    if (item.isOnCooldown(getCurrentDay())) {
                        tooltip.add(Component.m_237113_("冷却中: 剩余 " + item.getCooldownLeft(getCurrentDay()) + " 天").m_130938_(style -> style.m_178520_(0xFFFF4444)));
                    } else {
                        tooltip.add(Component.m_237113_("冷却: " + item.cooldownDays + " 天").m_130938_(style -> style.m_178520_(0xFF4A9EFF)));
                    }
                }

                tooltip.add(Component.m_237113_("左键: 立即购买").m_130938_(style -> style.m_178520_(0xFF00FF88)));
                tooltip.add(Component.m_237113_("右键: 添加到选择").m_130938_(style -> style.m_178520_(0xFF4A9EFF)));

                guiGraphics.m_280677_(f_96547_, tooltip, Optional.empty(), mouseX, mouseY);
                break;
            }
        }
    }

    private void drawRoundedRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        // Two overlapping rectangles form a cross, one inset by radius horizontally and one
        // vertically, leaving a radius-by-radius square empty in each corner.
        guiGraphics.m_280509_(x + radius, y, x + width - radius, y + height, color);
        guiGraphics.m_280509_(x, y + radius, x + width, y + height - radius, color);


        // Fills each corner square one pixel at a time, keeping cells within radius of the inner
        // corner, mirrored into all four corners.
        for (int i = 0; i < radius; i++) {
            for (int j = 0; j < radius; j++) {
                double distance = Math.sqrt(i * i + j * j);
                // Example with radius 12: i = 11, j = 11 gives about 15.6, so that outermost pixel
                // stays empty, which rounds the corner.
                if (distance <= radius) {
                    guiGraphics.m_280509_(x + radius - i - 1, y + radius - j - 1, x + radius - i, y + radius - j, color);
                    guiGraphics.m_280509_(x + width - radius + i, y + radius - j - 1, x + width - radius + i + 1, y + radius - j, color);
                    guiGraphics.m_280509_(x + radius - i - 1, y + height - radius + j, x + radius - i, y + height - radius + j + 1, color);
                    guiGraphics.m_280509_(x + width - radius + i, y + height - radius + j, x + width - radius + i + 1, y + height - radius + j + 1, color);
                }
            }
        }
    }

    /**
     * Whole 24000-step days of the level's time value; time 50000 gives day 2. With no level
     * loaded it returns 0.
     */
    private long getCurrentDay() {
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) return 0L;
        return level.m_46468_() / 24000L;
    }

    /**
     * The cooldown check comes before the packet, so an item still cooling down sends nothing and
     * only reports the remaining days.
     */
    private void purchaseItem(TradeItem item) {
        long nowDay = getCurrentDay();
        if (item.cooldownDays > 0 && item.isOnCooldown(nowDay)) {
            int left = item.getCooldownLeft(nowDay);
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_(item.name + " 还在冷却中，剩余 " + left + " 天"));
            return;
        }
        int itemId = getItemId(item);
        NetworkHandler.sendToServer(new PurchaseItemPacket(itemId, item.quantity, item.price));
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("购买了 " + item.name + " x" + item.quantity + "，消耗钻石: " + item.price));
        }
        // Items with a trigger count start cooling down only once enough units are bought; items
        // with a cooldown but no trigger count start on every purchase.
        if (item.cooldownDays > 0 && item.cooldownTriggerCount > 0) {
            item.addPurchaseCount(item.quantity, nowDay);
        } else if (item.cooldownDays > 0) {
            item.markPurchased(nowDay);
        }
    }

    /**
     * Maps known names to packet ids; any other name falls back to 0.
     */
    private int getItemId(TradeItem item) {
        return switch (item.name) {
            case "初级强化珠" -> 0;
            case "中级强化珠" -> 1;
            case "高级强化珠" -> 2;
            case "特级强化珠" -> 3;
            case "初级活动报告书" -> 4;
            case "中级活动报告书" -> 5;
            case "高级活动报告书" -> 6;
            case "特级活动报告书" -> 7;
            default -> 0;
        };
    }

    private void toggleSelection(TradeItem item, ItemSlotButton button) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            button.setSelected(false);
        } else {
            selectedItems.add(item);
            button.setSelected(true);
        }
        updateButtonStates();
    }

    /**
     * Only visible buttons are unmarked, since only those exist; the list itself is emptied fully.
     */
    private void clearSelection() {
        selectedItems.clear();
        for (ItemSlotButton button : itemSlotButtons) {
            button.setSelected(false);
        }
        updateButtonStates();
    }

    private void purchaseSelected() {
        if (selectedItems.isEmpty()) {
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("请先选择要购买的商品!"));
            return;
        }
        // Totals are taken before the loop, so the summary counts every selected item, including
        // any that purchaseItem turned away for cooldown.
        int totalCost = selectedItems.stream().mapToInt(item -> item.price).sum();
        int totalItems = selectedItems.size();
        for (TradeItem item : selectedItems) purchaseItem(item);
        Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("批量购买完成! 共购买 " + totalItems + " 种商品，总钻石: " + totalCost));
        clearSelection();
    }

    /**
     * Both batch buttons are active only while something is selected; the null checks cover calls
     * before the layout pass has created them.
     */
    private void updateButtonStates() {
        if (batchBuyButton != null) {
            batchBuyButton.f_93623_ = !selectedItems.isEmpty();
        }
        if (clearSelectionButton != null) {
            clearSelectionButton.f_93623_ = !selectedItems.isEmpty();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        // Key code 65 with modifier bit 2 set selects every item; other keys go to the superclass.
        if (keyCode == 65 && (modifiers & 2) != 0) {
            selectAll();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void selectAll() {
        selectedItems.clear();
        // Selects the whole list, including rows not shown, while only visible buttons get marked.
        selectedItems.addAll(tradeItems);
        for (ItemSlotButton button : itemSlotButtons) {
            button.setSelected(true);
        }
        updateButtonStates();
        Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("已选择所有商品"));
    }

    /**
     * One shop entry: fixed price, quantity and cooldown settings plus mutable cooldown tracking
     * kept on the instance.
     */
    public static class TradeItem {
        public final int id;
        public final ItemStack itemStack;
        public final String name;
        public final int price;
        public final int quantity;

        /**
         * Cooldown length in days; 0 or less disables the cooldown checks.
         */
        public final int cooldownDays;

        /**
         * Units to buy before the cooldown starts; 0 or less means it starts on each purchase.
         */
        public final int cooldownTriggerCount;

        /**
         * Far in the past, so from day 0 on a new item is free for any cooldown of 1000 days or
         * less.
         */
        private long lastPurchaseDay = -1000;

        private int purchaseCountSinceCooldown = 0;

        public TradeItem(int id, ItemStack itemStack, String name, int price, int quantity, int cooldownDays, int cooldownTriggerCount) {
            this.id = id;
            this.itemStack = itemStack;
            this.name = name;
            this.price = price;
            this.quantity = quantity;
            this.cooldownDays = cooldownDays;
            this.cooldownTriggerCount = cooldownTriggerCount;
        }

        /**
         * Example: cooldown 3, last purchase on day 10: day 12 gives 2 < 3, so cooling down; day
         * 13 gives 3, so free again.
         */
        public boolean isOnCooldown(long nowDay) {
            return cooldownDays > 0 && (nowDay - lastPurchaseDay) < cooldownDays;
        }

        /**
         * In that example day 12 leaves 3 - 2 = 1 day; a free item returns 0.
         */
        public int getCooldownLeft(long nowDay) {
            if (!isOnCooldown(nowDay)) return 0;
            return (int)(cooldownDays - (nowDay - lastPurchaseDay));
        }

        public void markPurchased(long nowDay) {
            this.lastPurchaseDay = nowDay;
            this.purchaseCountSinceCooldown = 0;
        }

        /**
         * Counts are ignored while cooling down. Example: trigger 5, quantity 2: totals reach 2,
         * 4, then 6, so the third purchase starts the cooldown and resets the count.
         */
        public void addPurchaseCount(int count, long nowDay) {
            if (isOnCooldown(nowDay)) return;
            this.purchaseCountSinceCooldown += count;
            if (cooldownTriggerCount > 0 && purchaseCountSinceCooldown >= cooldownTriggerCount) {
                markPurchased(nowDay);
            }
        }

        /**
         * Identity is the name alone, which selectedItems relies on; hashCode below matches it.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            TradeItem tradeItem = (TradeItem) obj;
            return name.equals(tradeItem.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }
}
