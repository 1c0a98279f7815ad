// Stand-in for Minecraft's AbstractWidget and AbstractButton: a pressable box with a message and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    public int f_93618_;
    public int f_93619_;
    protected final Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public abstract void m_5691_();

    /**
     * Ignores active and visible, which Minecraft also requires for the mouse to be over it.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /**
     * Hover state and tooltip are not handled here, unlike Minecraft.
     */
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        m_87963_(gui, mouseX, mouseY, partialTick);
    }

    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        gui.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF6F6F6F);
        if (!message.getString().isEmpty()) {
            gui.m_280056_(Minecraft.m_91087_().f_91062_, message.getString(), x + 4, y + (f_93619_ - 8) / 2, 0xFFFFFF, true);
        }
    }
}
