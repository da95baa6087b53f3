// Stand-in for Minecraft's BlockPos and its mutable form, packed into a long as the game packs it.
package net.minecraft.core;

public class BlockPos {

    private int x;
    private int y;
    private int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos immutable() {
        return this;
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(x, y, z);
    }

    public BlockPos relative(Direction side) {
        return new BlockPos(x + side.getStepX(), y + side.getStepY(), z + side.getStepZ());
    }

    public int distManhattan(BlockPos other) {
        return Math.abs(other.x - x) + Math.abs(other.y - y) + Math.abs(other.z - z);
    }

    public long asLong() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    /**
     * Gives "x, y, z" here, while Minecraft's toString names the class and labels each coordinate.
     */
    @Override
    public String toString() {
        return toShortString();
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    public static class MutableBlockPos extends BlockPos {

        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos set(int x, int y, int z) {
            ((BlockPos) this).x = x;
            ((BlockPos) this).y = y;
            ((BlockPos) this).z = z;
            return this;
        }

        public MutableBlockPos setY(int y) {
            return set(getX(), y, getZ());
        }

        public MutableBlockPos move(Direction side) {
            return set(getX() + side.getStepX(), getY() + side.getStepY(), getZ() + side.getStepZ());
        }

        public MutableBlockPos setWithOffset(BlockPos pos, Direction side) {
            return set(pos.x + side.getStepX(), pos.y + side.getStepY(), pos.z + side.getStepZ());
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(getX(), getY(), getZ());
        }
    }
}
