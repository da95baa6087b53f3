package obritor.pollutantpump.reforged.api;

/**
 * API-boundary constants shared across the public surface of this mod. It only
 * exposes the mod id.
 */
public final class PollutantPumpApi {

    /**
     * Must equal the entry class's MODID, since tag and capability ids use this copy.
     */
    public static final String MOD_ID = "pollutantpumpreforgedunofficial";

    private PollutantPumpApi() {
    }
}
