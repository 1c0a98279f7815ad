// Stand-in for the game's launcher: the client and an integrated server with the mods found on the classpath, one player, typed commands.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

public final class Launch {
    private Launch() {
    }

    /** Arguments: the world folder, then the player's permission level (2 by default). */
    public static void main(String[] args) throws IOException {
        ModLoader.load(Dist.CLIENT);
        Minecraft client = new Minecraft(Path.of("."));
        for (int tick = 0; tick < 3; tick++) {
            client.tick();
        }
        System.out.println("Screen: " + (client.f_91080_ == null ? "none" : client.f_91080_.getClass().getSimpleName()));
        MinecraftServer server = new MinecraftServer(Path.of(args[0]), false);
        server.start();
        ServerPlayer player = server.login(args.length > 1 ? Integer.parseInt(args[1]) : 2);
        client.joinWorld(player);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Time moves only by one server and one client tick per slash command, not at the game's
        // steady twenty ticks a second; other input lines are ignored.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.startsWith("/")) {
                int seen = player.messages.size();
                server.runCommand(player, line);
                player.messages.subList(seen, player.messages.size()).forEach(System.out::println);
                server.tick();
                client.tick();
                client.renderFrame().drawn.stream().filter(drawn -> drawn.kind().equals("text"))
                        .map(GuiGraphics.Drawn::text).distinct().forEach(text -> System.out.println("Overlay: " + text));
            }
        }
        server.stop();
    }
}
