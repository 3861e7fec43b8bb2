/*
 * Each use throws three timed BlueCraftTNTEntity bombs, one ahead of the player and one to each
 * side, and then takes one item from the held stack. m_6883_ separately counts calls in the
 * stack's "hasTime" tag and empties the stack at 600.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.projectile.BlueCraftTNTEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;

public class BombBagItem extends Item {
    public BombBagItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The spawn points use only the x and z look components, so looking down pulls all three
        // points toward the player; looking straight down puts them at the player's own x and z.
        Vec3 lookDirection = player.m_20154_();
        Vec3 playerPosition = player.m_20182_();

        double offset = 3;
        double leftOffset = 4;
        double rightOffset = 4;

        // The front point is 3 along the look. Looking along (1,0,0) from (0,64,0) gives (3,64,0).
        Vec3 frontPosition = playerPosition.m_82520_(lookDirection.f_82479_ * offset, 0, lookDirection.f_82481_ * offset);
        // The front bomb gets a bomb time of 60 and the two side bombs get 80.
        spawnTNT(level, frontPosition, player, 60);
        // (-z, x) turns the look a quarter turn in the horizontal plane. From (3,64,0) with look
        // (1,0,0), this point is (3,64,4), and the right point below is (3,64,-4).
        Vec3 leftPosition = frontPosition.m_82520_(-lookDirection.f_82481_ * leftOffset, 0, lookDirection.f_82479_ * leftOffset);
        spawnTNT(level, leftPosition, player, 80);

        Vec3 rightPosition = frontPosition.m_82520_(lookDirection.f_82481_ * rightOffset, 0, -lookDirection.f_82479_ * rightOffset);
        spawnTNT(level, rightPosition, player, 80);

        // One item is taken before returning, whatever the spawns did.
        player.m_21120_(hand).m_41774_(1);
        return super.m_7203_(level, player, hand);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Each stack counts its own inventory ticks in its "hasTime" tag; at 600 the stack's
        // count is set to 0.
        int hasTime = stack.m_41784_().m_128451_("hasTime") + 1;
        stack.m_41784_().m_128405_("hasTime", hasTime);
        if(hasTime >= 600){
            stack.m_41784_().m_128405_("hasTime", 0);
            stack.m_41764_(0);
        }
    }

    /**
     * Spawns one above the given point and gives the bomb the owner's full look vector times 1.5,
     * so all three bombs fly parallel.
     */
    private void spawnTNT(Level level, Vec3 position, LivingEntity owner, int time) {
        BlueCraftTNTEntity tnt = new BlueCraftTNTEntity(ModEntities.BLUE_CRAFT_TNT.get(), level);
        tnt.setOwner(owner);
        tnt.setBombTime(time);
        tnt.m_6034_(position.f_82479_, position.f_82480_ + 1, position.f_82481_);

        Vec3 velocity = owner.m_20154_().m_82490_(1.5);
        tnt.m_20334_(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);

        level.m_7967_(tnt);
    }
}
