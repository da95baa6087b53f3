// Stand-in for Minecraft's LevelChunk: a 16 x 16 column of 24 sections from y -64 to 319.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {

    private static final int MIN_SECTION = -4;

    private final LevelChunkSection[] sections = new LevelChunkSection[24];

    public LevelChunk() {
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public int getSectionIndex(int y) {
        return SectionPos.blockToSectionCoord(y) - MIN_SECTION;
    }

    public BlockState getBlockState(BlockPos pos) {
        return sections[getSectionIndex(pos.getY())].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /**
     * Only swaps the state; Minecraft's chunk also updates heightmaps and block entities and runs
     * the place and remove hooks.
     */
    public BlockState setBlockState(BlockPos pos, BlockState state) {
        return sections[getSectionIndex(pos.getY())].setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
    }
}
