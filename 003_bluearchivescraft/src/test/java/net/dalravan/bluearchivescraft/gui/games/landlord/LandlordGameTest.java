/*
 * Tests the landlord card game in three parts: CardPattern's recognition and comparison of plays,
 * LandlordGame's bidding and first turns, and a whole round played by AIPlayer on all three seats.
 * cards builds spade cards from ranks, except that ranks 16 and up become jokers. Ranks start at
 * 3, and 15 is the two. The round test asserts only rules that must hold whoever wins.
 */
package net.dalravan.bluearchivescraft.gui.games.landlord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LandlordGameTest {

    private static List<Card> cards(int... ranks) {
        List<Card> list = new ArrayList<>();
        for (int rank : ranks) {
            // Ranks 16 and 17 give the two jokers that form the rocket below.
            list.add(new Card(rank >= 16 ? Card.Suit.JOKER : Card.Suit.SPADES, rank));
        }
        return list;
    }

    @Test
    void patternsAreReadAndCompared() {
        assertEquals(CardPattern.Type.STRAIGHT, CardPattern.analyze(cards(3, 4, 5, 6, 7)).getType());
        // 11 to 15 would be five ranks in sequence, but 15 may not be part of a straight, so
        // analyze returns null.
        assertNull(CardPattern.analyze(cards(11, 12, 13, 14, 15))); // no 2 in a straight
        assertEquals(CardPattern.Type.PAIR_STRAIGHT, CardPattern.analyze(cards(5, 5, 6, 6, 7, 7)).getType());
        assertEquals(CardPattern.Type.TRIPLE_WITH_PAIR, CardPattern.analyze(cards(9, 9, 9, 4, 4)).getType());
        // Two unrelated single cards form no pattern.
        assertNull(CardPattern.analyze(cards(3, 5)));
        CardPattern bomb = CardPattern.analyze(cards(3, 3, 3, 3));
        CardPattern jokers = CardPattern.analyze(cards(16, 17));
        CardPattern pairOfTwos = CardPattern.analyze(cards(15, 15));
        // A four-card bomb beats a play of another type, such as a pair of twos; the joker pair
        // beats the bomb; plays of the same type compare by rank; and a pair cannot beat a single
        // because the types differ.
        assertTrue(bomb.beats(pairOfTwos));
        assertTrue(jokers.beats(bomb));
        assertTrue(CardPattern.analyze(cards(4, 4)).beats(CardPattern.analyze(cards(3, 3))));
        assertFalse(CardPattern.analyze(cards(4, 4)).beats(CardPattern.analyze(cards(3))));
    }

    @Test
    void theFirstBidderTakesTheBottomCardsAndLeadsWithoutPassing() {
        LandlordGame game = new LandlordGame();
        // Each seat is dealt 17 cards; the landlord ends with 20, so the three bottom cards go to
        // the winning bidder.
        assertEquals(17, game.getPlayerHand(0).size());
        // Bidding starts at seat 0, so seat 1 bidding out of turn is refused.
        assertFalse(game.bid(1, true)); // not seat 1's turn
        assertTrue(game.bid(0, false));
        assertTrue(game.bid(1, true));
        assertEquals(LandlordGame.GameState.PLAYING, game.getGameState());
        assertEquals(1, game.getLandlordPlayer());
        assertEquals(20, game.getPlayerHand(1).size());
        // An empty play is a pass, which the seat leading on an empty table may not make.
        assertFalse(game.playCards(1, new ArrayList<>())); // the leader cannot pass
        Card lowest = game.getPlayerHand(1).get(0);
        // Any single card is a legal lead on an empty table, and the turn moves on to seat 2.
        assertTrue(game.playCards(1, List.of(lowest)));
        assertEquals(2, game.getCurrentPlayer());
        assertTrue(game.playCards(2, new ArrayList<>()));
        assertTrue(game.playCards(0, new ArrayList<>()));
        // two passes: the landlord leads again on an empty table
        assertTrue(game.getLastPlayedCards().isEmpty());
        assertEquals(1, game.getCurrentPlayer());
    }

    @Test
    void threeAiSeatsPlayARoundToTheEndAndTheScoresBalance() {
        LandlordGame game = new LandlordGame();
        AIPlayer ai = new AIPlayer();
        // The loop is capped at 1000 turns, and every bid and play must be accepted, so the AI's
        // choices must be legal for the seat whose turn it is.
        for (int turn = 0; turn < 1000 && game.getGameState() != LandlordGame.GameState.ENDED; turn++) {
            int seat = game.getCurrentPlayer();
            if (game.getGameState() == LandlordGame.GameState.BIDDING) {
                assertTrue(game.bid(seat, ai.decideBid(game.getPlayerHand(seat), seat == 2)));
            } else {
                assertTrue(game.playCards(seat, ai.chooseCardsToPlay(game.getPlayerHand(seat), game.getLastPlayedCards(), true)));
            }
        }
        assertEquals(LandlordGame.GameState.ENDED, game.getGameState());
        int[] scores = game.getScores();
        // Scores sum to zero over the three seats, and the landlord's score is twice a farmer's in
        // size, so each farmer gains or loses half as much as the landlord.
        assertEquals(0, scores[0] + scores[1] + scores[2]);
        int landlord = game.getLandlordPlayer();
        assertTrue(scores[landlord] != 0 && Math.abs(scores[landlord]) == 2 * Math.abs(scores[(landlord + 1) % 3]));
    }
}
