/*
 * Stores bank accounts keyed by player UUID as world saved data. load rebuilds the map from an
 * Accounts list of compound tags, and m_7176_ writes the map back as a new list using the same
 * keys. get obtains the shared instance through a chain of server calls, passing load as the
 * reader, the no-argument constructor as the factory and ID as the key.
 */
package net.dalravan.bluearchivescraft.world.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.dalravan.bluearchivescraft.quest.FuukaBankManager;

public class FuukaBankSavedData extends SavedData {
    private static final String ID = "fuuka_data";

    // 账户数据：UUID -> 余额 和 今日已取额度
    private final Map<UUID, FuukaBankManager.Account> accounts = new HashMap<>();

    /**
     * The live map is returned, so changes made through it are what m_7176_ writes next.
     */
    public Map<UUID, FuukaBankManager.Account> getAccounts() {
        return accounts;
    }

    public static FuukaBankSavedData load(CompoundTag tag) {
        FuukaBankSavedData data = new FuukaBankSavedData();
        ListTag list = tag.m_128437_("Accounts", 10); // 10 代表 CompoundTag 类型

        for (Tag t : list) {
            CompoundTag entry = (CompoundTag) t;
            UUID uuid = entry.m_128342_("UUID");
            FuukaBankManager.Account account = new FuukaBankManager.Account();
            account.balance = entry.m_128451_("Balance");
            account.todayWithdrawn = entry.m_128451_("TodayWithdrawn");
            account.lastInterestDay = entry.m_128454_("LastInterestDay");
            // If a UUID repeats in the list, only the last entry is kept, because put replaces the
            // earlier account.
            data.accounts.put(uuid, account);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, FuukaBankManager.Account> entry : accounts.entrySet()) {
            CompoundTag accTag = new CompoundTag();
            accTag.m_128362_("UUID", entry.getKey());
            accTag.m_128405_("Balance", entry.getValue().balance);
            accTag.m_128405_("TodayWithdrawn", entry.getValue().todayWithdrawn);
            accTag.m_128356_("LastInterestDay", entry.getValue().lastInterestDay);
            list.add(accTag);
        }
        tag.m_128365_("Accounts", list);
        return tag;
    }

    // 快速获取数据的方法
    public static FuukaBankSavedData get(Level level) {
        // requireNonNull throws a NullPointerException when the level's m_7654_ returns null,
        // before the cast is attempted.
        return ((MinecraftServer) Objects.requireNonNull(level.m_7654_())).m_129783_().m_8895_().m_164861_(
                FuukaBankSavedData::load, FuukaBankSavedData::new, ID
        );
    }
}
