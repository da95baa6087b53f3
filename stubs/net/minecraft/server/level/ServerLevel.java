// Stand-in for Minecraft's ServerLevel: a server world whose tick advances the game time and runs the block entity tickers.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ServerLevel extends Level {

    private final ServerChunkCache chunkSource = new ServerChunkCache(this::chunkAt);

    public ServerLevel(long seed) {
        super(false, seed);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(blockEntity.getBlockPos()) == blockEntity) {
                tickBlockEntity(blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        if (blockEntity.getBlockState().getBlock() instanceof EntityBlock entityBlock) {
            // getTicker is asked on every tick here; Minecraft caches a block entity's ticker and
            // asks again only when the entity is added or its state changes.
            BlockEntityTicker<T> ticker = entityBlock.getTicker(this, blockEntity.getBlockState(), (BlockEntityType<T>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
            }
        }
    }
}
