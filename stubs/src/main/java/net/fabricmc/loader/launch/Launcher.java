// Stand-in for Fabric Loader's Knot launcher: reads fabric.mod.json, boots Mixin, loads the game and
// the mod through a fresh class loader that applies the mixins, runs the client entrypoints, then
// runs the stand-in Minecraft client.
package net.fabricmc.loader.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.GameClassLoader;
import net.fabricmc.loader.impl.launch.StandInMixinService;

public final class Launcher {
    /** Mixin boots once per JVM; later launches reuse its transformer. */
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        launch(FabricLoaderImpl.defaultGameDir(), in, System.out);
    }

    public static void launch(Path gameDir, BufferedReader in, PrintStream out) throws Exception {
        ModJson mod = readModJson();
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        FabricLoaderImpl.INSTANCE.addMod(mod.id(), mod.version());

        IMixinTransformer mixinTransformer = bootMixin(mod.mixinConfigs());
        GameClassLoader gameLoader = new GameClassLoader(Launcher.class.getClassLoader(), mixinTransformer);
        StandInMixinService.setGameLoader(gameLoader);
        loadMixinTargets(gameLoader);

        Thread thread = Thread.currentThread();
        ClassLoader previousLoader = thread.getContextClassLoader();
        thread.setContextClassLoader(gameLoader);
        try {
            for (String entrypoint : mod.clientEntrypoints()) {
                ClientModInitializer initializer;
                try {
                    initializer = (ClientModInitializer) gameLoader.loadClass(entrypoint)
                            .getDeclaredConstructor().newInstance();
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
                initializer.onInitializeClient();
            }

            Method run = gameLoader.loadClass("net.minecraft.client.main.Main")
                    .getMethod("run", BufferedReader.class, PrintStream.class);
            try {
                run.invoke(null, in, out);
            } catch (InvocationTargetException e) {
                throw unwrap(e);
            }
        } finally {
            thread.setContextClassLoader(previousLoader);
        }
    }

    private static synchronized IMixinTransformer bootMixin(List<String> mixinConfigs) {
        if (transformer == null) {
            // Mixin's jar lists services of its own (LaunchWrapper, ModLauncher); one of those found
            // first on the classpath fails outright, so name ours.
            if (System.getProperty("mixin.service") == null) {
                System.setProperty("mixin.service", StandInMixinService.class.getName());
            }
            MixinBootstrap.init();
            for (String config : mixinConfigs) {
                Mixins.addConfiguration(config);
            }
            // Without this Mixin skips the configs' "client" lists. The side belongs to each phase's
            // environment, so it is set on DEFAULT's, where the configs are prepared, not on PREINIT's.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            StandInMixinService service = (StandInMixinService) MixinService.getService();
            service.gotoDefaultPhase();
            transformer = service.createTransformer();
        }
        return transformer;
    }

    /**
     * Loads every class a mixin targets, so that a mixin which does not apply fails the start
     * ("defaultRequire": 1 makes an unmatched injection an error) rather than a later frame. The
     * configs learn their targets while the first class is transformed.
     */
    private static void loadMixinTargets(GameClassLoader gameLoader) throws ClassNotFoundException {
        gameLoader.loadClass("net.minecraft.client.main.Main");
        for (Config config : Mixins.getConfigs()) {
            for (String target : config.getConfig().getTargets()) {
                gameLoader.loadClass(target.replace('/', '.'));
            }
        }
    }

    /** The exception the invoked code threw, so it surfaces as itself. */
    private static Exception unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof Error error) {
            throw error;
        }
        if (cause instanceof Exception exception) {
            return exception;
        }
        return e;
    }

    private record ModJson(String id, String version, List<String> clientEntrypoints, List<String> mixinConfigs) {
    }

    private static ModJson readModJson() throws IOException {
        URL url = Launcher.class.getClassLoader().getResource("fabric.mod.json");
        if (url == null) {
            throw new IllegalStateException("No fabric.mod.json on the classpath");
        }
        JsonObject json;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        return new ModJson(
                json.get("id").getAsString(),
                json.get("version").getAsString(),
                strings(entrypoints.getAsJsonArray("client")),
                strings(json.getAsJsonArray("mixins")));
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}
