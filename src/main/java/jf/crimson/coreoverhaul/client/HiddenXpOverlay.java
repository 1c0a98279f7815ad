/*
 * Draws the multiplier from ClientHiddenXpData as outlined text such as x1.5, centred 48 pixels
 * above the bottom of the screen, on RenderGuiOverlayEvent.Post. Nothing is drawn when either
 * config flag is off, there is no player, or m_7500_, m_5833_ or m_20159_ is true. For 500 ms
 * after multiplierChangedAt the text is enlarged, and it turns white for the first 140 ms.
 */
package jf.crimson.coreoverhaul.client;

import jf.crimson.coreoverhaul.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreoverhaul", value = Dist.CLIENT)
public class HiddenXpOverlay {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null) {
            return;
        }

        if (!Config.isCustomXpSystemEnabled()) {
            return;
        }

        if (!Config.isMultiplierOverlayEnabled()) {
            return;
        }

        if (player.m_7500_()) {
            return;
        }

        if (player.m_5833_()) {
            return;
        }

        if (player.m_20159_()) {
            return;
        }

        double multiplier = ClientHiddenXpData.multiplier;

        GuiGraphics gui = event.getGuiGraphics();
        String text = "x" + String.format("%.1f", multiplier);

        long elapsed = System.currentTimeMillis() - ClientHiddenXpData.multiplierChangedAt;
        float scale = 1.0F;
        int color = 0x80FF20;

        // Briefly enlarge and flash the text after the multiplier changes
        if (elapsed >= 0 && elapsed < 500L) {
            float progress = elapsed / 500.0F;
            scale = 1.0F + (0.45F * (1.0F - progress));

            if (elapsed < 140L) {
                color = 0xFFFFFF;
            }
        }

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int x = screenWidth / 2;
        int y = screenHeight - 48;

        int textWidth = mc.f_91062_.m_92895_(text);
        int drawX = -textWidth / 2;

        // The push is matched by the pop at the end, so the translation and scale do not carry
        // into later GUI drawing.
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_252880_(x, y, 0.0F);
        gui.m_280168_().m_85841_(scale, scale, 1.0F);

        // Black outline
        gui.m_280056_(mc.f_91062_, text, drawX + 1, 0, 0x000000, false);
        gui.m_280056_(mc.f_91062_, text, drawX - 1, 0, 0x000000, false);
        gui.m_280056_(mc.f_91062_, text, drawX, 1, 0x000000, false);
        gui.m_280056_(mc.f_91062_, text, drawX, -1, 0x000000, false);

        // Drawn last, so the coloured text covers the middle of the four black copies offset by
        // one pixel and leaves only their edges as an outline.
        gui.m_280056_(mc.f_91062_, text, drawX, 0, color, false);
        gui.m_280168_().m_85849_();
    }
}
