package obritor.pollutantpump.reforged.core.pollution;

import com.endertech.minecraft.mods.adpother.blocks.AbstractGas;
import com.endertech.minecraft.mods.adpother.blocks.FilterFrame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;

import obritor.pollutantpump.reforged.api.event.PumpPollutantSuckedEvent;
import obritor.pollutantpump.reforged.core.config.PumpConfig;
import obritor.pollutantpump.reforged.core.util.ShuffledBoxScan;

/**
 * One attempt moves at most one pollutant block from around the tower top to a filter frame or an
 * empty block beside the pump.
 */
public final class PollutantSuction {

    private static final Direction[] HORIZONTAL_SIDES = {
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST
    };

    // Bounds how many pollutants that could not be placed anywhere one attempt tolerates
    // before it gives up on the rest of the volume.
    private static final int MAX_FAILED_CANDIDATES = 8;

    private PollutantSuction() {
    }

    private record Transfer(ServerLevel level, BlockPos pumpPos, BlockPos sourcePos, BlockState state,
                            AbstractGas pollutant, int amount) {}

    /**
     * Returns true only when exactly one cloud of pollution was moved. Energy is not handled here.
     */
    public static boolean suckOnePollutant(final ServerLevel level, final BlockPos pumpPos, final BlockPos towerTop) {
        // Cheapest check first: a pump with no filter frame and no usable output block
        // cannot hold anything, so no scan is done.
        if (!hasPossibleDestination(level, pumpPos)) {
            return false;
        }

        final int radius = PumpConfig.PUMP_RADIUS.getAsInt();
        final int heightRange = PumpConfig.PUMP_HEIGHT_RANGE.getAsInt();
        final ScanVolume volume = ScanVolume.resolve(level, towerTop, radius, heightRange);

        // A volume with loaded chunks that contain no pollution is rejected from the
        // palette, before a single block is visited.
        if (!volume.anySectionMayContain(PollutantSuction::isPollutant)) {
            return false;
        }

        final Attempt attempt = new Attempt(level, pumpPos, volume);

        // The scan visits the box in random order and stops as soon as visit returns true.
        ShuffledBoxScan.anyMatch(level.getRandom(), towerTop, radius, heightRange, attempt::visit);

        return attempt.succeeded;
    }

    /**
     * Resolving these class literals loads the classes before the first attempt. The returned
     * count carries no other meaning.
     */
    public static int preload() {
        final Class<?>[] hotClasses = {
                AbstractGas.class,
                FilterFrame.class,
                FilterFrame.BlockTile.class,
                ScanVolume.class,
                Attempt.class,
                Transfer.class,
                PumpPollutantSuckedEvent.Pre.class,
                PumpPollutantSuckedEvent.Post.class,
        };
        return hotClasses.length;
    }

    private static boolean isPollutant(BlockState state) {
        return state.getBlock() instanceof AbstractGas;
    }

    /**
     * Checks whether any horizontal side of the pump can take pollution: an adjacent
     * filter frame or, when release into open air is allowed, an empty block.
     */
    private static boolean hasPossibleDestination(ServerLevel level, BlockPos pumpPos) {
        final boolean releaseAllowed = PumpConfig.RELEASE_INTO_OPEN_AIR.getAsBoolean();
        final BlockPos.MutableBlockPos sidePos = new BlockPos.MutableBlockPos();

        for (final Direction side : HORIZONTAL_SIDES) {
            sidePos.setWithOffset(pumpPos, side);

            // A frame only counts as a possible destination here; whether it has room is checked
            // per cloud later.
            if (level.getBlockState(sidePos).getBlock() instanceof FilterFrame) {
                return true;
            }

            if (releaseAllowed && level.isEmptyBlock(sidePos)) {
                return true;
            }
        }

        return false;
    }

    private static final class Attempt {

        private final ServerLevel level;
        private final BlockPos pumpPos;
        private final ScanVolume volume;
        private int failedCandidates;
        private boolean succeeded;

        private Attempt(ServerLevel level, BlockPos pumpPos, ScanVolume volume) {
            this.level = level;
            this.pumpPos = pumpPos;
            this.volume = volume;
        }

        private boolean visit(BlockPos.MutableBlockPos cursor) {
            // A position in an unloaded chunk gives null and is skipped without counting as a
            // failure.
            final BlockState state = volume.stateAt(cursor);

            if (state == null || !(state.getBlock() instanceof AbstractGas gas)) {
                return false;
            }

            final int amount = gas.getCarriedPollutionAmount(state);

            if (amount <= 0) {
                // Nothing carried: the block stays where it is and does not count against
                // the failure bound, nothing was attempted.
                return false;
            }

            // The scan keeps mutating the cursor, while this position outlives the visit inside
            // the events.
            final Transfer transfer = new Transfer(level, pumpPos, cursor.immutable(), state, gas, amount);

            // Open air is tried only when no adjacent frame took the cloud.
            succeeded = deliverToFilter(transfer) || releaseIntoOpenAir(transfer);

            if (!succeeded) {
                failedCandidates++;
            }

            // Stop on the first success (energy is spent on exactly one cloud of pollution),
            // and give up once too many nearby pollutants could not be placed anywhere.
            return succeeded || failedCandidates >= MAX_FAILED_CANDIDATES;
        }
    }

