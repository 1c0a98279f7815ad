// Stand-in for Minecraft's ClientLevel: shows the integrated server level's blocks and records its own particles.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level server) {
        super(true, server);
    }
}
