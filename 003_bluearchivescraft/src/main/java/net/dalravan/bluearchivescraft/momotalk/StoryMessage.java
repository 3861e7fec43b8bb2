/*
 * One chat line: its text, the sender's name, and an isPlayer flag marking lines sent by the
 * player.
 */
package net.dalravan.bluearchivescraft.momotalk;

public class StoryMessage {
    public final String text;
    public final boolean isPlayer;
    public final String sender;
    
    public StoryMessage(String text, boolean isPlayer, String sender) {
        this.text = text;
        this.isPlayer = isPlayer;
        this.sender = sender;
    }
}
