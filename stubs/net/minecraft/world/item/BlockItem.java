// Stand-in for Minecraft's BlockItem: places its block and hands the stack's components to the new block entity.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockItem extends Item {

    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    /**
     * The stack is never shrunk here, unlike Minecraft's BlockItem placement, which uses up one
     * item outside creative mode.
     */
    public boolean place(Level level, BlockPos pos, ItemStack stack) {
        if (!level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS)) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            blockEntity.applyComponentsFromItemStack(stack);
        }
        return true;
    }
}
