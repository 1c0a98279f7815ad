/*
 * Each end-phase client tick, unless mc.m_91104_() is true or the level or player is missing, this
 * scans around the player for Blocks.f_50201_ and runs spawnParticlesForTable on each match. That
 * method walks EnchantPowerHelper.getCustomOffsets and keeps the positions EnchantPowerHelper
 * accepts as particle sources. For each one it sends a particle from above the block toward the
 * source's shape centre, thinned by two random gates.
 */
package jf.crimson.coreoverhaul.client;

import jf.crimson.coreoverhaul.Config;
import jf.crimson.coreoverhaul.EnchantPowerHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreoverhaul", value = Dist.CLIENT)
public final class EnchantingParticlesClient {
    private EnchantingParticlesClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91104_()) {
            return;
        }

        ClientLevel clientLevel = mc.f_91073_;
        Player player = mc.f_91074_;
        if (clientLevel == null || player == null) {
            return;
        }

        BlockPos playerPos = player.m_20183_();
        RandomSource random = clientLevel.f_46441_;
        // The box is inclusive at both corners, so a range of 8 checks 17 x 17 x 17 = 4913
        // positions every tick.
        int range = 8;

        for (BlockPos tablePos : BlockPos.m_121940_(
                playerPos.m_7918_(-range, -range, -range),
                playerPos.m_7918_(range, range, range)
        )) {
            if (!clientLevel.m_8055_(tablePos).m_60713_(Blocks.f_50201_)) {
                continue;
            }

            spawnParticlesForTable(clientLevel, tablePos, random);
        }
    }

    private static void spawnParticlesForTable(Level level, BlockPos tablePos, RandomSource random) {
        if (!Config.isEnchantmentReworkEnabled()) {
            return;
        }
        // Each table passes this 1-in-4 gate per tick and each source then a 1-in-12 gate, so a
        // given source emits on average once every 48 ticks.
        if (random.m_188503_(4) != 0) {
            return;
        }

        for (BlockPos offset : EnchantPowerHelper.getCustomOffsets()) {
            BlockPos sourcePos = tablePos.m_121955_(offset);
            if (!level.m_46749_(sourcePos)) {
                continue;
            }

            BlockState sourceState = level.m_8055_(sourcePos);
            if (!EnchantPowerHelper.isEnchantParticleSource(level, sourcePos, sourceState)) {
                continue;
            }

            if (random.m_188503_(12) != 0) {
                continue;
            }

            double tableX = tablePos.m_123341_() + 0.5D;
            double tableY = tablePos.m_123342_() + 2.0D;
            double tableZ = tablePos.m_123343_() + 0.5D;

            // Aim the particle at the centre of the source block's shape
            VoxelShape shape = sourceState.m_60808_(level, sourcePos);
            // An empty shape has no bounds to take a centre from, so a full unit box is used
            // instead, giving a centre of 0.5, 0.5, 0.5.
            AABB bounds = shape.m_83281_() ? new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D) : shape.m_83215_();

            double sourceX = sourcePos.m_123341_() + bounds.m_82399_().f_82479_;
            double sourceY = sourcePos.m_123342_() + bounds.m_82399_().f_82480_;
            double sourceZ = sourcePos.m_123343_() + bounds.m_82399_().f_82481_;

            // The last three arguments are the offset from start to target; a table at 0, 64, 0
            // and a full-block source at 2, 65, 0 give a start of 0.5, 66, 0.5, a target of 2.5,
            // 65.5, 0.5 and an offset of 2.0, -0.5, 0.0.
            level.m_7106_(
                    ParticleTypes.f_123809_,
                    tableX,
                    tableY,
                    tableZ,
                    sourceX - tableX,
                    sourceY - tableY,
                    sourceZ - tableZ
            );
        }
    }
}
