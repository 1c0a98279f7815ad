package jf.crimson.coreoverhaul;

import jf.crimson.coreoverhaul.network.NetworkHandler;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point, constructed by the loader: registers both config specs and the network
 * channel's messages.
 */
@Mod(CoreOverhaul.MODID)
public class CoreOverhaul
{
    public static final String MODID = "coreoverhaul";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public CoreOverhaul()
    {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
        NetworkHandler.register();
    }
}
