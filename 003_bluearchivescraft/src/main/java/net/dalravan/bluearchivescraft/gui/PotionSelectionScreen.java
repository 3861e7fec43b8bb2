/*
 * Lists each registered mob effect that passes BlueArchivesUtil.isEffectFromMod for
 * "blue_archivescraft" and is a BaseEffect, minus a caller blacklist and five fixed effects, and
 * lets the player pick one. The list of choices is built once in the constructor. m_7856_, which
 * m_6574_ reruns on resize, recomputes a centered window and replaces the PotionListWidget showing
 * those choices. Each PotionEntry records its bounds while drawing and uses them to hit-test
 * clicks. A click sends a SelectPotionPacket through NetworkHandler and calls m_7379_.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendServer.SelectPotionPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PotionSelectionScreen extends Screen {
    private final List<MobEffectInstance> availableEffects;
    private PotionListWidget potionList;
    /**
     * Shared by every PotionEntry: sends the chosen instance to the server, then calls m_7379_ at
     * once; m_6375_ also queues another m_7379_ call.
     */
    private final Consumer<MobEffectInstance> onPotionSelected = effect -> {
        NetworkHandler.sendToServer(new SelectPotionPacket(effect));
        this.m_7379_();
    };

    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("blue_archivescraft", "textures/background/background4.png");

    /**
     * Upper bounds for the window; calculateWindowSize shrinks them to leave 20 pixels per side,
     * but never below 200 by 150.
     */
    private static final int BASE_WIDTH = 320;
    private static final int BASE_HEIGHT = 240;
    private static final int TITLE_HEIGHT = 20;
    private static final int PADDING = 10;

    private int windowWidth;
    private int windowHeight;
    private int guiLeft;
    private int guiTop;

    public PotionSelectionScreen(List<MobEffect> blackList) {
        super(Component.m_237113_("BUFF\u9009\u62e9"));
        this.availableEffects = new ArrayList<>();

        // An effect is offered only if it passes the mod check, is absent from blackList, is none
        // of the five ModMobEffects entries below and is a BaseEffect; registry iteration order is
        // kept.
        for (MobEffect effect : ForgeRegistries.MOB_EFFECTS) {
            if (BlueArchivesUtil.isEffectFromMod(effect, "blue_archivescraft")) {
                if (!blackList.contains(effect)
                        && effect != ModMobEffects.shirokoTerror.get()
                        && effect != ModMobEffects.Horus.get()
                        && effect != ModMobEffects.kei.get()
                        && effect != ModMobEffects.queen_daughter.get()
                        && effect != ModMobEffects.Water.get()
                ){
                    if (effect instanceof BaseEffect) {
                        // Each choice is wrapped with duration -1 and amplifier 0, and this same
                        // instance is what a click sends in SelectPotionPacket.
                        MobEffectInstance instance = new MobEffectInstance(effect, -1, 0);
                        availableEffects.add(instance);
                    }
                }
            }
        }
    }

    @Override
    public void m_7856_() {
        // Removes the list added by an earlier m_7856_ pass and nulls the field before a new one
        // is built and added below.
        if (potionList != null) {
            this.m_169411_(potionList);
            potionList = null;
        }

        super.m_7856_();

        calculateWindowSize();
        setupPotionList();
    }

    private void calculateWindowSize() {
        int maxWidth = this.f_96543_ - 40;
        int maxHeight = this.f_96544_ - 40;

        // On a 300 by 200 screen, maxWidth 260 and maxHeight 160 are below the bases, so the
        // window is 260 by 160 at guiLeft 20, guiTop 20.
        windowWidth = Math.min(BASE_WIDTH, maxWidth);
        windowHeight = Math.min(BASE_HEIGHT, maxHeight);

        // The floors win over the margin: on a 180 by 150 screen maxWidth is 140, so the width
        // becomes 200 and guiLeft is (180 - 200) / 2 = -10, putting the window partly off screen.
        windowWidth = Math.max(windowWidth, 200);
        windowHeight = Math.max(windowHeight, 150);

        guiLeft = (this.f_96543_ - windowWidth) / 2;
        guiTop = (this.f_96544_ - windowHeight) / 2;
    }

    private void setupPotionList() {
        int listWidth = windowWidth - PADDING * 2;
        // The list fills the window under the title bar with PADDING on each side: a 260 by 160
        // window gives a 240 by 120 list starting at guiTop + 30, room for five 24-pixel rows.
        int listHeight = windowHeight - TITLE_HEIGHT - PADDING * 2;
        int listTop = guiTop + TITLE_HEIGHT + PADDING;
        int listBottom = listTop + listHeight;

        potionList = new PotionListWidget(f_96541_, listWidth, listHeight, listTop, listBottom, 24);
        // Moves the list's left edge into the window; PotionListWidget.m_93437_ reapplies the same
        // offset after its super call.
        potionList.m_93507_(guiLeft + PADDING);

        this.m_142416_(potionList);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280039_(guiGraphics);

        renderTitleBar(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Drawn after super.m_88315_ so the tooltip lies over the list and title bar.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    private void renderTitleBar(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(guiLeft, guiTop, guiLeft + windowWidth, guiTop + TITLE_HEIGHT, 0xFF2C2C2C);

        // The title goes at the bar's midpoint x; with f_92710_ at 9 its y is guiTop + (20 - 9) /
        // 2 = guiTop + 5.
        guiGraphics.m_280653_(
                this.f_96547_,
                this.f_96539_,
                guiLeft + windowWidth / 2,
                guiTop + (TITLE_HEIGHT - this.f_96547_.f_92710_) / 2,
                0xFFFFFF
        );
    }

    private void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (potionList != null) {
            // Gets null when the override below rejects the point through m_5953_, and then no
            // tooltip is drawn.
            PotionListWidget.PotionEntry hovered = potionList.m_93412_(mouseX, mouseY);
            if (hovered != null) {
                guiGraphics.m_280677_(this.f_96547_, hovered.getTooltip(), Optional.empty(), mouseX, mouseY);
            }
        }
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        super.m_6574_(minecraft, width, height);
        // Reruns m_7856_ after super so the window size, position and list follow the new width
        // and height.
        m_7856_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private class PotionListWidget extends ContainerObjectSelectionList<PotionListWidget.PotionEntry> {

        public PotionListWidget(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
            super(minecraft, width, height, top, bottom, itemHeight);

            // Reads the outer availableEffects, which the screen's constructor has already filled
            // by the time m_7856_ creates this widget.
            this.refreshList();
        }

        @Override
        public void m_93437_(int width, int height, int top, int bottom) {
            super.m_93437_(width, height, top, bottom);
            // Re-applies the window's left offset after super.m_93437_, so the list still starts
            // at guiLeft + PADDING.
            this.m_93507_(guiLeft + PADDING);
        }

        @Override
        protected int m_5756_() {
            return this.getRight() - 6;
        }

        @Override
        public int m_5759_() {
            return this.f_93388_ - 20;
        }

        public void refreshList() {
            // m_93516_ runs first, then one PotionEntry per effect is added in availableEffects
            // order.
            this.m_93516_();

            for (MobEffectInstance effect : availableEffects) {
                this.m_7085_(new PotionEntry(this, effect));
            }
        }

        @Override
        public PotionEntry m_93412_(double mouseX, double mouseY) {
            // Filters through m_5953_ before super, so points rejected there give null to
            // renderTooltip.
            if (!this.m_5953_(mouseX, mouseY)) {
                return null;
            }
            return super.m_93412_(mouseX, mouseY);
        }

        public class PotionEntry extends Entry<PotionEntry> {
            private final MobEffectInstance effect;
            private final Component name;
            private final PotionListWidget parent;
            private int left, top, right, bottom;

            public PotionEntry(PotionListWidget parent, MobEffectInstance effect) {
                this.parent = parent;
                this.effect = effect;
                // Built once per entry from the effect's m_19482_ name, passed through m_6881_ and
                // styled blue when m_19486_ is true, red otherwise.
                this.name = effect.m_19544_().m_19482_()
                        .m_6881_()
                        .m_130940_(effect.m_19544_().m_19486_() ? ChatFormatting.BLUE : ChatFormatting.RED);
            }

            public List<Component> getTooltip() {
                List<Component> tooltip = new ArrayList<>();

                // The tooltip repeats the name without that styling, then adds a gray line and a
                // yellow line with fixed text.
                tooltip.add(effect.m_19544_().m_19482_());

                tooltip.add(Component.m_237113_("\u6301\u7eed\u65f6\u95f4: \u65e0\u9650").m_130940_(ChatFormatting.GRAY));

                tooltip.add(Component.m_237113_("\u70b9\u51fb\u9009\u62e9").m_130940_(ChatFormatting.YELLOW));

                return tooltip;
            }

            public boolean isSelected() {
                // Identity check against the list's m_93511_ result; only the entry passed to
                // m_6987_ by a click counts.
                return this.parent.m_93511_() == this;
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                // Bounds are saved on each draw because m_6375_ tests clicks against them; until
                // the first draw they are all 0.
                this.left = left;
                this.top = top;
                this.right = left + width;
                this.bottom = top + height;

                // Selection takes precedence: a selected row under the pointer keeps the stronger
                // 0x80 white fill rather than the 0x40 hover fill.
                if (this.isSelected()) {
                    guiGraphics.m_280509_(left, top, right, bottom, 0x80FFFFFF);
                } else if (isMouseOver) {
                    guiGraphics.m_280509_(left, top, right, bottom, 0x40FFFFFF);
                }

                this.renderIcon(guiGraphics, left, top, height);

                this.renderName(guiGraphics, left, top, height);
            }

            private void renderIcon(GuiGraphics guiGraphics, int left, int top, int height) {
                try {
                    TextureAtlasSprite sprite = Minecraft.m_91087_().m_91306_()
                            .m_118732_(effect.m_19544_());

                    int iconSize = 18;
                    // Vertically centered: with a row height of 24 the 18-pixel icon starts at top
                    // + 3.
                    int iconY = top + (height - iconSize) / 2;

                    guiGraphics.m_280159_(left + 5, iconY, 0, iconSize, iconSize, sprite);
                } catch (Exception e) {
                    // grey placeholder when the effect icon is unavailable
                    int iconSize = 16;
                    // The 16-pixel gray box uses the same centering, starting at top + 4 for a row
                    // height of 24.
                    int iconY = top + (height - iconSize) / 2;
                    guiGraphics.m_280509_(
                            left + 5, iconY,
                            left + 5 + iconSize, iconY + iconSize,
                            0xFF808080
                    );
                }
            }

            private void renderName(GuiGraphics guiGraphics, int left, int top, int height) {
                // Text starts at left + 30, clear of the 18-pixel icon that spans left + 5 to left
                // + 23.
                int textY = top + (height - f_96547_.f_92710_) / 2;
                guiGraphics.m_280614_(
                        f_96547_,
                        name,
                        left + 30,
                        textY,
                        0xFFFFFF,
                        false
                );
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Handles only button 0 inside the bounds saved by m_6311_; anything else returns
                // false.
                if (button == 0 && isMouseInBounds(mouseX, mouseY)) {
                    this.parent.m_6987_(this);
                    onPotionSelected.accept(effect);
                    // Queued through execute in addition to the direct call inside
                    // onPotionSelected, so m_7379_ runs once more from that task.
                    Minecraft.m_91087_().execute(PotionSelectionScreen.this::m_7379_);
                    return true;
                }
                return false;
            }

            private boolean isMouseInBounds(double mouseX, double mouseY) {
                return mouseX >= this.left && mouseX <= this.right
                        && mouseY >= this.top && mouseY <= this.bottom;
            }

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
