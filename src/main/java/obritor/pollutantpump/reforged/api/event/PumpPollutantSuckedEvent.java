package obritor.pollutantpump.reforged.api.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Fired when a pump is about to suck (or has just sucked) pollutants.
 *
 * <p><b>Pre-event</b> — allows cancellation and amount modification:
 *
 * <pre>{@code
 * NeoForge.EVENT_BUS.addListener(PumpPollutantSuckedEvent.Pre.class, event -> {
 *     int newAmount = event.getAmount() * 2; // double the intake
 *     event.setAmount(newAmount);
 * });
 * }</pre>
 *
 * <p><b>Post-event</b> — informational only:
 *
 * <pre>{@code
 * NeoForge.EVENT_BUS.addListener(PumpPollutantSuckedEvent.Post.class, event -> {
 *     // React to the finished operation.
 * });
 * }</pre>
 */
public abstract class PumpPollutantSuckedEvent extends Event {

    private final ServerLevel level;
    private final BlockPos pumpPos;
    private final BlockPos pollutantPos;
    private final BlockPos destinationPos;
    private final BlockState pollutantState;
    private final Destination destination;
    /**
     * This is the only mutable field. It changes solely through applyAmount, and Post exposes no
     * setter.
     */
    private int amount;

    /**
     * Where the sucked pollutant is routed to.
     */
    public enum Destination {
        FILTER_FRAME,
        OPEN_AIR
    }

    /**
     * Protected so only the Pre and Post subclasses build instances; the abstract base itself is
     * never fired.
     */
    protected PumpPollutantSuckedEvent(
            ServerLevel level,
            BlockPos pumpPos,
            BlockPos pollutantPos,
            BlockPos destinationPos,
            BlockState pollutantState,
            Destination destination,
            int amount) {
        this.level = level;
        // immutable() snapshots each position, so a caller that reuses a mutable position cannot
        // shift what listeners see.
        this.pumpPos = pumpPos.immutable();
        this.pollutantPos = pollutantPos.immutable();
        this.destinationPos = destinationPos.immutable();
        this.pollutantState = pollutantState;
        this.destination = destination;
        this.amount = amount;
    }

    /**
     * The server level the operation takes place in.
     */
    public ServerLevel getLevel() {
        return level;
    }

    /**
     * Position of the pump block itself.
     */
    public BlockPos getPumpPos() {
        return pumpPos;
    }

    /**
     * Position of the pollutant block being (about to be) sucked.
     */
    public BlockPos getPollutantPos() {
        return pollutantPos;
    }

    /**
     * Position the pollutant is routed to.
     */
    public BlockPos getDestinationPos() {
        return destinationPos;
    }

    /** The block state of the pollutant block. */
    public BlockState getPollutantState() {
        return pollutantState;
    }

    /** Destination handler for the sucked pollutant. */
    public Destination getDestination() {
        return destination;
    }

    /**
     * Amount of pollutant to suck.
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Sets the amount, clamped to be non-negative. {@link Pre#setAmount(int)} is the
     * public mutation API.
     */
    protected final void applyAmount(int newAmount) {
        // For example, setAmount(-5) stores 0. A zero amount is kept as a value and does not
        // cancel the event.
        this.amount = Math.max(0, newAmount);
    }

    // ── Pre (hookable, cancellable) ───────────────────────────────────────────

    /**
     * Fired just before a pump sucks pollutants. Cancellable and amount-modifiable.
     */
    public static class Pre extends PumpPollutantSuckedEvent implements ICancellableEvent {

        /**
         * Listeners veto the operation through setCanceled from ICancellableEvent; changing the
         * amount alone never cancels it.
         */
        public Pre(
                ServerLevel level,
                BlockPos pumpPos,
                BlockPos pollutantPos,
                BlockPos destinationPos,
                BlockState pollutantState,
                Destination destination,
                int amount) {
            super(level, pumpPos, pollutantPos, destinationPos, pollutantState, destination, amount);
        }

        /**
         * Override the amount of pollutants to suck. Negative values are clamped to {@code 0}.
         */
        public void setAmount(int newAmount) {
            this.applyAmount(newAmount);
        }
    }

    // ── Post (informational only) ─────────────────────────────────────────────

    /**
     * Fired just after pollutants have been sucked and routed to their destination.
     * Cannot be cancelled and the amount cannot be changed.
     */
    public static class Post extends PumpPollutantSuckedEvent {

        /**
         * Not cancellable and without a setter, so listeners cannot change the operation this
         * reports.
         */
        public Post(
                ServerLevel level,
                BlockPos pumpPos,
                BlockPos pollutantPos,
                BlockPos destinationPos,
                BlockState pollutantState,
                Destination destination,
                int amount) {
            super(level, pumpPos, pollutantPos, destinationPos, pollutantState, destination, amount);
        }
    }
}
