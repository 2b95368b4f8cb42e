package com.draderio;

import com.draderio.hud.HudOffsetsState;
import com.draderio.screen.UpdateNoticeScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_442;

/**
 * The mod's client entrypoint: loads the saved layout and checks once for a newer version, whose
 * notice opens over the title screen.
 */
public final class DradeRioClient implements ClientModInitializer {
    public static final String MOD_ID = "hud-mover";
    /**
     * Answers {"version": "...", "url": "..."}. The system property draderio.updateUrl replaces
     * it, e.g. -Ddraderio.updateUrl=http://localhost:8000/update.json for a local server.
     */
    public static final String UPDATE_URL = "https://draderio.com/hud-mover/update.json";

    private record Update(String version, String url) {
    }

    /** Written by the check's thread, read on the game's thread. */
    private static volatile Update pendingUpdate;
    private static boolean noticeShown;

    @Override
    public void onInitializeClient() {
        HudOffsetsState.loadFromDisk();
        Thread check = new Thread(DradeRioClient::checkForUpdate, "hud-mover update check");
        check.setDaemon(true);
        check.start();
    }

    /**
     * Opens the notice once, on the first tick that finds a newer version kept and the title
     * screen open.
     */
    public static void onEndTick(class_310 client) {
        Update update = pendingUpdate;
        if (update != null && !noticeShown && client.field_1755 instanceof class_442) {
            noticeShown = true;
            client.method_1507(new UpdateNoticeScreen(update.version(), update.url()));
        }
    }

    /**
     * Keeps the published version and link when the version differs from this mod's own, e.g.
     * "9.9.9" against "1.0.0". Any failure keeps nothing, so no notice shows.
     */
    private static void checkForUpdate() {
        try {
            URI address = URI.create(System.getProperty("draderio.updateUrl", UPDATE_URL));
            HttpClient http = HttpClient.newBuilder()
                    .followRedirects(HttpClient.Redirect.NORMAL)
                    .connectTimeout(Duration.ofSeconds(5))
                    .build();
            HttpResponse<String> response = http.send(
                    HttpRequest.newBuilder(address).timeout(Duration.ofSeconds(10)).GET().build(),
                    HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                return;
            }

            JsonObject published = JsonParser.parseString(response.body()).getAsJsonObject();
            String version = published.get("version").getAsString();
            String url = published.get("url").getAsString();
            String own = FabricLoader.getInstance().getModContainer(MOD_ID)
                    .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                    .orElse("");
            if (!version.equals(own)) {
                pendingUpdate = new Update(version, url);
            }
        } catch (Exception ignored) {
            // No notice without a readable answer.
        }
    }
}
