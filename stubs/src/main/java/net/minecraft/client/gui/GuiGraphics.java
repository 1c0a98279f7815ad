// Stand-in for Minecraft's GuiGraphics: records each text, fill and item drawn, placed by the pose.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(String kind, String text, float x, float y, float scale, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    private void record(String kind, String text, int x, int y, int color) {
        drawn.add(new Drawn(kind, text, pose.x(x), pose.y(y), pose.scale(), color));
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280056_(font, text.getString(), x - font.m_92895_(text.getString()) / 2, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, color);
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        record("item", stack.m_41720_().toString(), x, y, 0);
    }

    /**
     * Corners are not reordered, so x2 below x1 records a negative width; Minecraft swaps them.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color);
    }
}
