// Stand-in for Minecraft's StateDefinition: the properties of a block; any() has each at its first value, true.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class StateDefinition<O, S> {

    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public static final class Builder<O, S> {

        private final List<BooleanProperty> properties = new ArrayList<>();

        public Builder<O, S> add(BooleanProperty... added) {
            properties.addAll(List.of(added));
            return this;
        }

        /**
         * Builds only the one state with every property true, where Minecraft builds every
         * combination of values.
         */
        public StateDefinition<O, S> create(Function<Map<String, Boolean>, S> factory) {
            Map<String, Boolean> values = new TreeMap<>();
            properties.forEach(property -> values.put(property.getName(), true));
            return new StateDefinition<>(factory.apply(values));
        }
    }
}
