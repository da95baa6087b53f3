// Stand-in for Minecraft's DataComponentType: a typed key of an item's or block entity's data.
package net.minecraft.core.component;

public final class DataComponentType<T> {

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {

        public Builder<T> persistent(Object codec) {
            return this;
        }

        public Builder<T> networkSynchronized(Object streamCodec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>();
        }
    }
}
