package com.draderio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path gameDir;

    /** Job 1: the start applies every mixin (a target that isn't matched throws) and the game runs. */
    @Test
    void startsWithEveryMixinAppliedOnTheTitleScreen() throws Exception {
        List<String> output = Game.run(gameDir, "render");

        assertTrue(output.contains("text \"Minecraft\" centred 213,30 #FFFFFFFF"), String.join("\n", output));
    }
}
