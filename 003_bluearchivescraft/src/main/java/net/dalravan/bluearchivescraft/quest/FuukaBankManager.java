/*
 * Keeps a per-player credit account in FuukaBankSavedData and handles one interaction per call.
 * handleInteract first applies the day's interest and resets the daily withdrawn total. It then
 * either deposits a held CreditPoint stack in full or, when m_41619_ on the held stack is true,
 * pays out up to 300 per day from the balance. Each change to an account is followed by
 * data.m_77762_().
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.world.data.FuukaBankSavedData;

public class FuukaBankManager {

    private static final int DAILY_WITHDRAW_LIMIT = 300;
    private static final double DAILY_INTEREST_RATE = 0.10;

    public static class Account {
        public int balance = 0;
        public int todayWithdrawn = 0;
        public long lastInterestDay = -1;
    }

    public static void handleInteract(Player player) {
        if (player.f_19853_.f_46443_) return;

        UUID id = player.m_20148_();
        ItemStack hand = player.m_21205_();
        Level level = player.m_9236_();
        long currentDay = level.m_46467_() / 24000L;

        FuukaBankSavedData data = FuukaBankSavedData.get(level);
        Account account = data.getAccounts().computeIfAbsent(id, k -> new Account());

        // Runs at most once per day index, and only once however many days have passed. For
        // example, a balance of 125 gains floor(12.5) = 12, giving 137, and todayWithdrawn returns
        // to 0. A new account starts at day -1, so its first call passes through here with a zero
        // balance.
        if (account.lastInterestDay < currentDay) {
            int interest = (int)Math.floor(account.balance * DAILY_INTEREST_RATE);
            account.balance += interest;
            account.lastInterestDay = currentDay;
            account.todayWithdrawn = 0;
            data.m_77762_();
        }

        if (hand.m_41720_() == ModItems.CreditPoint.get()) {
            int amount = hand.m_41613_();
            account.balance += amount;

            hand.m_41764_(0);
            data.m_77762_();

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_213846_(Component.m_237113_("<早濑优香> 老师要是控制不住自己乱花钱的话，可以把钱先存在我这里。"));
            }
            return;
        }
        else if (hand.m_41619_()) {
            int remaining = DAILY_WITHDRAW_LIMIT - account.todayWithdrawn;

            if (remaining <= 0) {
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.m_213846_(Component.m_237113_("<早濑优香> sen～～～sei！真是的，您今天已经取出很多信用点了，那么大个人了怎么还和小孩子一样。"));
                }
                return;
            }

            // The payout is capped by both the daily room and the balance. With 250 already
            // withdrawn today and 120 held, remaining is 50, so 50 is paid. A zero balance returns
            // below with no change.
            int toWithdraw = Math.min(remaining, account.balance);

            if (toWithdraw <= 0) {
                return;
            }

            ItemStack credit = new ItemStack(ModItems.CreditPoint.get(), toWithdraw);

            if (!player.m_36356_(credit)) {
                player.m_36176_(credit, false);
            }

            account.balance -= toWithdraw;
            account.todayWithdrawn += toWithdraw;
            data.m_77762_();
        }

    }

}
