package obritor.pollutantpump.reforged.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import obritor.pollutantpump.reforged.core.tower.PipeTower;

/**
 * A tower pipe. Placing or removing one tells the pump at the foot of its column to re-detect its
 * tower, so the pump need not poll for it.
 */
public class PipeBlock extends Block {

    public PipeBlock(Block.Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        PipeTower.notifyPumpBelow(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        PipeTower.notifyPumpBelow(level, pos);
    }
}
