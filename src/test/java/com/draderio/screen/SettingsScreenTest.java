/*
 * Runs the game through scripted commands with Game.run in a fresh temporary game folder and
 * checks the text lines of its recorded frames. One test follows the mod's button from the options
 * screen into its settings. The other edits the layout, exports it, resets every option, imports
 * it back and closes, checking status texts, option labels and hotbar positions along the way.
 */
package com.draderio.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draderio.Game;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScreenTest {
    @TempDir
    Path gameDir;

    /** Job 7: the mod's button sits at width - 110, height - 26 and opens the settings screen. */
    @Test
    void theOptionsButtonOpensTheSettings() throws Exception {
        List<String> out = Game.run(gameDir, "screen options", "render", "click 416 233", "render");

        // Width 427 and height 240 follow from 317 + 110 and 214 + 26, so the 100x20 button covers
        // x 317..416 and y 214..233, and the click at 416,233 lands on its bottom-right pixel.
        assertTrue(Game.frames(out).get(0).contains("sprite minecraft:widget/button 317,214 100x20 #FFFFFFFF"));
        assertTrue(Game.texts(Game.lastFrame(out)).contains("Edit HUD layout"), String.join("\n", out));
    }

    /** Job 8 and issue 6: Edit, Export, Reset all (every option back to its default), Import, Done. */
    @Test
    void editExportResetAllImportAndDone() throws Exception {
        List<String> out = Game.run(gameDir, Game.EDITOR, Game.HOTBAR_UP_20,
                "click 360 136", "click 321 160", "click 360 202", "click 360 224", "click 360 246", "click 241 270",
                "click 213 24", "screen options", "click 320 216", "click 150 112", "render", "click 213 88", "render",
                "click 213 64", "render", "key 256", "screen options", "click 320 216", "click 250 112", "render",
                "click 213 220", "render", "screen none", "render");

        assertEquals(List.of("Exported", "Reset", "-", "Imported", "-", "-"), Game.each(out, "text \"(.*)\" 8,222 .*"));
        assertTrue(Game.texts(Game.frames(out).get(2)).containsAll(List.of("Snap to Grid: OFF", "Grid Size: 4",
                "Safe Bounds: ON", "Live Overlay: ON", "Contextual Opacity: OFF", "Idle Alpha: 65%")));
        assertEquals("Options", Game.texts(Game.frames(out).get(4)).getFirst());
        List<String> hotbar = Game.each(out, "sprite minecraft:hud/hotbar (\\S+) .*");
        assertEquals(List.of("122,218", "122,198"), List.of(hotbar.get(2), hotbar.get(5)));
    }
}
