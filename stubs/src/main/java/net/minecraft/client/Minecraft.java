// Stand-in for Minecraft's client: title screen, screens, window, font, ticks, frames, and the world it joins.
package net.minecraft.client;

import java.nio.file.Path;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

public class Minecraft {
    private static Minecraft instance;
    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);

    public Minecraft(Path gameDir) {
        instance = this;
        ModLoader.loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        m_91152_(new TitleScreen());
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Null just clears the screen; Minecraft substitutes the title screen when no level is loaded.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public Window m_91268_() {
        return window;
    }

    public boolean m_91104_() {
        return f_91080_ != null && f_91073_ != null;
    }

    /**
     * Only posts the start and end tick events; Minecraft also ticks screen, level and player in
     * between.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void joinWorld(Player serverPlayer) {
        f_91073_ = new ClientLevel(serverPlayer.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_);
        f_91074_.x = serverPlayer.x;
        f_91074_.y = serverPlayer.y;
        f_91074_.z = serverPlayer.z;
        m_91152_(null);
    }

    public GuiGraphics renderFrame() {
        GuiGraphics gui = new GuiGraphics();
        if (f_91074_ != null && f_91073_ != null) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(gui));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(gui, 0, 0, 0.0F);
        }
        return gui;
    }
}
