package obritor.pollutantpump.reforged;

import com.endertech.minecraft.mods.adpother.blocks.AbstractGas;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;

import obritor.pollutantpump.reforged.api.capability.IPumpStatus;
import obritor.pollutantpump.reforged.api.capability.PumpCapabilities;
import obritor.pollutantpump.reforged.core.registry.ModBlocks;

/**
 * A stand-in world with the mod loaded as the client loads it, and a pump at {@link #PUMP}.
 */
final class TestWorld {

    static final BlockPos PUMP = new BlockPos(0, 64, 0);

    final ServerLevel level = new ServerLevel(7L);

    /** A pump with a tower of the given height and the given energy, ticked once. */
    TestWorld(int pipes, int energy) {
        ModLoader.load(Dist.CLIENT);
        set(PUMP, ModBlocks.PUMP.get().defaultBlockState());
        for (int y = 1; y <= pipes; y++) {
            set(new BlockPos(0, 64 + y, 0), ModBlocks.PIPE.get().defaultBlockState());
        }
        level.getCapability(Capabilities.EnergyStorage.BLOCK, PUMP, null).receiveEnergy(energy, false);
        level.tick();
    }

    void set(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }

    void cloud(BlockPos pos, int amount) {
        set(pos, new AbstractGas(amount) {
        }.defaultBlockState());
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    IPumpStatus status() {
        return level.getCapability(PumpCapabilities.PUMP_STATUS, PUMP);
    }
}
