// Stand-in for Jade's BlockAccessor: the block looked at, and the data its server half sent.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public final class BlockAccessor {

    private final Level level;
    private final BlockPos position;
    private final CompoundTag serverData = new CompoundTag();

    public BlockAccessor(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPosition() {
        return position;
    }

    public CompoundTag getServerData() {
        return serverData;
    }
}
