/*
 * Runs a three-seat Landlord card game on screen: seat 0 is the human, seats 1 and 2 are driven by
 * two AIPlayer instances, and LandlordGame holds the hands, turn, phase and last play. The buttons
 * call the bid, play, pass and restart handlers, and each of these acts only when the game is in
 * the matching phase and seat 0 is to move. Mouse clicks toggle entries in cardSelected, and
 * updateSelectedCards copies those entries into selectedCards for playing. Each call to m_88315_
 * draws the state, the hand, the last play and a timed message, then lets the AI seat to move act
 * once its delay has passed.
 */
package net.dalravan.bluearchivescraft.gui.games.landlord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class LandlordGameScreen extends Screen {
    private LandlordGame game;
    private AIPlayer ai1, ai2;
    /**
     * Cards the human has marked, in hand order rather than click order; besides clearing, it is
     * only changed by rebuilding it from cardSelected.
     */
    private List<Card> selectedCards;
    /**
     * One selection flag per index of seat 0's hand; it is null until the hand is first drawn and
     * after a restart, and it is replaced whenever the hand size changes.
     */
    private boolean[] cardSelected;

    // UI常量
    private static final int CARD_WIDTH = 30;
    private static final int CARD_HEIGHT = 45;
    /**
     * Smaller than CARD_WIDTH, so neighbouring cards overlap by 5 px and only the last card in the
     * row shows its full width.
     */
    private static final int CARD_SPACING = 25;

    // 延迟控制
    private long lastAIActionTime = 0;
    private static final long AI_DELAY = 1500; // 1.5秒延迟
    /**
     * False only from construction or restart until the first action; while it is false, an AI
     * seat to move acts on the next check without waiting for AI_DELAY.
     */
    private boolean aiActionPending = false;
    private String lastActionMessage = "";
    /**
     * Start of the 2000 ms window in which drawActionMessage shows lastActionMessage; 0 puts that
     * window long in the past.
     */
    private long messageDisplayTime = 0;

    public LandlordGameScreen() {
        super(Component.m_237113_("斗地主"));
        this.game = new LandlordGame();
        this.ai1 = new AIPlayer();
        this.ai2 = new AIPlayer();
        this.selectedCards = new ArrayList<>();
    }

    /**
     * The buttons stay present in every phase; a click in the wrong phase or turn does nothing,
     * because each handler checks the game state itself.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();

        // 添加按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("叫地主"), button -> handleBid(true))
                .m_252987_(this.f_96543_ / 2 - 60, this.f_96544_ - 80, 50, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237113_("不叫"), button -> handleBid(false))
                .m_252987_(this.f_96543_ / 2 + 10, this.f_96544_ - 80, 50, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237113_("出牌"), button -> playSelectedCards())
                .m_252987_(this.f_96543_ / 2 - 60, this.f_96544_ - 50, 50, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237113_("过牌"), button -> passCards())
                .m_252987_(this.f_96543_ / 2 + 10, this.f_96544_ - 50, 50, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237113_("重新开始"), button -> restartGame())
                .m_252987_(this.f_96543_ / 2 - 30, this.f_96544_ - 20, 60, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // 绘制游戏状态
        drawGameState(graphics);

        // 绘制玩家手牌
        drawPlayerCards(graphics, mouseX, mouseY);

        // 绘制上一手出的牌
        drawLastCards(graphics);

        // 绘制操作提示
        drawActionMessage(graphics);

        // 处理AI出牌和叫地主（带延迟）
        handleAITurnsWithDelay();
    }

    private void drawGameState(GuiGraphics graphics) {
        String stateText = "";
        int currentPlayer = game.getCurrentPlayer();

        // A phase not listed here leaves stateText empty, so the centred status line is blank.
        switch (game.getGameState()) {
            case BIDDING:
                String playerName = getPlayerName(currentPlayer);
                stateText = "叫地主阶段 - 当前: " + playerName;
                break;
            case PLAYING:
                String landlordName = getPlayerName(game.getLandlordPlayer());
                String currentPlayerName = getPlayerName(currentPlayer);
                stateText = landlordName + "是地主 - 当前出牌: " + currentPlayerName;
                break;
            case ENDED:
                int[] scores = game.getScores();
                // Index 0 of the scores array is the human's seat, matching the seat numbers used
                // by getPlayerName.
                stateText = "游戏结束! 你的得分: " + scores[0];
                break;
        }

        graphics.m_280137_(f_96547_, stateText, f_96543_/2, 20, 0xFFFFFF);

        // 绘制玩家信息
        graphics.m_280488_(f_96547_, "你: " + game.getPlayerHand(0).size() + "张", f_96543_/2 - 20, f_96544_ - 120, 0xFFFFFF);
        graphics.m_280488_(f_96547_, "AI1: " + game.getPlayerHand(1).size() + "张", 20, 40, 0xFFFFFF);
        graphics.m_280488_(f_96547_, "AI2: " + game.getPlayerHand(2).size() + "张", f_96543_ - 80, 40, 0xFFFFFF);

        // 显示地主标识
        if (game.getLandlordPlayer() != -1) {
            String landlordIndicator = "地主: " + getPlayerName(game.getLandlordPlayer());
            graphics.m_280137_(f_96547_, landlordIndicator, f_96543_/2, 35, 0xFFFF00);
        }
    }

    /**
     * Maps seat indices to display names; any other index, such as -1 before a landlord exists,
     * gives the unknown label.
     */
    private String getPlayerName(int playerId) {
        return switch (playerId) {
            case 0 -> "你";
            case 1 -> "AI1";
            case 2 -> "AI2";
            default -> "未知";
        };
    }

    private void drawPlayerCards(GuiGraphics graphics, int mouseX, int mouseY) {
        List<Card> playerHand = game.getPlayerHand(0);
        if (playerHand.isEmpty()) return;

        // The row is centred on its spaced width, for example 17 cards give 425 px, so with
        // f_96543_ at 480 startX is 27 and card i starts at 27 + 25i.
        int totalWidth = playerHand.size() * CARD_SPACING;
        int startX = (f_96543_ - totalWidth) / 2;
        int cardY = f_96544_ - 150;

        // 确保cardSelected数组大小正确
        if (cardSelected == null || cardSelected.length != playerHand.size()) {
            // A new array has every flag false, so a change in hand size drops all selections
            // instead of leaving flags on the wrong indices.
            cardSelected = new boolean[playerHand.size()];
        }

        for (int i = 0; i < playerHand.size(); i++) {
            Card card = playerHand.get(i);
            int cardX = startX + i * CARD_SPACING;
            // Selected cards are drawn 10 px higher; selectCard widens its hit box by the same 10
            // px.
            int offsetY = cardSelected[i] ? -10 : 0;

            // 绘制卡牌背景
            int color = cardSelected[i] ? 0xFF88FF88 : 0xFFFFFFFF;
            graphics.m_280509_(cardX, cardY + offsetY, cardX + CARD_WIDTH, cardY + CARD_HEIGHT + offsetY, color);
            graphics.m_280509_(cardX + 1, cardY + 1 + offsetY, cardX + CARD_WIDTH - 1, cardY + CARD_HEIGHT - 1 + offsetY, 0xFF000000);

            // 绘制卡牌文字
            String cardText = card.toString();
            // Hearts and diamonds get red text, and every other suit gets white text.
            int textColor = (card.getSuit() == Card.Suit.HEARTS || card.getSuit() == Card.Suit.DIAMONDS) ? 0xFFFF0000 : 0xFFFFFFFF;
            graphics.m_280137_(f_96547_, cardText, cardX + CARD_WIDTH/2, cardY + CARD_HEIGHT/2 - 4 + offsetY, textColor);
        }
    }

    private void drawLastCards(GuiGraphics graphics) {
        List<Card> lastCards = game.getLastPlayedCards();
        if (lastCards.isEmpty()) return;

        String lastPlayerName = getPlayerName(game.getLastPlayer());
        // The pattern is worked out again from the stored cards on each draw instead of being kept
        // from the move that played them.
        CardPattern pattern = game.analyzeCards(lastCards);
        String patternName = pattern != null ? getPatternName(pattern) : "";

        String lastPlayerText = lastPlayerName + " 出牌(" + patternName + "): ";
        graphics.m_280488_(f_96547_, lastPlayerText, f_96543_/2 - 80, f_96544_/2 - 40, 0xFFFFFF);

        StringBuilder cardsText = new StringBuilder();
        for (Card card : lastCards) {
            cardsText.append(card.toString()).append(" ");
        }

        graphics.m_280488_(f_96547_, cardsText.toString(), f_96543_/2 - 40, f_96544_/2 - 25, 0xFFFF88);
    }

    private String getPatternName(CardPattern pattern) {
        if (pattern == null) return "无效";

        // The switch has no default, so it compiles only while every pattern type has a case; a
        // new type needs a new label here.
        return switch (pattern.getType()) {
            case SINGLE -> "单牌";
            case PAIR -> "对子";
            case TRIPLE -> "三张";
            case TRIPLE_WITH_ONE -> "三带一";
            case TRIPLE_WITH_PAIR -> "三带二";
            case STRAIGHT -> "顺子";
            case PAIR_STRAIGHT -> "连对";
            case TRIPLE_STRAIGHT -> "飞机";
            case BOMB -> "炸弹";
            case JOKER_BOMB -> "王炸";
        };
    }

    private void drawActionMessage(GuiGraphics graphics) {
        if (!lastActionMessage.isEmpty() && System.currentTimeMillis() - messageDisplayTime < 2000) {
            graphics.m_280137_(f_96547_, lastActionMessage, f_96543_/2, f_96544_/2 - 10, 0xFF88FF);
        }
    }

    private void showMessage(String message) {
        this.lastActionMessage = message;
        this.messageDisplayTime = System.currentTimeMillis();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks select cards only on the human's turn during play, and every click is still
        // passed to super.m_6375_ so that the buttons receive it.
        if (game.getGameState() == LandlordGame.GameState.PLAYING && game.getCurrentPlayer() == 0) {
            // 检查是否点击了卡牌
            selectCard(mouseX, mouseY);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void selectCard(double mouseX, double mouseY) {
        List<Card> playerHand = game.getPlayerHand(0);
        if (playerHand.isEmpty()) return;

        // This layout must match drawPlayerCards exactly, or a click would toggle a different
        // index from the card drawn under the cursor.
        int totalWidth = playerHand.size() * CARD_SPACING;
        int startX = (f_96543_ - totalWidth) / 2;
        int cardY = f_96544_ - 150;

        for (int i = playerHand.size() - 1; i >= 0; i--) {
            int cardX = startX + i * CARD_SPACING;
            // The box extends 10 px above and below, so a card raised by selection can still be
            // clicked. Where two cards overlap, the loop stops at the higher index, drawn on top.
            if (mouseX >= cardX && mouseX <= cardX + CARD_WIDTH &&
                    mouseY >= cardY - 10 && mouseY <= cardY + CARD_HEIGHT + 10) {
                cardSelected[i] = !cardSelected[i];
                updateSelectedCards();
                break; // 避免重叠点击
            }
        }
    }

    private void updateSelectedCards() {
        selectedCards.clear();
        List<Card> playerHand = game.getPlayerHand(0);

        // Bounding by both lengths keeps the loop inside the hand even if cardSelected has not yet
        // been resized to a new hand size.
        for (int i = 0; i < cardSelected.length && i < playerHand.size(); i++) {
            if (cardSelected[i]) {
                selectedCards.add(playerHand.get(i));
            }
        }
    }

    private void handleBid(boolean bid) {
        if (game.getGameState() == LandlordGame.GameState.BIDDING && game.getCurrentPlayer() == 0) {
            boolean success = game.bid(0, bid);
            if (success) {
                String message = bid ? "你叫了地主!" : "你不叫地主";
                showMessage(message);
                // 通知延迟系统
                lastAIActionTime = System.currentTimeMillis();
                aiActionPending = true;
            }
        }
    }

    private void playSelectedCards() {
        if (game.getGameState() == LandlordGame.GameState.PLAYING && game.getCurrentPlayer() == 0) {
            if (selectedCards.isEmpty()) {
                showMessage("请先选择要出的牌!");
                return;
            }

            // 先验证牌型
            CardPattern pattern = game.analyzeCards(selectedCards);
            if (pattern == null) {
                showMessage("无效的牌型组合!");
                return;
            }

            // A false result means the game refused a valid pattern, for example one that does not
            // beat the cards on the table.
            boolean success = game.playCards(0, selectedCards);
            if (success) {
                // The message is built from selectedCards before they are cleared below; clearing
                // them first would leave only the pattern name.
                String message = "你出牌(" + getPatternName(pattern) + "): ";
                for (Card card : selectedCards) {
                    message += card.toString() + " ";
                }
                showMessage(message);

                // 清空已选择的牌
                selectedCards.clear();
                Arrays.fill(cardSelected, false);

                // 通知延迟系统
                lastAIActionTime = System.currentTimeMillis();
                aiActionPending = true;
            } else {
                showMessage("无法出这些牌! (可能被压制或牌型不匹配)");
            }
        }
    }

    private void passCards() {
        if (game.getGameState() == LandlordGame.GameState.PLAYING && game.getCurrentPlayer() == 0) {
            // An empty card list is a pass; handleAIPlaying also reports an accepted empty list as
            // a pass.
            boolean success = game.playCards(0, new ArrayList<>());
            if (success) {
                showMessage("你选择过牌");
                // 清空已选择的牌
                selectedCards.clear();
                Arrays.fill(cardSelected, false);
                // 通知延迟系统
                lastAIActionTime = System.currentTimeMillis();
                aiActionPending = true;
            }
        }
    }

    private void handleAITurnsWithDelay() {
        long currentTime = System.currentTimeMillis();
        int currentPlayer = game.getCurrentPlayer();

        // When a move is pending, the AI waits AI_DELAY after the last action: if the human plays
        // at t = 10000, AI1 acts at the first check at or after t = 11500.
        if ((currentPlayer == 1 || currentPlayer == 2) &&
                (currentTime - lastAIActionTime >= AI_DELAY || !aiActionPending)) {

            if (game.getGameState() == LandlordGame.GameState.BIDDING) {
                handleAIBidding(currentPlayer);
            } else if (game.getGameState() == LandlordGame.GameState.PLAYING) {
                handleAIPlaying(currentPlayer);
            }

            // Resetting the timer here makes the next AI seat wait a further 1500 ms, even if this
            // seat's bid or play was refused.
            lastAIActionTime = currentTime;
            aiActionPending = true;
        }
    }

    private void handleAIBidding(int player) {
        if (player == 1) {
            boolean bid = ai1.decideBid(game.getPlayerHand(1), game.getCurrentPlayer() == 0);
            boolean success = game.bid(1, bid);
            if (success) {
                String message = bid ? "AI1 叫地主!" : "AI1 不叫";
                showMessage(message);
            }
        } else if (player == 2) {
            boolean bid = ai2.decideBid(game.getPlayerHand(2), game.getCurrentPlayer() == 0);
            boolean success = game.bid(2, bid);
            if (success) {
                String message = bid ? "AI2 叫地主!" : "AI2 不叫";
                showMessage(message);
            }
        }
    }

    private void handleAIPlaying(int player) {
        // Only seats 1 and 2 reach this method, so any seat other than 1 uses ai2.
        AIPlayer ai = player == 1 ? ai1 : ai2;
        String aiName = player == 1 ? "AI1" : "AI2";

        List<Card> aiCards = ai.chooseCardsToPlay(
                game.getPlayerHand(player),
                game.getLastPlayedCards(),
                true
        );

        // If the game rejects the AI's choice, no message is shown and the turn does not move, so
        // the same seat tries again after another AI_DELAY.
        boolean success = game.playCards(player, aiCards);
        if (success) {
            String message;
            if (aiCards.isEmpty()) {
                message = aiName + " 过牌";
            } else {
                CardPattern pattern = game.analyzeCards(aiCards);
                String patternName = pattern != null ? getPatternName(pattern) : "";
                message = aiName + " 出牌(" + patternName + "): ";
                for (Card card : aiCards) {
                    message += card.toString() + " ";
                }
            }
            showMessage(message);
        }
    }

    private void restartGame() {
        game.restart();
        selectedCards.clear();
        // Setting cardSelected to null makes the next drawPlayerCards allocate flags sized to the
        // new hand.
        cardSelected = null;
        lastActionMessage = "";
        messageDisplayTime = 0;
        lastAIActionTime = 0;
        // With nothing pending, an AI seat that is first to move after the restart acts on the
        // next check without delay.
        aiActionPending = false;
        showMessage("游戏重新开始!");
    }

    @Override
    public boolean m_7043_() {
        // Returns false for every game state.
        return false;
    }
}
