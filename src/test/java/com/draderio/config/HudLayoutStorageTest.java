/*
 * Checks the storage round trip through the saved file, how out-of-range or wrongly typed values
 * are read, and that an export reads back only while unchanged. Tests compare configurations
 * through describe, which lists every global setting and each element's fields, so one equality
 * covers the whole layout.
 */
package com.draderio.config;

import static com.draderio.hud.HudElement.ARMOR;
import static com.draderio.hud.HudElement.HEALTH;
import static com.draderio.hud.HudElement.HOTBAR;
import static com.draderio.hud.HudElement.HUNGER;
import static com.draderio.hud.HudElement.XP_BAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draderio.hud.HudElement;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The storage's config folder is fixed when the class loads: target/unit for the unit tests. */
class HudLayoutStorageTest {
    /**
     * The saved layout, found next to the export file so the tests write where load reads.
     */
    static Path file;

    @BeforeAll
    static void configFolder() {
        FabricLoaderImpl.INSTANCE.setGameDir(Path.of("target/unit"));
        file = HudLayoutStorage.exportPath().resolveSibling("hud-mover.json");
    }

    /**
     * Elements are listed in HudElement.values() order, so two strings are equal only when every
     * listed field matches.
     */
    static String describe(HudLayoutConfig c) {
        StringBuilder s = new StringBuilder(List.of(c.snapToGrid(), c.gridSize(), c.safeBounds(), c.liveOverlay(),
                c.contextualOpacity(), c.contextualIdleAlpha()).toString());
        for (HudElement e : HudElement.values()) {
            s.append(List.of(e, c.get(e).x, c.get(e).y, c.alpha(e), c.locked(e), c.group(e)));
        }
        return s.toString();
    }

    /**
     * A new instance per call, so a saved or exported copy can be compared with one built the same
     * way.
     */
    static HudLayoutConfig changed() {
        HudLayoutConfig c = new HudLayoutConfig();
        c.set(HOTBAR, 3, -20);
        c.setAlpha(HEALTH, 0.5f);
        c.setLocked(ARMOR, true);
        c.setGroup(HUNGER, 2);
        c.setSnapToGrid(true);
        c.setGridSize(8);
        c.setSafeBounds(false);
        c.setLiveOverlay(false);
        c.setContextualOpacity(true);
        c.setContextualIdleAlpha(0.3f);
        return c;
    }

    @Test
    void loadGivesBackWhatWasSavedAndClampsWhatIsOutOfRange() throws Exception {
        HudLayoutStorage.save(changed());
        assertEquals(describe(changed()), describe(HudLayoutStorage.load()));

        // Each value is clamped or defaulted on its own: gridSize 40 reads as 16, idle alpha 0 as
        // 0.1, the missing x as 0, XP_BAR's alpha 3 as 1.0 and ARMOR's group -3 as 0.
        Files.writeString(file, "{\"gridSize\": 40, \"contextualIdleAlpha\": 0, \"HOTBAR\": {\"y\": 7},"
                + " \"alpha\": {\"XP_BAR\": 3}, \"group\": {\"ARMOR\": -3}}");
        HudLayoutConfig c = HudLayoutStorage.load();
        assertEquals(List.of(16, 0.1f, 0, 7, 1.0f, 0),
                List.of(c.gridSize(), c.contextualIdleAlpha(), c.get(HOTBAR).x, c.get(HOTBAR).y, c.alpha(XP_BAR),
                        c.group(ARMOR)));
    }

    /** A value of the wrong type drops the whole file, also what was read before it; so does a non-object root. */
    @Test
    void aWrongTypeOrANonObjectRootLoadsTheDefaults() throws Exception {
        for (String text : List.of("{\"HOTBAR\": {\"x\": 5}, \"alpha\": {\"HOTBAR\": \"high\"}}",
                "[{\"gridSize\": 8}]")) {
            Files.writeString(file, text);
            assertEquals(describe(new HudLayoutConfig()), describe(HudLayoutStorage.load()), text);
        }
    }

    @Test
    void anExportReadsBackWhileAChangedByteOrAForeignHeaderReadsAsNothing(@TempDir Path dir) throws Exception {
        // A nested path whose folders don't exist yet; exportTo must still return true.
        Path export = dir.resolve("new/layout");
        assertTrue(HudLayoutStorage.exportTo(changed(), export));
        assertEquals(describe(changed()), describe(HudLayoutStorage.importFrom(export).orElseThrow()));

        byte[] bytes = Files.readAllBytes(export);
        // Each pass starts from a clone of the good bytes and flips the low bit of one byte, 0 or
        // 30, so every case differs from the export by one bit.
        for (int at : new int[] {0, 30}) {
            byte[] changed = bytes.clone();
            changed[at] ^= 1;
            Files.write(export, changed);
            assertTrue(HudLayoutStorage.importFrom(export).isEmpty(), "byte " + at);
        }
    }
}
