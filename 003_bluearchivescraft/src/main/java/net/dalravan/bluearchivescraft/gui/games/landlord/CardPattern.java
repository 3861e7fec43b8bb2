package net.dalravan.bluearchivescraft.gui.games.landlord;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A legal combination of cards: its type, the rank that decides it (the lowest rank of a
 * straight, the triple's rank for a triple with a kicker) and its size.
 */
public class CardPattern {
    public enum Type {
        SINGLE, PAIR, TRIPLE, TRIPLE_WITH_ONE, TRIPLE_WITH_PAIR, STRAIGHT, PAIR_STRAIGHT, TRIPLE_STRAIGHT, BOMB, JOKER_BOMB
    }

    private final Type type;
    private final int rank;
    private final int size;

    public CardPattern(Type type, int rank, int size) {
        this.type = type;
        this.rank = rank;
        this.size = size;
    }

    public Type getType() {
        return type;
    }

    /**
     * The pattern of the cards, or null when they form none.
     */
    public static CardPattern analyze(List<Card> cards) {
        int n = cards.size();
        if (n == 0) return null;
        // rank -> count, ranks ascending
        TreeMap<Integer, Integer> counts = new TreeMap<>();
        for (Card card : cards) {
            counts.merge(card.getRank(), 1, Integer::sum);
        }
        int lowest = counts.firstKey();
        if (n == 2 && counts.containsKey(16) && counts.containsKey(17)) return new CardPattern(Type.JOKER_BOMB, 17, 2);
        if (counts.size() == 1) {
            switch (n) {
                case 1: return new CardPattern(Type.SINGLE, lowest, 1);
                case 2: return new CardPattern(Type.PAIR, lowest, 2);
                case 3: return new CardPattern(Type.TRIPLE, lowest, 3);
                case 4: return new CardPattern(Type.BOMB, lowest, 4);
                default: return null;
            }
        }
        if (counts.size() == 2 && (n == 4 || n == 5)) {
            for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                if (entry.getValue() == 3) {
                    return new CardPattern(n == 4 ? Type.TRIPLE_WITH_ONE : Type.TRIPLE_WITH_PAIR, entry.getKey(), n);
                }
            }
            return null;
        }
        // Runs: every rank the same count, consecutive, and no 2 or joker in them.
        int each = counts.get(lowest);
        if (counts.lastKey() >= 15 || counts.lastKey() - lowest != counts.size() - 1) return null;
        for (int count : counts.values()) {
            if (count != each) return null;
        }
        if (each == 1 && counts.size() >= 5) return new CardPattern(Type.STRAIGHT, lowest, n);
        if (each == 2 && counts.size() >= 3) return new CardPattern(Type.PAIR_STRAIGHT, lowest, n);
        if (each == 3 && counts.size() >= 2) return new CardPattern(Type.TRIPLE_STRAIGHT, lowest, n);
        return null;
    }

    /**
     * A joker bomb beats everything, a bomb beats any non-bomb; otherwise the type and size must
     * match and the rank be higher.
     */
    public boolean beats(CardPattern other) {
        if (type == Type.JOKER_BOMB) return true;
        if (other.type == Type.JOKER_BOMB) return false;
        if (type == Type.BOMB && other.type != Type.BOMB) return true;
        return type == other.type && size == other.size && rank > other.rank;
    }

    boolean isBomb() {
        return type == Type.BOMB || type == Type.JOKER_BOMB;
    }
}
