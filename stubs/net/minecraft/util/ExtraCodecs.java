// Stand-in for Minecraft's ExtraCodecs: the save codec the mod names, by name only (no save files here).
package net.minecraft.util;

public final class ExtraCodecs {

    public static final Object NON_NEGATIVE_INT = "non_negative_int";

    private ExtraCodecs() {
    }
}
