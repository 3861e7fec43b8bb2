/*
 * Client-side setup on the mod event bus. When client setup fires, it queues main-thread work that
 * binds a screen to the infinity chest menu type, a renderer to the infinity chest block entity,
 * and item property overrides that models read. Seven accessory items share one
 * "enhancement_level" property taken from ICurioExtra.getForge. The casket item exposes "is_bad"
 * and the life potion exposes "has", each as 0 or 1.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.dalravan.bluearchivescraft.client.renderer.block.InfinityChestRenderer;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.gui.InfinityChestScreen;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;
import net.dalravan.bluearchivescraft.item.LifePotionItem;
import net.dalravan.bluearchivescraft.item.curios.api.ICurioExtra;

/**
 * 模组注册项目: 客户端初始化
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientInit {

    /**
     * Forge calls this static handler because the class is an EventBusSubscriber and the method
     * takes the event type.
     */
    @SubscribeEvent
    public static void clientLoad(final FMLClientSetupEvent event) {
        // Setup events may be dispatched in parallel across mods. Queuing defers these writes to
        // shared client registries until they can run on the main thread in order.
        event.enqueueWork(
                () -> {
                    // 注册容器屏幕
                    MenuScreens.m_96206_(ModMenus.INFINITE_CHEST_SCREEN.get(), InfinityChestScreen::new);

                    // 无穷箱子渲染
                    BlockEntityRenderers.m_173590_((BlockEntityType<InfinityChestEntity>) ModBlockEntities.INFINITY_CHEST.get(),
                            InfinityChestRenderer::new);

                    //护身符
                    ItemProperties.register(
                            ModItems.AMULET.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                // Level, entity and seed are ignored, so the value depends only on
                                // the stack.
                                final Item item = stack.m_41720_();
                                // The instanceof check guards the cast. An item that does not
                                // implement ICurioExtra reads 0.0F instead of throwing.
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });
                    //帽子
                    ItemProperties.register(
                            ModItems.CAP.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                // Same lookup as the amulet; only the item being registered
                                // changes.
                                final Item item = stack.m_41720_();
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });
                    //手套
                    ItemProperties.register(
                            ModItems.GLOVE.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                final Item item = stack.m_41720_();
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });
                    //鞋
                    ItemProperties.register(
                            ModItems.BOOTS.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                final Item item = stack.m_41720_();
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });
                    //手链
                    ItemProperties.register(
                            ModItems.BRACELET.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                final Item item = stack.m_41720_();
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });
                    //电子表
                    ItemProperties.register(
                            ModItems.WATCH.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                final Item item = stack.m_41720_();
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });
                    //项链
                    ItemProperties.register(
                            ModItems.necklace.get(),
                            new ResourceLocation("blue_archivescraft", "enhancement_level"),
                            (stack, level, entity, seed) -> {
                                // Uses the lowercase necklace field but follows the same pattern
                                // as the other accessories.
                                final Item item = stack.m_41720_();
                                return (item instanceof ICurioExtra) ? ((ICurioExtra) item).getForge(stack) : 0.0F;
                            });

                    //悲壮逆转棺
                    ItemProperties.register(
                            ModItems.CasketShittin.get(),
                            new ResourceLocation("blue_archivescraft", "is_bad"),
                            (stack, level, entity, seed) -> {
                                final Item item = stack.m_41720_();
                                // Nested ternary: a CasketShittinItem whose isBad is true gives 1
                                // and false gives 0, while any other item gives 0.0F. The int
                                // branches widen to float.
                                return (item instanceof CasketShittinItem) ? ((CasketShittinItem) item).isBad(stack) ? 1:0 : 0.0F;
                            });

                    // 生命药水
                    ItemProperties.register(
                            ModItems.life_potion.get(),
                            new ResourceLocation("blue_archivescraft", "has"),
                            (stack, level, entity, seed) -> {
                                Item item = stack.m_41720_();
                                // The && short-circuits, so hasEntity is called only when the cast
                                // to LifePotionItem is valid.
                                boolean hasEntity = item instanceof LifePotionItem && ((LifePotionItem) item).hasEntity(stack) ;
                                // Adding 0.0F forces a float result: true gives 1.0F and false
                                // gives 0.0F.
                                return 0.0F + (hasEntity ? 1 :0);
                            });
                });
    }
}
