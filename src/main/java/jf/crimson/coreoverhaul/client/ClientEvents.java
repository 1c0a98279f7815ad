/*
 * Opens CoreOverhaulConfigScreen once per client run, on the first end-phase client tick where
 * mc.f_91080_ holds a TitleScreen, with that title screen as its parent.
 * Config.showConfigPopupOnLaunch decides whether it opens; either way the static flag is set and
 * every later tick returns early.
 */
package jf.crimson.coreoverhaul.client;

import jf.crimson.coreoverhaul.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreoverhaul", value = Dist.CLIENT)
public final class ClientEvents {

    private static boolean shownConfigPopup = false;

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (shownConfigPopup) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91080_ instanceof TitleScreen) {
            if (!Config.showConfigPopupOnLaunch) {
                shownConfigPopup = true;
                return;
            }

            // Without this, coming back to the title screen from the config screen would open it
            // again on the next tick.
            shownConfigPopup = true;
            mc.m_91152_(new CoreOverhaulConfigScreen(mc.f_91080_));
        }
    }
}
