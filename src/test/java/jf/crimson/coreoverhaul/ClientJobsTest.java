/*
 * Exercises the mod's client side through the client, server and player that ModHost shares: the
 * launch popup option, the config screen's toggles and the file they save, the multiplier overlay,
 * the level-up effect, and enchanting particles. Results are read by rendering a fresh frame and
 * filtering its recorded draw calls, so each helper call re-renders. Config values and player
 * flags live in static state shared across tests, so a test that turns an option or flag off sets
 * it back before it ends.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import jf.crimson.coreoverhaul.client.ClientHiddenXpData;
import jf.crimson.coreoverhaul.client.CoreOverhaulConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ClientJobsTest extends ModHost {
    /**
     * Keeps the texts of a new frame that start with "x"; in the overlay test this yields the
     * multiplier text and the four colour-0 texts drawn with it, and any other text starting with
     * "x" would be counted too.
     */
    private static List<GuiGraphics.Drawn> overlayTexts() {
        return client.renderFrame().drawn.stream().filter(drawn -> drawn.text().startsWith("x")).toList();
    }

    /**
     * Counts draw calls in the 0x88000000 colour in a new frame; the screen test compares this
     * count before and after switching an option off.
     */
    private static long dimmedIcons() {
        return client.renderFrame().drawn.stream().filter(drawn -> drawn.color() == 0x88000000).count();
    }

    @Test
    void thePopupStaysClosedWhenTheClientConfigSaysSo() throws Exception {
        // The file must exist before the client is constructed so the option is read at start-up,
        // and one tick lets the client settle on its first screen, which has to stay a
        // TitleScreen.
        Files.writeString(dir.resolve("config/coreoverhaul-client.toml"), "showConfigPopupOnLaunch = false\n");
        client = new Minecraft(dir);
        client.tick();
        assertInstanceOf(TitleScreen.class, client.f_91080_);
        // The new client replaces the shared one, so it joins the world again for the tests that
        // follow.
        client.joinWorld(player);
    }

    @Test
    void theConfigScreenTogglesAndSavesClientOptions() throws Exception {
        TitleScreen title = new TitleScreen();
        client.m_91152_(new CoreOverhaulConfigScreen(title));
        List<AbstractWidget> widgets = client.f_91080_.renderables;
        // The test depends on widget order: index 2 is the farming toggle, index 6 returns to the
        // parent screen and index 7 is the launch checkbox.
        assertEquals(8, widgets.size());
        AbstractWidget farming = widgets.get(2);
        assertEquals("Farming XP: ON\nAdds limited XP to farming.", farming.getTooltip().getMessage().getString());
        // Taken before the click so the later check can require exactly one more dimmed icon once
        // farming XP is off.
        long dimmed = dimmedIcons();
        // Clicks one unit inside the toggle's corner so the hit lands on it; the click alone must
        // flip the option and write the file, as nothing else saves.
        client.f_91080_.mouseClicked(farming.m_252754_() + 1, farming.m_252907_() + 1);
        assertFalse(Config.CLIENT_ENABLE_FARMING_XP.get());
        assertTrue(farming.getTooltip().getMessage().getString().startsWith("Farming XP: OFF"));
        assertTrue(Files.readString(dir.resolve("config/coreoverhaul-client.toml")).contains("enableFarmingXp = false"));
        assertEquals(dimmed + 1, dimmedIcons());
        GuiGraphics frame = client.renderFrame();
        assertEquals(6, frame.drawn.stream().filter(drawn -> drawn.kind().equals("item")).count());
        assertTrue(frame.drawn.stream().anyMatch(drawn -> drawn.text().equals("Core Overhaul Config")));

        Checkbox launch = (Checkbox) widgets.get(7);
        boolean shown = launch.m_93840_();
        // Toggling from whichever state the checkbox starts in, both the static field and the
        // saved file must end up holding the opposite value.
        launch.m_5691_();
        assertEquals(!shown, Config.showConfigPopupOnLaunch);
        assertTrue(Files.readString(dir.resolve("config/coreoverhaul-client.toml")).contains("showConfigPopupOnLaunch = " + !shown));
        // The parent passed to the screen's constructor must be the very screen shown afterwards.
        widgets.get(6).m_5691_();
        assertEquals(title, client.f_91080_);
    }

    @Test
    void theOverlayShowsTheSyncedMultiplierFlashingAfterAChange() {
        // Cleared so the later check sees only the sound played by the level change.
        client.f_91074_.sounds.clear();
        Config.CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY.set(false);
        // The level is still synced with the overlay off; only the drawing is skipped.
        run(player, "/coreoverhaul setlevel 5");
        assertTrue(overlayTexts().isEmpty(), "hidden while the overlay option is off");
        Config.CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY.set(true);
        run(player, "/coreoverhaul setlevel 10");
        // Level 10 gives 2.0, following the 1.5 at level 5 shown in HiddenXpTest, and the change
        // plays exactly one sound.
        assertEquals(2.0, ClientHiddenXpData.multiplier);
        assertEquals(List.of(SoundEvents.f_12275_), client.f_91074_.sounds);
        List<GuiGraphics.Drawn> texts = overlayTexts();
        assertEquals(5, texts.size());
        assertEquals("x2.0", texts.get(4).text());
        assertEquals(0xFFFFFF, texts.get(4).color());
        // Right after a change the multiplier is drawn white and scaled above 1.4.
        assertTrue(texts.get(4).scale() > 1.4F);
        assertEquals(4, texts.stream().filter(drawn -> drawn.color() == 0).count());

        // Pushing the change time back to 0 ends the flash, so the text returns to its settled
        // colour at scale 1.
        ClientHiddenXpData.multiplierChangedAt = 0L;
        GuiGraphics.Drawn settled = overlayTexts().get(4);
        assertEquals(0x80FF20, settled.color());
        assertEquals(1.0F, settled.scale());
        // On a 427 by 240 screen the text sits at x = 213 - 12 = 201 (integer division) and y =
        // 240 - 48 = 192.
        assertEquals(427 / 2 - 12, settled.x());
        assertEquals(240 - 48, settled.y());

        // The overlay is hidden in creative, while riding a vehicle and with the custom XP system
        // off; each flag is set back so later tests see the defaults.
        client.f_91074_.creative = true;
        assertTrue(overlayTexts().isEmpty());
        client.f_91074_.creative = false;
        client.f_91074_.vehicle = new Entity(null, client.f_91073_);
        assertTrue(overlayTexts().isEmpty());
        client.f_91074_.vehicle = null;
        Config.CLIENT_ENABLE_CUSTOM_XP_SYSTEM.set(false);
        assertTrue(overlayTexts().isEmpty());
        Config.CLIENT_ENABLE_CUSTOM_XP_SYSTEM.set(true);
    }

    @Test
    void theLevelUpEffectFlashesAndSoundsOnlyWithTheOverlayOn() {
        client.f_91074_.sounds.clear();
        Config.CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY.set(false);
        ClientHiddenXpData.multiplierChangedAt = 0L;
        // With the overlay off the change time stays 0, and because the list later holds exactly
        // one sound, this call played none.
        ClientHiddenXpData.triggerLevelUpEffect();
        assertEquals(0L, ClientHiddenXpData.multiplierChangedAt);
        Config.CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY.set(true);
        ClientHiddenXpData.triggerLevelUpEffect();
        assertTrue(ClientHiddenXpData.multiplierChangedAt > 0L);
        assertEquals(List.of(SoundEvents.f_12275_), client.f_91074_.sounds);
    }

    @Test
    void particlesFlyFromPowerSourcesToNearbyTables() {
        // The table is three blocks east of the player and the shelf four blocks further east, at
        // the same height.
        BlockPos table = client.f_91074_.m_20183_().m_7918_(3, 0, 0);
        server.level.setBlock(table, Blocks.f_50201_.defaultState());
        server.level.setBlock(table.m_7918_(4, 0, 0), Blocks.BOOKSHELF.defaultState());
        Level level = client.f_91073_;
        // Ticks with a TitleScreen open must add no particles.
        client.m_91152_(new TitleScreen());
        for (int tick = 0; tick < 200; tick++) {
            client.tick();
        }
        assertTrue(level.particles.isEmpty(), "none while paused");
        client.m_91152_(null);
        // Each source emits about once in 48 ticks.
        for (int tick = 0; tick < 1000; tick++) {
            client.tick();
        }
        // At about one emission per 48 ticks, 1000 ticks expect roughly 20, so an empty list means
        // a failure rather than bad luck.
        assertFalse(level.particles.isEmpty());
        Level.Particles particle = level.particles.get(0);
        assertEquals(ParticleTypes.f_123809_, particle.type());
        // The particle starts half a block into the table column and two blocks up, with dx equal
        // to the shelf's 4-block offset and dy of -1.5 for a shelf level with the table.
        assertEquals(List.of(table.m_123341_() + 0.5, table.m_123342_() + 2.0, 4.0, -1.5),
                List.of(particle.x(), particle.y(), particle.dx(), particle.dy()));
    }
}
