package obritor.pollutantpump.reforged.core.blockentity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

import obritor.pollutantpump.reforged.api.capability.IPumpStatus;
import obritor.pollutantpump.reforged.core.block.PumpBlock;
import obritor.pollutantpump.reforged.core.config.PumpConfig;
import obritor.pollutantpump.reforged.core.energy.PumpEnergyStorage;
import obritor.pollutantpump.reforged.core.pollution.PollutantSuction;
import obritor.pollutantpump.reforged.core.registry.ModBlockEntities;
import obritor.pollutantpump.reforged.core.registry.ModDataComponents;
import obritor.pollutantpump.reforged.core.tower.PipeTower;

public class PumpBlockEntity extends BlockEntity implements IPumpStatus {

    private static final String ENERGY_TAG_KEY = "Energy";

    /** Periodic tower re-detection interval (a block change already dirties it). */
    private static final int TOWER_RECHECK_INTERVAL_TICKS = 100;
    /** Minimum game time between powered state flips. */
    private static final int POWERED_STATE_MIN_HOLD_TICKS = 20;
    /** Grace period after the pump stops working before the fan visibly spins down. */
    private static final int FAN_STOP_GRACE_TICKS = 100;
    /** Cap on idle backoff doublings. */
    private static final int MAX_IDLE_DOUBLINGS = 6;
    /** Debounce for marking the block entity dirty after energy changes. */
    private static final int ENERGY_SAVE_INTERVAL_TICKS = 20;

    private final PumpEnergyStorage energyStorage = new PumpEnergyStorage(this::markEnergyDirty);
    /**
     * Always in [0, 100), even for negative hash codes, because floorMod is used; a hash of -7
     * gives 93.
     */
    private final int towerRecheckOffsetTicks;

    private @Nullable BlockPos towerTop;
    /** A tower topology change happened and must be re-detected. */
    private boolean towerDirty = true;
    /** Energy changed since the last debounced {@code setChanged}. */
    private boolean energyDirty;
    /** First suction schedule already made. */
    private boolean workScheduled;
    /** Consecutive idle operations; drives the backoff. */
    private int idleDoublings;
    private long nextWorkGameTime;
    /** Last game time the pump was working (fan grace tail). */
    private long lastWorkingGameTime = Long.MIN_VALUE / 2;
    /**
     * Zero lets the first powered flip and the first energy save happen at once.
     */
    private long nextPoweredChangeGameTime;
    private long nextEnergySaveGameTime;

