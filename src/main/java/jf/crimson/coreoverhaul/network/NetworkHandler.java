/*
 * Creates the mod's single network channel and registers its one packet type. The client and
 * server checks both accept only the exact version string "1", so peers must report the same
 * PROTOCOL_VERSION.
 */
package jf.crimson.coreoverhaul.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("coreoverhaul", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * The id is incremented after each registration, so every message type gets its own
     * discriminator, starting at 0.
     */
    private static int packetId = 0;

    private NetworkHandler() {
    }

    public static void register() {
        CHANNEL.messageBuilder(SyncHiddenXpPacket.class, packetId++)
                .encoder(SyncHiddenXpPacket::encode)
                .decoder(SyncHiddenXpPacket::decode)
                .consumerMainThread(SyncHiddenXpPacket::handle)
                .add();
    }
}
