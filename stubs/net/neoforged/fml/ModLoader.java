// Stand-in for FML's loading of a mod: finds the mod file by its neoforge.mods.toml, scans its classes,
// constructs the @Mod class, registers the @EventBusSubscriber classes, posts the lifecycle events and
// hands the IMC messages to Morph.
package net.neoforged.fml;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import me.ichun.mods.morph.common.Morph;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the mod into the game folder {@code gameDir} on {@code dist}; returns its mod bus. */
    public static IEventBus load(Path gameDir, Dist dist) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : modClasses()) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().gui.layers));
        }
        modBus.post(new InterModEnqueueEvent());
        Morph.processIMC();
        return modBus;
    }

    /** Every class of the mod file, the folder or jar that holds META-INF/neoforge.mods.toml. */
    private static List<Class<?>> modClasses() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URI toml = loader.getResource("META-INF/neoforge.mods.toml").toURI();
        if ("jar".equals(toml.getScheme())) {
            FileSystems.newFileSystem(toml, Map.of());
        }
        Path root = Path.of(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String file : files.map(p -> root.relativize(p).toString()).filter(p -> p.endsWith(".class")).toList()) {
                classes.add(Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader));
            }
        }
        return classes;
    }
}
