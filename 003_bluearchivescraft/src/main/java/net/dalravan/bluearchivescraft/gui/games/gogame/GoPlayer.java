package net.dalravan.bluearchivescraft.gui.games.gogame;

/**
 * 围棋玩家枚举
 */
public enum GoPlayer {
    /**
     * NONE marks an empty point; renderStones skips it.
     */
    NONE,   // 空点
    BLACK,  // 黑棋
    WHITE   // 白棋
}
