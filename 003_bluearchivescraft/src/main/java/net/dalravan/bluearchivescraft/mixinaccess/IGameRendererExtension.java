/*
 * Declares a getter and setter pair for one boolean flag that implementers must store.
 */
package net.dalravan.bluearchivescraft.mixinaccess;

public interface IGameRendererExtension {
    /**
     * 物品激活动画是否反向渲染
     */
    boolean getRenderItemActivationAnimationBack();
    void setRenderItemActivationAnimationBack(boolean value);
}
