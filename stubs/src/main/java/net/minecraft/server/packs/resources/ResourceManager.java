// Stand-in for Minecraft's ResourceManager: data/ folders from the classpath, then from the world's datapacks/.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

public class ResourceManager {
    private final List<Path> roots = new ArrayList<>();

    public ResourceManager(Path datapacks) {
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                roots.add(ModLoader.pathOf(url));
            }
            if (Files.isDirectory(datapacks)) {
                try (Stream<Path> packs = Files.list(datapacks)) {
                    // Only pack folders holding a data folder are used, in name order, unlike
                    // Minecraft, which also loads zipped packs and follows the enabled-pack order.
                    packs.sorted().map(pack -> pack.resolve("data")).filter(Files::isDirectory).forEach(roots::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Map<ResourceLocation, JsonElement> listJson(String directory) {
        Map<ResourceLocation, JsonElement> result = new LinkedHashMap<>();
        for (Path root : roots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve(directory);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = folder.relativize(file).toString().replace('\\', '/');
                            result.put(new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                    JsonParser.parseString(Files.readString(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }
}
