// Stand-in for Minecraft's BlockBehaviour: block properties and the hooks run when a block is placed or removed.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class BlockBehaviour {

    protected BlockBehaviour(Properties properties) {
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    public static class Properties {

        public static Properties of() {
            return new Properties();
        }
    }
}
