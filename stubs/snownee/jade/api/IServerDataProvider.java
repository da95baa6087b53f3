// Stand-in for Jade's IServerDataProvider: writes the server half of a tooltip.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface IServerDataProvider<T> {

    void appendServerData(CompoundTag data, T accessor);

    ResourceLocation getUid();
}
