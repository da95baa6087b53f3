/*
 * Drives the pump's server logic in a TestWorld. The tests cover tower detection, the energy
 * capability, and moving clouds into a filter frame or open air. They also cover the events fired
 * around each transfer, the box scan and the POWERED state. Listeners are added once to the global
 * event bus and forward to static fields. reset restores those fields and every config value a
 * test changes.
 */
package obritor.pollutantpump.reforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.endertech.minecraft.mods.adpother.blocks.AbstractGas;
import com.endertech.minecraft.mods.adpother.blocks.FilterFrame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;

import obritor.pollutantpump.reforged.api.capability.PumpCapabilities;
import obritor.pollutantpump.reforged.api.event.PumpPollutantSuckedEvent;
import obritor.pollutantpump.reforged.api.event.PumpPollutantSuckedEvent.Destination;
import obritor.pollutantpump.reforged.core.block.PumpBlock;
import obritor.pollutantpump.reforged.core.config.PumpConfig;
import obritor.pollutantpump.reforged.core.pollution.PollutantSuction;
import obritor.pollutantpump.reforged.core.registry.ModBlocks;
import obritor.pollutantpump.reforged.core.util.ShuffledBoxScan;

class PumpWorkTest {

    /**
     * This is the top of a three-pipe tower: the pump sits at y 64 and the pipes fill y 65 to 67.
     */
    private static final BlockPos TOP = new BlockPos(0, 67, 0);
    private static final BlockPos NORTH = TestWorld.PUMP.relative(Direction.NORTH);
    /**
     * Each test can swap this value, and the one registered Pre listener calls whatever it holds.
     */
    private static Consumer<PumpPollutantSuckedEvent.Pre> onPre = event -> { };
    /**
     * Every Post event is collected here in the order it fires.
     */
    private static final List<PumpPollutantSuckedEvent.Post> POSTS = new ArrayList<>();

    @BeforeAll
    static void listen() {
        // The event bus keeps listeners for the whole run, so they are added once and read static
        // state instead of capturing values from one test.
        NeoForge.EVENT_BUS.addListener(PumpPollutantSuckedEvent.Pre.class, event -> onPre.accept(event));
        NeoForge.EVENT_BUS.addListener(PumpPollutantSuckedEvent.Post.class, POSTS::add);
    }

    @AfterEach
    void reset() {
        onPre = event -> { };
        POSTS.clear();
        PumpConfig.RELEASE_INTO_OPEN_AIR.set(true);
        PumpConfig.PUMP_RADIUS.set(5);
        PumpConfig.ENERGY_PER_OPERATION.set(40);
    }

    /**
     * Places a frame of the given capacity on the north side of the pump and returns its tile.
     */
    private static FilterFrame.BlockTile frame(TestWorld world, int capacity) {
        world.set(NORTH, new FilterFrame(capacity).defaultBlockState());
        return (FilterFrame.BlockTile) world.level.getBlockEntity(NORTH);
    }

    /**
     * Runs one suction attempt directly, without ticking, using the pump and the three-pipe top.
     */
    private static boolean suck(TestWorld world) {
        return PollutantSuction.suckOnePollutant(world.level, TestWorld.PUMP, TOP);
    }

    @Test
    void towerIsFoundAndRedetectedWhenPipesArePlacedOrRemoved() {
        TestWorld world = new TestWorld(3, 0);
        assertEquals(TOP, world.status().getTowerTop().orElseThrow());
        // Removing the top pipe makes it notify the pump below, so after one tick the top is the
        // pipe at y 66.
        world.set(TOP, Blocks.AIR.defaultBlockState());
        world.tick(1);
        assertEquals(new BlockPos(0, 66, 0), world.status().getTowerTop().orElseThrow());
        // A pipe at y 68 above the air gap at y 67 must not count.
        world.set(TOP.relative(Direction.UP), ModBlocks.PIPE.get().defaultBlockState());
        world.tick(1);
        assertEquals(new BlockPos(0, 66, 0), world.status().getTowerTop().orElseThrow(), "a gap ends the tower");
        // Filling the gap joins the column again, so the top moves up to y 68.
        world.set(TOP, ModBlocks.PIPE.get().defaultBlockState());
        world.tick(1);
        assertEquals(new BlockPos(0, 68, 0), world.status().getTowerTop().orElseThrow());
    }

