/*
 * Checks the server-side hidden XP system: monster kills credited to a player, directly or through
 * a projectile's owner, add hidden XP up to a per-mob kill cap, and meeting a level's requirement
 * raises the hidden level, with each change synced to ClientHiddenXpData. It also covers how the
 * hidden level multiplies vanilla XP gains, the abuse guard that lets some gains through
 * unmultiplied, the /coreoverhaul commands and their permission split, resyncs on travel and
 * respawn, and what a player keeps on death.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jf.crimson.coreoverhaul.client.ClientHiddenXpData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;

import org.junit.jupiter.api.Test;

class HiddenXpTest extends ModHost {
    /**
     * A new Mob is created for each call so every kill is a separate entity dying from the given
     * source.
     */
    private static void kill(EntityType<Mob> type, DamageSource source) {
        new Mob(type, server.level).die(source);
    }

    @Test
    void killingMonstersEarnsHiddenXpAndLevelsThatTheClientSees() {
        ServerPlayer killer = server.login(2);
        kill(EntityType.ZOMBIE, new DamageSource(killer, killer));
        assertEquals(1, HiddenXpData.getHiddenXp(killer));
        assertEquals(1, ClientHiddenXpData.hiddenXp);
        // An arrow's owner is credited; a cow or a kill with no player counts for nothing.
        kill(EntityType.ZOMBIE, new DamageSource(null, new Projectile(server.level, killer)));
        kill(EntityType.COW, new DamageSource(killer, killer));
        kill(EntityType.ZOMBIE, new DamageSource(null, null));
        assertEquals(2, HiddenXpData.getHiddenXp(killer));
        // Ten kills reach the level 0 requirement of 10; the next level needs round(10 * 1.1) = 11.
        for (int i = 0; i < 10; i++) {
            kill(EntityType.ZOMBIE, new DamageSource(killer, killer));
        }
        // At the tenth zombie kill the 10 XP meets the requirement, the level becomes 1 and hidden
        // XP restarts from 0.
        assertEquals(1, HiddenXpData.getHiddenLevel(killer));
        assertEquals(0, HiddenXpData.getHiddenXp(killer), "the eleventh and twelfth zombie kills are past the cap of 10");
        assertEquals(11, HiddenXpData.getXpForLevel(1));
        assertEquals(1, ClientHiddenXpData.hiddenLevel);
    }

    @Test
    void xpGainsAreMultipliedUnlessTheAbuseGuardLetsThemBypass() {
        ServerPlayer gainer = server.login(2);
        // Level 5 multiplies gains by 1.5, so 10 raw points become 15.
        HiddenXpData.setHiddenLevel(gainer, 5);
        gainer.giveExperiencePoints(10);
        assertEquals(15, gainer.f_36079_);
        // Over 80 raw XP in the window bypasses and starts a 200-tick cooldown.
        gainer.giveExperiencePoints(81);
        // The window now holds 10 + 81 = 91 raw points, past 80, so the 81 and the 2 both pass
        // unmultiplied.
        gainer.giveExperiencePoints(2);
        assertEquals(15 + 81 + 2, gainer.f_36079_);
        server.level.gameTime += 200;
        gainer.giveExperiencePoints(2);
        // Once the 200-tick cooldown is over, the 2 is multiplied again: 2 * 1.5 = 3.
        assertEquals(15 + 81 + 2 + 3, gainer.f_36079_);
    }

    @Test
    void theFortyFirstGainInAWindowBypasses() {
        ServerPlayer gainer = server.login(2);
        HiddenXpData.setHiddenLevel(gainer, 10);
        for (int i = 0; i < 41; i++) {
            gainer.giveExperiencePoints(1);
        }
        // Level 10 doubles gains, so 40 single points give 80, and the 41st passes as 1; 41 raw
        // points are far below 80, so the count of gains alone triggers the bypass.
        assertEquals(40 * 2 + 1, gainer.f_36079_);
    }

    @Test
    void commandsReportHiddenXpAndOnlyOperatorsChangeIt() {
        // The shared player has permission level 2, so every subcommand runs.
        assertEquals("Hidden XP: 0 | Hidden Level: 0 | XP Multiplier: 1.00x", run(player, "/coreoverhaul debug"));
        // 50 exceeds level 0's requirement of 10, and the reply shows the value held at 9 out of
        // 10.
        assertEquals("Set hidden XP to 9/10", run(player, "/coreoverhaul setxp 50"));
        assertEquals("Set hidden XP level to 5 | Multiplier: 1.5", run(player, "/coreoverhaul setlevel 5"));
        // Level 20 is capped at the 2.5 xpMaxMultiplier.
        assertEquals("Set hidden XP level to 20 | Multiplier: 2.5", run(player, "/coreoverhaul setlevel 20"), "capped by xpMaxMultiplier");
        assertEquals("Integer must not be less than 0, found -1", run(player, "/coreoverhaul setlevel -1"));
        assertEquals("Cleared Core Overhaul hidden XP data.", run(player, "/coreoverhaul clear"));
        assertEquals(0, HiddenXpData.getHiddenLevel(player));

        // At permission level 0 the changing subcommands don't parse at all, while debug still
        // answers.
        ServerPlayer guest = server.login(0);
        assertTrue(run(guest, "/coreoverhaul setlevel 5").startsWith("Unknown or incomplete command"));
        assertTrue(run(guest, "/coreoverhaul debug").startsWith("Hidden XP: 0"));
    }

    @Test
    void loginRespawnAndDimensionChangesSyncTheClient() {
        ServerPlayer traveller = server.login(2);
        HiddenXpData.setHiddenLevel(traveller, 3);
        // Resetting the client copy to -1 before each event proves that this event resent the
        // level.
        ClientHiddenXpData.hiddenLevel = -1;
        server.changeDimension(traveller);
        assertEquals(3, ClientHiddenXpData.hiddenLevel);
        ClientHiddenXpData.hiddenLevel = -1;
        server.respawn(traveller);
        assertEquals(3, ClientHiddenXpData.hiddenLevel);
    }

    @Test
    void aDeadPlayerKeepsHalfTheLevelsDropsNoXpAndKeepsHiddenXp() {
        ServerPlayer dying = server.login(2);
        // A death with no player source; 7 levels become 3 after respawn, half rounded down, and
        // hidden level 2 carries over.
        dying.f_36078_ = 7;
        HiddenXpData.setHiddenLevel(dying, 2);
        int entities = server.level.entities.size();
        dying.die(new DamageSource(null, null));
        assertEquals(entities, server.level.entities.size(), "no XP orb");
        ServerPlayer respawned = server.respawn(dying);
        assertEquals(3, respawned.f_36078_);
        assertEquals(2, HiddenXpData.getHiddenLevel(respawned));

        // A mob still drops its XP.
        kill(EntityType.COW, new DamageSource(respawned, respawned));
        assertInstanceOf(ExperienceOrb.class, server.level.entities.get(entities));
    }
}
