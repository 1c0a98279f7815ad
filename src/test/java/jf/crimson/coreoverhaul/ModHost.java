package jf.crimson.coreoverhaul;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the stand-in host as the game does: the loader, the client, an integrated server in a
 * world folder, and one logged-in player with permission level 2.
 */
abstract class ModHost {
    @TempDir
    static Path dir;
    static Minecraft client;
    static MinecraftServer server;
    static ServerPlayer player;

    @BeforeAll
    static void boot() {
        ModLoader.load(Dist.CLIENT);
        client = new Minecraft(dir);
        server = new MinecraftServer(dir.resolve("world"), false);
        server.start();
        player = server.login(2);
        client.joinWorld(player);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** Writes a file of the world's datapack "test" under data/coreoverhaul/. */
    static void datapack(String path, String json) throws IOException {
        Path file = dir.resolve("world/datapacks/test/data/coreoverhaul/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** Runs a typed command as the player and returns the chat replies it caused. */
    static String run(ServerPlayer who, String command) {
        int seen = who.messages.size();
        server.runCommand(who, command);
        return String.join("\n", who.messages.subList(seen, who.messages.size()));
    }
}
