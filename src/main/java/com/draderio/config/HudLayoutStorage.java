/*
 * Reads and writes HudLayoutConfig as pretty-printed JSON, either as a plain file in the Fabric
 * config directory or as an AES-GCM encrypted export. toJson and applyJsonToConfig are the one
 * mapping between config and JSON that each read and write path here goes through. Loading never
 * throws: a missing file, a root that is not an object, or any parse or decryption error gives a
 * default config or an empty Optional. The encrypted format puts a fixed magic tag and a random IV
 * before the ciphertext, and import checks the length and the tag before decrypting.
 */
package com.draderio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draderio.hud.HudElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.fabricmc.loader.api.FabricLoader;

public final class HudLayoutStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class is initialised, so the paths below stay fixed for the life of
     * the process.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    private static final Path CONFIG_PATH = CONFIG_DIR.resolve("hud-mover.json");
    private static final Path EXPORT_PATH = CONFIG_DIR.resolve("hud-mover-export");
    /**
     * Five ASCII bytes at the start of each export; import rejects any file that does not begin
     * with them.
     */
    private static final byte[] EXPORT_MAGIC = "HMEX1".getBytes(StandardCharsets.UTF_8);
    private static final int GCM_IV_LENGTH = 12;
    /**
     * The 128-bit tag adds 16 bytes to each ciphertext.
     */
    private static final int GCM_TAG_BITS = 128;
    private static final SecureRandom RNG = new SecureRandom();

    private HudLayoutStorage() {
    }

    /**
     * Each failure returns a fresh default config, so the caller cannot tell a missing or broken
     * file from one that holds defaults. Because values are applied to a new object that is
     * returned only on success, a failure partway through, such as a non-numeric string under
     * gridSize, drops everything already applied.
     */
    public static HudLayoutConfig load() {
        if (!Files.exists(CONFIG_PATH)) {
            return new HudLayoutConfig();
        }

        try {
            String raw = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            JsonElement root = JsonParser.parseString(raw);
            if (!root.isJsonObject()) {
                return new HudLayoutConfig();
            }

            HudLayoutConfig config = new HudLayoutConfig();
            applyJsonToConfig(root.getAsJsonObject(), config);
            return config;
        } catch (Exception ignored) {
            return new HudLayoutConfig();
        }
    }

    public static void save(HudLayoutConfig config) {
        write(config, CONFIG_PATH);
    }

    public static Path exportPath() {
        return EXPORT_PATH;
    }

    public static boolean exportToDefault(HudLayoutConfig config) {
        return writeEncrypted(config, EXPORT_PATH);
    }

    /**
     * The target may be any path; writeEncrypted creates missing parent directories first.
     */
    public static boolean exportTo(HudLayoutConfig config, Path path) {
        return writeEncrypted(config, path);
    }

    public static Optional<HudLayoutConfig> importFromDefault() {
        return loadOptionalEncrypted(EXPORT_PATH);
    }

    public static Optional<HudLayoutConfig> importFrom(Path path) {
        return loadOptionalEncrypted(path);
    }

    private static HudLayoutConfig load(Path path) {
        if (!Files.exists(path)) {
            return new HudLayoutConfig();
        }

        try {
            String raw = Files.readString(path, StandardCharsets.UTF_8);
            JsonElement root = JsonParser.parseString(raw);
            if (!root.isJsonObject()) {
                return new HudLayoutConfig();
            }

            HudLayoutConfig config = new HudLayoutConfig();
            applyJsonToConfig(root.getAsJsonObject(), config);
            return config;
        } catch (Exception ignored) {
            return new HudLayoutConfig();
        }
    }

    /**
     * Serialises through toJson and overwrites the file; only IOException is caught, and it gives
     * false.
     */
    private static boolean write(HudLayoutConfig config, Path path) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(toJson(config)), StandardCharsets.UTF_8);
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    private static Optional<HudLayoutConfig> loadOptional(Path path) {
        if (!Files.exists(path)) {
            return Optional.empty();
        }

        try {
            String raw = Files.readString(path, StandardCharsets.UTF_8);
            JsonElement root = JsonParser.parseString(raw);
            if (!root.isJsonObject()) {
                return Optional.empty();
            }

            HudLayoutConfig config = new HudLayoutConfig();
            applyJsonToConfig(root.getAsJsonObject(), config);
            return Optional.of(config);
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    /**
     * Encrypts the same JSON that save writes. The file size is 5 magic bytes plus 12 IV bytes
     * plus the JSON length plus the 16-byte tag, so 200 bytes of JSON become a 233-byte file. Any
     * exception, from the cipher or the file system, gives false.
     */
    private static boolean writeEncrypted(HudLayoutConfig config, Path path) {
        try {
            byte[] plain = GSON.toJson(toJson(config)).getBytes(StandardCharsets.UTF_8);
            byte[] iv = new byte[GCM_IV_LENGTH];
            // A fresh random IV for each export; exportKey gives the same key on every call, and
            // GCM must not reuse an IV under one key.
            RNG.nextBytes(iv);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, exportKey(), new GCMParameterSpec(GCM_TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(plain);

            // Payload layout: magic, IV, then ciphertext with the GCM tag appended.
            byte[] payload = new byte[EXPORT_MAGIC.length + iv.length + encrypted.length];
            System.arraycopy(EXPORT_MAGIC, 0, payload, 0, EXPORT_MAGIC.length);
            System.arraycopy(iv, 0, payload, EXPORT_MAGIC.length, iv.length);
            System.arraycopy(encrypted, 0, payload, EXPORT_MAGIC.length + iv.length, encrypted.length);

            // A bare file name has no parent, and createDirectories cannot take null, so the step
            // is skipped in that case.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            Files.write(path, payload);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Undoes writeEncrypted in reverse order: check the magic, split out the IV, decrypt and
     * verify the tag, then parse the JSON.
     */
    private static Optional<HudLayoutConfig> loadOptionalEncrypted(Path path) {
        if (!Files.exists(path)) {
            return Optional.empty();
        }

        try {
            byte[] payload = Files.readAllBytes(path);
            // Fewer than 17 bytes cannot hold the magic and the IV. Exactly 17 leaves an empty
            // ciphertext, shorter than the tag, which doFinal rejects; the catch then gives empty.
            if (payload.length < EXPORT_MAGIC.length + GCM_IV_LENGTH) {
                return Optional.empty();
            }

            for (int i = 0; i < EXPORT_MAGIC.length; i++) {
                if (payload[i] != EXPORT_MAGIC[i]) {
                    return Optional.empty();
                }
            }

            byte[] iv = new byte[GCM_IV_LENGTH];
            System.arraycopy(payload, EXPORT_MAGIC.length, iv, 0, GCM_IV_LENGTH);

            // All bytes after the magic and the IV are the ciphertext with its tag, passed whole
            // to doFinal, which checks the tag.
            int encryptedLength = payload.length - EXPORT_MAGIC.length - GCM_IV_LENGTH;
            byte[] encrypted = new byte[encryptedLength];
            System.arraycopy(payload, EXPORT_MAGIC.length + GCM_IV_LENGTH, encrypted, 0, encryptedLength);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, exportKey(), new GCMParameterSpec(GCM_TAG_BITS, iv));
            // Throws if the tag does not match, for example when any byte of the file was changed
            // or a different key wrote it; the catch then returns empty.
            byte[] plain = cipher.doFinal(encrypted);

            JsonElement root = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
            if (!root.isJsonObject()) {
                return Optional.empty();
            }

            HudLayoutConfig config = new HudLayoutConfig();
            applyJsonToConfig(root.getAsJsonObject(), config);
            return Optional.of(config);
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    /**
     * Hashes a fixed string with SHA-256 into 32 bytes, an AES-256 key, recomputed on each call,
     * so writeEncrypted and loadOptionalEncrypted always derive the same key.
     */
    private static SecretKeySpec exportKey() throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest("EXPORT_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    /**
     * Offsets sit at the top level under each element's enum name, next to the global settings,
     * while opacity, lock and group are nested under the alpha, locked and group keys. Since
     * entries are keyed by enum name, a renamed constant no longer finds its saved values.
     */
    private static JsonObject toJson(HudLayoutConfig config) {
        JsonObject root = new JsonObject();
        root.addProperty("snapToGrid", config.snapToGrid());
        root.addProperty("gridSize", config.gridSize());
        root.addProperty("safeBounds", config.safeBounds());
        root.addProperty("liveOverlay", config.liveOverlay());
        root.addProperty("contextualOpacity", config.contextualOpacity());
        root.addProperty("contextualIdleAlpha", config.contextualIdleAlpha());

        JsonObject alphaObj = new JsonObject();
        JsonObject lockedObj = new JsonObject();
        JsonObject groupObj = new JsonObject();
        for (HudElement element : HudElement.values()) {
            HudLayoutConfig.Offset offset = config.get(element);
            JsonObject offsetObj = new JsonObject();
            offsetObj.addProperty("x", offset.x);
            offsetObj.addProperty("y", offset.y);
            root.add(element.name(), offsetObj);

            alphaObj.addProperty(element.name(), config.alpha(element));
            lockedObj.addProperty(element.name(), config.locked(element));
            groupObj.addProperty(element.name(), config.group(element));
        }
        root.add("alpha", alphaObj);
        root.add("locked", lockedObj);
        root.add("group", groupObj);
        return root;
    }

    /**
     * Only keys present in obj are applied; missing ones keep the values the passed config already
     * has. Values pass through the setters, so clamping also applies on load: alpha 0.02 becomes
     * 0.1 and group -1 becomes 0. A key that is present with the wrong type makes a getAs call
     * throw, and this method does not catch it.
     */
    private static void applyJsonToConfig(JsonObject obj, HudLayoutConfig config) {
        if (obj.has("snapToGrid")) {
            config.setSnapToGrid(obj.get("snapToGrid").getAsBoolean());
        }
        if (obj.has("gridSize")) {
            config.setGridSize(obj.get("gridSize").getAsInt());
        }
        if (obj.has("safeBounds")) {
            config.setSafeBounds(obj.get("safeBounds").getAsBoolean());
        }
        if (obj.has("liveOverlay")) {
            config.setLiveOverlay(obj.get("liveOverlay").getAsBoolean());
        }
        if (obj.has("contextualOpacity")) {
            config.setContextualOpacity(obj.get("contextualOpacity").getAsBoolean());
        }
        if (obj.has("contextualIdleAlpha")) {
            config.setContextualIdleAlpha(obj.get("contextualIdleAlpha").getAsFloat());
        }

        // A missing section, or one that is not an object, becomes an empty object, so the lookups
        // below find nothing.
        JsonObject alphaObj = obj.has("alpha") && obj.get("alpha").isJsonObject()
                ? obj.getAsJsonObject("alpha")
                : new JsonObject();
        JsonObject lockedObj = obj.has("locked") && obj.get("locked").isJsonObject()
                ? obj.getAsJsonObject("locked")
                : new JsonObject();
        JsonObject groupObj = obj.has("group") && obj.get("group").isJsonObject()
                ? obj.getAsJsonObject("group")
                : new JsonObject();

        // Looks up entries only by current enum names, so JSON keys for any other name are
        // ignored.
        for (HudElement element : HudElement.values()) {
            if (obj.has(element.name())) {
                JsonElement value = obj.get(element.name());
                // An element entry that is not an object is skipped and its offset stays as it
                // was; an object without x or y gets 0 for that axis, so {"x":5} gives 5,0.
                if (value.isJsonObject()) {
                    JsonObject offsetObj = value.getAsJsonObject();
                    int x = offsetObj.has("x") ? offsetObj.get("x").getAsInt() : 0;
                    int y = offsetObj.has("y") ? offsetObj.get("y").getAsInt() : 0;
                    config.set(element, x, y);
                }
            }

            if (alphaObj.has(element.name())) {
                config.setAlpha(element, alphaObj.get(element.name()).getAsFloat());
            }
            if (lockedObj.has(element.name())) {
                config.setLocked(element, lockedObj.get(element.name()).getAsBoolean());
            }
            if (groupObj.has(element.name())) {
                config.setGroup(element, groupObj.get(element.name()).getAsInt());
            }
        }
    }
}
