// Stand-in for NeoForge's ModList: the loaded mod ids and the classes scanned from the mods.
package net.neoforged.fml;

import java.lang.annotation.Annotation;
import java.util.List;

public final class ModList {

    private static ModList instance;

    private final List<String> modIds;
    private final List<Class<?>> classes;

    ModList(List<String> modIds, List<Class<?>> classes) {
        this.modIds = List.copyOf(modIds);
        this.classes = List.copyOf(classes);
    }

    public static ModList get() {
        return instance;
    }

    static void set(ModList modList) {
        instance = modList;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public List<String> getModIds() {
        return modIds;
    }

    public List<Class<?>> getAnnotatedClasses(Class<? extends Annotation> annotation) {
        return classes.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }
}
