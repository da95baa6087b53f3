// Stand-in for Jade's host: loads the @WailaPlugin classes and builds the tooltip of a looked-at block.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.ModList;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

public final class WailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {

    private final List<Map.Entry<Class<?>, IServerDataProvider<BlockAccessor>>> dataProviders = new ArrayList<>();
    private final List<Map.Entry<Class<?>, IBlockComponentProvider>> componentProviders = new ArrayList<>();

    public static WailaRegistration loadPlugins() throws ReflectiveOperationException {
        WailaRegistration registration = new WailaRegistration();
        for (Class<?> pluginClass : ModList.get().getAnnotatedClasses(WailaPlugin.class)) {
            // Both halves register at once here, while Jade calls registerClient only on the
            // client.
            IWailaPlugin plugin = (IWailaPlugin) pluginClass.getConstructor().newInstance();
            plugin.register(registration);
            plugin.registerClient(registration);
        }
        return registration;
    }

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass) {
        dataProviders.add(Map.entry(blockEntityClass, provider));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        componentProviders.add(Map.entry(blockClass, provider));
    }

    // Runs the server half into the accessor's data, then the client half on it.
    public List<Component> tooltip(Level level, BlockPos pos) {
        BlockAccessor accessor = new BlockAccessor(level, pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        dataProviders.stream().filter(entry -> entry.getKey().isInstance(blockEntity))
                .forEach(entry -> entry.getValue().appendServerData(accessor.getServerData(), accessor));
        List<Component> lines = new ArrayList<>();
        Block block = level.getBlockState(pos).getBlock();
        // Each provider gets an empty config here, unlike Jade, which passes the player's
        // settings.
        componentProviders.stream().filter(entry -> entry.getKey().isInstance(block))
                .forEach(entry -> entry.getValue().appendTooltip(lines::add, accessor, new IPluginConfig() {
                }));
        return lines;
    }
}
