/*
 * Carries three values: a hidden experience amount, a hidden level and a multiplier. encode writes
 * them as int, int, double, decode reads them back in that order, and handle stores them in
 * ClientHiddenXpData.
 */
package jf.crimson.coreoverhaul.network;

import java.util.function.Supplier;

import jf.crimson.coreoverhaul.client.ClientHiddenXpData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncHiddenXpPacket {
    private final int hiddenXp;
    private final int hiddenLevel;
    private final double multiplier;

    public SyncHiddenXpPacket(int hiddenXp, int hiddenLevel, double multiplier) {
        this.hiddenXp = hiddenXp;
        this.hiddenLevel = hiddenLevel;
        this.multiplier = multiplier;
    }

    public static void encode(SyncHiddenXpPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.hiddenXp);
        buf.writeInt(packet.hiddenLevel);
        buf.writeDouble(packet.multiplier);
    }

    /**
     * The reads must stay in the same order as the writes in encode, or the fields come out
     * shifted and corrupted.
     */
    public static SyncHiddenXpPacket decode(FriendlyByteBuf buf) {
        return new SyncHiddenXpPacket(buf.readInt(), buf.readInt(), buf.readDouble());
    }

    public static void handle(SyncHiddenXpPacket packet, Supplier<NetworkEvent.Context> context) {
        // enqueueWork defers the store to the main thread, and the packet is marked handled
        // straight away rather than after the queued work runs.
        context.get().enqueueWork(() -> ClientHiddenXpData.set(packet.hiddenXp, packet.hiddenLevel, packet.multiplier));
        context.get().setPacketHandled(true);
    }
}
