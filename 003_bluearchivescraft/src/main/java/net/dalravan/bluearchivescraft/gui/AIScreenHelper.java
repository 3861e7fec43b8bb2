/*
 * Static entry points that open the AI screens and read or cycle the current configuration through
 * AIConfigManager's singleton. openAIManagementScreen opens the add screen when no configs exist
 * and the selection screen otherwise, while switchToNextAI steps through getAllConfigs in list
 * order and wraps around.
 */
package net.dalravan.bluearchivescraft.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.AIConfigManager;

@OnlyIn(Dist.CLIENT)
public class AIScreenHelper {

    /**
     * 根据AI配置状态打开合适的屏幕
     */
    public static void openAIManagementScreen() {
        Minecraft mc = Minecraft.m_91087_();
        AIConfigManager configManager = AIConfigManager.getInstance();

        if (configManager.getAllConfigs().isEmpty()) {
            // 没有任何配置，直接打开添加界面
            mc.m_91152_(new ApiKeyInputScreen());
        } else {
            // 有配置，打开模型选择界面
            mc.m_91152_(new AIModelSelectionScreen());
        }
    }

    /**
     * 直接打开添加AI界面
     */
    public static void openAddAIScreen() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new ApiKeyInputScreen());
    }

    /**
     * 打开模型选择界面
     */
    public static void openAISelectionScreen() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new AIModelSelectionScreen());
    }

    /**
     * 检查是否需要配置AI
     */
    public static boolean needsConfiguration() {
        // Based on hasValidConfig, so stored but invalid configs still count as needing
        // configuration.
        return !AIConfigManager.getInstance().hasValidConfig();
    }

    /**
     * 获取当前AI状态信息
     */
    public static String getCurrentAIStatus() {
        AIConfigManager configManager = AIConfigManager.getInstance();

        if (!configManager.hasValidConfig()) {
            return "未配置AI";
        }

        // Only reached when hasValidConfig holds; the name comes from the manager, not from
        // getCurrentConfig.
        return "当前使用: " + configManager.getFullDisplayName();
    }

    /**
     * 切换到下一个可用的AI配置
     */
    public static boolean switchToNextAI() {
        AIConfigManager configManager = AIConfigManager.getInstance();
        List<AIConfigManager.AIConfig> allConfigs = configManager.getAllConfigs();

        // Needs at least two configs; with one or none it returns false and leaves the current
        // config unchanged.
        if (allConfigs.size() <= 1) {
            return false; // 没有其他配置可切换
        }

        AIConfigManager.AIConfig currentConfig = configManager.getCurrentConfig();
        String currentId = currentConfig != null ? currentConfig.getId() : null;
        // Stays -1 when there is no current config or its id is not in the list, so nextIndex
        // becomes 0 and the first config is chosen.
        int currentIndex = -1;

        for (int i = 0; i < allConfigs.size(); i++) {
            if (allConfigs.get(i).getId().equals(currentId)) {
                currentIndex = i;
                break;
            }
        }

        // Wraps around, e.g. with 3 configs and the current one at index 2, (2 + 1) % 3 = 0.
        int nextIndex = (currentIndex + 1) % allConfigs.size();
        configManager.setCurrentConfig(allConfigs.get(nextIndex).getId());
        return true;
    }

    /**
     * 显示切换消息
     */
    public static void showSwitchMessage(String newAIName) {
        Minecraft mc = Minecraft.m_91087_();
        // The message is skipped when f_91074_ is null.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_213846_(Component.m_237113_("已切换到: " + newAIName));
        }
    }
}