    @Test
    void energyGoesInOnEverySideUpToTheCapacityAndNeverOut() {
        TestWorld world = new TestWorld(0, 0);
        // The same storage object is expected from every side, including the EAST side fetched
        // here.
        IEnergyStorage storage = world.level.getCapability(Capabilities.EnergyStorage.BLOCK, TestWorld.PUMP, Direction.EAST);
        for (Direction side : Direction.values()) {
            assertSame(storage, world.level.getCapability(Capabilities.EnergyStorage.BLOCK, TestWorld.PUMP, side));
        }
        // Offering 1500 FE to an empty pump accepts only 1000, its capacity, and an extraction
        // request gets nothing back.
        assertEquals(1000, storage.receiveEnergy(1500, false));
        assertEquals(0, storage.extractEnergy(100, false));
        assertEquals(1000, storage.getEnergyStored());
    }

    @Test
    void workingPumpSucksACloudIntoTheFrameAndPaysPerSuccess() {
        TestWorld world = new TestWorld(3, 1000);
        FilterFrame.BlockTile frame = frame(world, 100);
        // The cloud is one block above the top and 3 and 2 blocks away on the horizontal axes,
        // inside the box of 5 horizontal and 1 vertical.
        world.cloud(new BlockPos(3, 68, -2), 40);
        // The pump works more than once over 200 ticks, yet the energy drops by only one 40 FE
        // charge, because only the operation that moved the cloud is paid for.
        world.tick(200);
        assertEquals(40, frame.getStored());
        assertTrue(world.level.isEmptyBlock(new BlockPos(3, 68, -2)));
        assertEquals(960, world.status().getStoredEnergy(), "idle operations cost nothing");
        assertEquals(1, POSTS.size());
        assertEquals(Destination.FILTER_FRAME, POSTS.get(0).getDestination());
        assertEquals(40, POSTS.get(0).getAmount());
    }

    @Test
    void cloudWithoutFrameRoomGoesToOpenAirUnlessBesideThePumpOrReleaseIsOff() {
        TestWorld world = new TestWorld(3, 0);
        FilterFrame.BlockTile frame = frame(world, 10);
        // The frame holds only 10, which is too little for a 40 cloud, so the cloud must either go
        // to open air or stay where it is.
        world.cloud(new BlockPos(1, 67, 1), 40);
        PumpConfig.RELEASE_INTO_OPEN_AIR.set(false);
        assertFalse(suck(world));
        PumpConfig.RELEASE_INTO_OPEN_AIR.set(true);
        assertTrue(suck(world));
        assertEquals(0, frame.getStored());
        assertEquals(Destination.OPEN_AIR, POSTS.get(0).getDestination());
        // The released cloud is placed right next to the pump, one block away.
        assertEquals(1, POSTS.get(0).getDestinationPos().distManhattan(TestWorld.PUMP));
        // The new cloud block must carry the full 40.
        assertEquals(40, ((AbstractGas) world.level
                .getBlockState(POSTS.get(0).getDestinationPos()).getBlock()).getCarriedPollutionAmount(null));

        // With one pipe the top is at y 65, so a cloud at (1, 64, 0) sits beside the pump and is
        // expected to stay put.
        TestWorld low = new TestWorld(1, 0);
        low.cloud(new BlockPos(1, 64, 0), 40);
        assertFalse(PollutantSuction.suckOnePollutant(low.level, TestWorld.PUMP, new BlockPos(0, 65, 0)),
                "a cloud beside the pump is never released");
    }

    @Test
    void preListenersCancelAFrameIntoOpenAirAndChangedAmountsAreClampedToTheRoom() {
        TestWorld world = new TestWorld(3, 0);
        FilterFrame.BlockTile frame = frame(world, 100);
        world.cloud(new BlockPos(2, 66, 2), 40);
        // When a listener cancels the frame destination, the transfer falls back to open air
        // instead of failing.
        onPre = event -> event.setCanceled(event.getDestination() == Destination.FILTER_FRAME);
        assertTrue(suck(world));
        assertEquals(Destination.OPEN_AIR, POSTS.get(0).getDestination());
        assertEquals(0, frame.getStored());

        world.cloud(new BlockPos(-2, 66, 2), 40);
        // A listener asking for 1000 is clamped to the frame's free room, which is 100 because the
        // first cloud never reached the frame.
        onPre = event -> event.setAmount(1000);
        assertTrue(suck(world));
        assertEquals(100, frame.getStored());
        assertEquals(100, POSTS.get(1).getAmount());
    }

