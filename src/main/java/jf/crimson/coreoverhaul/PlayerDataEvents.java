/*
 * On clone, copies the player's hidden-XP compound from the old player's persistent data to the
 * new one and sends it to the client. It also resyncs on login, respawn and dimension change.
 */
package jf.crimson.coreoverhaul;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreoverhaul")
public final class PlayerDataEvents {
    private static final String ROOT = "coreoverhaulHiddenXp";

    private PlayerDataEvents() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!Config.isCustomXpSystemEnabled()) {
            return;
        }

        // Runs for every clone, not just deaths. A player with no data under ROOT gets nothing
        // copied and no sync from here.
        CompoundTag oldData = event.getOriginal().getPersistentData();
        if (!oldData.m_128441_(ROOT)) {
            return;
        }

        CompoundTag copied = oldData.m_128469_(ROOT).m_6426_();
        event.getEntity().getPersistentData().m_128365_(ROOT, copied);
        HiddenXpData.syncToClient(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        HiddenXpData.syncToClient(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        HiddenXpData.syncToClient(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        HiddenXpData.syncToClient(event.getEntity());
    }
}
