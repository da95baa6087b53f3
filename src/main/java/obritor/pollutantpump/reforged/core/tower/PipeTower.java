package obritor.pollutantpump.reforged.core.tower;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import obritor.pollutantpump.reforged.api.tag.PumpTags;
import obritor.pollutantpump.reforged.core.blockentity.PumpBlockEntity;

/**
 * The pipe tower: the run of pipe blocks stacked above the pump's base block.
 *
 * <p>
 * Membership is decided by the {@link PumpTags#PUMP_PIPES} tag and recomputed
 * on demand by walking the column.
 */
public final class PipeTower {

  private PipeTower() {
  }

  /** The tower block test: pipes are defined only by this tag. */
  public static boolean isPipe(BlockState state) {
    return state.is(PumpTags.PUMP_PIPES);
  }

  /**
   * Walks the pipe column directly above {@code basePos} and returns the
   * topmost pipe position, or {@code null} when the base block carries no
   * tower.
   */
  @Nullable
  public static BlockPos findTop(LevelReader level, BlockPos basePos) {
    // The walk stops at the first non-pipe, so pipes above a gap never count toward the tower.
    BlockPos.MutableBlockPos cursor = basePos.mutable();
    int topY = Integer.MIN_VALUE;
    // The bound is exclusive of the max build height, so the walk never reads above the world.
    for (int y = basePos.getY() + 1; y < level.getMaxBuildHeight(); y++) {
      cursor.setY(y);
      if (!isPipe(level.getBlockState(cursor))) {
        break;
      }
      topY = y;
    }
    // top > base always holds (the loop starts above basePos), so an untouched
    // sentinel means no tower.
    return topY == Integer.MIN_VALUE ? null : new BlockPos(basePos.getX(), topY, basePos.getZ());
  }

  /**
   * A pipe was placed at {@code pipePos}: walks the pipe column below it to
   * the base block and, if that is a pump, marks its tower dirty.
   */
  public static void notifyPumpBelow(Level level, BlockPos pipePos) {
    // The walk starts one block below the placed pipe. It does not check that the block at pipePos
    // is itself a pipe.
    BlockPos.MutableBlockPos cursor = pipePos.mutable().move(Direction.DOWN);
    // This caps the walk at the world height, in addition to the build-height check, so the loop
    // always terminates.
    int remainingSteps = level.getHeight();
    while (remainingSteps-- > 0
        && !level.isOutsideBuildHeight(cursor) && isPipe(level.getBlockState(cursor))) {
      cursor.move(Direction.DOWN);
    }
    // The cursor now rests on the first non-pipe below the column. If it is outside the world or
    // not a pump, nothing is notified.
    if (level.getBlockEntity(cursor) instanceof PumpBlockEntity pump) {
      pump.markTowerDirty();
    }
  }
}
