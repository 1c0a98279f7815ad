/*
 * Registers the coreoverhaul command tree when commands are registered, with subcommands to
 * inspect, clear and set a player's hidden XP state. The debug subcommand has no requirement.
 * clear, setlevel and setxp are gated by a requires check at level 2. Each branch works on the
 * player taken from the command source, calls into HiddenXpData, which also syncs the client, and
 * reports the result in chat. Each branch returns 1 when it finishes.
 */
package jf.crimson.coreoverhaul;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import jf.crimson.coreoverhaul.client.ClientHiddenXpData;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreoverhaul")
public final class ModCommands {

    private ModCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("coreoverhaul")
                        .then(Commands.m_82127_("debug")
                                .executes(context -> {
                                    // The multiplier is shown with two decimals, for example
                                    // 1.30x, while setlevel reports it with one.
                                    ServerPlayer player = context.getSource().m_81375_();
                                    int hiddenXp = HiddenXpData.getHiddenXp(player);
                                    int hiddenLevel = HiddenXpData.getHiddenLevel(player);
                                    double multiplier = HiddenXpData.getXpMultiplier(player);
                                    player.m_213846_(Component.m_237113_(
                                            "Hidden XP: " + hiddenXp + " | Hidden Level: " + hiddenLevel + " | XP Multiplier: " + String.format("%.2fx", multiplier)
                                    ));
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("clear")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    // This resets XP, level and all per-mob kill counts at once.
                                    HiddenXpData.clear(player);
                                    player.m_213846_(Component.m_237113_("Cleared Core Overhaul hidden XP data."));
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("setlevel")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().m_81375_();
                                            int level = IntegerArgumentType.getInteger(context, "level");
                                            // Setting the level also zeroes XP progress within
                                            // that level.
                                            HiddenXpData.setHiddenLevel(player, level);
                                            ClientHiddenXpData.multiplier = HiddenXpData.getXpMultiplier(player);
                                            player.m_213846_(Component.m_237113_(
                                                    "Set hidden XP level to " + level + " | Multiplier: " + String.format("%.1f", HiddenXpData.getXpMultiplier(player))));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("setxp")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("xp", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().m_81375_();
                                            int xp = IntegerArgumentType.getInteger(context, "xp");
                                            // The reply reads the stored value back, so a clamped
                                            // request shows what was actually kept. For example,
                                            // asking for 100 at a requirement of 23 reports 22/23.
                                            // This command never levels the player up.
                                            HiddenXpData.setHiddenXp(player, xp);
                                            player.m_213846_(Component.m_237113_(
                                                    "Set hidden XP to " + HiddenXpData.getHiddenXp(player) + "/" + HiddenXpData.getXpForLevel(HiddenXpData.getHiddenLevel(player))));
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
