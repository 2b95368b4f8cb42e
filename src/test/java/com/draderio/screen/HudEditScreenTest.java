package com.draderio.screen;

import static com.draderio.Game.EDITOR;
import static com.draderio.Game.HOTBAR_UP_20;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draderio.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor on the 427 by 240 screen. The inventory's preview (125..301 x 37..203) takes clicks
 * before the panel's widgets, so the panel is clicked right of x 301.
 */
class HudEditScreenTest {
    static final String HOTBAR = "sprite minecraft:hud/hotbar (\\S+) .*";
    static final String STATUS = "text \"(.*)\" 8,222 .*";
    static final String XP = "sprite minecraft:hud/experience_bar_background (\\S+) .*";

    @TempDir
    Path gameDir;

    /** Job 9: select, Ctrl-click to add and remove, drag together, guides within 6 px, overlaps. */
    @Test
    void selectCtrlClickDragGuidesAndOverlaps() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, "render", "click 213 120", "drag 213 112", "render",
                "drag 213 111", "render", "drag 213 100", "release 213 100", "render", "click 150 225",
                "click 150 213 ctrl", "render", "drag 150 203", "release 150 203", "render", "click 150 205 ctrl",
                "render");

        List<List<String>> frames = Game.frames(out);
        assertEquals(List.of(true, true, true, false, false, true, true), frames.stream()
                .map(f -> Game.texts(f).contains("Conflict detector: overlapping HUDs")).toList());
        assertEquals(List.of("-", "to 427,202 #55A8F0FF", "-"), Game.each(out, "fill 0,200 (.*)").subList(0, 3));
        List<String> names = Game.each(out, "text \"(.*)\" centred 213,64 .*");
        assertTrue(names.get(4).endsWith(" (2)"), names.get(4));
        assertEquals("Hotbar (1)", names.get(6));
        assertEquals("122,208", Game.each(out, HOTBAR).get(6));
        assertEquals("122,201", Game.each(out, XP).get(6));
    }

    /** Job 10: Cancel and Escape drop the draft, Reset zeroes it, Save commits, writes the file and closes. */
    @Test
    void cancelEscapeResetAndSave() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, HOTBAR_UP_20, "click 317 30", "render",
                EDITOR, HOTBAR_UP_20, "key 256", "render", EDITOR, HOTBAR_UP_20, "click 108 26", "render",
                HOTBAR_UP_20, "click 213 24", "render");

        assertEquals(List.of("122,218", "122,218", "122,218", "122,198"), Game.each(out, HOTBAR));
        assertEquals(List.of("-", "-", "Save", "-"), Game.each(out, "text \"(Save)\".*"));
        assertTrue(Files.readString(gameDir.resolve("config/hud-mover.json")).contains("\"y\": -20"));
    }

    /**
     * Job 11: Undo and Redo by button (Undo left of Cancel, which takes most of it) and by Ctrl+Z,
     * Ctrl+Y; a drag of the selected-alpha slider is one step.
     */
    @Test
    void undoAndRedoByButtonAndKeys() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, HOTBAR_UP_20, "click 265 30", "render", "click 390 30", "render",
                "key 90 ctrl", "render", "key 89 ctrl", "render", "key 90", "render",
                "click 320 180", "drag 360 180", "release 360 180", "click 265 30", "render");

        assertEquals(List.of("122,218", "122,198", "122,218", "122,198", "122,198", "122,198"), Game.each(out, HOTBAR));
        assertEquals("122,198 182x22 #FFFFFFFF", Game.each(out, "sprite minecraft:hud/hotbar (.*)").getLast());
    }

    /** Job 12: a group moves together until ungrouped, Group needs two, a locked selection stays. */
    @Test
    void groupUngroupLockAndUnlock() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, "click 150 225", "click 150 213 ctrl", "click 310 70",
                "click 20 150", "click 150 225", "drag 150 215", "release 150 215", "render",
                "click 360 70", "click 20 150", "click 150 225", "drag 150 235", "release 150 235", "click 310 70",
                "render", "click 360 48", "click 150 225", "drag 150 205", "release 150 205", "render",
                "click 360 48", HOTBAR_UP_20, "render");

        assertEquals(List.of("Grouped", "Ungrouped", "Selection is locked", "Unlocked"), Game.each(out, STATUS));
        assertEquals(List.of("122,208", "122,218", "122,218", "122,198"), Game.each(out, HOTBAR));
        assertEquals("122,201", Game.each(out, XP).get(1));
    }

    /** Job 13: the Compact preset moves the bars up and the side rows out; Vanilla puts them back. */
    @Test
    void presetsCompactAndVanilla() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, "click 360 114", "render", "click 310 114", "render");

        assertEquals(List.of("122,208", "122,218"), Game.each(out, HOTBAR));
        assertEquals(List.of("182,191", "194,201"), Game.each(out, "sprite minecraft:hud/heart/full (\\S+) .*"));
    }

    /** Job 14: each setting of the panel changes what the editor and then the HUD show. */
    @Test
    void panelSettingsChangeTheEditorAndTheHud() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, "click 317 180", "render", "click 360 136", "click 321 160",
                "click 150 225", "drag 150 212", "release 150 212", "render", "click 317 180", "render",
                "click 360 202", "click 150 210", "drag 150 240", "release 150 240", "click 360 224", "render",
                "click 360 246", "click 241 270", "click 213 24", "render", "player using true", "render");

        assertEquals(List.of("0", "100", "50", "50", "-", "-"), Game.each(out, "text \"Selected Alpha: (\\d+)%\".*"));
        assertEquals(List.of("122,218 182x22 #FFFFFFFF", "122,202 182x22 #FFFFFFFF", "122,202 182x22 #7EFFFFFF",
                "122,234 182x22 #7EFFFFFF", "122,234 182x22 #19FFFFFF", "122,234 182x22 #7EFFFFFF"),
                Game.each(out, "sprite minecraft:hud/hotbar (.*)"));
        List<List<String>> frames = Game.frames(out);
        assertTrue(Game.texts(frames.get(3)).containsAll(
                List.of("Snap to Grid: ON", "Grid Size: 8", "Safe Bounds: OFF", "Live Overlay: OFF")));
        String xpOutline = "outline 122,211 182x5 #88BBBBBB";
        assertEquals(List.of(true, false),
                List.of(frames.get(2).contains(xpOutline), frames.get(3).contains(xpOutline)));
    }

    /** Jobs 10, 11, 13 and 14: after Reset, Undo and a preset the panel shows the settings as they now are. */
    @Test
    void panelFollowsResetUndoAndPresets() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, "click 327 136", "click 321 160", "release 321 160",
                "click 327 202", "click 390 270", "release 390 270", "click 109 26", "render", "click 265 30", "render",
                "click 360 114", "render");

        List<List<String>> frames = Game.frames(out);
        assertTrue(Game.texts(frames.get(0)).containsAll(
                List.of("Snap to Grid: OFF", "Grid Size: 4", "Safe Bounds: ON", "Idle Alpha: 65%")));
        assertTrue(Game.texts(frames.get(1)).containsAll(
                List.of("Snap to Grid: ON", "Grid Size: 8", "Safe Bounds: OFF", "Idle Alpha: 88%")));
        assertTrue(Game.texts(frames.get(2)).contains("Snap to Grid: OFF"));
    }

    /** Job 15: Import of a file that is not an export fails; Export then Import brings the layout back. */
    @Test
    void exportAndImportThroughTheFileDialog() throws Exception {
        Path file = gameDir.resolve("layout.hud");
        Files.writeString(file, "{\"HOTBAR\": {\"x\": 0, \"y\": -50}}");
        Files.writeString(Path.of(System.getenv("DIALOG_ANSWER")), file.toString());
        List<String> out = Game.run(gameDir, EDITOR, "click 360 92", "render", HOTBAR_UP_20, "click 310 92", "render",
                "click 108 26", "click 360 92", "render");

        assertEquals(List.of("Import failed", "Exported", "Imported"), Game.each(out, STATUS));
        assertEquals(List.of("122,218", "122,198", "122,198"), Game.each(out, HOTBAR));
    }

    /** The drag: each member clamped to the screen on its own, locked members left, snap to the nearest line. */
    @Test
    void dragClampsEachMemberSkipsLockedOnesAndSnapsToTheNearestLine() throws Exception {
        List<String> out = Game.run(gameDir, EDITOR, "click 150 205", "click 360 48", "click 150 225",
                "click 150 205 ctrl", "click 213 120 ctrl", "drag 213 70", "release 213 70", "render",
                "click 360 136", "click 150 175", "drag 150 170", "release 150 170", "render");

        assertEquals(List.of("122,168", "122,162"), Game.each(out, HOTBAR));
        String inventory = "texture minecraft:textures/gui/container/inventory.png (\\S+) .*";
        assertEquals("125,0", Game.each(out, inventory).get(0));
        assertEquals("194,201", Game.each(out, "sprite minecraft:hud/heart/full (\\S+) .*").get(0));
    }
}
