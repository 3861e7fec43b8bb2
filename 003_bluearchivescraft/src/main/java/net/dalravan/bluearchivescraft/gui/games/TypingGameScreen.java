/*
 * Runs a typing challenge: a random 20-letter uppercase target is chosen once, and each letter key
 * appends to the input. checkInput ends the round at the first mismatch, or on an exact match,
 * which asks the server for one Cyanoaugite.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class TypingGameScreen extends Screen {
    private static final int STRING_LENGTH = 20;
    private String targetSentence;
    private StringBuilder currentInput = new StringBuilder();
    private long startTime;
    private boolean gameStarted = false;
    private boolean gameOver = false;
    /**
     * Set when the reward is requested and never cleared, so one screen instance sends at most one
     * packet.
     */
    private boolean addItem;

    public TypingGameScreen() {
        super(Component.m_237113_("Typing Game"));
    }

    @Override
    public void m_7856_() {
        // The null guard keeps the same target when m_7856_ runs again on this screen.
        if (this.targetSentence == null) {
            this.targetSentence = generateRandomSentence(STRING_LENGTH);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int startX = (this.f_96543_ - 400) / 2;
        int startY = (this.f_96544_ - 100) / 2;

        graphics.m_280488_(this.f_96547_, targetSentence, startX, startY, 0xFFFFFF);
        graphics.m_280488_(this.f_96547_, currentInput.toString(), startX, startY + 30, 0xFFFFFF);

        if (gameOver) {
            graphics.m_280488_(this.f_96547_, "游戏结束! ", startX, startY + 60, 0xFFFFFF);
            graphics.m_280488_(this.f_96547_, "按Esc键返回", startX, startY + 80, 0xFFFFFF);
        } else if (!gameStarted) {
            graphics.m_280488_(this.f_96547_, "按任意键即可开始游戏!", startX, startY + 60, 0xFFFFFF);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // After the round ends, input is no longer recorded; Escape passes null to m_91152_.
        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                Minecraft.m_91087_().m_91152_(null);
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        // Any key, letter or not, starts the round and stamps startTime.
        if (!gameStarted) {
            gameStarted = true;
            startTime = System.currentTimeMillis();
        }

        // Handle letter input
        if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z) {
            // GLFW codes for A to Z are consecutive, so the offset maps a key to its letter: the C
            // key gives 'A' + 2 = 'C', always uppercase whatever the modifiers.
            char inputChar = (char) ('A' + (keyCode - GLFW.GLFW_KEY_A));
            currentInput.append(inputChar);

            checkInput();
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void checkInput() {
        String current = currentInput.toString();

        // The prefix test runs first. With a target starting QW, input QE fails at once and the
        // target text becomes the failure message; equality can only hold once every letter has
        // matched.
        if (!targetSentence.startsWith(current)) {
            // 打字错误，游戏结束
            this.gameOver = true;
            this.targetSentence = "失败！正确是: " + targetSentence;
        } else if (current.equals(targetSentence)) {
            this.gameOver = true;
            if(!addItem){
                addItem = true;
                if(Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
                }
                NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),1)));
            }

        }
    }

    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏世界
    }

    private String generateRandomSentence(int length) {
        // 随机生成指定长度的大写字母字符串
        Random random = new Random();
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(26) yields 0 to 25, so each character is one of A to Z, the same set the
            // input can contain.
            char randomChar = (char) ('A' + random.nextInt(26));
            sentence.append(randomChar);
        }
        return sentence.toString();
    }
}
