// Stand-in for Minecraft's GsonHelper: typed JSON reads with defaults.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static JsonObject m_13918_(JsonElement element, String what) {
        if (element == null || !element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + what + " to be a JsonObject, was " + element);
        }
        return element.getAsJsonObject();
    }

    /**
     * A value that is not a JSON primitive throws Gson's UnsupportedOperationException here,
     * unlike Minecraft, which throws JsonSyntaxException.
     */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }
}
