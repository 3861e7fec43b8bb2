package net.dalravan.bluearchivescraft.gui.games.landlord;

/**
 * One card. Ranks run 3..15 (11 = J, 12 = Q, 13 = K, 14 = A, 15 = 2), 16 is the small joker and
 * 17 the big joker; a higher rank beats a lower one.
 */
public class Card {
    public enum Suit { SPADES, HEARTS, CLUBS, DIAMONDS, JOKER }

    private static final String[] RANK_NAMES = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};

    private final Suit suit;
    private final int rank;

    public Card(Suit suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public Suit getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public String toString() {
        if (rank == 16) return "小王";
        if (rank == 17) return "大王";
        String symbol = switch (suit) {
            case SPADES -> "♠";
            case HEARTS -> "♥";
            case CLUBS -> "♣";
            default -> "♦";
        };
        return symbol + RANK_NAMES[rank - 3];
    }
}
