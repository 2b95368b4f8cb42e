package com.draderio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    Path gameDir;

    /** Job 16: a new start draws the HUD at the saved offsets, and with a broken file at the defaults. */
    @Test
    void theSavedLayoutLoadsAtTheNextStartAndABrokenOneAsTheDefaults() throws Exception {
        Game.run(gameDir, Game.EDITOR, Game.HOTBAR_UP_20, "click 213 24");
        List<String> saved = Game.run(gameDir, "screen none", "render");
        Files.writeString(gameDir.resolve("config/hud-mover.json"), "{\"HOTBAR\": {\"x\": 0, \"y\": -20}");
        List<String> broken = Game.run(gameDir, "screen none", "render");

        String hotbar = "sprite minecraft:hud/hotbar (\\S+) .*";
        assertEquals(List.of("122,198", "122,218"),
                List.of(Game.each(saved, hotbar).get(0), Game.each(broken, hotbar).get(0)));
    }
}
