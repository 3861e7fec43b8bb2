/*
 * Defines a single-stack RARE music disc bound to blue_archivescraft:irasshaimase, with m_5812_
 * fixed to true.
 */
package net.dalravan.bluearchivescraft.item.msuic;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

public class IrasshaimaseItem extends RecordItem {
    public IrasshaimaseItem() {
        // The length of 100000 ticks is 5000 seconds at 20 ticks per second, and the comparator
        // output is 0.
        super(0, () -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("blue_archivescraft:irasshaimase")),
                new Properties().m_41487_(1).m_41497_(Rarity.RARE)
                ,100000);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack itemstack) {
        return true;
    }
}
