// Stand-in for the NeoForge mod loader: finds the mods on the class path and loads them once, in the game's order.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {

    // The hosts this stand-in world provides beside the mods found on the class path.
    private static final List<String> HOSTS = List.of("minecraft", "neoforge", "adpother", "jade", "jei");
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();

    private ModLoader() {
    }

    public static synchronized Map<String, ModContainer> load(Dist dist) {
        if (ModList.get() == null) {
            try {
                loadMods(dist);
            } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
        }
        return Collections.unmodifiableMap(CONTAINERS);
    }

    private static void loadMods(Dist dist) throws IOException, ReflectiveOperationException, java.net.URISyntaxException {
        List<String> modIds = new ArrayList<>(HOSTS);
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            CommentedConfig toml = TomlFormat.instance().createParser().parse(url);
            for (Config mod : toml.<List<Config>>get("mods")) {
                modIds.add(mod.get("modId"));
            }
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                }
            }
        }
        ModList.set(new ModList(modIds, classes));

        for (Class<?> modClass : ModList.get().getAnnotatedClasses(Mod.class)) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (!Arrays.asList(mod.dist()).contains(dist)) {
                continue;
            }
            ModContainer container = CONTAINERS.computeIfAbsent(mod.value(), id -> new ModContainer(id, BusBuilder.builder().build()));
            // Takes the first public constructor and hands the dist to any parameter that is
            // neither the bus nor the container, where NeoForge rejects a class with more than one
            // public constructor or an unsupported parameter type.
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : dist)
                    .toArray();
            constructor.newInstance(args);
        }

        for (ModContainer container : CONTAINERS.values()) {
            container.getConfigs().forEach(config -> loadConfig(config, Path.of("")));
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            CONTAINERS.values().forEach(container -> container.getEventBus().post(new RegisterEvent(registry)));
        }
        CONTAINERS.values().forEach(container -> container.getEventBus().post(new RegisterCapabilitiesEvent()));
        // Posted on this thread, one mod after another, so enqueued work runs at once; NeoForge
        // runs common setup for mods in parallel and defers enqueued work to the main thread.
        CONTAINERS.values().forEach(container -> container.getEventBus().post(new FMLCommonSetupEvent()));
    }

    // Reads config/<file> in the run folder: a missing file is written with the defaults and comments, and a
    // missing or invalid value takes its default, in the file too.
    @SuppressWarnings("unchecked")
    public static void loadConfig(ModConfig config, Path runFolder) {
        Path file = runFolder.resolve("config").resolve(config.getFileName());
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        boolean corrected = !Files.exists(file);
        try (CommentedFileConfig toml = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            if (!corrected) {
                toml.load();
            }
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                Object raw = toml.get(value.getPath());
                if (!value.test(raw)) {
                    raw = value.getDefault();
                    toml.set(value.getPath(), raw);
                    toml.setComment(value.getPath(), " " + value.getComment().replace("\n", "\n "));
                    corrected = true;
                }
                ((ModConfigSpec.ConfigValue<Object>) value).set(raw);
            }
            if (corrected) {
                toml.save();
            }
        }
    }
}
