/*
 * Declares the pump's server-tunable settings on one NeoForge config spec: suction box size, work
 * timing, energy cost and storage, whether a broken pump keeps its energy, and whether pollution
 * may be released into open air. Values are read live through the returned handles, so other code
 * sees the current configured value on each call.
 */
package obritor.pollutantpump.reforged.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class PumpConfig {

    /**
     * Every value below is defined on this single builder in field order, so the builder must stay
     * above them and be built only after the last definition.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The box spans twice this radius plus one per horizontal axis, so the default 5 gives 11 by
     * 11 columns.
     */
    public static final ModConfigSpec.IntValue PUMP_RADIUS = BUILDER
            .comment("Horizontal radius (X/Z) around the top pipe from which pollution is sucked. "
                    + "The scan cost grows with the volume, so the maximum is kept low")
            .defineInRange("pumpRadius", 5, 1, 16);

    /**
     * At the default 1 the box covers three layers (top pipe level, one above, one below), and 0
     * limits it to the top pipe's layer.
     */
    public static final ModConfigSpec.IntValue PUMP_HEIGHT_RANGE = BUILDER
            .comment("Vertical range (Y) above and below the top pipe from which pollution is sucked")
            .defineInRange("pumpHeightRange", 1, 0, 8);

    public static final ModConfigSpec.IntValue WORK_INTERVAL_TICKS = BUILDER
            .comment("Ticks between two suction attempts (20 ticks = 1 second)")
            .defineInRange("workIntervalTicks", 60, 1, 24000);

    public static final ModConfigSpec.IntValue MAX_IDLE_INTERVAL_TICKS = BUILDER
            .comment("When an attempt finds nothing to suck, the wait before the next attempt "
                    + "doubles, up to this many ticks, and resets after a success. Set it equal to "
                    + "workIntervalTicks to disable")
            .defineInRange("maxIdleIntervalTicks", 240, 1, 72000);

    public static final ModConfigSpec.IntValue ENERGY_PER_OPERATION = BUILDER
            .comment("Forge Energy consumed each time the pump successfully sucks one cloud of pollution")
            .defineInRange("energyPerOperation", 40, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue ENERGY_CAPACITY = BUILDER
            .comment("Maximum Forge Energy the pump can store")
            .defineInRange("energyCapacity", 1000, 1, Integer.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue KEEP_ENERGY_WHEN_BROKEN = BUILDER
            .comment("If true, the dropped pump item stores its energy in a data component "
                    + "and restores it when placed")
            .define("keepEnergyWhenBroken", false);

    public static final ModConfigSpec.BooleanValue RELEASE_INTO_OPEN_AIR = BUILDER
            .comment("If true, pollution that no adjacent Filter Frame can hold is released into "
                    + "an empty block next to the pump")
            .define("releaseIntoOpenAir", true);

    /**
     * Must stay the last static field, because building before all values are defined would leave
     * the later ones out of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private PumpConfig() {
    }

    /**
     * Caps the per-operation cost at the storage capacity so a full store can always pay it:
     * energyPerOperation 5000 with capacity 1000 yields 1000.
     */
    public static int effectiveEnergyPerOperation() {
        return Math.min(ENERGY_PER_OPERATION.getAsInt(), ENERGY_CAPACITY.getAsInt());
    }
}
