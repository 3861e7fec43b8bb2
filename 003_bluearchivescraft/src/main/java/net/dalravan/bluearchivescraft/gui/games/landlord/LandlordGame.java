package net.dalravan.bluearchivescraft.gui.games.landlord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One round of Dou Dizhu for three seats. Bidding starts at seat 0 and goes round once: the first
 * seat that bids becomes the landlord and takes the three bottom cards; if all three pass the
 * cards are dealt again. The landlord leads; a seat may pass only when it is not leading, and
 * after two passes the last player leads again. The first seat to empty its hand ends the game.
 */
public class LandlordGame {
    public enum GameState { BIDDING, PLAYING, ENDED }

    private final List<List<Card>> hands = new ArrayList<>();
    private final List<Card> bottomCards = new ArrayList<>();
    private final int[] scores = new int[3];
    private List<Card> lastPlayedCards = new ArrayList<>();
    private GameState gameState;
    private int currentPlayer;
    private int landlordPlayer;
    private int lastPlayer;
    private int passCount;
    private int bidTurns;
    /**
     * Doubles with every bomb played.
     */
    private int multiplier;

    public LandlordGame() {
        restart();
    }

    public void restart() {
        List<Card> deck = new ArrayList<>();
        for (int rank = 3; rank <= 15; rank++) {
            for (Card.Suit suit : new Card.Suit[]{Card.Suit.SPADES, Card.Suit.HEARTS, Card.Suit.CLUBS, Card.Suit.DIAMONDS}) {
                deck.add(new Card(suit, rank));
            }
        }
        deck.add(new Card(Card.Suit.JOKER, 16));
        deck.add(new Card(Card.Suit.JOKER, 17));
        Collections.shuffle(deck);

        hands.clear();
        for (int i = 0; i < 3; i++) {
            List<Card> hand = new ArrayList<>(deck.subList(i * 17, (i + 1) * 17));
            sortHand(hand);
            hands.add(hand);
        }
        bottomCards.clear();
        bottomCards.addAll(deck.subList(51, 54));
        lastPlayedCards = new ArrayList<>();
        gameState = GameState.BIDDING;
        currentPlayer = 0;
        landlordPlayer = -1;
        lastPlayer = -1;
        passCount = 0;
        bidTurns = 0;
        multiplier = 1;
    }

    public boolean bid(int player, boolean bid) {
        if (gameState != GameState.BIDDING || player != currentPlayer) return false;
        if (bid) {
            landlordPlayer = player;
            hands.get(player).addAll(bottomCards);
            sortHand(hands.get(player));
            gameState = GameState.PLAYING;
            lastPlayer = player;
            return true;
        }
        bidTurns++;
        if (bidTurns >= 3) {
            restart();
        } else {
            currentPlayer = (currentPlayer + 1) % 3;
        }
        return true;
    }

    /**
     * An empty list passes. The cards must be in the seat's hand, form a pattern, and beat the
     * last play unless the seat leads.
     */
    public boolean playCards(int player, List<Card> cards) {
        if (gameState != GameState.PLAYING || player != currentPlayer) return false;
        boolean leading = lastPlayedCards.isEmpty();
        if (cards.isEmpty()) {
            if (leading) return false;
            passCount++;
            if (passCount >= 2) {
                lastPlayedCards = new ArrayList<>();
                passCount = 0;
            }
            currentPlayer = (currentPlayer + 1) % 3;
            return true;
        }
        List<Card> hand = hands.get(player);
        if (!hand.containsAll(cards)) return false;
        CardPattern pattern = analyzeCards(cards);
        if (pattern == null) return false;
        if (!leading && !pattern.beats(analyzeCards(lastPlayedCards))) return false;

        hand.removeAll(cards);
        lastPlayedCards = new ArrayList<>(cards);
        lastPlayer = player;
        passCount = 0;
        if (pattern.isBomb()) multiplier *= 2;
        if (hand.isEmpty()) {
            endGame(player);
        } else {
            currentPlayer = (currentPlayer + 1) % 3;
        }
        return true;
    }

    /**
     * The landlord wins or loses twice the stake, each farmer once.
     */
    private void endGame(int winner) {
        gameState = GameState.ENDED;
        boolean landlordWins = winner == landlordPlayer;
        for (int i = 0; i < 3; i++) {
            int stake = i == landlordPlayer ? 2 * multiplier : multiplier;
            boolean won = (i == landlordPlayer) == landlordWins;
            scores[i] += won ? stake : -stake;
        }
    }

    public CardPattern analyzeCards(List<Card> cards) {
        return CardPattern.analyze(cards);
    }

    private static void sortHand(List<Card> hand) {
        hand.sort((a, b) -> Integer.compare(a.getRank(), b.getRank()));
    }

    public int getCurrentPlayer() {
        return currentPlayer;
    }

    public GameState getGameState() {
        return gameState;
    }

    public int getLandlordPlayer() {
        return landlordPlayer;
    }

    public int[] getScores() {
        return scores;
    }

    public List<Card> getPlayerHand(int player) {
        return hands.get(player);
    }

    public List<Card> getLastPlayedCards() {
        return lastPlayedCards;
    }

    public int getLastPlayer() {
        return lastPlayer;
    }
}
