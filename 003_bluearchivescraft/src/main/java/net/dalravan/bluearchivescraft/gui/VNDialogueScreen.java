/*
 * A client-side visual-novel dialogue screen. It shows a list of lines one character per m_86600_
 * call, draws the speaker as an entity or portrait above a tinted text panel, and uses one button
 * to finish, advance and close. The constructors choose single-NPC, two-NPC, single-portrait or
 * two-portrait mode by setting flags. m_88315_, triggerPortraitActions and the mouse handlers all
 * branch on those flags. The button handler moves currentLineIndex, plays numbered sounds,
 * triggers portrait animations and relabels itself, while m_86600_ rebuilds currentLine from
 * currentLineIndex and currentCharIndex. With an input box, Enter passes the text to handleInput
 * on a new thread, which hands the reply back to the client thread to replace fullLines and
 * restart the reveal until the reply cap is reached.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity;
import net.dalravan.bluearchivescraft.momotalk.CharacterPortrait;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class VNDialogueScreen extends Screen {
    /**
     * Shown as the speaker in single modes and as the fallback speaker in two-speaker modes, and
     * passed to the reply request in handleInput; the two-NPC constructors never set it.
     */
    private String npcName;
    /**
     * Lines shown in order and indexed by currentLineIndex; handleInput replaces the whole list
     * with a one-element list.
     */
    private List<String> fullLines;
    /**
     * Prefix joined with currentSoundIndex to form each sound name, so base plus index 2 gives
     * base2.
     */
    private String soundBaseName;
    /**
     * Reaching fullLines.size() is what ends the dialogue in the button handler, so every other
     * read checks it against the size first.
     */
    public int currentLineIndex = 0;
    /**
     * Replies received so far; only changed inside the client-thread task in handleInput.
     */
    private int messageCount;
    /**
     * Reply cap where 0 means no cap; it also decides whether the runnable fires on every line
     * advance (only at 0) or once the cap is hit.
     */
    private int maxMessageCount;
    /**
     * Starts at 1 plus any constructor offset; a sound plays on an advance only while it is below
     * soundCount.
     */
    private int currentSoundIndex = 1;
    private int currentCharIndex = 0;
    /**
     * Grows once per m_86600_ call and drives the sine-based color pulses in m_88315_.
     */
    private int tickCounter = 0;
    /**
     * Revealed prefix of the current line, with newlines turned into spaces; this is what m_88315_
     * wraps and draws.
     */
    private String currentLine = "";
    private LivingEntity leftNpcEntity; // 左侧NPC实体
    private LivingEntity rightNpcEntity; // 右侧NPC实体
    private String leftNpcName; // 左侧NPC名称
    private String rightNpcName; // 右侧NPC名称
    private boolean dualNpcMode = false; // 是否使用双NPC模式
    /**
     * Optional callback, run on each line advance when maxMessageCount is 0, or from handleInput
     * once the cap is reached.
     */
    private Runnable runnable;
    private CharacterPortrait leftPortrait; // 左侧立绘
    private CharacterPortrait rightPortrait; // 右侧立绘
    private CharacterPortrait singlePortrait; // 单立绘模式
    private boolean usePortrait; // 是否使用立绘模式
    private boolean dualPortraitMode = false; // 是否使用双立绘模式

    private Button skipButton;
    /**
     * Created only when hasInputBox is true, and the key handler uses it only behind the same
     * check.
     */
    private EditBox inputBox;
    private LivingEntity npcEntity;
    /**
     * Button label, either 下一步 or 关闭; it also gates m_7379_, which does nothing while the label is
     * 下一步.
     */
    public String nextString;
    private final boolean hasInputBox;
    private boolean hasSound;
    private int soundCount;
    /**
     * Compared against the argument in isTag.
     */
    public final String tag;

    /**
     * Chains to the plain constructor, then stores the callback; storing it after m_7856_ has run
     * still works because the button lambda reads runnable only when clicked.
     */
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String tag,Runnable runnable) {
        this(npcName, lines, npcEntity, hasInputBox, tag);
        this.runnable = runnable;
    }

    /**
     * Like the constructor above, plus a reply cap; a nonzero cap stops the callback from firing
     * on line advances and leaves it to handleInput.
     */
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String tag,int messageCount,Runnable runnable) {
        this(npcName, lines, npcEntity, hasInputBox, tag);
        this.runnable = runnable;
        this.maxMessageCount = messageCount;
    }
    // 普通模式构造函数
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String tag) {
        super(Component.m_237113_(""));
        this.npcName = npcName;
        this.fullLines = lines;
        this.npcEntity = npcEntity;
        this.hasInputBox = hasInputBox;
        this.usePortrait = false;
        // More than one line, or any line holding a blank line as real newlines or as the
        // two-character backslash-n escape, gives 下一步; otherwise the label is 关闭. Example:
        // ["Hello"] gives 关闭 and ["a\n\nb"] gives 下一步. An AtomicBoolean is used because the
        // forEach lambda cannot assign to a plain local.
        AtomicBoolean flag = new AtomicBoolean(false);
        if (lines.size()>1){
            flag.set(true);
        }
        lines.forEach((lineString)->{
            String str = lineString.replace("\\n","\n");
            if (str.contains("\n\n")) {
                flag.set(true);
            }
        });
        this.nextString = flag.get() ? "下一步" : "关闭";
        this.tag = tag;
        // f_96541_ and f_96547_ are filled before m_7856_ because the EditBox built there takes
        // f_96547_ and the button handler reads f_96541_.
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;
        // Builds the widgets at once from whatever f_96543_ and f_96544_ hold now; m_88315_ calls
        // m_7856_ again once they differ from the drawing size.
        this.m_7856_();
    }
    
    // 立绘模式构造函数
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String tag, 
                            CharacterPortrait portrait) {
        // Same setup as the plain constructor, except that a non-null portrait turns on portrait
        // mode: the portrait replaces the entity render, and animations and mouse forwarding are
        // enabled.
        super(Component.m_237113_(""));
        this.npcName = npcName;
        this.fullLines = lines;
        this.npcEntity = npcEntity;
        this.hasInputBox = hasInputBox;
        this.singlePortrait = portrait;
        this.usePortrait = portrait != null;
        AtomicBoolean flag = new AtomicBoolean(false);
        if (lines.size()>1){
            flag.set(true);
        }
        lines.forEach((lineString)->{
            String str = lineString.replace("\\n","\n");
            if (str.contains("\n\n")) {
                flag.set(true);
            }
        });
        this.nextString = flag.get() ? "下一步" : "关闭";
        this.tag = tag;
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;
        this.m_7856_();
    }

    /**
     * Portrait constructor, with the callback stored after chaining.
     */
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String tag, 
                            CharacterPortrait leftPortrait,Runnable runnable) {
        this(npcName, lines, npcEntity, hasInputBox, tag, leftPortrait);
        this.runnable = runnable;
    }

    /**
     * Two-NPC constructor, with the callback stored after chaining.
     */
    public VNDialogueScreen(String leftNpcName, String rightNpcName, List<String> lines, 
                           LivingEntity leftNpcEntity, LivingEntity rightNpcEntity, 
                           boolean hasInputBox, String tag,Runnable runnable) {
        this(leftNpcName, rightNpcName, lines, leftNpcEntity, rightNpcEntity, hasInputBox, tag);
        this.runnable = runnable;
    }

    // 双NPC模式构造函数 - 无立绘
    public VNDialogueScreen(String leftNpcName, String rightNpcName, List<String> lines, 
                            LivingEntity leftNpcEntity, LivingEntity rightNpcEntity, 
                            boolean hasInputBox, String tag) {
        // The speaker is detected by lines that begin with leftNpcName or rightNpcName followed by
        // the full-width colon ：.
        super(Component.m_237113_(""));
        this.leftNpcEntity = leftNpcEntity;
        this.rightNpcEntity = rightNpcEntity;
        this.leftNpcName = leftNpcName;
        this.rightNpcName = rightNpcName;
        this.fullLines = lines;
        this.hasInputBox = hasInputBox;
        this.dualNpcMode = true; // 启用双NPC模式
        this.usePortrait = false; // 不使用立绘模式
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;
        AtomicBoolean flag = new AtomicBoolean(false);
        if (lines.size()>1){
            flag.set(true);
        }
        lines.forEach((lineString)->{
            String str = lineString.replace("\\n","\n");
            if (str.contains("\n\n")) {
                flag.set(true);
            }
        });
        this.nextString = flag.get() ? "下一步" : "关闭";
        this.tag = tag;
        this.m_7856_();
    }

    // 双NPC模式构造函数 - 使用立绘
    public VNDialogueScreen(String leftNpcName, String rightNpcName, List<String> lines, 
                            LivingEntity leftNpcEntity, LivingEntity rightNpcEntity, 
                            boolean hasInputBox, String tag, 
                            CharacterPortrait leftPortrait, CharacterPortrait rightPortrait) {
        super(Component.m_237113_(""));
        this.leftNpcEntity = leftNpcEntity;
        this.rightNpcEntity = rightNpcEntity;
        this.leftNpcName = leftNpcName;
        this.rightNpcName = rightNpcName;
        this.fullLines = lines;
        this.hasInputBox = hasInputBox;
        this.dualNpcMode = true; // 启用双NPC模式
        this.leftPortrait = leftPortrait;
        this.rightPortrait = rightPortrait;
        // usePortrait is set when either side has a portrait, but dualPortraitMode only when both
        // do; with one side only, m_88315_ and triggerPortraitActions take their single-portrait
        // branches, which use singlePortrait.
        this.usePortrait = (leftPortrait != null || rightPortrait != null);
        this.dualPortraitMode = (leftPortrait != null && rightPortrait != null);
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;
        AtomicBoolean flag = new AtomicBoolean(false);
        if (lines.size()>1){
            flag.set(true);
        }
        lines.forEach((lineString)->{
            String str = lineString.replace("\\n","\n");
            if (str.contains("\n\n")) {
                flag.set(true);
            }
        });
        this.nextString = flag.get() ? "下一步" : "关闭";
        this.tag = tag;
        this.m_7856_();
    }

    public VNDialogueScreen(String leftNpcName, String rightNpcName, List<String> lines, 
                            LivingEntity leftNpcEntity, LivingEntity rightNpcEntity, 
                            boolean hasInputBox, String tag, 
                            CharacterPortrait leftPortrait, CharacterPortrait rightPortrait, 
                            Runnable runnable) {
        // Two-portrait constructor, with the callback stored after chaining.
        this(leftNpcName, rightNpcName, lines, leftNpcEntity, rightNpcEntity, hasInputBox, tag, leftPortrait, rightPortrait);
        this.runnable = runnable;
    }

    /**
     * Adds numbered sounds. With count 4 and offset 0, advances play soundName1, soundName2 and
     * soundName3, then stop; offset 2 would start at soundName3. The first line gets no sound
     * because playback happens only on an advance.
     */
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String soundName, int count, int offset, String tag) {
        this(npcName, lines, npcEntity, hasInputBox, tag);
        this.soundBaseName = soundName;
        this.soundCount = count;
        this.currentSoundIndex += offset;
        hasSound = true;
    }

    /**
     * Portrait variant of the sound constructor, with the same numbering.
     */
    public VNDialogueScreen(String npcName, List<String> lines, LivingEntity npcEntity, boolean hasInputBox, String soundName, int count, int offset, String tag, CharacterPortrait portrait) {
        this(npcName, lines, npcEntity, hasInputBox, tag, portrait);
        this.soundBaseName = soundName;
        this.soundCount = count;
        this.currentSoundIndex += offset;
        hasSound = true;
    }

    @Override
    public void m_7856_() {
        super.m_7856_();

        // The button sits 80 pixels in from the right edge and 40 up from the bottom, so
        // rebuilding it after a size change re-anchors it.
        skipButton = new Button(f_96543_ - 80, f_96544_ - 40, 70, 20, Component.m_237113_(nextString), (btn) -> {
            // A press while the line is still being revealed only completes it; the following
            // press advances.
            if (currentCharIndex < fullLines.get(currentLineIndex).length()) {
                currentCharIndex = fullLines.get(currentLineIndex).length();
                currentLine = fullLines.get(currentLineIndex);
            } else {
                currentLineIndex++;
                // Runs on every advance, including the one past the last line, but only when no
                // reply cap was given.
                if (runnable != null && maxMessageCount == 0) runnable.run();
                if (hasSound && currentSoundIndex < soundCount) {
                    // Sound plays only when f_96541_ and its f_91073_ are non-null and
                    // f_91073_.f_46443_ is true; the index still moves either way.
                    if (f_96541_ != null && f_96541_.f_91073_ != null && f_96541_.f_91073_.f_46443_) {
                        BlueArchivesUtil.playBASoundWithClient(f_96541_.f_91073_, soundBaseName + currentSoundIndex, f_96541_.f_91074_);
                    }
                    currentSoundIndex++;
                }
                
                // 触发立绘动作
                if (usePortrait) {
                    triggerPortraitActions();
                }
                
                // The relabel must come before the end check, because m_7379_ refuses while the
                // label is 下一步. Example with two lines: the first advance gives index 1, 1+1 >= 2,
                // so the label becomes 关闭 and the reveal restarts; the next advance gives index 2,
                // past the end, and m_7379_ proceeds.
                if ((currentLineIndex + 1) >= fullLines.size()) {
                    nextString = "关闭";
                    skipButton.m_93666_(Component.m_237113_(nextString));
                }
                if (currentLineIndex >= fullLines.size()) {
                    this.m_7379_();
                } else {
                    currentCharIndex = 0; // 重置字符索引
                    currentLine = ""; // 重置当前行
                }
            }
        }, Button.f_252438_);
        this.m_142416_(skipButton);
        if (hasInputBox) {
            inputBox = new EditBox(this.f_96547_, f_96543_ - 220, f_96544_ / 2 - 100, 200, 20, Component.m_237113_("输入回复..."));
            inputBox.m_94199_(256); // 设置最大输入长度为256
            this.m_142416_(inputBox);
            this.m_264313_(inputBox); // 设置焦点
        }
    }

    /**
     * 根据当前行触发立绘动画
     */
    private void triggerPortraitActions() {
        // Called only from the button's advance branch after currentLineIndex has moved, so it
        // reacts to the newly shown line; the size checks cover the advance past the last line.
        if (dualPortraitMode) {
            // 双立绘模式 - 根据说话的人触发不同动作
            boolean leftTalking = currentLineIndex < fullLines.size() && 
                                 fullLines.get(currentLineIndex).startsWith(leftNpcName + "：");
            // If neither name plus ： starts the line, no animation runs.
            boolean rightTalking = currentLineIndex < fullLines.size() && 
                                  fullLines.get(currentLineIndex).startsWith(rightNpcName + "：");
            
            // Left wins when both prefixes match; the listening side only blinks, at half
            // strength.
            if (leftTalking && leftPortrait != null) {
                leftPortrait.triggerBounce(1.0f);
                if (rightPortrait != null) {
                    rightPortrait.triggerBlink(0.5f); // 对方稍微眨眼
                }
            } else if (rightTalking && rightPortrait != null) {
                rightPortrait.triggerBounce(1.0f);
                if (leftPortrait != null) {
                    leftPortrait.triggerBlink(0.5f); // 对方稍微眨眼
                }
            }
        } else if (singlePortrait != null) {
            // 单立绘模式 - 根据行索引循环不同的动作
            int actionType = currentLineIndex % 6;
            // Cycles six animations by line index: index 7 gives 7 % 6 = 1, a float at 2.0. Since
            // this runs only after an advance, case 0 is first reached at the seventh line.
            switch (actionType) {
                case 0:
                    singlePortrait.triggerBounce(1.5f);
                    break;
                case 1:
                    singlePortrait.triggerFloat(2.0f);
                    break;
                case 2:
                    singlePortrait.triggerShake(1.0f);
                    break;
                case 3:
                    singlePortrait.triggerVibrate(1.5f);
                    break;
                case 4:
                    singlePortrait.triggerBlink(2.0f);
                    break;
                case 5:
                    singlePortrait.triggerRotate(2.0f);
                    break;
            }
        }
    }

    /**
     * 0 when no cap was given.
     */
    public int getMaxMessageCount() {
        return maxMessageCount;
    }

    @Override
    public void m_7379_() {
        // Proceeds only after the button handler has switched the label to 关闭; a single-line
        // dialogue with no blank line starts as 关闭 and is not held back.
        if (nextString.equals("下一步")) return;
        super.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (hasInputBox) {
            // With an input box, Enter and keypad Enter are always consumed, even when the text is
            // empty, so they never reach the superclass handler.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                String inputText = inputBox.m_94155_();
                if (!inputText.isEmpty()) {
                    // 在新线程中处理输入，避免阻塞UI线程
                    new Thread(() -> handleInput(inputText)).start();
                    inputBox.m_94144_(""); // 清空输入框
                }
                return true;
            }
        }
        // Other keys, and every key when there is no input box, go to the superclass.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Runs on its own thread. While under the cap (or with cap 0), the client thread then swaps in
     * a single-line reply with parentheses removed and resets the reveal. Past the cap, the client
     * thread runs the runnable and tries to close. Any failure is rethrown on the worker thread.
     */
    private void handleInput(String inputText) {
        try {
            // Cap example: with maxMessageCount 3, the checks see 0, 1 and 2 and fetch replies;
            // the fourth submission takes the else branch. messageCount is read here on the worker
            // thread but changed only on the client thread.
            if (messageCount < maxMessageCount || maxMessageCount == 0) {
                // Blocking request, made here so the client thread keeps running.
                String response = JavaUtil.getResponseFromOpenAI(inputText, npcName, false);
                f_96541_.execute(() -> {
                    // The whole reply becomes one line, so once it is revealed the next button
                    // press goes past the end, relabels to 关闭 and calls m_7379_.
                    fullLines = List.of(response).stream().map(BlueArchivesUtil::removeParentheses).collect(Collectors.toList());
                    messageCount++;
                    // 重置对话状态
                    currentLineIndex = 0;
                    currentCharIndex = 0;
                    currentLine = "";
                });
            } else {
                f_96541_.execute(() -> {
                    this.runnable.run();
                    this.m_7379_();
                });
            }
        } catch (Exception e) {
            throw new RuntimeException("Error while sending message", e);
        }
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * The argument is the receiver of equals, so a null argument throws NullPointerException.
     */
    public boolean isTag(String tag) {
        return tag.equals(this.tag);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        tickCounter++;
        // Reveals one more character per call: for "Hi!", successive calls give H, Hi, then Hi!,
        // and later calls leave it unchanged.
        if (currentLineIndex < fullLines.size()) {
            String targetLine = fullLines.get(currentLineIndex);
            if (currentCharIndex < targetLine.length()) {
                currentCharIndex++;
                currentLine = targetLine.substring(0, currentCharIndex);
            }
        }
        // Runs on every call, so it also converts the full line the button copies in when skipping
        // ahead; wrapText therefore usually gets a single segment.
        if (currentLine.contains("\n")) {
            currentLine = currentLine.replace("\n", " ");
        }
        
        // 更新立绘动画
        if (usePortrait) {
            float partialTicks = 1.0f; // 简化处理
            // Each portrait slot is updated on its own, and any of them may be null.
            if (singlePortrait != null) singlePortrait.update(partialTicks);
            if (leftPortrait != null) leftPortrait.update(partialTicks);
            if (rightPortrait != null) rightPortrait.update(partialTicks);
        }
    }

    @Override
    public boolean m_6375_(double convertedMouseX, double convertedMouseY, int button) {
        // 转发鼠标点击事件
        if (usePortrait && CharacterPortrait.isEditMode()) {
            // Forwarding happens only in portrait edit mode; portraits are asked in the order
            // single, left, right, and the first that reports handled consumes the click.
            boolean handled = false;
            if (singlePortrait != null) {
                handled = singlePortrait.mouseClicked(convertedMouseX, convertedMouseY, button);
            }
            if (!handled && leftPortrait != null) {
                handled = leftPortrait.mouseClicked(convertedMouseX, convertedMouseY, button);
            }
            if (!handled && rightPortrait != null) {
                handled = rightPortrait.mouseClicked(convertedMouseX, convertedMouseY, button);
            }
            if (handled) return true;
        }
        // Outside edit mode, or when no portrait claims the click, the superclass receives it.
        return super.m_6375_(convertedMouseX, convertedMouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // 转发鼠标拖动事件
        if (usePortrait && CharacterPortrait.isEditMode()) {
            // Same order and first-handled rule for drags.
            boolean handled = false;
            if (singlePortrait != null) {
                handled = singlePortrait.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
            }
            if (!handled && leftPortrait != null) {
                handled = leftPortrait.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
            }
            if (!handled && rightPortrait != null) {
                handled = rightPortrait.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
            }
            if (handled) return true;
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // 转发鼠标释放事件
        if (usePortrait && CharacterPortrait.isEditMode()) {
            // Same order and first-handled rule for releases; unclaimed releases fall through to
            // the superclass.
            boolean handled = false;
            if (singlePortrait != null) {
                handled = singlePortrait.mouseReleased(mouseX, mouseY, button);
            }
            if (!handled && leftPortrait != null) {
                handled = leftPortrait.mouseReleased(mouseX, mouseY, button);
            }
            if (!handled && rightPortrait != null) {
                handled = rightPortrait.mouseReleased(mouseX, mouseY, button);
            }
            if (handled) return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        // 在渲染方法中根据实际渲染大小获取宽度和高度
        if (f_96543_ != guiGraphics.m_280182_() || f_96544_ != guiGraphics.m_280206_()) {
            // Runs only when the size actually changed, and rebuilds the button and input box
            // through m_7856_ so they sit against the new edges.
            f_96543_ = guiGraphics.m_280182_();
            f_96544_ = guiGraphics.m_280206_();

            // 重新计算并设置控件的位置和大小
            this.m_7856_();
        }

        // 动态背景效果
        float bgPhase = (float) Math.sin(this.tickCounter / 20.0f);
        // bgPhase swings between -1 and 1 about every 126 calls (2π·20), and borderPhase between 0
        // and 1 twice as fast.
        float borderPhase = 0.5f + 0.5f * (float) Math.sin(this.tickCounter / 10.0f);

        int baseBlue1 = 0xFF4da6ff;
        int baseBlue2 = 0xFF0066cc;

        // Maps bgPhase onto 0..1 for blending; at tickCounter 0, t is 0.5 and the blend of the two
        // blues is 0xFF2686E5.
        float t = 0.5f + 0.5f * bgPhase;
        int bgBlue = blendColors(baseBlue1, baseBlue2, t);

        // alpha ranges from 0x88 to 0xAA and is 0x99 at tickCounter 0. Every such value has its
        // top bit set, so the panel's lower color, borderColor & 0x80FFFFFF, always ends up with
        // alpha 0x80.
        int alpha = (int) (0x88 + 0x22 * borderPhase);
        int borderColor = (alpha << 24) | (bgBlue & 0x00FFFFFF);
        
        // 根据模式渲染不同的内容
        if (usePortrait) {
            // 立绘模式
            if (dualPortraitMode) {
                // 双立绘模式
                if (leftPortrait != null) {
                    leftPortrait.render(guiGraphics, f_96543_, f_96544_);
                }
                if (rightPortrait != null) {
                    rightPortrait.render(guiGraphics, f_96543_, f_96544_);
                }
                
                // 显示说话人名字
                boolean leftTalking = currentLineIndex < fullLines.size() && 
                                     fullLines.get(currentLineIndex).startsWith(leftNpcName + "：");
                boolean rightTalking = currentLineIndex < fullLines.size() && 
                                      fullLines.get(currentLineIndex).startsWith(rightNpcName + "：");
                
                // Shows the matching side's name and falls back to npcName when no prefix matches.
                String speakerName = leftTalking ? leftNpcName : (rightTalking ? rightNpcName : npcName);
                guiGraphics.m_280488_(this.f_96547_, speakerName, 20, f_96544_ / 2 + 20, 0xFFFFFF);
            } else {
                // 单立绘模式
                if (singlePortrait != null) {
                    // Reached whenever dualPortraitMode is false, including a two-NPC screen with
                    // only one side portrait; only singlePortrait is drawn here.
                    singlePortrait.render(guiGraphics, f_96543_, f_96544_);
                    // 显示说话人名字
                    guiGraphics.m_280488_(this.f_96547_, npcName, 20, f_96544_ / 2 + 20, 0xFFFFFF);
                }
            }
        } else if (dualNpcMode) {
            // 双NPC模式 - 左右对话排列
            
            // 判断当前是谁在说话
            boolean leftTalking = currentLineIndex < fullLines.size() && 
                                 fullLines.get(currentLineIndex).startsWith(leftNpcName + "：");
            boolean rightTalking = currentLineIndex < fullLines.size() && 
                                  fullLines.get(currentLineIndex).startsWith(rightNpcName + "：");
            
            // 渲染左侧NPC
            if (leftNpcEntity != null) {
                // PlnptsConvertedEntity instances are drawn at half the usual scale, 40 instead of
                // 80.
                int leftScale = 80;
                if (leftNpcEntity instanceof PlnptsConvertedEntity) {
                    leftScale = 40;
                }
                // The left entity is anchored at a quarter of the width and the right one at three
                // quarters, both at the vertical middle.
                renderEntityOnScreen(guiGraphics, f_96543_ / 4, f_96544_ / 2, leftScale, leftNpcEntity);
            }
            
            // 渲染右侧NPC
            if (rightNpcEntity != null) {
                int rightScale = 80;
                if (rightNpcEntity instanceof PlnptsConvertedEntity) {
                    rightScale = 40;
                }
                renderEntityOnScreen(guiGraphics, f_96543_ * 3 / 4, f_96544_ / 2, rightScale, rightNpcEntity);
            }
            
            // 显示说话人名字
            String speakerName = leftTalking ? leftNpcName : (rightTalking ? rightNpcName : npcName);
            // Same speaker choice and fallback as in the two-portrait branch.
            guiGraphics.m_280488_(this.f_96547_, speakerName, 20, f_96544_ / 2 + 20, 0xFFFFFF);
            
        } else {
            // 单NPC模式
            if (npcEntity instanceof PlnptsConvertedEntity) {
                // renderEntityOnScreen returns early for a null entity, so a missing NPC draws
                // only the name.
                renderEntityOnScreen(guiGraphics, f_96543_ / 2, f_96544_ / 2, 40, npcEntity);
            } else {
                renderEntityOnScreen(guiGraphics, f_96543_ / 2, f_96544_ / 2, 80, npcEntity);
            }
            
            // 渲染NPC名字
            guiGraphics.m_280488_(this.f_96547_, npcName, 20, f_96544_ / 2 + 20, 0xFFFFFF);
        }

        // 渲染对话框背景
        guiGraphics.m_280024_(0, f_96544_ / 2, f_96543_, f_96544_, borderColor, borderColor & 0x80FFFFFF);

        // 渲染当前对话内容
        List<String> wrappedLines = wrapText(currentLine, f_96543_ - 40);
        // Text starts 50 pixels below the middle; each wrapped piece is centred by subtracting
        // half its measured width and placed 9 pixels below the previous one.
        int yOffset = f_96544_ / 2 + 50;
        for (String line : wrappedLines) {
            guiGraphics.m_280488_(this.f_96547_, line, f_96543_ / 2 - this.f_96547_.m_92895_(line) / 2, yOffset, 0xFFFFFF);
            yOffset += 9;
        }

        // 渲染跳过按钮
        float skipAlpha = 0.5f + 0.5f * (float) Math.sin(this.tickCounter / 10.0f);
        // skipAlpha runs from 0 to 1, so the alpha byte runs from 0 to 255; 255 shifted into the
        // top byte makes a negative int that still holds the intended ARGB bits.
        int skipColor = (int) (skipAlpha * 255) << 24 | 0xFFFFFF;
        // The label is drawn centred 6 pixels below the button's top and pulses together with the
        // outline.
        guiGraphics.m_280653_(this.f_96547_, skipButton.m_6035_(), skipButton.m_252754_() + skipButton.m_5711_() / 2, skipButton.m_252907_() + 6, skipColor);

        // 为按钮添加动态边框效果
        int buttonX = skipButton.m_252754_();
        int buttonY = skipButton.m_252907_();
        int buttonRight = buttonX + skipButton.m_5711_();
        int buttonBottom = buttonY + skipButton.m_93694_();

        // 绘制按钮边框
        int borderThickness = 1;
        // Four strips of borderThickness form the outline: top, bottom, left, then right.
        guiGraphics.m_280509_(buttonX, buttonY, buttonRight, buttonY + borderThickness, skipColor);
        guiGraphics.m_280509_(buttonX, buttonBottom - borderThickness, buttonRight, buttonBottom, skipColor);
        guiGraphics.m_280509_(buttonX, buttonY, buttonX + borderThickness, buttonBottom, skipColor);
        guiGraphics.m_280509_(buttonRight - borderThickness, buttonY, buttonRight, buttonBottom, skipColor);

        // Superclass drawing comes after all the custom layers.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    // 文本换行函数
    private List<String> wrapText(String text, int maxWidth) {
        // Each newline-separated segment is broken by measured character width: when adding a
        // character would exceed maxWidth, the current piece is emitted first. A piece always
        // takes at least one character, so an overly wide glyph still moves on. Example: maxWidth
        // 10 with 6-pixel characters turns "abc" into a, b, c. Empty segments yield nothing, so
        // empty text gives an empty list.
        List<String> lines = new ArrayList<>();
        String[] words = text.split("\n");
        for (String s : words) {
            StringBuilder line = new StringBuilder();
            int lineWidth = 0;
            for (int j = 0; j < s.length(); j++) {
                char c = s.charAt(j);
                int charWidth = this.f_96547_.m_92895_(String.valueOf(c));
                if (lineWidth + charWidth > maxWidth && !line.isEmpty()) {
                    lines.add(line.toString());
                    line = new StringBuilder();
                    lineWidth = 0;
                }
                line.append(c);
                lineWidth += charWidth;
            }
            if (!line.isEmpty()) {
                lines.add(line.toString());
            }
        }
        return lines;
    }

    private int blendColors(int color1, int color2, float ratio) {
        // Mixes each channel linearly after clamping ratio to 0..1; the inputs' alpha bytes are
        // ignored, the result is always opaque, and fractions are truncated, for example blue
        // 229.5 becomes 229.
        ratio = Math.min(1, Math.max(0, ratio));
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        int r = (int) (r1 * (1 - ratio) + r2 * ratio);
        int g = (int) (g1 * (1 - ratio) + g2 * ratio);
        int b = (int) (b1 * (1 - ratio) + b2 * ratio);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Passes the anchor and scale to InventoryScreen.m_274545_ with 0 and 0 as the two following
     * arguments; a null entity draws nothing.
     */
    public void renderEntityOnScreen(GuiGraphics guiGraphics, int x, int y, int scale, LivingEntity entity) {
        if (entity == null) {
            return; // 如果没有NPC实体，直接返回
        }
        InventoryScreen.m_274545_(guiGraphics, x, y, scale, 0, 0, entity);
    }

    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏
    }
    
    /**
     * 设置单个立绘
     */
    public void setPortrait(CharacterPortrait portrait) {
        this.singlePortrait = portrait;
        // usePortrait follows only this slot, so passing null turns portrait mode off even when
        // side portraits are set.
        this.usePortrait = (portrait != null);
    }
    
    /**
     * 设置左侧立绘
     */
    public void setLeftPortrait(CharacterPortrait portrait) {
        this.leftPortrait = portrait;
        // Recomputes both flags the way the two-portrait constructor does, so dualPortraitMode
        // turns on once both sides are set.
        this.usePortrait = (leftPortrait != null || rightPortrait != null);
        this.dualPortraitMode = (leftPortrait != null && rightPortrait != null);
    }
    
    /**
     * 设置右侧立绘
     */
    public void setRightPortrait(CharacterPortrait portrait) {
        this.rightPortrait = portrait;
        // Same recomputation as setLeftPortrait.
        this.usePortrait = (leftPortrait != null || rightPortrait != null);
        this.dualPortraitMode = (leftPortrait != null && rightPortrait != null);
    }
    
    /**
     * 检查是否使用立绘模式
     */
    public boolean isUsingPortrait() {
        return usePortrait;
    }
}
