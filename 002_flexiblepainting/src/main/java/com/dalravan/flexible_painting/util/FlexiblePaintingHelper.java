/*
 * Keeps an integer surface type for each painting through one synched-data accessor registered on
 * Painting, and maps the stored id back to a SurfaceType. Whenever the accessor, the painting or
 * its data is missing, or a call throws, reads fall back to WALL. A thread-local creating type,
 * set by setCreatingSurfaceType and cleared by clearCreatingSurfaceType, overrides every
 * getSurfaceType call on that thread, so it must be cleared once creation ends. Defining the entry
 * goes through safeDefineData, which records each painting in a weak-keyed set so later calls skip
 * it. Errors are printed to standard error instead of being thrown.
 */
package com.dalravan.flexible_painting.util;

import com.dalravan.flexible_painting.api.IFlexiblePainting;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.decoration.Painting;

public class FlexiblePaintingHelper {


    /**
     * Volatile so the double-checked locking below sees a fully created accessor; it stays null
     * until creation succeeds.
     */
    private static volatile EntityDataAccessor<Integer> SURFACE_TYPE = null;
    private static final Object LOCK = new Object();
    /**
     * Per thread, so a pending type set on one thread never changes reads made on another.
     */
    private static final ThreadLocal<IFlexiblePainting.SurfaceType> CREATING_SURFACE_TYPE = new ThreadLocal<>();
    /**
     * Weak keys let paintings that are no longer referenced drop out even if cleanupRemovedEntity
     * is never called.
     */
    private static final Set<Painting> DEFINED_ENTITIES = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * 安全地获取或创建 SURFACE_TYPE 访问器
     */
    public static EntityDataAccessor<Integer> getSurfaceTypeAccessor() {
        if (SURFACE_TYPE == null) {
            synchronized (LOCK) {
                if (SURFACE_TYPE == null) {
                    try {
                        // On failure null is returned and nothing is cached, so the next call
                        // tries again and every caller must handle null.
                        SURFACE_TYPE = SynchedEntityData.m_135353_(Painting.class, EntityDataSerializers.f_135028_);
                    } catch (Exception e) {
                        System.err.println("Failed to create SURFACE_TYPE accessor: " + e.getMessage());
                        return null;
                    }
                }
            }
        }
        return SURFACE_TYPE;
    }

    /**
     * 安全地获取 Painting 的表面类型
     */
    public static IFlexiblePainting.SurfaceType getSurfaceType(Painting painting) {
        // 优先检查创建时的临时类型
        IFlexiblePainting.SurfaceType creatingType = CREATING_SURFACE_TYPE.get();
        // The creating type wins even when the painting argument is null.
        if (creatingType != null) {
            return creatingType;
        }

        try {
            EntityDataAccessor<Integer> accessor = getSurfaceTypeAccessor();
            if (accessor == null || painting == null || painting.m_20088_() == null) {
                return IFlexiblePainting.SurfaceType.WALL;
            }

            // 尝试获取数据，捕获异常
            try {
                // The stored int is turned back into an enum by fromId.
                int typeId = painting.m_20088_().m_135370_(accessor);
                return IFlexiblePainting.SurfaceType.fromId(typeId);
            } catch (Exception e) {
                // 如果获取失败，尝试定义数据
                if (safeDefineData(painting, accessor)) {
                    // Definition writes WALL's id as the default, so WALL matches the data now
                    // held; if definition fails, control reaches the final WALL return anyway.
                    return IFlexiblePainting.SurfaceType.WALL;
                }
            }
        } catch (Exception e) {
            System.err.println("Error getting surface type: " + e.getMessage());
        }

        return IFlexiblePainting.SurfaceType.WALL;
    }

    /**
     * 安全地设置 Painting 的表面类型
     */
    public static void setSurfaceType(Painting painting, IFlexiblePainting.SurfaceType type) {
        try {
            EntityDataAccessor<Integer> accessor = getSurfaceTypeAccessor();
            if (accessor == null || painting == null || painting.m_20088_() == null || type == null) {
                return;
            }

            // 确保实体数据已定义
            if (!DEFINED_ENTITIES.contains(painting)) {
                // Skipped for recorded paintings; an unrecorded painting whose entry already
                // exists is caught as IllegalStateException in safeDefineData.
                safeDefineData(painting, accessor);
            }

            // 设置数据
            painting.m_20088_().m_135381_(accessor, type.getId());

            // 在服务端时再设置一次
            if (!painting.m_9236_().f_46443_) {
                painting.m_20088_().m_135381_(accessor, type.getId());
            }

        } catch (Exception e) {
            System.err.println("Error setting surface type: " + e.getMessage());
        }
    }

