// Stand-in for Jade's ITooltip: the lines of a tooltip.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface ITooltip {

    void add(Component component);
}
