// Stand-in for AdPother's FilterFrame: a block whose tile holds the pollution it is filled with, up to its capacity.
package com.endertech.minecraft.mods.adpother.blocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FilterFrame extends Block implements EntityBlock {

    private static final BlockEntityType<BlockTile> TILE = BlockEntityType.Builder.<BlockTile>of(BlockTile::new).build(null);

    private final int capacity;

    public FilterFrame(int capacity) {
        super(BlockBehaviour.Properties.of());
        this.capacity = capacity;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BlockTile(pos, state);
    }

    public BlockTile getContent(BlockTile tile) {
        return tile;
    }

    public void fill(BlockTile tile, AbstractGas gas, int amount) {
        tile.content.merge(gas, amount, Integer::sum);
    }

    public static class BlockTile extends BlockEntity {

        private final Map<AbstractGas, Integer> content = new HashMap<>();

        public BlockTile(BlockPos pos, BlockState state) {
            super(TILE, pos, state);
        }

        public int getFreeSpaceFor(AbstractGas gas) {
            return ((FilterFrame) getBlockState().getBlock()).capacity - getStored();
        }

        public int getStored() {
            return content.values().stream().mapToInt(Integer::intValue).sum();
        }
    }
}
