// Stand-in for Minecraft's ByteBufCodecs: the network codec the mod names, by name only (no network here).
package net.minecraft.network.codec;

public final class ByteBufCodecs {

    public static final Object VAR_INT = "var_int";

    private ByteBufCodecs() {
    }
}
