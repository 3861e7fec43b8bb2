/*
 * Drops random grade materials, weighted by the breaking player's luck, when this block is removed
 * and pLevel.m_5776_() is false. m_5707_ stores the breaker in breakingPlayer, and m_6810_ passes
 * it to triggerLuckyDrop and then clears it, so luck only counts when the calls come in that
 * order. triggerLuckyDrop builds a rarity-to-items map from the item registry, rolls one to four
 * times, gets a rarity from selectRarityByLuck on each roll and spawns one item of that rarity at
 * the block centre.
 */
package net.dalravan.bluearchivescraft.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.item.base.GradeMaterialItem;

import org.jetbrains.annotations.Nullable;

/**
 * 阿罗娜幸运方块
 * 破坏这个方块时，会掉落随机的等级材料
 */
public class AronaLuckyBlock extends Block {
    public AronaLuckyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The player breaking the block, from m_5707_ until the removal that follows it, so that the
     * single drop in m_6810_ uses that player's luck.
     */
    @Nullable
    private Player breakingPlayer;

    /**
     * The player is stored only when m_5776_() is false, which is the same condition under which
     * m_6810_ reads and clears it; super runs either way.
     */
    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        if (!pLevel.m_5776_()) {
            this.breakingPlayer = pPlayer;
        }
        super.m_5707_(pLevel, pPos, pState, pPlayer);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // 在方块被移除时，不管是被谁破坏，都触发幸运掉落
        if (!pState.m_60713_(pNewState.m_60734_()) && !pLevel.m_5776_()) {
            // Fires only when pState.m_60713_ is false for the new state's m_60734_; if no m_5707_
            // call came before this removal, breakingPlayer is null and the drop uses luck 0.
            triggerLuckyDrop(pLevel, pPos, breakingPlayer);
        }
        if (!pLevel.m_5776_()) {
            // Clearing here stops a later removal with no breaker from reusing the previous
            // player's luck.
            breakingPlayer = null;
        }
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    private void triggerLuckyDrop(Level pLevel, BlockPos pPos, @Nullable Player pPlayer) {
        Random random = new Random();
        
        // 幸运性因子（默认为0，有玩家破坏时使用玩家数据）
        float luckValue = 0.0f; // 默认幸运性为0
        
        // 获取玩家幸运值（如果有玩家破坏方块）
        if (pPlayer != null) {
            luckValue = pPlayer.m_36336_(); // 获取玩家的幸运值
        }
        
        // 获取所有基础材料并按稀有度分类
        Map<Rarity, List<net.minecraft.world.item.Item>> itemsByRarity = getGradeMaterialItemsByRarity();
        
        // 掉落1-4个基础材料
        int dropCount = random.nextInt(4) + 1;
        // Each of the 1 to 4 iterations picks its rarity and item independently, so one drop can
        // mix rarities.
        for (int i = 0; i < dropCount; i++) {
            // 根据幸运性权重选择稀有度
            Rarity selectedRarity = selectRarityByLuck(luckValue, random);
            
            // 获取该稀有度的物品列表
            List<net.minecraft.world.item.Item> availableItems = itemsByRarity.get(selectedRarity);
            // An empty rarity list skips the iteration with no replacement, so fewer items than
            // dropCount can appear.
            if (availableItems == null || availableItems.isEmpty()) {
                continue;
            }
            
            // 随机选择该稀有度中的一个物品
            net.minecraft.world.item.Item selectedItem = availableItems.get(random.nextInt(availableItems.size()));
            ItemStack itemStack = new ItemStack(selectedItem, 1);
            
            // 创建掉落物实体
            ItemEntity itemEntity = new ItemEntity(pLevel, 
                pPos.m_123341_() + 0.5, // 方块X坐标+0.5
                pPos.m_123342_() + 0.5, // 方块Y坐标+0.5
                pPos.m_123343_() + 0.5, // 方块Z坐标+0.5
                itemStack);
            
            // 设置掉落物的速度，让它不会立刻掉到地下
            double motionX = random.nextGaussian() * 0.1;
            // Each axis gets Gaussian noise with spread 0.1; Y is centred on 0.2, so items mostly
            // start moving upward.
            double motionY = random.nextGaussian() * 0.1 + 0.2;
            double motionZ = random.nextGaussian() * 0.1;
            itemEntity.m_20334_(motionX, motionY, motionZ);
            
            // 将掉落物添加到世界中
            pLevel.m_7967_(itemEntity);
        }
    }
    
