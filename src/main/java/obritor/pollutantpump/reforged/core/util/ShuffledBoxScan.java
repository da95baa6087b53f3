package obritor.pollutantpump.reforged.core.util;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * Scans a box around a center in pseudo-random order without a shuffled
 * position list: starting at a random cell index and stepping by a stride
 * coprime to the box volume visits every cell exactly once.
 *
 * <p>
 * The caller's predicate receives one mutable probe position that is reused
 * for every cell. Cell indices map x-fastest, then z, then y.
 */
public final class ShuffledBoxScan {

  private ShuffledBoxScan() {
  }

  /**
   * Visits every cell of the scan box exactly once, in pseudo-random order,
   * until {@code visitor} returns true. Returns whether the visitor stopped
   * the scan.
   */
  public static boolean anyMatch(
      RandomSource random, BlockPos center, int horizontalRange, int verticalRange,
      Predicate<BlockPos.MutableBlockPos> visitor) {
    // Box volume. For example, horizontal range 2 and vertical range 1 give 5 * 5 * 3 = 75 cells.
    int count = (horizontalRange * 2 + 1) * (horizontalRange * 2 + 1) * (verticalRange * 2 + 1);
    int stride = pickCoprimeStride(random, count);
    // The start index is in [0, count). A range of 0 on both axes gives count 1 and a single cell.
    int cellIndex = random.nextInt(count);
    BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

    for (int i = 0; i < count; i++) {
      // The same side length serves x and z. With side 5 and cell index 37: x = 2,
      // z = 7 % 5 = 2, y = 37 / 25 = 1.
      int sideLength = horizontalRange * 2 + 1;
      int x = cellIndex % sideLength;
      int z = (cellIndex / sideLength) % sideLength;
      int y = cellIndex / (sideLength * sideLength);

      cursor.set(
          center.getX() - horizontalRange + x,
          center.getY() - verticalRange + y,
          center.getZ() - horizontalRange + z);
      if (visitor.test(cursor)) {
        return true;
      }

      // Additive step modulo count: stride and count are coprime, so the walk
      // returns to the start only after visiting every cell.
      cellIndex += stride;
      // Both cellIndex and stride are below count, so one subtraction keeps cellIndex
      // in [0, count).
      if (cellIndex >= count) {
        cellIndex -= count;
      }
    }
    return false;
  }

  /**
   * A random stride coprime to {@code count}, found by stepping upward from a
   * random start (wrapping to 1), so the walk visits all {@code count} cells.
   */
  private static int pickCoprimeStride(RandomSource random, int count) {
    // For count 1, nextInt(0) would throw. For count 1 or 2, a stride of 1 is coprime anyway.
    if (count <= 2) {
      return 1;
    }
    // The stride is in [1, count - 1], so it never equals count and the walk always moves.
    int stride = 1 + random.nextInt(count - 1);
    // The search ends because 1 is coprime to everything. For example, count 75 starting at 15
    // stops at 16.
    while (greatestCommonDivisor(stride, count) != 1) {
      stride = stride == count - 1 ? 1 : stride + 1;
    }
    return stride;
  }

  /**
   * Euclid's algorithm, where gcd(a, 0) = a.
   */
  private static int greatestCommonDivisor(int a, int b) {
    while (b != 0) {
      int remainder = a % b;
      a = b;
      b = remainder;
    }
    return a;
  }
}
