// Stand-in for net.minecraft.commands.CommandSourceStack, which can't be had here.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with which permission; what it is sent goes to its source. */
public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    /** withSuppressedOutput: the same source, told nothing */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(CommandSource.f_80164_, worldPosition, level, permissionLevel, textName, displayName, server, entity);
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int permissionLevel) {
        // Always builds a new stack, while the game returns the same stack when the level is
        // unchanged.
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return worldPosition;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    /** getPlayer */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) {
            return p;
        }
        throw new CommandSyntaxException(() -> "A player is required to run this command here");
    }

    /** getTextName */
    public String m_81368_() {
        return textName;
    }

    /** getDisplayName */
    public Component m_81357_() {
        return displayName;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendSuccess: to the source; logged success also goes to the server log */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored in this stub, while the game also passes logged success on to
        // other operators and the server.
        if (source.m_6999_()) {
            source.m_213846_(message.get());
        }
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        if (source.m_7028_()) {
            source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
        }
    }

    /** sendSystemMessage */
    public void m_243053_(Component message) {
        source.m_213846_(message);
    }
}
