package obritor.pollutantpump.reforged.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

import obritor.pollutantpump.reforged.core.blockentity.PumpBlockEntity;
import obritor.pollutantpump.reforged.core.registry.ModBlockEntities;

/**
 * The pump block. All behaviour lives in {@link PumpBlockEntity}; the block only carries the
 * POWERED state that shows the fan spinning.
 */
public class PumpBlock extends Block implements EntityBlock {

    /** Set by the block entity while the fan spins. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public PumpBlock(Block.Properties properties) {
        super(properties);
        // The first state of a boolean property is true, so the idle default must be set here.
        registerDefaultState(stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PumpBlockEntity(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server works; a client copy of the pump never ticks.
        if (level.isClientSide || type != ModBlockEntities.PUMP.get()) {
            return null;
        }
        return (BlockEntityTicker<T>) (BlockEntityTicker<PumpBlockEntity>) PumpBlockEntity::serverTick;
    }
}
