// Stand-in for Minecraft's Level: blocks in chunks of sections from y -64 to 319, block entities, capabilities and drops.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.SectionPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelReader {

    public final boolean isClientSide;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private final RandomSource random;
    protected long gameTime;

    protected Level(boolean isClientSide, long seed) {
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public HolderLookup.Provider registryAccess() {
        return new HolderLookup.Provider() {
        };
    }

    public int getMinBuildHeight() {
        return -64;
    }

    @Override
    public int getMaxBuildHeight() {
        return 320;
    }

    public int getHeight() {
        return getMaxBuildHeight() - getMinBuildHeight();
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    private static long chunkKey(BlockPos pos) {
        return (long) SectionPos.blockToSectionCoord(pos.getX()) << 32 | (SectionPos.blockToSectionCoord(pos.getZ()) & 0xFFFFFFFFL);
    }

    // Null for a chunk nothing was ever set in: such a chunk counts as not loaded.
    @Nullable
    protected LevelChunk chunkAt(int chunkX, int chunkZ) {
        return chunks.get(chunkKey(new BlockPos(chunkX << 4, 0, chunkZ << 4)));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunks.get(chunkKey(pos));
        // Outside the build height this gives air, not Minecraft's void air; a chunk never set
        // reads as air rather than being loaded.
        return chunk == null || isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // A new block runs the old one's onRemove and its own onPlace; a new state of the same block keeps the block entity.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockPos at = pos.immutable();
        BlockState old = chunks.computeIfAbsent(chunkKey(at), key -> new LevelChunk()).setBlockState(at, state);
        if (old.equals(state)) {
            return false;
        }
        // Same-block state changes skip onRemove and onPlace here; Minecraft calls both on any
        // change.
        if (old.getBlock() == state.getBlock()) {
            BlockEntity blockEntity = blockEntities.get(at);
            if (blockEntity != null) {
                blockEntity.setBlockState(state);
            }
            return true;
        }
        // Here the old block entity is dropped before onRemove and the new one made before
        // onPlace; Minecraft removes it inside the base onRemove and creates the new one after
        // onPlace.
        blockEntities.remove(at);
        old.onRemove(this, at, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(at, state);
            if (blockEntity != null) {
                blockEntities.put(at, blockEntity);
            }
        }
        state.onPlace(this, at, old, false);
        return true;
    }

    // The dropped item carries the components the block entity collects, as the loot table's copy_components does.
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        BlockEntity blockEntity = getBlockEntity(pos);
        if (dropBlock && state.getBlock().asItem() != null) {
            ItemStack stack = new ItemStack(state.getBlock());
            if (blockEntity != null) {
                stack.applyComponents(blockEntity.collectComponents());
            }
            droppedItems.add(stack);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, context);
    }

    @Nullable
    public <T> T getCapability(BlockCapability<T, Void> capability, BlockPos pos) {
        return capability.getCapability(this, pos, null);
    }
}
