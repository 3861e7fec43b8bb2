/*
 * Wraps an existing RenderType so it draws with the delegate's own state and with blending turned
 * off, and turns culling on when the draw is cleared. The constructor copies the delegate's vertex
 * settings, while the outline lookup is forwarded to the delegate. Equality and hashing depend
 * only on the delegate, so two wrappers of the same type are equal.
 */
package net.dalravan.bluearchivescraft.shader;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;

public class CullWrappedRenderLayer extends RenderType {

    private final RenderType delegate;

    public CullWrappedRenderLayer(RenderType delegate) {
        super(
                "magic" + delegate.toString() + "_with_cull",
                delegate.m_110508_(), delegate.m_173186_(), delegate.m_110507_(), true, delegate.m_5492_(), () -> {
            // The delegate's setup runs first so that disabling blend afterwards cannot be undone
            // by it; clearing runs in the reverse order.
            delegate.m_110185_();
            RenderSystem.disableBlend();
        }, () -> {
            RenderSystem.enableCull();
            delegate.m_110188_();
        }
        );
        this.delegate = delegate;
    }

    @Override
    public Optional<RenderType> m_7280_() {
        return this.delegate.m_7280_();
    }

    @Override
    public boolean equals(@Nullable Object pOther) {
        return pOther instanceof CullWrappedRenderLayer && this.delegate.equals(((CullWrappedRenderLayer) pOther).delegate);
    }

    public int hashCode() {
        return Objects.hash(delegate);
    }
}