    /**
     * 根据幸运值选择稀有度
     * @param luckValue 幸运值
     * @param random 随机数生成器
     * @return 选中的稀有度
     */
    private Rarity selectRarityByLuck(float luckValue, Random random) {
        // 默认权重：普通50%，不凡30%，稀有15%，史诗5%
        double commonChance = 50.0;
        double uncommonChance = 30.0;
        double rareChance = 15.0;
        double epicChance = 5.0;
        
        // 使用对数函数计算幸运值的收益，使高幸运值的增益递减
        double luckModifier;
        // Positive luck gives a slowly growing modifier: luck 0 gives 0, luck 5 gives 1 and luck
        // 35 gives 2. Negative luck scales linearly and stops at -1, so luck -2.5 gives -0.5 and
        // anything at or below -5 gives -1.
        if (luckValue >= 0) {
            // 正幸运值：使用对数函数，收益递减
            luckModifier = Math.log(1 + luckValue) / Math.log(6);
        } else {
            // 负幸运值：使用线性函数，惩罚递增
            luckModifier = Math.max(-1.0, luckValue / 5.0);
        }
        
        if (luckModifier > 0) {
            // 高幸运值情况下，增加高稀有度概率
            double boost = luckModifier * 30.0;
            // The boost adds 0.9 of itself to the higher rarities but takes all of it from common,
            // so the total shrinks. For luck 5 the boost is 30, giving epic 17, rare 24, uncommon
            // 36 and common 20.
            epicChance += boost * 0.4;
            rareChance += boost * 0.3;
            uncommonChance += boost * 0.2;
            commonChance -= boost;
        } else if (luckModifier < 0) {
            // 低幸运值情况下，增加普通稀有度概率
            double penalty = Math.abs(luckModifier) * 15.0;
            // The floors of 1, 5 and 15 keep the higher rarities possible. For luck -5 the penalty
            // is 15, giving epic 1, rare 10.5, uncommon 27 and common 65.
            epicChance = Math.max(1.0, epicChance - penalty * 0.4);
            rareChance = Math.max(5.0, rareChance - penalty * 0.3);
            uncommonChance = Math.max(15.0, uncommonChance - penalty * 0.2);
            commonChance += penalty;
        }
        
        // 确保概率总和为100%
        commonChance = Math.max(1.0, commonChance);
        // Scales the weights to percentages. For luck 5 the total is 97, which gives about 17.53
        // epic, 24.74 rare, 37.11 uncommon and 20.62 common.
        double total = commonChance + uncommonChance + rareChance + epicChance;
        commonChance = commonChance / total * 100;
        uncommonChance = uncommonChance / total * 100;
        rareChance = rareChance / total * 100;
        epicChance = epicChance / total * 100;
        
        // 根据权重选择稀有度
        double roll = random.nextDouble() * 100;
        // Bands are stacked from zero with epic first. At luck 0 a roll below 5 is epic, below 20
        // rare and below 50 uncommon; the rest is common.
        if (roll < epicChance) {
            return Rarity.EPIC;
        } else if (roll < epicChance + rareChance) {
            return Rarity.RARE;
        } else if (roll < epicChance + rareChance + uncommonChance) {
            return Rarity.UNCOMMON;
        } else {
            return Rarity.COMMON;
        }
    }
    
    /**
     * 获取所有GradeMaterialItem并按稀有度分类
     * @return 按稀有度分类的物品列表
     */
    private Map<Rarity, List<net.minecraft.world.item.Item>> getGradeMaterialItemsByRarity() {
        Map<Rarity, List<net.minecraft.world.item.Item>> itemsByRarity = new HashMap<>();
        
        // 初始化各个稀有度的列表
        itemsByRarity.put(Rarity.COMMON, new java.util.ArrayList<>());
        itemsByRarity.put(Rarity.UNCOMMON, new java.util.ArrayList<>());
        itemsByRarity.put(Rarity.RARE, new java.util.ArrayList<>());
        itemsByRarity.put(Rarity.EPIC, new java.util.ArrayList<>());
        
        // 遍历所有物品，找出GradeMaterialItem并按稀有度分类
        ForgeRegistries.ITEMS.getValues().stream()
            .filter(item -> item instanceof GradeMaterialItem)
            .forEach(item -> {
                // Each grade material goes into the list for the rarity that m_41460_ reports for
                // a fresh one-item stack; the add relies on that rarity being one of the four keys
                // created above.
                GradeMaterialItem gradeMaterial = (GradeMaterialItem) item;
                Rarity rarity = gradeMaterial.m_41460_(new ItemStack(item));
                itemsByRarity.get(rarity).add(item);
            });
        
        // The map is rebuilt from a full registry scan on every drop and is not cached.
        return itemsByRarity;
    }
}
