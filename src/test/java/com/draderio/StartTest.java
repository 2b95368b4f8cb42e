package com.draderio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path gameDir;

    /** Job 1: every mixin applies at the start (a missing target would throw), and the mod runs. */
    @Test
    void startsWithTheModAndShowsItsButtonInTheOptions() throws Exception {
        List<String> output = Game.run(gameDir, "screen options", "render", "click 320 216", "render");

        assertTrue(output.contains("text \"HUD Mover\" centred 213,15 #FFFFFFFF"), String.join("\n", output));
    }
}
