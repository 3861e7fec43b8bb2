package net.dalravan.bluearchivescraft.util;

/**
 * 彩虹文字。
 * Puts a § colour code before every character, walking through the rainbow.
 */
public class RainbowText {
    private static final char[] COLOURS = {'c', '6', 'e', 'a', 'b', '9', 'd'};

    private static String colour(String text, int offset) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                builder.append(c);
                continue;
            }
            builder.append('§').append(COLOURS[Math.floorMod(index + offset, COLOURS.length)]).append(c);
            index++;
        }
        return builder.toString();
    }

    /**
     * The same colours every time: red on the first character.
     */
    public static String makeColour(String text) {
        return colour(text, 0);
    }

    /**
     * Colours that move on by one every 100 ms, so text rebuilt each frame flows.
     */
    public static String makeColour2(String text) {
        return colour(text, (int) (System.currentTimeMillis() / 100 % COLOURS.length));
    }
}
