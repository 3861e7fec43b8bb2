package net.dalravan.bluearchivescraft.gui;

import java.lang.reflect.Field;

import launcher.Launcher;
import net.dalravan.bluearchivescraft.entity.Game;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/**
 * The game started once for the screen tests, and the player's side of a screen: open it, click,
 * press keys, and count the Cyanoaugite the server has given.
 */
public final class GuiTests {
    private static Launcher game;

    private GuiTests() {
    }

    public static synchronized Launcher game() {
        if (game == null) {
            // the game the other tests of this part share
            game = Game.game();
        }
        return game;
    }

    /** Opens the screen as the game does, at the window's size. */
    public static <T extends Screen> T open(T screen) {
        game();
        Minecraft.m_91087_().m_91152_(screen);
        return screen;
    }

    public static void click(Screen screen, double x, double y) {
        screen.m_6375_(x, y, 0);
        screen.m_6348_(x, y, 0);
    }

    public static Button button(Screen screen, String label) {
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof Button button && button.m_6035_().getString().equals(label)) {
                return button;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Clicks the middle of the button with this label. */
    public static void click(Screen screen, String label) {
        AbstractWidget widget = button(screen, label);
        click(screen, widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0);
    }

    public static void press(Screen screen, int key, int times) {
        for (int i = 0; i < times; i++) {
            screen.m_7933_(key, 0, 0);
        }
    }

    public static void tick(Screen screen, int times) {
        for (int i = 0; i < times; i++) {
            screen.m_86600_();
        }
    }

    /** The Cyanoaugite the player holds, once the server has run the packets sent so far. */
    public static int cyanoaugite() {
        Launcher g = game();
        g.tick(1);
        return g.onServer(() -> {
            int count = 0;
            for (ItemStack stack : g.player().m_150109_().f_35974_) {
                if (stack.m_150930_(ModItems.Cyanoaugite.get())) {
                    count += stack.m_41613_();
                }
            }
            return count;
        });
    }

    /** Reads a private field of a game that keeps its state to itself. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