    @Test
    void suctionBoxFollowsThePumpRadius() {
        TestWorld world = new TestWorld(3, 0);
        frame(world, 100);
        // The cloud is four blocks east of the top, so it is inside a box of radius 5 but outside
        // a box of radius 3.
        world.cloud(new BlockPos(4, 67, 0), 40);
        PumpConfig.PUMP_RADIUS.set(3);
        assertFalse(suck(world));
        PumpConfig.PUMP_RADIUS.set(5);
        assertTrue(suck(world));
    }

    @Test
    void noSuctionWithoutPollutantInTheLoadedPalettes() {
        TestWorld world = new TestWorld(3, 0);
        frame(world, 100);
        // Nothing is loaded that far away, so the attempt must fail.
        assertFalse(PollutantSuction.suckOnePollutant(world.level, TestWorld.PUMP, new BlockPos(5000, 67, 5000)), "unloaded chunks");
        // The palettes in range hold only the pump, the pipes and the frame, so there is no cloud
        // to find.
        assertFalse(suck(world), "only the pump, pipes and frame in the palettes");
    }

    @Test
    void boxScanVisitsEveryCellOnce() {
        Set<BlockPos> seen = new HashSet<>();
        List<BlockPos> visits = new ArrayList<>();
        // The predicate is always false because adding to a list succeeds, so anyMatch must walk
        // the whole box. The cursor is mutable, so each visit is stored through immutable.
        assertFalse(ShuffledBoxScan.anyMatch(RandomSource.create(3), TOP, 2, 1, cursor -> !visits.add(cursor.immutable())));
        seen.addAll(visits);
        // Radius 2 and height 1 give 5 by 5 by 3, which is 75 cells. Matching list and set sizes
        // prove that no cell is visited twice.
        assertEquals(75, visits.size());
        assertEquals(75, seen.size());
        // A corner is at most 2 + 2 + 1 = 5 away in Manhattan distance.
        assertTrue(seen.stream().allMatch(pos -> pos.distManhattan(TOP) <= 5 && Math.abs(pos.getY() - TOP.getY()) <= 1));
    }

    @Test
    void poweredFollowsTheFanWithItsGraceAndHold() {
        // With a full tower and 500 FE, the fan is already spinning after the constructor's tick.
        TestWorld world = new TestWorld(3, 500);
        assertTrue(powered(world));
        // Removing the lowest pipe cuts the tower. The state flips at most once per 20 ticks, so
        // it holds for 19 more ticks and drops on the 20th.
        world.set(new BlockPos(0, 65, 0), Blocks.AIR.defaultBlockState());
        world.tick(19);
        assertTrue(powered(world), "at most one flip per 20 ticks");
        world.tick(1);
        assertFalse(powered(world), "a lost tower stops the fan at once");

        TestWorld dry = new TestWorld(3, 500);
        // At 2000 FE per operation the 500 FE can never pay, yet POWERED stays on through 98 ticks
        // and drops within the next 2.
        PumpConfig.ENERGY_PER_OPERATION.set(2000);
        dry.tick(98);
        assertTrue(powered(dry));
        dry.tick(2);
        assertFalse(powered(dry));
    }

    @Test
    void statusCapabilityAnswersForAPumpOnly() {
        TestWorld world = new TestWorld(3, 1000);
        assertTrue(world.status().isTowerConnected());
        assertTrue(world.status().isWorking());
        assertEquals(1000, world.status().getEnergyCapacity());
        // A pipe position gives no status capability; only the pump answers.
        assertNull(world.level.getCapability(PumpCapabilities.PUMP_STATUS, TOP));
    }

    /**
     * Reads the POWERED property that the block entity sets on the pump's state.
     */
    private static boolean powered(TestWorld world) {
        return world.level.getBlockState(TestWorld.PUMP).getValue(PumpBlock.POWERED);
    }
}
