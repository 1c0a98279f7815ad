// Stand-in for Minecraft's SimpleJsonResourceReloadListener: hands the JSON files of one data folder to m_5787_, which calls apply.
package net.minecraft.server.packs.resources;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final String directory;

    /**
     * The Gson argument is ignored in this stub, unlike Minecraft, which uses it to parse each
     * file.
     */
    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    @Override
    public void onReload(ResourceManager manager) {
        m_5787_(manager.listJson(directory), manager, new ProfilerFiller() {
        });
    }

    protected void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler) {
        apply(objects, manager, profiler);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler);
}
