// Stand-in for Minecraft's BooleanProperty: a named true/false block state property.
package net.minecraft.world.level.block.state.properties;

public final class BooleanProperty {

    private final String name;

    private BooleanProperty(String name) {
        this.name = name;
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    public String getName() {
        return name;
    }
}
