// Stand-in for Minecraft's MinecraftServer: one level in a world folder, players, commands, data reload and Forge's server events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final boolean dedicated;
    public final Path worldDir;
    public final ServerLevel level = new ServerLevel();
    public final List<ServerPlayer> players = new ArrayList<>();
    public final Commands commands = new Commands();

    public MinecraftServer(Path worldDir, boolean dedicated) {
        this.worldDir = worldDir;
        this.dedicated = dedicated;
    }

    public boolean m_6982_() {
        return dedicated;
    }

    public void start() {
        ServerLifecycleHooks.currentServer = this;
        ModLoader.loadConfigs(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        reload();
    }

    public void reload() {
        ResourceManager resources = new ResourceManager(worldDir.resolve("datapacks"));
        ForgeRegistries.BLOCKS.bindTags(resources.listJson("tags/blocks"));
        ForgeRegistries.ITEMS.bindTags(resources.listJson("tags/items"));
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        event.getListeners().forEach(listener -> listener.onReload(resources));
    }

    /**
     * Only advances the level's game time, unlike Minecraft, whose server tick also runs levels,
     * entities and scheduled work.
     */
    public void tick() {
        level.gameTime++;
    }

    public ServerPlayer login(int permissionLevel) {
        ServerPlayer player = new ServerPlayer(this, permissionLevel, UUID.randomUUID());
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(this, dead.permissionLevel, dead.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        players.set(players.indexOf(dead), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /**
     * Only posts PlayerChangedDimensionEvent and never moves the player to another level, unlike
     * Minecraft, which moves the player before posting it.
     */
    public void changeDimension(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    public int runCommand(ServerPlayer player, String line) {
        return commands.performPrefixedCommand(new CommandSourceStack(player, player.permissionLevel), line);
    }

    public void stop() {
        ServerLifecycleHooks.currentServer = null;
        ModLoader.unloadConfigs(ModConfig.Type.SERVER);
    }
}
