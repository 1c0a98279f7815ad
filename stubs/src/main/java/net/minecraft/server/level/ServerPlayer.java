// Stand-in for Minecraft's ServerPlayer: a player on the server, with a permission level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final int permissionLevel;

    public ServerPlayer(MinecraftServer server, int permissionLevel, UUID uuid) {
        super(server.level);
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.uuid = uuid;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }
}