    /**
     * 安全地定义 Painting 的数据
     */
    public static void defineSurfaceTypeData(Painting painting) {
        try {
            EntityDataAccessor<Integer> accessor = getSurfaceTypeAccessor();
            if (accessor == null || painting == null || painting.m_20088_() == null) {
                return;
            }

            // Any exception here is swallowed without output.
            safeDefineData(painting, accessor);

        } catch (Exception e) {
            // 静默处理错误
        }
    }

    /**
     * 安全地定义数据的辅助方法
     */
    private static boolean safeDefineData(Painting painting, EntityDataAccessor<Integer> accessor) {
        try {
            // 检查是否已经定义过
            if (DEFINED_ENTITIES.contains(painting)) {
                return true;
            }

            // 定义数据
            painting.m_20088_().m_135372_(accessor, IFlexiblePainting.SurfaceType.WALL.getId());
            // Recorded only after the define call returns, so a failed attempt is retried next
            // time.
            DEFINED_ENTITIES.add(painting);
            return true;

        } catch (IllegalStateException e) {
            // 数据已定义，添加到已知实体集合
            DEFINED_ENTITIES.add(painting);
            // IllegalStateException is treated as "already defined": the painting is recorded and
            // counted as success. Any other exception returns false and leaves it unrecorded.
            return true;
        } catch (Exception e) {
            System.err.println("Error defining surface type data: " + e.getMessage());
            return false;
        }
    }

    /**
     * 设置创建时的表面类型（临时存储）
     */
    public static void setCreatingSurfaceType(IFlexiblePainting.SurfaceType surfaceType) {
        CREATING_SURFACE_TYPE.set(surfaceType);
    }

    /**
     * 清除创建时的表面类型
     */
    public static void clearCreatingSurfaceType() {
        CREATING_SURFACE_TYPE.remove();
    }

    /**
     * 获取创建时的表面类型
     */
    public static IFlexiblePainting.SurfaceType getCreatingSurfaceType() {
        return CREATING_SURFACE_TYPE.get();
    }

    /**
     * 安全检查：验证指定 Painting 是否有有效的表面类型数据
     */
    public static boolean hasValidSurfaceType(Painting painting) {
        // True only if reading the entry does not throw; unlike getSurfaceType it ignores the
        // creating type and never defines data.
        try {
            EntityDataAccessor<Integer> accessor = getSurfaceTypeAccessor();
            if (accessor == null || painting == null || painting.m_20088_() == null) {
                return false;
            }

            try {
                painting.m_20088_().m_135370_(accessor);
                return true;
            } catch (Exception e) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 强制刷新 Painting 的表面类型数据
     */
    public static void forceRefreshPaintingData(Painting painting) {
        if (painting == null) {
            return;
        }

        try {
            // 重新定义数据
            defineSurfaceTypeData(painting);

            painting.m_7087_();

            if (!painting.m_9236_().f_46443_) {
                // 服务端：重新写入当前值
                EntityDataAccessor<Integer> accessor = getSurfaceTypeAccessor();
                if (accessor != null) {
                    try {
                        // Writes back the value just read; if the read throws, WALL's id is
                        // written instead.
                        int currentType = painting.m_20088_().m_135370_(accessor);
                        painting.m_20088_().m_135381_(accessor, currentType);
                    } catch (Exception e) {
                        // 如果无法获取当前类型，设置为默认值
                        painting.m_20088_().m_135381_(accessor, IFlexiblePainting.SurfaceType.WALL.getId());
                    }
                }
            }

        } catch (Exception e) {
            System.err.println("Error refreshing painting data: " + e.getMessage());
        }
    }

    /**
     * 清理方法：当实体被移除时调用
     */
    public static void cleanupRemovedEntity(Painting painting) {
        // Removing the painting means a later define attempt runs again rather than being skipped.
        DEFINED_ENTITIES.remove(painting);
    }
}
