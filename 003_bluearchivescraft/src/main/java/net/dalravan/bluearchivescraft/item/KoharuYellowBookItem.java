/*
 * Defines a book item that, on the server, picks one of eleven numbered images at random when used
 * and sends the player a packet that opens an image screen for it. Its tooltip lines are fixed
 * text, and one shared RANDOM field serves every use of the item.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.network.sendClient.ImageGuiOpenClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.jetbrains.annotations.Nullable;

public class KoharuYellowBookItem extends Item {
    public KoharuYellowBookItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, list, isAdvanced);
        list.add(Component.m_237113_("§7§o小春整天都会带着这本书"));
        list.add(Component.m_237113_("§7§o右键可以查看部分内容。？"));
    }

    /**
     * One generator is shared by all stacks and uses of this item, so nothing is seeded per call.
     */
    private static final Random RANDOM = new Random();


    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The packet is only built where f_46443_ is false and the player is a ServerPlayer, the
        // type sendToPlayer takes. Every other path just defers to the parent.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // nextInt(11) gives 0 to 10 inclusive, so file names run from t0.png to t10.png. For
            // example, 7 produces the base followed by /t7.png.
            int randomNumber = RANDOM.nextInt(11);
            // The image host is a setting (system property blue_archivescraft.book_images), so a
            // run can point it at this machine.
            String imageUrl = System.getProperty("blue_archivescraft.book_images", "https://images.example/book") + "/t" + randomNumber + ".png";
            NetworkHandler.sendToPlayer(new ImageGuiOpenClientPacket(imageUrl), serverPlayer);
        }
        return super.m_7203_(level, player, hand);
    }
}
