// Stand-in for net.minecraft.commands.CommandSource, which can't be had here.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** NULL */
    CommandSource f_80164_ = message -> {
    };

    /** sendSystemMessage */
    void m_213846_(Component message);

    /** acceptsSuccess */
    default boolean m_6999_() {
        return true;
    }

    /** acceptsFailure */
    default boolean m_7028_() {
        return true;
    }

    /** shouldInformAdmins */
    default boolean m_6102_() {
        return true;
    }
}
