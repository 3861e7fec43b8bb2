/*
 * Draws a row of terrain icons, with a row of adaptation faces under it, onto the player inventory
 * screen each time that screen finishes rendering. The per-terrain entries come from
 * TerrainAdaptationSystem's client-side data. Nothing is drawn if there is no local player or no
 * data. Column i holds entry i's terrain icon and, 20 pixels below it, that entry's face icon. The
 * two rows are centred on an estimated position of the player model, then shifted by fixed
 * offsets.
 */
package net.dalravan.bluearchivescraft.world.terrain.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.world.terrain.TerrainAdaptationSystem;

/**
 * 地形适应度渲染器
 * 在玩家背包GUI上渲染地形图标和适应度表情
 */
@Mod.EventBusSubscriber(modid = "blue_archivescraft", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class TerrainAdaptationRenderer {

    /**
     * Must match the modid in the EventBusSubscriber annotation, because every texture below is
     * looked up in this namespace.
     */
    private static final String MOD_ID = "blue_archivescraft";

    // 适应度表情资源
    private static final ResourceLocation SUPER_POSITIVE_FACE = new ResourceLocation(MOD_ID, "textures/gui/faces/super_positive_face.png");
    private static final ResourceLocation POSITIVE_FACE = new ResourceLocation(MOD_ID, "textures/gui/faces/positive_face.png");
    private static final ResourceLocation SLIGHT_POSITIVE_FACE = new ResourceLocation(MOD_ID, "textures/gui/faces/slight_positive_face.png");
    private static final ResourceLocation NEUTRAL_FACE = new ResourceLocation(MOD_ID, "textures/gui/faces/neutral_face.png");
    private static final ResourceLocation SLIGHT_NEGATIVE_FACE = new ResourceLocation(MOD_ID, "textures/gui/faces/slight_negative_face.png");
    private static final ResourceLocation NEGATIVE_FACE = new ResourceLocation(MOD_ID, "textures/gui/faces/negative_face.png");

    // 地形图标资源
    private static final ResourceLocation INDOOR_TERRAIN = new ResourceLocation(MOD_ID, "textures/gui/terrains/indoor_terrain.png");
    private static final ResourceLocation OUTDOOR_TERRAIN = new ResourceLocation(MOD_ID, "textures/gui/terrains/outdoor_terrain.png");
    private static final ResourceLocation URBAN_TERRAIN = new ResourceLocation(MOD_ID, "textures/gui/terrains/urban_terrain.png");

    // UI常量
    private static final int ICON_SIZE = 16;
    /**
     * Horizontal step between icon columns; at 24 against a 16-pixel icon it leaves an 8-pixel
     * gap.
     */
    private static final int SPACING_X = 24;
    /**
     * Vertical distance from the terrain row down to the face row, which leaves a 4-pixel gap
     * under the 16-pixel terrain icon.
     */
    private static final int SPACING_Y = 20;
    /**
     * Negative, so the terrain row starts 80 pixels above the estimated player model position.
     */
    private static final int START_Y_OFFSET = -80;
    private static final int START_X_OFFSET = 80;

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // 只处理背包GUI
        if (event.getScreen() instanceof InventoryScreen inventoryScreen) {
            // With no client player there is nothing to show, so the handler returns before
            // reading any terrain data.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) {
                return;
            }
            GuiGraphics guiGraphics = event.getGuiGraphics();

            // 获取玩家的地形适应数据
            TerrainAdaptationSystem.PlayerTerrainData terrainData =
                    TerrainAdaptationSystem.getClientTerrainData();
            // Data may not have reached the client yet; in that case this frame draws nothing.
            if (terrainData == null) {
                return;
            }

            TerrainAdaptationSystem.TerrainAdaptationRenderData[] renderData =
                    terrainData.getRenderData();

            // 通过继承自Screen获得的长宽
            int screenWidth = inventoryScreen.f_96543_;
            int screenHeight = inventoryScreen.f_96544_;

            // 估算背包界面中玩家模型的位置
            int playerModelX = (screenWidth / 2) - 51 + 26;
            // For a 640x480 screen the estimate is playerModelX = 320 - 51 + 26 = 295 and
            // playerModelY = 240 - 78 + 30 = 192.
            int playerModelY = (screenHeight / 2) - 78 + 30;

            // 计算渲染起始位置
            int startX = playerModelX - (renderData.length * SPACING_X / 2) + START_X_OFFSET;
            // The product is taken before the halving, so the row is centred before the shift.
            // With 3 entries on that screen, startX = 295 - 36 + 80 = 339 and startY = 192 - 80 =
            // 112, putting the columns at x = 339, 363 and 387.
            int startY = playerModelY + START_Y_OFFSET;

            // 渲染地形图标
            for (int i = 0; i < renderData.length; i++) {
                TerrainAdaptationSystem.TerrainAdaptationRenderData data = renderData[i];
                int x = startX + i * SPACING_X;

                // 渲染地形图标
                ResourceLocation terrainTexture = getTerrainTexture(data.terrainType());
                // Uses UV 0,0 with a region and texture size both equal to ICON_SIZE, so each
                // 16x16 image is drawn whole and unscaled.
                guiGraphics.m_280163_(terrainTexture, x, startY, 0.0F, 0.0F,
                        ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }

            // 渲染适应度表情
            for (int i = 0; i < renderData.length; i++) {
                TerrainAdaptationSystem.TerrainAdaptationRenderData data = renderData[i];
                int x = startX + i * SPACING_X;
                // Uses the same x as the terrain loop, so each face sits directly under the
                // terrain icon of the same index.
                int y = startY + SPACING_Y;

                // 渲染表情图标
                ResourceLocation faceTexture = getFaceTexture(data.adaptationLevel());
                guiGraphics.m_280163_(faceTexture, x, y, 0.0F, 0.0F,
                        ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }
        }
    }

    /**
     * NEUTRAL and any constant without its own case fall through to the neutral face. A null level
     * throws NullPointerException, as any switch on a null enum does.
     */
    private static ResourceLocation getFaceTexture(TerrainAdaptationSystem.AdaptationLevel level) {
        return switch (level) {
            case SUPER_POSITIVE -> SUPER_POSITIVE_FACE;
            case POSITIVE -> POSITIVE_FACE;
            case SLIGHT_POSITIVE -> SLIGHT_POSITIVE_FACE;
            case SLIGHT_NEGATIVE -> SLIGHT_NEGATIVE_FACE;
            case NEGATIVE -> NEGATIVE_FACE;
            default -> NEUTRAL_FACE;
        };
    }

    /**
     * Only OUTDOOR and URBAN are mapped explicitly; INDOOR and any other value get the indoor
     * icon.
     */
    private static ResourceLocation getTerrainTexture(TerrainAdaptationSystem.TerrainType terrainType) {
        return switch (terrainType) {
            case OUTDOOR -> OUTDOOR_TERRAIN;
            case URBAN -> URBAN_TERRAIN;
            default -> INDOOR_TERRAIN;
        };
    }
}