    private static boolean deliverToFilter(Transfer transfer) {
        final RandomSource random = transfer.level().getRandom();
        // A random first side, then a turn through all four, keeps one frame from always being
        // filled first.
        final int firstSide = random.nextInt(HORIZONTAL_SIDES.length);

        for (int step = 0; step < HORIZONTAL_SIDES.length; step++) {
            final Direction side = HORIZONTAL_SIDES[(firstSide + step) % HORIZONTAL_SIDES.length];

            if (tryFillFilterAt(transfer, transfer.pumpPos().relative(side))) {
                return true;
            }
        }

        return false;
    }

    private static boolean tryFillFilterAt(Transfer transfer, BlockPos filterPos) {
        final ServerLevel level = transfer.level();

        if (!(level.getBlockState(filterPos).getBlock() instanceof FilterFrame filterFrame)) {
            return false;
        }

        if (!(level.getBlockEntity(filterPos) instanceof FilterFrame.BlockTile filterTile)) {
            return false;
        }

        final int freeSpace = filterFrame.getContent(filterTile).getFreeSpaceFor(transfer.pollutant());

        // Only a frame with room for the whole cloud of pollution takes it.
        if (freeSpace < transfer.amount()) {
            return false;
        }

        final PumpPollutantSuckedEvent.Pre event =
                postPre(transfer, filterPos, PumpPollutantSuckedEvent.Destination.FILTER_FRAME);

        // A cancelled event rejects only this frame; the caller may still release the cloud into
        // open air.
        if (event.isCanceled()) {
            return false;
        }

        // A listener may change the amount, so it is clamped to the frame's room. If it drops to
        // zero, the frame gains nothing, yet the source is still cleared and the attempt counts as
        // a success.
        final int absorbed = Math.min(event.getAmount(), freeSpace);

        if (absorbed > 0) {
            filterFrame.fill(filterTile, transfer.pollutant(), absorbed);
        }

        completeTransfer(transfer, filterPos, PumpPollutantSuckedEvent.Destination.FILTER_FRAME, absorbed);

        return true;
    }

    private static boolean releaseIntoOpenAir(Transfer transfer) {
        if (!PumpConfig.RELEASE_INTO_OPEN_AIR.getAsBoolean()) {
            return false;
        }

        // A cloud already beside the pump would only be moved to another side of it, so
        // such a cloud may only be absorbed by an adjacent filter frame.
        if (isBesidePump(transfer.pumpPos(), transfer.sourcePos())) {
            return false;
        }

        final ServerLevel level = transfer.level();
        final int firstSide = level.getRandom().nextInt(HORIZONTAL_SIDES.length);

        for (int step = 0; step < HORIZONTAL_SIDES.length; step++) {
            final Direction side = HORIZONTAL_SIDES[(firstSide + step) % HORIZONTAL_SIDES.length];
            final BlockPos outputPos = transfer.pumpPos().relative(side);

            if (!level.isEmptyBlock(outputPos)) {
                continue;
            }

            final PumpPollutantSuckedEvent.Pre event =
                    postPre(transfer, outputPos, PumpPollutantSuckedEvent.Destination.OPEN_AIR);

            // Cancellation on one side only skips that side; the remaining sides are still tried.
            if (event.isCanceled()) {
                continue;
            }

            // The source state is placed unchanged, so the cloud keeps its pollution amount and
            // Post reports the full amount.
            level.setBlock(outputPos, transfer.state(), Block.UPDATE_CLIENTS);
            completeTransfer(transfer, outputPos, PumpPollutantSuckedEvent.Destination.OPEN_AIR, transfer.amount());

            return true;
        }

        return false;
    }

    private static boolean isBesidePump(BlockPos pumpPos, BlockPos sourcePos) {
        // Same Y and Manhattan distance 1 matches exactly the four horizontal neighbours of the
        // pump.
        return sourcePos.getY() == pumpPos.getY() && pumpPos.distManhattan(sourcePos) == 1;
    }

    private static PumpPollutantSuckedEvent.Pre postPre(Transfer transfer, BlockPos destinationPos,
                                                        PumpPollutantSuckedEvent.Destination destination) {
        // The bus returns the posted event itself, which is how a listener's cancel or amount
        // change is read back.
        return NeoForge.EVENT_BUS.post(new PumpPollutantSuckedEvent.Pre(
                transfer.level(), transfer.pumpPos(), transfer.sourcePos(), destinationPos,
                transfer.state(), destination, transfer.amount()));
    }

    private static void completeTransfer(Transfer transfer, BlockPos destinationPos,
                                         PumpPollutantSuckedEvent.Destination destination, int amount) {
        // The source is emptied only after the destination absorbed the volume; pollution
        // that could not be placed anywhere keeps floating where it is.
        transfer.level().setBlock(transfer.sourcePos(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);

        NeoForge.EVENT_BUS.post(new PumpPollutantSuckedEvent.Post(
                transfer.level(), transfer.pumpPos(), transfer.sourcePos(), destinationPos,
                transfer.state(), destination, amount));
    }
}
