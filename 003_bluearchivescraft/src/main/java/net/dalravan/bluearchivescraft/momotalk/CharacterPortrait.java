/*
 * A client-side character image that sits at one of three bottom anchors or at custom screen
 * coordinates, is moved by stacked animation effects, and can be edited while a global edit mode
 * is on. update must run before render: update rebuilds the offsets x, y, alpha and angle from the
 * active effect timers, and render places and rotates the texture with them. In edit mode,
 * mouseClicked, mouseDragged and mouseReleased drive dragging, resizing and a grid of action
 * buttons drawn above the image. Size and placement are kept in a JSON file under the game
 * directory, named from the texture path. The file is read in the constructors and written by
 * savePortraitSettings. A static map caches portraits from PortraitImporter by name.
 */
package net.dalravan.bluearchivescraft.momotalk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

@OnlyIn(Dist.CLIENT)
public class CharacterPortrait {
    public enum PortraitPosition {
        LEFT,    // Bottom-left
        CENTER,  // Bottom-center
        RIGHT    // Bottom-right (default)
    }
    
    // Edit mode controls
    private static boolean editMode = false;
    /**
     * A left click inside the bounds in mouseClicked sets one of these two flags, and
     * mouseReleased clears both.
     */
    private boolean isDragging = false;
    private boolean isResizing = false;
    /**
     * Draw origin at the moment a drag began; mouseDragged adds the total mouse displacement to
     * it.
     */
    private double dragStartX, dragStartY;
    private double initialMouseX, initialMouseY;
    /**
     * Size at the moment a resize began, so the resize follows the total mouse displacement and
     * not summed deltas.
     */
    private float initialWidth, initialHeight;
    /**
     * Absolute screen coordinates used in place of the anchor while useCustomPosition is true; the
     * animation offsets are still added to them.
     */
    private float customX = 0, customY = 0;
    private boolean useCustomPosition = false;
    /**
     * Run once on a background thread one second after it is set through a constructor or
     * setActionTrigger, and again on each triggerAction call.
     */
    private Runnable actionTrigger;
    
    // Resource
    private final ResourceLocation texture;
    /**
     * Serves both as the drawn size and as the texture size in render; resizing, the setters and
     * the saved settings can change it.
     */
    private float width;
    private float height;
    
    // Animation properties
    private float x, y;
    /**
     * alpha and angle, like x and y, are rebuilt from scratch on each update call and are not
     * accumulated across frames.
     */
    private float alpha = 1.0F;
    private float angle = 0.0F;
    
    /**
     * Ignored while useCustomPosition is true, but still saved and loaded.
     */
    private PortraitPosition position;
    
    // Animation controllers
    private float shakeTime = 0.0F;
    /**
     * Each timer counts down by partialTicks in update, and its effect applies while the timer is
     * above zero.
     */
    private float bounceTime = 0.0F;
    private float floatTime = 0.0F;
    private float vibrateTime = 0.0F;
    private float blinkTime = 0.0F;
    private float rotateTime = 0.0F;
    /**
     * A pixel offset that decays geometrically in update rather than a countdown timer; a nonzero
     * value alone counts as an active animation.
     */
    private float slideX = 0.0F;
    
    // 导入的立绘管理
    private static Map<String, CharacterPortrait> loadedImportedPortraits = new HashMap<>();

    /**
     * Defaults to the RIGHT anchor.
     */
    public CharacterPortrait(ResourceLocation texture, float width, float height) {
        this(texture, width, height, PortraitPosition.RIGHT);
    }

