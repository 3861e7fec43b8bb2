// Stand-in for net.minecraft.world.InteractionResultHolder, which can't be had here.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult pResult, T pObject) {
        this.result = pResult;
        this.object = pObject;
    }

    /** getResult */
    public InteractionResult m_19089_() {
        return this.result;
    }

    /** getObject */
    public T m_19095_() {
        return this.object;
    }

    /** success */
    public static <T> InteractionResultHolder<T> m_19090_(T pObject) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, pObject);
    }

    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T pObject) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, pObject);
    }

    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T pObject) {
        return new InteractionResultHolder<>(InteractionResult.PASS, pObject);
    }

    /** fail */
    public static <T> InteractionResultHolder<T> m_19100_(T pObject) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, pObject);
    }

    /** sidedSuccess */
    public static <T> InteractionResultHolder<T> m_19092_(T pObject, boolean pIsClientSide) {
        return pIsClientSide ? m_19090_(pObject) : m_19096_(pObject);
    }
}
