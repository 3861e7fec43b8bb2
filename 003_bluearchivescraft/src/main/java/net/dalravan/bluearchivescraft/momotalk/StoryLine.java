/*
 * Holds one student's name together with that story's message list and player-choice list, keeping
 * the passed lists themselves rather than copies.
 */
package net.dalravan.bluearchivescraft.momotalk;

import java.util.List;

public class StoryLine {
    public final String studentName;
    public final List<StoryMessage> messages;
    public final List<PlayerChoice> playerChoices;
    
    public StoryLine(String studentName, List<StoryMessage> messages, List<PlayerChoice> playerChoices) {
        this.studentName = studentName;
        this.messages = messages;
        this.playerChoices = playerChoices;
    }
}