    /**
     * loadPortraitSettings runs after the fields are assigned because it needs texture for the
     * file name, and saved values overwrite the width, height and position passed in.
     */
    public CharacterPortrait(ResourceLocation texture, float width, float height, PortraitPosition position) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.position = position;
        // Load saved settings
        loadPortraitSettings();
    }

    public CharacterPortrait(ResourceLocation texture, float width, float height, Runnable actionTrigger) {
        this(texture, width, height, PortraitPosition.RIGHT, actionTrigger);
    }

    public CharacterPortrait(ResourceLocation texture, float width, float height, PortraitPosition position, Runnable actionTrigger) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.position = position;
        this.actionTrigger = actionTrigger;
        // Load saved settings
        loadPortraitSettings();
        // Schedule action trigger if provided
        if (this.actionTrigger != null) {
            // A null trigger schedules nothing.
            scheduleActionTrigger();
        }
    }

    // 静态方法从导入的立绘创建CharacterPortrait
    public static CharacterPortrait createFromImport() {
        // The portrait returned here is not put into the static cache.
        return PortraitImporter.importSinglePortrait();
    }

    // 静态方法从导入的立绘包创建多个CharacterPortrait
    public static Map<String, CharacterPortrait> createFromImportPack() {
        Map<String, CharacterPortrait> imported = PortraitImporter.importPortraitPack();
        // The cache update is queued on the client thread through execute while the map is
        // returned at once, so a caller that reads the cache right away may not see the new
        // entries yet.
        Minecraft.m_91087_().execute(() -> loadedImportedPortraits.putAll(imported));
        return imported;
    }

    // 获取已加载的导入角色
    public static Map<String, CharacterPortrait> getImportedPortraits() {
        // The cache reloads from PortraitImporter whenever it is empty, so with zero imports every
        // call reloads.
        if (loadedImportedPortraits.isEmpty()) {
            loadedImportedPortraits = PortraitImporter.getImportedPortraits();
        }
        // Returns a copy, so callers cannot change the shared cache.
        return new HashMap<>(loadedImportedPortraits);
    }

    // 获取已加载的导入角色
    public static CharacterPortrait getImportedPortrait(String name) {
        if (loadedImportedPortraits.isEmpty()) {
            loadedImportedPortraits = PortraitImporter.getImportedPortraits();
        }
        // Returns null when the name is not cached.
        return loadedImportedPortraits.get(name);
    }

    // 删除导入的角色
    public static boolean deleteImportedPortrait(String name) {
        // The cache entry is dropped only when the importer reports success.
        boolean success = PortraitImporter.deleteImportedPortrait(name);
        if (success) {
            loadedImportedPortraits.remove(name);
        }
        return success;
    }

    // 刷新导入角色列表
    public static void refreshImportedPortraits() {
        loadedImportedPortraits.clear();
        // Replaces the map reference, so earlier copies from getImportedPortraits keep their old
        // contents.
        loadedImportedPortraits = PortraitImporter.getImportedPortraits();
    }

    public boolean isImportedPortrait() {
        // CharacterPortrait does not override equals here, so this is an identity match, with a
        // linear scan over the cached values.
        return loadedImportedPortraits.containsValue(this);
    }

    public String getImportedName() {
        // Returns the first key mapped to this exact instance, or null when it is not cached.
        for (Map.Entry<String, CharacterPortrait> entry : loadedImportedPortraits.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void scheduleActionTrigger() {
        if (actionTrigger != null) {
            // Each call starts a new thread. After the 1000 ms sleep it reads the field again, so
            // it runs whichever trigger is current at that moment, and that trigger runs off the
            // calling thread.
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                    actionTrigger.run();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and skips the trigger.
                    Thread.currentThread().interrupt();
                }
            }).start();
        }
    }

    public void triggerAction() {
        if (actionTrigger != null) {
            // Runs synchronously on the caller's thread, with no delay.
            actionTrigger.run();
        }
    }

    public void setActionTrigger(Runnable actionTrigger) {
        this.actionTrigger = actionTrigger;
        // Each call schedules another delayed run, so repeated calls can leave several runs
        // pending.
        scheduleActionTrigger();
    }

    public Runnable getActionTrigger() {
        return actionTrigger;
    }

    public static void setEditMode(boolean enabled) {
        // Static, so the value applies to every portrait's input handling, update and overlay at
        // once.
        editMode = enabled;
    }

    public static boolean isEditMode() {
        return editMode;
    }

    public void setPosition(PortraitPosition position) {
        this.position = position;
        // Choosing an anchor turns off custom placement; customX and customY keep their values but
        // are ignored.
        this.useCustomPosition = false;
    }

    // Animation trigger methods
    public void triggerShake(float duration) {
        // Each trigger replaces the remaining time rather than adding to it.
        this.shakeTime = duration;
    }

    public void triggerBounce(float duration) {
        this.bounceTime = duration;
    }

    public void triggerFloat(float duration) {
        this.floatTime = duration;
    }

    public void triggerVibrate(float duration) {
        this.vibrateTime = duration;
    }

    public void triggerBlink(float duration) {
        this.blinkTime = duration;
    }

    public void triggerRotate(float duration) {
        this.rotateTime = duration;
    }

    public void triggerSlideIn(boolean fromLeft, float duration) {
        // The slide starts 300 px off to one side and decays in update no matter what the duration
        // is. The duration goes to the shake timer, so a slide also shakes.
        this.slideX = fromLeft ? -300 : 300;
        this.shakeTime = duration;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Outside edit mode the event is not consumed.
        if (!editMode) return false;
        
        if (isDragging) {
            // Calculate new position based on drag
            float newX = (float) (dragStartX + (mouseX - initialMouseX));
            float newY = (float) (dragStartY + (mouseY - initialMouseY));
            
            // Update custom position
            this.customX = newX;
            this.customY = newY;
            // After any drag the portrait stays in custom placement until setPosition is called.
            this.useCustomPosition = true;
            return true;
        } else if (isResizing) {
            // Calculate resize based on mouse position
            float deltaWidth = (float) (mouseX - initialMouseX);
            float deltaHeight = (float) (mouseY - initialMouseY);
            
            // Update width and height with minimum values to prevent too small sizes
            this.width = Math.max(50, initialWidth + deltaWidth);
            this.height = Math.max(50, initialHeight + deltaHeight);
            return true;
        }
        
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (!editMode) return false;
        
        // The release is consumed only when a drag or resize was in progress.
        if (isDragging || isResizing) {
            isDragging = false;
            isResizing = false;
            return true;
        }
        
        return false;
    }

    /**
     * Example with no animation offset, a screen width of 854 and a width of 200: RIGHT gives
     * 854-200-20=634, CENTER gives 427-100=327, and LEFT gives 20.
     */
    private int getDrawX(int screenWidth) {
        if (useCustomPosition) {
            return (int) (customX + x);
        }
        
        return switch (position) {
            case LEFT -> (int) (20 + x);
            case CENTER -> (screenWidth / 2 - (int) (width / 2)) + (int) x;
            case RIGHT -> (screenWidth - (int) width - 20) + (int) x;
        };
    }

    private int getDrawY(int screenHeight) {
        if (useCustomPosition) {
            return (int) (customY + y);
        }
        
        // All anchors share a 20 px bottom margin. For example, a screen height of 480 and a
        // height of 300 give 160.
        return screenHeight - (int) height + (int) y - 20;
    }

    // 添加setter方法来支持外部调用
    public void setCustomX(float customX) { this.customX = customX; }
    public void setCustomY(float customY) { this.customY = customY; }
    public void setHeight(float height) { this.height = height; }
    public void setWidth(float width) { this.width = width; }
    /**
     * Values from setCustomX and setCustomY take effect only once this flag is true; those setters
     * do not set it.
     */
    public void setUseCustomPosition(boolean useCustomPosition) { this.useCustomPosition = useCustomPosition; }
    public boolean isUseCustomPosition() { return useCustomPosition; }

    // 添加getter方法
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public PortraitPosition getPosition() { return position; }
    public float getCustomX() { return customX; }
    public float getCustomY() { return customY; }
    
    // 添加动作按钮相关常量和字段
    private boolean showActionButtons = false;
    /**
     * These sizes are shared by the click test and by the button rendering, so both stay aligned.
     */
    private static final int BUTTON_WIDTH = 60;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 5;
    
    // 定义可用的动作按钮
    private enum ActionButton {
        /**
         * Durations are in the same units that update subtracts as partialTicks, and they are zero
         * for the non-animation entries. Declaration order sets the grid slot: 11 buttons at 4 per
         * row make 3 rows.
         */
        SHAKE("震动", 2.0f),
        BOUNCE("弹跳", 3.0f),
        FLOAT("浮动", 5.0f),
        VIBRATE("振动", 2.5f),
        BLINK("闪烁", 3.0f),
        ROTATE("旋转", 4.0f),
        SLIDE_LEFT("左滑", 2.0f),
        SLIDE_RIGHT("右滑", 2.0f),
        IMPORT("导入", 0.0f),
        IMPORT_PACK("导入包", 0.0f),
        REFRESH("刷新", 0.0f);
        
        private final String name;
        private final float duration;
        
        ActionButton(String name, float duration) {
            this.name = name;
            this.duration = duration;
        }
        
        public String getName() { return name; }
        public float getDuration() { return duration; }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!editMode) return false;
        
        // The draw origin is recomputed from the client window's dimensions, which matches the
        // rendered spot only if render received the same width and height.
        int screenWidth = Minecraft.m_91087_().m_91268_().m_85445_();
        int screenHeight = Minecraft.m_91087_().m_91268_().m_85446_();
        int drawX = getDrawX(screenWidth);
        int drawY = getDrawY(screenHeight);
        
        // 检查是否点击了动作按钮
        if (showActionButtons) {
            // Buttons are tested before the portrait bounds, so a hit on a button never starts a
            // drag.
            if (checkActionButtonClick(mouseX, mouseY, drawX, drawY)) {
                return true;
            }
        }
        
        // Check if mouse is within portrait bounds
        if (mouseX >= drawX && mouseX <= drawX + width && 
            mouseY >= drawY && mouseY <= drawY + height) {
            
            // The bounds test is inclusive on all edges.
            if (button == 0) { // Left mouse button
                // Check if initial click is on resize handle (bottom-right corner)
                if (mouseX >= drawX + width - 20 && mouseY >= drawY + height - 20) {
                    // The 20x20 bottom-right hit area matches the handle square drawn in
                    // renderEditModeOverlay.
                    isResizing = true;
                    initialWidth = width;
                    initialHeight = height;
                } else {
                    // Start drag
                    isDragging = true;
                    dragStartX = drawX;
                    dragStartY = drawY;
                }
                // Recorded for both drag and resize, since both measure displacement from this
                // point.
                initialMouseX = mouseX;
                initialMouseY = mouseY;
                return true;
            } else if (button == 1) { // Right mouse button
                // 显示/隐藏动作按钮
                showActionButtons = !showActionButtons;
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * This layout must match renderActionButtons, and the first button containing the point wins.
     * For example, index 5 gives row 1, column 1, so buttonX is drawX+65 and buttonY is
     * drawY-2*25-10, which is drawY-60.
     */
    private boolean checkActionButtonClick(double mouseX, double mouseY, int drawX, int drawY) {
        ActionButton[] buttons = ActionButton.values();
        int buttonsPerRow = 4; // 每行显示4个按钮
        
        for (int i = 0; i < buttons.length; i++) {
            int row = i / buttonsPerRow;
            int col = i % buttonsPerRow;
            
            int buttonX = drawX + col * (BUTTON_WIDTH + BUTTON_SPACING);
            int buttonY = drawY - (row + 1) * (BUTTON_HEIGHT + 5) - 10; // 在立绘上方显示
            
            if (mouseX >= buttonX && mouseX <= buttonX + BUTTON_WIDTH &&
                mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT) {
                
                // 触发对应的动作
                triggerAction(buttons[i]);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Animation actions change timers synchronously. The import actions do their work on new
     * threads, and REFRESH reloads on the caller's thread.
     */
    private void triggerAction(ActionButton action) {
        switch (action) {
            case SHAKE -> triggerShake(action.getDuration());
            case BOUNCE -> triggerBounce(action.getDuration());
            case FLOAT -> triggerFloat(action.getDuration());
            case VIBRATE -> triggerVibrate(action.getDuration());
            case BLINK -> triggerBlink(action.getDuration());
            case ROTATE -> triggerRotate(action.getDuration());
            case SLIDE_LEFT -> triggerSlideIn(true, action.getDuration());
            case SLIDE_RIGHT -> triggerSlideIn(false, action.getDuration());
            case IMPORT -> {
                // 在后台线程中导入单个立绘
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // A successful single import is only logged; it is not added to the cache.
                        CharacterPortrait newPortrait = CharacterPortrait.createFromImport();
                        if (newPortrait != null) {
                            BlueArchivesLogger.getLogger().info("成功导入新立绘");
                        }
                    }
                }.start();
            }
            case IMPORT_PACK -> {
                // 在后台线程中导入立绘包
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The cache is filled later on the client thread, so the logged count
                        // comes from the returned map.
                        Map<String, CharacterPortrait> imported = CharacterPortrait.createFromImportPack();
                        BlueArchivesLogger.getLogger().info("导入了 {} 个立绘", imported.size());
                    }
                }.start();
            }
            case REFRESH -> {
                // 刷新导入的立绘列表
                refreshImportedPortraits();
                // The count is read right after the synchronous reload.
                BlueArchivesLogger.getLogger().info("刷新导入立绘列表，共 {} 个", loadedImportedPortraits.size());
            }
        }
        
        // 记录动作触发
        BlueArchivesLogger.getLogger().info("触发动作: {}", action.getName());
    }
    
    /**
     * Draws one-pixel strips just outside each side of the portrait rectangle, then the 20x20
     * resize square, a label, and the buttons when they are toggled on.
     */
    private void renderEditModeOverlay(GuiGraphics graphics, int drawX, int drawY) {
        // Draw border
        graphics.m_280509_(drawX - 1, drawY - 1, drawX + (int)width + 1, drawY, 0xFF00FF00); // Top
        graphics.m_280509_(drawX - 1, drawY + (int)height, drawX + (int)width + 1, drawY + (int)height + 1, 0xFF00FF00); // Bottom
        graphics.m_280509_(drawX - 1, drawY, drawX, drawY + (int)height, 0xFF00FF00); // Left
        graphics.m_280509_(drawX + (int)width, drawY, drawX + (int)width + 1, drawY + (int)height, 0xFF00FF00); // Right
        
        // Draw resize handle
        graphics.m_280509_(drawX + (int)width - 20, drawY + (int)height - 20, drawX + (int)width, drawY + (int)height, 0xFF0000FF);
        
        // Draw info text
        String infoText = "右键显示动作按钮";
        // getImportedName scans the cache again on every frame in which this overlay is drawn.
        if (isImportedPortrait()) {
            infoText += " [导入的立绘: " + getImportedName() + "]";
        }
        // The label sits 15 px above the portrait; it shares space with the bottom edge of the
        // first button row, which ends at drawY-15.
        graphics.m_280488_(Minecraft.m_91087_().f_91062_, 
                         infoText, 
                         drawX, drawY - 15, 0xFFFFFFFF);
        
        // 渲染动作按钮
        if (showActionButtons) {
            renderActionButtons(graphics, drawX, drawY);
        }
    }
    
    /**
     * Buttons grow upward one row at a time: row r spans drawY-(r+1)*25-10 to 20 px below that.
     */
    private void renderActionButtons(GuiGraphics graphics, int drawX, int drawY) {
        ActionButton[] buttons = ActionButton.values();
        int buttonsPerRow = 4; // 每行显示4个按钮
        
        for (int i = 0; i < buttons.length; i++) {
            int row = i / buttonsPerRow;
            int col = i % buttonsPerRow;
            
            int buttonX = drawX + col * (BUTTON_WIDTH + BUTTON_SPACING);
            int buttonY = drawY - (row + 1) * (BUTTON_HEIGHT + 5) - 10; // 在立绘上方显示
            
            // 绘制按钮背景
            graphics.m_280509_(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, 0x80000000);
            graphics.m_280509_(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + 1, 0xFFFFFFFF); // 上边框
            graphics.m_280509_(buttonX, buttonY + BUTTON_HEIGHT - 1, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, 0xFFFFFFFF); // 下边框
            graphics.m_280509_(buttonX, buttonY, buttonX + 1, buttonY + BUTTON_HEIGHT, 0xFFFFFFFF); // 左边框
            graphics.m_280509_(buttonX + BUTTON_WIDTH - 1, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, 0xFFFFFFFF); // 右边框
            
            // 绘制按钮文字
            String buttonText = buttons[i].getName();
            // Centers the label horizontally and treats the text as 8 px tall. For example, a text
            // width of 24 gives textX=buttonX+18 and textY=buttonY+6.
            int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(buttonText);
            int textX = buttonX + (BUTTON_WIDTH - textWidth) / 2;
            int textY = buttonY + (BUTTON_HEIGHT - 8) / 2;
            
            graphics.m_280488_(Minecraft.m_91087_().f_91062_, buttonText, textX, textY, 0xFFFFFFFF);
        }
    }
    
    /**
     * Offsets are rebuilt from zero on each call, so the effects add together per frame without
     * drifting. Wave phases use wall-clock time, so their speed does not depend on frame rate, but
     * timers drop by partialTicks per call. For example, triggerShake(2.0) with partialTicks of
     * 0.5 lasts 4 calls.
     */
    public void update(float partialTicks) {
        // 如果在编辑模式且没有活动动画，暂停动画
        if (editMode && !hasActiveAnimation()) {
            // 重置动画状态
            x = 0; y = 0; alpha = 1.0f; angle = 0;
            // In edit mode with nothing running, the portrait is held still at neutral values
            // while it is moved or resized.
            return;
        }
        
        long time = System.currentTimeMillis();
        
        // Reset animation values
        x = 0;
        y = 0;
        alpha = 1.0F;
        angle = 0.0F;
        
        // Update animations
        if (shakeTime > 0) {
            shakeTime -= partialTicks;
            // Random jitter within ±3 px, drawn fresh on each call.
            x += (float)(Math.random() * 6 - 3);
        }
        
        if (vibrateTime > 0) {
            vibrateTime -= partialTicks;
            // Circular motion with a 2 px radius and a period of about 2π*20, or roughly 126 ms.
            x += (float)(Math.sin(time / 20.0) * 2);
            y += (float)(Math.cos(time / 20.0) * 2);
        }
        
        if (floatTime > 0) {
            floatTime -= partialTicks;
            // Vertical sway of ±5 px with a period of about 1.9 s.
            y += (float)Math.sin(time / 300.0) * 5;
        }
        
        if (bounceTime > 0) {
            bounceTime -= partialTicks;
            y += (float)(Math.sin(time / 100.0) * 5);
        }
        
        if (blinkTime > 0) {
            blinkTime -= partialTicks;
            // Alpha swings between 0 and 1, with a period of about 0.63 s.
            alpha = (float)(0.5 + 0.5 * Math.sin(time / 100.0));
        }
        
        if (rotateTime > 0) {
            rotateTime -= partialTicks;
            // Swings within ±5 around zero, about the portrait centre applied in render.
            angle = (float)(Math.sin(time / 100.0) * 5);
        }
        
        // Handle slide animation
        if (slideX != 0) {
            // Decays by 15% per call, so 300 becomes 255, then 216.75, and so on. It snaps to 0 on
            // the 36th call, when 300*0.85^36 first drops below 1.
            slideX *= 0.85f; // Smooth easing
            if (Math.abs(slideX) < 1) slideX = 0;
            x += slideX;
        }
    }
    
    /**
     * Used only by update to decide whether edit mode freezes the portrait.
     */
    private boolean hasActiveAnimation() {
        return shakeTime > 0 || bounceTime > 0 || floatTime > 0 || 
               vibrateTime > 0 || blinkTime > 0 || rotateTime > 0 || 
               slideX != 0;
    }

    public void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
        RenderSystem.setShaderTexture(0, texture);
        
        int drawX = getDrawX(screenWidth);
        int drawY = getDrawY(screenHeight);
        
        // Apply transformations
        graphics.m_280168_().m_85836_();
        // Moves to the portrait centre, rotates by angle, then moves back by half the size, so the
        // texture drawn at 0,0 covers drawX..drawX+width and spins around its middle.
        graphics.m_280168_().m_252880_(drawX + width / 2f, drawY + height / 2f, 0);
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(angle));
        graphics.m_280168_().m_252880_(-width / 2f, -height / 2f, 0);
        
        // Apply alpha blend
        RenderSystem.enableBlend();
        // Alpha goes through the shader colour and is reset to opaque afterwards, so later draws
        // are not faded.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        
        // Passing width and height as the texture size maps the whole image onto the rectangle at
        // any size.
        graphics.m_280163_(texture, 0, 0, 0, 0, (int)width, (int)height, (int)width, (int)height);
        
        // Reset state
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
        graphics.m_280168_().m_85849_();
        
        // Render edit mode overlay if enabled
        if (editMode) {
            // Drawn after the transform is undone, so the overlay and its hit areas are never
            // rotated or offset by the animation.
            renderEditModeOverlay(graphics, drawX, drawY);
        }
    }

    /**
     * The file name is the texture path with slashes turned into underscores and ".png" removed;
     * for example "a/b.png" becomes "a_b.json". The directory is created if it is missing. Custom
     * coordinates are written only in custom mode, and I/O errors are logged, not thrown.
     */
    public void savePortraitSettings() {
        try {
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path portraitDir = gameDir.resolve("blue_archive_craft")
                                      .resolve("portrait");
            Files.createDirectories(portraitDir);
            
            String fileName = texture.m_135815_().replace("/", "_").replace(".png", "") + ".json";
            Path configFile = portraitDir.resolve(fileName);
            
            Map<String, Object> config = new HashMap<>();
            config.put("width", width);
            config.put("height", height);
            config.put("position", position.name());
            config.put("useCustomPosition", useCustomPosition);
            if (useCustomPosition) {
                config.put("customX", customX);
                config.put("customY", customY);
            }
            
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(config);
            
            try (FileWriter writer = new FileWriter(configFile.toFile())) {
                writer.write(json);
            }
            
            BlueArchivesLogger.getLogger().info("Portrait settings saved to: {}", configFile);
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("Failed to save portrait settings: {}", e.getMessage());
        }
    }

    /**
     * Uses the same naming as savePortraitSettings, and a missing file keeps the constructor
     * values. Gson reads JSON numbers as Number, hence the casts. A wrong type or an unknown
     * position name throws a RuntimeException that is caught and logged, which leaves any fields
     * already read in place. Custom coordinates are read only when the custom flag is true and
     * both keys exist.
     */
    private void loadPortraitSettings() {
        try {
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path portraitDir = gameDir.resolve("blue_archive_craft")
                                      .resolve("portrait");
            
            String fileName = texture.m_135815_().replace("/", "_").replace(".png", "") + ".json";
            Path configFile = portraitDir.resolve(fileName);
            
            if (!Files.exists(configFile)) {
                return; // No settings file yet, use defaults
            }
            
            Gson gson = new Gson();
            try (FileReader reader = new FileReader(configFile.toFile())) {
                @SuppressWarnings("unchecked")
                Map<String, Object> config = gson.fromJson(reader, Map.class);
                
                if (config.containsKey("width")) {
                    this.width = ((Number) config.get("width")).floatValue();
                }
                if (config.containsKey("height")) {
                    this.height = ((Number) config.get("height")).floatValue();
                }
                if (config.containsKey("position")) {
                    this.position = PortraitPosition.valueOf((String) config.get("position"));
                }
                if (config.containsKey("useCustomPosition")) {
                    this.useCustomPosition = (Boolean) config.get("useCustomPosition");
                }
                if (this.useCustomPosition && config.containsKey("customX") && config.containsKey("customY")) {
                    this.customX = ((Number) config.get("customX")).floatValue();
                    this.customY = ((Number) config.get("customY")).floatValue();
                }
            }
        } catch (IOException | RuntimeException e) {
            BlueArchivesLogger.getLogger().error("Failed to load portrait settings: {}", e.getMessage());
        }
    }

    // Get current settings as a string for display
    public String getSettingsInfo() {
        // Sizes and coordinates are rounded with no decimals. For example, 200.4 by 300 at RIGHT
        // in custom mode at (10,20) gives "Size: 200x300, Position: RIGHT (Custom: 10,20)".
        String info = String.format("Size: %.0fx%.0f, Position: %s%s", 
               width, height, position.name(), 
               useCustomPosition ? String.format(" (Custom: %.0f,%.0f)", customX, customY) : "");
        
        if (isImportedPortrait()) {
            info += " [导入立绘: " + getImportedName() + "]";
        }
        
        return info;
    }
}
