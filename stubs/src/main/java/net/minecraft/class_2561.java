package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Stand-in for Minecraft's Text: a literal or a translation key with arguments. Keys resolve from
 * assets/NAMESPACE/lang/en_us.json of minecraft and of every mod; a missing key reads as the key.
 */
public final class class_2561 {
    private static Map<String, String> language;

    private final String key;
    private final String literal;
    private final Object[] args;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal, new Object[0]);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = language().getOrDefault(key, key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        // A pattern that String.format rejects throws here, unlike Minecraft, which then shows the
        // translated pattern as it stands.
        return String.format(pattern, resolved);
    }

    private static synchronized Map<String, String> language() {
        // The language loads once, at first use, and never reloads, unlike Minecraft, which
        // reloads it with the resources.
        if (language == null) {
            language = new HashMap<>();
            load("minecraft");
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                load(mod.getMetadata().getId());
            }
        }
        return language;
    }

    private static void load(String namespace) {
        InputStream stream = class_2561.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (stream == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                language.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the language file of " + namespace, e);
        }
    }
}
