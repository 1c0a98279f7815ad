// Stand-in for Forge's mod loader: finds mods by META-INF/mods.toml, constructs each @Mod class, registers its subscribers and loads its configs.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Mods are found on the classpath and constructed one mods.toml entry at a time, with no
 * dependency ordering and no lifecycle events such as common setup, which Forge fires after
 * construction.
 */
public final class ModLoader {
    public static final EventBus MOD_BUS = new EventBus();
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    public static final List<Object> MODS = new ArrayList<>();
    static String activeModId;

    private ModLoader() {
    }

    public static void load(Dist dist) {
        MinecraftForge.EVENT_BUS.clear();
        MOD_BUS.clear();
        CONFIGS.clear();
        MODS.clear();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<Class<?>> annotated = new ArrayList<>();
                for (String name : annotatedClasses(pathOf(url).getParent().getParent())) {
                    annotated.add(Class.forName(name, false, loader));
                }
                List<Config> mods = TomlFormat.instance().createParser().parse(url).get("mods");
                for (Config mod : mods) {
                    activeModId = mod.get("modId");
                    for (Class<?> type : annotated) {
                        Mod annotation = type.getAnnotation(Mod.class);
                        if (annotation != null && annotation.value().equals(activeModId)) {
                            MODS.add(type.getDeclaredConstructor().newInstance());
                        }
                    }
                    for (Class<?> type : annotated) {
                        Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                        // A subscriber's modid must equal the mod id: the empty default never
                        // matches here, while Forge falls back to the mod that owns the class.
                        if (subscriber != null && subscriber.modid().equals(activeModId) && Arrays.asList(subscriber.value()).contains(dist)) {
                            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** Names of the classes under root that carry @Mod or @Mod.EventBusSubscriber, read without loading any class. */
    private static List<String> annotatedClasses(Path root) throws IOException {
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                boolean[] annotated = {false};
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        annotated[0] |= descriptor.startsWith("Lnet/minecraftforge/fml/common/Mod");
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (annotated[0]) {
                    String name = root.relativize(file).toString();
                    found.add(name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
        }
        return found;
    }

    public static void loadConfigs(ModConfig.Type type, Path folder) {
        for (ModConfig config : CONFIGS) {
            if (config.getType() == type) {
                config.getSpec().load(folder.resolve(config.getFileName()));
                MOD_BUS.post(new ModConfigEvent.Loading(config));
            }
        }
    }

    public static void unloadConfigs(ModConfig.Type type) {
        // No event is posted here, unlike Forge, which fires ModConfigEvent.Unloading.
        CONFIGS.stream().filter(config -> config.getType() == type).forEach(config -> config.getSpec().unload());
    }

    public static Path pathOf(URL url) {
        try {
            if (url.getProtocol().equals("jar")) {
                try {
                    FileSystems.newFileSystem(url.toURI(), Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // opened by an earlier call
                }
            }
            return Path.of(url.toURI());
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
