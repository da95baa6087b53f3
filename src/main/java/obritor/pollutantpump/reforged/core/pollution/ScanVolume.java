/*
 * Snapshots the already loaded chunks covering a box around a centre position so repeated block
 * reads during one suction attempt skip chunk lookups. resolve must be called first to build the
 * chunk grid and clamp the vertical range. Its result is then used for a cheap palette check over
 * the covered sections (anySectionMayContain) before any per-block reads through stateAt.
 */
package obritor.pollutantpump.reforged.core.pollution;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.jetbrains.annotations.Nullable;

final class ScanVolume {

    /**
     * Grid indexed as x offset plus z offset times chunkCountX; an entry is null where the chunk
     * was not loaded when resolved.
     */
    private final LevelChunk[] chunks;
    private final int minChunkX;
    private final int minChunkZ;
    private final int chunkCountX;
    private final int minY;
    private final int maxY;

    private ScanVolume(LevelChunk[] chunks, int minChunkX, int minChunkZ, int chunkCountX, int minY, int maxY) {
        this.chunks = chunks;
        this.minChunkX = minChunkX;
        this.minChunkZ = minChunkZ;
        this.chunkCountX = chunkCountX;
        this.minY = minY;
        this.maxY = maxY;
    }

    /**
     * Block bounds map to chunk coordinates: centre x 20 with radius 5 covers blocks 15 to 25,
     * chunks 0 and 1, so chunkCountX is 2. getChunkNow only returns chunks already loaded and
     * never loads or generates one.
     */
    static ScanVolume resolve(ServerLevel level, BlockPos center, int horizontalRadius, int verticalRange) {
        final int minChunkX = SectionPos.blockToSectionCoord(center.getX() - horizontalRadius);
        final int maxChunkX = SectionPos.blockToSectionCoord(center.getX() + horizontalRadius);
        final int minChunkZ = SectionPos.blockToSectionCoord(center.getZ() - horizontalRadius);
        final int maxChunkZ = SectionPos.blockToSectionCoord(center.getZ() + horizontalRadius);
        final int chunkCountX = maxChunkX - minChunkX + 1;
        final int chunkCountZ = maxChunkZ - minChunkZ + 1;
        final ServerChunkCache chunkSource = level.getChunkSource();
        final LevelChunk[] chunks = new LevelChunk[chunkCountX * chunkCountZ];

        for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
                chunks[(chunkX - minChunkX) + (chunkZ - minChunkZ) * chunkCountX] =
                        chunkSource.getChunkNow(chunkX, chunkZ);
            }
        }

        // Clamps the range to the build height; a centre far enough outside it leaves minY above
        // maxY, which anySectionMayContain treats as empty.
        final int minY = Math.max(center.getY() - verticalRange, level.getMinBuildHeight());
        final int maxY = Math.min(center.getY() + verticalRange, level.getMaxBuildHeight() - 1);

        return new ScanVolume(chunks, minChunkX, minChunkZ, chunkCountX, minY, maxY);
    }

    /**
     * Checks the block palettes of every loaded, non-empty section in the vertical range.
     *
     * A positive answer only means a matching state may be present; a negative answer
     * means no loaded section in the volume holds one.
     */
    boolean anySectionMayContain(Predicate<BlockState> test) {
        if (minY > maxY) {
            return false;
        }

        for (LevelChunk chunk : chunks) {
            if (chunk != null && chunkMayContain(chunk, test)) {
                return true;
            }
        }

        return false;
    }

    private boolean chunkMayContain(LevelChunk chunk, Predicate<BlockState> test) {
        final LevelChunkSection[] sections = chunk.getSections();
        // Section indices are relative to the chunk's lowest section, and the clamped Y range
        // keeps both ends valid for the sections array.
        final int firstSection = chunk.getSectionIndex(minY);
        final int lastSection = chunk.getSectionIndex(maxY);

        for (int index = firstSection; index <= lastSection; index++) {
            final LevelChunkSection section = sections[index];

            // All-air sections are skipped before any palette check.
            if (section.hasOnlyAir()) {
                continue;
            }

            // maybeHas tests the section palette's states, not individual blocks, so a state
            // listed in the palette but no longer placed still counts as a match.
            if (section.maybeHas(test)) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    BlockState stateAt(BlockPos pos) {
        // Only X and Z pick the chunk; positions outside the resolved horizontal bounds would
        // index the wrong chunk or past the array, and Y is not checked against minY or maxY here.
        final int chunkIndexX = SectionPos.blockToSectionCoord(pos.getX()) - minChunkX;
        final int chunkIndexZ = SectionPos.blockToSectionCoord(pos.getZ()) - minChunkZ;
        final LevelChunk chunk = chunks[chunkIndexX + chunkIndexZ * chunkCountX];

        return chunk == null ? null : chunk.getBlockState(pos);
    }
}
