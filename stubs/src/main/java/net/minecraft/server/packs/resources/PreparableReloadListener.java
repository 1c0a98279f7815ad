// Stand-in for Minecraft's PreparableReloadListener: something a data reload runs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void onReload(ResourceManager manager);
}
