/*
 * Checks which copy of a shared option the Config getters return: the client file before any
 * server spec loads and while the server is integrated, and the world's serverconfig file on a
 * dedicated server. On the dedicated server the out-of-range 99.0 is dropped in favour of the 2.5
 * default, while the in-range 30 is taken.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ConfigCopiesTest extends ModHost {
    @Test
    void gettersReadTheClientCopyWhenHostingAndTheServerCopyOnADedicatedServer() throws Exception {
        Path world = dir.resolve("world");
        server.stop();
        Files.writeString(dir.resolve("config/coreoverhaul-client.toml"), "hiddenXpLevelRequirement = 20\nxpMaxMultiplier = 4.0\n");
        Files.writeString(world.resolve("serverconfig/coreoverhaul-server.toml"), "hiddenXpLevelRequirement = 30\nxpMaxMultiplier = 99.0\n");
        new Minecraft(dir);
        // Before any server spec loads, the client copy is read.
        assertEquals(20, Config.getHiddenXpLevelRequirement());

        // False starts an integrated server, as in ModHost, so the client copy's 20 and 4.0 are
        // still the values read.
        server = new MinecraftServer(world, false);
        server.start();
        assertEquals(20, Config.getHiddenXpLevelRequirement());
        assertEquals(4.0, Config.getXpMaxMultiplier());
        server.stop();

        // True makes the server dedicated, so the serverconfig file's values take over.
        server = new MinecraftServer(world, true);
        server.start();
        assertEquals(30, Config.getHiddenXpLevelRequirement());
        // 99 is past the 50 maximum, so the default stands.
        assertEquals(2.5, Config.getXpMaxMultiplier());
    }
}
