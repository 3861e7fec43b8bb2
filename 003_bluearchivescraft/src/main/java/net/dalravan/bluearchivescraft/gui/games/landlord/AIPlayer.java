package net.dalravan.bluearchivescraft.gui.games.landlord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A plain computer seat: it bids with a strong hand, leads its lowest group and answers with the
 * lowest group of the same kind that beats the last play.
 */
public class AIPlayer {

    /**
     * A hand counts as strong with 4 or more points: a joker 2, a 2 one, a bomb 2.
     */
    public boolean decideBid(List<Card> hand, boolean mustBid) {
        if (mustBid) return true;
        int points = 0;
        for (Map.Entry<Integer, List<Card>> entry : groupByRank(hand).entrySet()) {
            int rank = entry.getKey();
            int count = entry.getValue().size();
            if (rank >= 16) points += 2;
            else if (rank == 15) points += count;
            if (count == 4) points += 2;
        }
        return points >= 4;
    }

    /**
     * The cards to play, or an empty list to pass. Leading (no last play) it plays all cards of
     * its lowest rank (a bomb only when nothing else is left); answering it looks for the lowest
     * beating group of the same kind, then, if allowBomb, the lowest bomb.
     */
    public List<Card> chooseCardsToPlay(List<Card> hand, List<Card> lastPlayed, boolean allowBomb) {
        TreeMap<Integer, List<Card>> groups = groupByRank(hand);
        if (lastPlayed.isEmpty()) {
            for (List<Card> group : groups.values()) {
                if (group.size() < 4) return new ArrayList<>(group);
            }
            return new ArrayList<>(groups.firstEntry().getValue());
        }

        CardPattern last = CardPattern.analyze(lastPlayed);
        if (last == null) return new ArrayList<>();
        int size = switch (last.getType()) {
            case SINGLE -> 1;
            case PAIR -> 2;
            case TRIPLE -> 3;
            default -> 0;
        };
        if (size > 0) {
            for (List<Card> group : groups.values()) {
                if (group.size() >= size && group.size() < 4) {
                    List<Card> choice = new ArrayList<>(group.subList(0, size));
                    CardPattern pattern = CardPattern.analyze(choice);
                    if (pattern != null && pattern.beats(last)) return choice;
                }
            }
        }
        if (allowBomb) {
            for (List<Card> group : groups.values()) {
                if (group.size() == 4 && CardPattern.analyze(group).beats(last)) return new ArrayList<>(group);
            }
            if (groups.containsKey(16) && groups.containsKey(17)) {
                List<Card> jokers = new ArrayList<>(groups.get(16));
                jokers.addAll(groups.get(17));
                return jokers;
            }
        }
        return new ArrayList<>();
    }

    private static TreeMap<Integer, List<Card>> groupByRank(List<Card> hand) {
        TreeMap<Integer, List<Card>> groups = new TreeMap<>();
        for (Card card : hand) {
            groups.computeIfAbsent(card.getRank(), k -> new ArrayList<>()).add(card);
        }
        return groups;
    }
}
