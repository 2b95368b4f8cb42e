// Stand-in for Fabric Loader's FabricLoaderImpl: the one FabricLoader, holding the game folder and
// the mods the launcher read from fabric.mod.json.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();
    private volatile Path gameDir;

    private FabricLoaderImpl() {
    }

    /** The working directory, or the folder the system property fabric.gameDir names. */
    public static Path defaultGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", ""));
    }

    /** Set by the launcher for each launch. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /**
     * A second mod with the same id replaces the first here, where Fabric's loader refuses to
     * start with duplicate mod ids.
     */
    public void addMod(String id, String version) {
        mods.put(id, new Mod(id, new StringVersion(version)));
    }

    @Override
    public Path getGameDir() {
        // Fabric's loader has no such fallback and throws when the game folder is asked for before
        // it is set.
        Path dir = gameDir != null ? gameDir : defaultGameDir();
        return dir.toAbsolutePath().normalize();
    }

    /** Like Fabric's, creates the folder if it is missing. */
    @Override
    public Path getConfigDir() {
        Path configDir = getGameDir().resolve("config");
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config folder " + configDir, e);
        }
        return configDir;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods.values());
    }

    private record Mod(String id, Version version) implements ModContainer, ModMetadata {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Version getVersion() {
            return version;
        }
    }

    private record StringVersion(String text) implements Version {
        @Override
        public String getFriendlyString() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
