/*
 * Settings screen with six icon buttons in a row, each bound to one ForgeConfigSpec.BooleanValue,
 * plus a Done button and a launch-popup checkbox. Every change writes the value, saves
 * Config.CLIENT_SPEC and calls Config.refreshClientValues, in that order. Done saves again and
 * switches back to the screen given as parent; ClientEvents passes the title screen.
 */
package jf.crimson.coreoverhaul.client;

import jf.crimson.coreoverhaul.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;

public class CoreOverhaulConfigScreen extends Screen {

    private final Screen parent;

    public CoreOverhaulConfigScreen(Screen parent) {
        super(Component.m_237113_("Core Overhaul Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // The layout hangs off y: the icons sit at y, Done 30 pixels lower, the checkbox 70 lower,
        // and the title is drawn at y - 40.
        int y = this.f_96544_ / 2 - 40;
        int spacing = 28;
        // Buttons are 24 pixels wide on a 28-pixel step; with a width of 320, centerX is 160 and
        // startX is 160 - 84 + 4 = 80, so the buttons sit at x = 80, 108, 136, 164, 192 and 220,
        // and the last one ends at 244.
        int startX = centerX - (spacing * 6 / 2) + 4;

        addIconToggle(startX, y,
                Items.f_42612_.m_7968_(),
                "Custom XP System",
                "Adds a hidden hostile-mob XP multiplier system and linear XP per level requirements.",
                Config.CLIENT_ENABLE_CUSTOM_XP_SYSTEM);

        addIconToggle(startX + spacing, y,
                Items.f_42656_.m_7968_(),
                "XP Multiplier Overlay",
                "Adds a visual overlay for the hostile-mob XP multiplier.",
                Config.CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY);

        addIconToggle(startX + spacing * 2, y,
                Items.f_42405_.m_7968_(),
                "Farming XP",
                "Adds limited XP to farming.",
                Config.CLIENT_ENABLE_FARMING_XP);

        addIconToggle(startX + spacing * 3, y,
                Items.f_271356_.m_7968_(),
                "Archaeology XP",
                "Adds XP when excavating suspicious sand or suspicious gravel.",
                Config.CLIENT_ENABLE_ARCHAEOLOGY_XP);

        addIconToggle(startX + spacing * 4, y,
                Items.f_42146_.m_7968_(),
                "Anvil Rework",
                "Removes exponential anvil costs and reworks material and XP costs.",
                Config.CLIENT_ENABLE_ANVIL_REWORK);

        addIconToggle(startX + spacing * 5, y,
                Items.f_42100_.m_7968_(),
                "Enchanting Rework",
                "Increases the range for enchantment power tiles, makes them data driven, and allows enchanted books in chiseled bookshelves to influence enchantments.",
                Config.CLIENT_ENABLE_ENCHANTMENT_REWORK);

        // Done saves the spec even when nothing changed, then switches to parent.
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("Done"),
                        button -> {
                            Config.CLIENT_SPEC.save();
                            Config.refreshClientValues();
                            Minecraft.m_91087_().m_91152_(this.parent);
                        })
                .m_252987_(centerX - 50, y + 30, 100, 20)
                .m_253136_());

        this.m_142416_(new Checkbox(
                centerX - 75,
                y + 70,
                150,
                20,
                Component.m_237113_("Show config on launch"),
                Config.SHOW_CONFIG_POPUP_ON_LAUNCH.get()
        ) {
            // super.m_5691_ runs first, so m_93840_ is read after the base checkbox has handled
            // the click, and that result is what gets stored.
            @Override
            public void m_5691_() {
                super.m_5691_();
                Config.SHOW_CONFIG_POPUP_ON_LAUNCH.set(this.m_93840_());
                Config.CLIENT_SPEC.save();
                Config.refreshClientValues();
            }
        });
    }

    private void addIconToggle(int x, int y, ItemStack icon, String label, String description, ForgeConfigSpec.BooleanValue value) {
        this.m_142416_(new IconToggleButton(x, y, 24, 24, icon, label, description, value));
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Drawn in order: m_280273_, then the centred title, then super's rendering, so each later
        // layer sits over the earlier ones.
        this.m_280273_(gui);
        gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 80, 0xFFFFFF);
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    /**
     * Button with empty text and a no-op press action; its state lives only in the bound config
     * value, which rendering and the tooltip read afresh.
     */
    private static class IconToggleButton extends Button {
        private final ItemStack icon;
        private final ForgeConfigSpec.BooleanValue value;
        private final String label;
        private final String description;

        protected IconToggleButton(int x, int y, int width, int height, ItemStack icon, String label, String description, ForgeConfigSpec.BooleanValue value) {
            super(x, y, width, height, Component.m_237119_(), button -> {
            }, Button.f_252438_);

            this.icon = icon;
            this.label = label;
            this.description = description;
            this.value = value;
            this.updateTooltip();
        }

        @Override
        public void m_5691_() {
            this.value.set(!this.value.get());
            Config.CLIENT_SPEC.save();
            Config.refreshClientValues();
            // The tooltip is a fixed string built from the value, so it has to be rebuilt here or
            // it would keep showing the old ON or OFF.
            this.updateTooltip();
        }

        private void updateTooltip() {
            this.m_257544_(Tooltip.m_257550_(Component.m_237113_(this.label + ": " + (this.value.get() ? "ON" : "OFF") + "\n" + this.description)));
        }

        @Override
        protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            super.m_87963_(gui, mouseX, mouseY, partialTick);

            // An inset of 4 pixels centres a 16-pixel item icon in the 24-pixel button.
            gui.m_280480_(this.icon, this.m_252754_() + 4, this.m_252907_() + 4);

            // Dim the icon while the option is disabled
            if (!this.value.get()) {
                // 0x88000000 is black at about half alpha, covering the button except a 2-pixel
                // border.
                gui.m_280509_(this.m_252754_() + 2, this.m_252907_() + 2, this.m_252754_() + this.f_93618_ - 2, this.m_252907_() + this.f_93619_ - 2, 0x88000000);
            }
        }
    }
}