    public PumpBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PUMP.get(), pos, state);
        // Deterministic desync: pumps built the same moment won't all re-detect on one tick.
        this.towerRecheckOffsetTicks = Math.floorMod(pos.hashCode(), TOWER_RECHECK_INTERVAL_TICKS);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, PumpBlockEntity pump) {
        // Client-side copies never run work; all state changes happen on the server.
        if (level instanceof ServerLevel serverLevel) {
            pump.tickServer(serverLevel);
        }
    }

    private void tickServer(ServerLevel level) {
        long gameTime = level.getGameTime();

        // Order matters: the tower is refreshed before the working test, so this tick uses the
        // current top.
        saveEnergyIfDue(gameTime);
        refreshTowerIfNeeded(level, gameTime);

        BlockPos top = this.towerTop;
        boolean working = top != null && hasEnergyForOperation();
        if (working) {
            lastWorkingGameTime = gameTime;
        }
        // The fan keeps spinning up to 100 ticks after work stops, but a lost tower stops it at
        // once.
        boolean fanSpinning = top != null && (working || gameTime - lastWorkingGameTime < FAN_STOP_GRACE_TICKS);
        // POWERED follows the fan, not the working flag, so the block still looks active during
        // the grace tail.
        updatePoweredState(level, gameTime, fanSpinning);

        if (!working) {
            return;
        }

        // A random first delay in [0, interval) spreads out pumps that start together; it requires
        // WORK_INTERVAL_TICKS of at least 1.
        if (!this.workScheduled) {
            scheduleFirstOperation(level, gameTime);
        }

        // While the pump is not working its schedule is frozen, so a time that passed in the
        // meantime fires on the first working tick.
        if (gameTime >= this.nextWorkGameTime) {
            runOperation(level, gameTime, top);
        }
    }

    private void scheduleFirstOperation(ServerLevel level, long gameTime) {
        this.nextWorkGameTime = gameTime + level.getRandom().nextInt(PumpConfig.WORK_INTERVAL_TICKS.getAsInt());
        this.workScheduled = true;
    }

    private void runOperation(ServerLevel level, long gameTime, BlockPos top) {
        if (PollutantSuction.suckOnePollutant(level, this.worldPosition, top)) {
            // Energy is spent only on a successful suction; idle polls cost nothing.
            this.energyStorage.consume(PumpConfig.effectiveEnergyPerOperation());
            this.idleDoublings = 0;
        } else if (this.idleDoublings < MAX_IDLE_DOUBLINGS) {
            this.idleDoublings++;
        }

        // next += (1 << idleDoublings) * base — exponential backoff while the area is
        // clean, clamped so an idle pump re-polls at most every MAX_IDLE_INTERVAL_TICKS.
        this.nextWorkGameTime = gameTime + nextOperationDelay();
    }

    private int nextOperationDelay() {
        int baseInterval = PumpConfig.WORK_INTERVAL_TICKS.getAsInt();
        int ceiling = Math.max(baseInterval, PumpConfig.MAX_IDLE_INTERVAL_TICKS.getAsInt());
        // The shift is done in long to avoid int overflow. Example: base 20 with three doublings
        // gives 160; six doublings give 1280, clamped to a 600 ceiling.
        return (int) Math.min((long) baseInterval << this.idleDoublings, ceiling);
    }

    private void refreshTowerIfNeeded(ServerLevel level, long gameTime) {
        // Pipe placement/removal always dirties the tower; the periodic probe only catches
        // other changes, so it runs per-pump-staggered every TOWER_RECHECK_INTERVAL_TICKS.
        boolean periodicRecheck = (gameTime + this.towerRecheckOffsetTicks) % TOWER_RECHECK_INTERVAL_TICKS == 0;
        // With an offset of 37, the probe runs at game times 63, 163, 263 and so on.
        if (!this.towerDirty && !periodicRecheck) {
            return;
        }

        this.towerTop = PipeTower.findTop(level, this.worldPosition);
        // Deliberately NOT resetting workScheduled/idleDoublings here: a tower change near
        // the pump may have moved the top; the next suction reads this.towerTop fresh.
        this.towerDirty = false;
    }

    private void updatePoweredState(ServerLevel level, long gameTime, boolean powered) {
        BlockState state = getBlockState();
        // The hold restarts on every flip, so POWERED changes at most once per 20 ticks.
        if (state.getValue(PumpBlock.POWERED) != powered && gameTime >= this.nextPoweredChangeGameTime) {
            this.nextPoweredChangeGameTime = gameTime + POWERED_STATE_MIN_HOLD_TICKS;
            // The flip stays debounced so brief idle spells don't stutter the fan.
            // UPDATE_CLIENTS only, no neighbor updates.
            level.setBlock(this.worldPosition, state.setValue(PumpBlock.POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    /** Energy changes mark the dirty flag; {@link #saveEnergyIfDue} debounces the save. */
    private void markEnergyDirty() {
        this.energyDirty = true;
    }

    private void saveEnergyIfDue(long gameTime) {
        // At most one setChanged runs per 20 ticks; changes in between stay flagged and are saved
        // on a later tick.
        if (this.energyDirty && gameTime >= this.nextEnergySaveGameTime) {
            this.energyDirty = false;
            this.nextEnergySaveGameTime = gameTime + ENERGY_SAVE_INTERVAL_TICKS;
            setChanged();
        }
    }

    private boolean hasEnergyForOperation() {
        return this.energyStorage.getEnergyStored() >= PumpConfig.effectiveEnergyPerOperation();
    }

    /** Marks the pipe tower so the next tick re-detects it, and resets the backoff and schedule. */
    public void markTowerDirty() {
        // Unlike a periodic refresh, this also drops the backoff, so the next working tick draws a
        // new random start.
        this.towerDirty = true;
        this.idleDoublings = 0;
        this.workScheduled = false;
    }

    public IEnergyStorage getEnergyStorage() {
        return this.energyStorage;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt(ENERGY_TAG_KEY, this.energyStorage.getEnergyStored());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing Energy tag reads as 0.
        this.energyStorage.setStored(tag.getInt(ENERGY_TAG_KEY));
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);

        int storedEnergy = this.energyStorage.getEnergyStored();
        // An empty pump, or one with this option off, puts no energy component on its item.
        if (PumpConfig.KEEP_ENERGY_WHEN_BROKEN.getAsBoolean() && storedEnergy > 0) {
            components.set(ModDataComponents.STORED_ENERGY.get(), storedEnergy);
        }
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);

        Integer storedEnergy = componentInput.get(ModDataComponents.STORED_ENERGY.get());
        // An absent component leaves the stored energy untouched.
        if (storedEnergy != null) {
            this.energyStorage.setStored(storedEnergy);
        }
    }

    // ── IPumpStatus ──────────────────────────────────────────────────────────

    @Override
    public boolean isTowerConnected() {
        return this.towerTop != null;
    }

    @Override
    public Optional<BlockPos> getTowerTop() {
        return Optional.ofNullable(this.towerTop);
    }

    @Override
    public boolean isWorking() {
        // Same test as the tick's working flag, read from the cached tower top.
        return this.towerTop != null && hasEnergyForOperation();
    }

    @Override
    public int getStoredEnergy() {
        return this.energyStorage.getEnergyStored();
    }

    @Override
    public int getEnergyCapacity() {
        return this.energyStorage.getMaxEnergyStored();
    }

    @Override
    public int getEnergyPerOperation() {
        return PumpConfig.effectiveEnergyPerOperation();
    }

    @Override
    public int getHorizontalRange() {
        return PumpConfig.PUMP_RADIUS.getAsInt();
    }

    @Override
    public int getVerticalRange() {
        return PumpConfig.PUMP_HEIGHT_RANGE.getAsInt();
    }
}
