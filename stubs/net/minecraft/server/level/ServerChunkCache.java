// Stand-in for Minecraft's ServerChunkCache: the loaded chunks, without loading any.
package net.minecraft.server.level;

import java.util.function.BiFunction;

import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public final class ServerChunkCache {

    private final BiFunction<Integer, Integer, LevelChunk> loadedChunks;

    ServerChunkCache(BiFunction<Integer, Integer, LevelChunk> loadedChunks) {
        this.loadedChunks = loadedChunks;
    }

    @Nullable
    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        // Here a chunk counts as loaded only once a block was set in it.
        return loadedChunks.apply(chunkX, chunkZ);
    }
}
