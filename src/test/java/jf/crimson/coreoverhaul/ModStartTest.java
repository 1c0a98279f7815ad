package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import jf.crimson.coreoverhaul.client.CoreOverhaulConfigScreen;
import jf.crimson.coreoverhaul.network.NetworkHandler;
import jf.crimson.coreoverhaul.network.SyncHiddenXpPacket;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class ModStartTest extends ModHost {
    @Test
    void loaderConstructsTheModWhichRegistersConfigsChannelAndSubscribers() {
        assertInstanceOf(CoreOverhaul.class, ModLoader.MODS.get(0));
        assertTrue(Files.exists(dir.resolve("config/coreoverhaul-client.toml")));
        assertTrue(Files.exists(dir.resolve("world/serverconfig/coreoverhaul-server.toml")));
        assertTrue(NetworkHandler.CHANNEL.messages.containsKey(SyncHiddenXpPacket.class));
        // Config.onLoad ran on the MOD bus and cached the client option.
        assertTrue(Config.showConfigPopupOnLaunch);

        // On a dedicated server the client-only subscribers are left out.
        ModLoader.load(Dist.DEDICATED_SERVER);
        client.m_91152_(new TitleScreen());
        client.tick();
        assertInstanceOf(TitleScreen.class, client.f_91080_);

        ModLoader.load(Dist.CLIENT);
        client.tick();
        assertInstanceOf(CoreOverhaulConfigScreen.class, client.f_91080_);
        // Once per session: back at the title screen, it does not open again.
        client.m_91152_(new TitleScreen());
        client.tick();
        assertInstanceOf(TitleScreen.class, client.f_91080_);
    }
}
