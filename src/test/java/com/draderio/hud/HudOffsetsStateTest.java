/*
 * Drives the static layout state through its editing draft, groups, presets and snapshots. While
 * editing, current reads the draft, so the tests check it both during a draft and after cancel,
 * save or loadFromDisk to tell the draft apart from what is committed or on disk.
 */
package com.draderio.hud;

import static com.draderio.hud.HudElement.ARMOR;
import static com.draderio.hud.HudElement.HEALTH;
import static com.draderio.hud.HudElement.HOTBAR;
import static com.draderio.hud.HudElement.HUNGER;
import static com.draderio.hud.HudElement.INVENTORY;
import static com.draderio.hud.HudElement.XP_BAR;
import static com.draderio.hud.HudOffsetsState.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.draderio.hud.HudOffsetsState.Offset;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The state is static and saves to target/unit/config; each test starts from Reset all. */
class HudOffsetsStateTest {
    static final Offset UP_20 = new Offset(0, -20);

    @BeforeAll
    static void configFolder() {
        FabricLoaderImpl.INSTANCE.setGameDir(Path.of("target/unit"));
    }

    /**
     * Cancel comes first so a draft left open by an earlier test is dropped before the reset.
     */
    @BeforeEach
    void defaults() {
        cancelEditing();
        resetAll();
    }

    /**
     * One offset per element in HudElement.values() order, the order the preset check lists them
     * in.
     */
    static List<Offset> offsets() {
        return Arrays.stream(HudElement.values()).map(HudOffsetsState::current).toList();
    }

    @Test
    void theDraftStaysApartFromTheCommittedLayoutUntilSaved() {
        startEditing();
        setEditing(HOTBAR, 0, -20);
        cancelEditing();
        assertEquals(Offset.ZERO, current(HOTBAR));

        startEditing();
        setEditing(HOTBAR, 0, -20);
        // Save commits and writes; loadFromDisk then shows the offset came back from the file.
        saveEditing();
        loadFromDisk();
        assertEquals(UP_20, current(HOTBAR));

        startEditing();
        resetEditing();
        assertEquals(Offset.ZERO, current(HOTBAR));
        cancelEditing();
        assertEquals(UP_20, current(HOTBAR));
        loadFromDisk();
        assertEquals(UP_20, current(HOTBAR));
    }

    @Test
    void groupIdsStayUniqueAlsoAfterUngroupingAndLoading() {
        // Ids are handed out from 1 in order of creation.
        assertEquals(List.of(1, 2), List.of(createGroup(Set.of(HEALTH, ARMOR)), createGroup(Set.of(HOTBAR, XP_BAR))));
        assertEquals(List.of(Set.of(HEALTH, ARMOR), Set.of(HUNGER)), List.of(groupedWith(ARMOR), groupedWith(HUNGER)));
        clearGroup(Set.of(HOTBAR, XP_BAR));
        // With group 2 cleared its id is free and is given out again, while 1 stays taken.
        assertEquals(2, createGroup(Set.of(INVENTORY, HUNGER)));
        loadFromDisk();
        // The load brings back groups 1 and 2, so the next id is 3.
        assertEquals(3, createGroup(Set.of(HOTBAR, XP_BAR)));
    }

    @Test
    void presetsGoToTheDraftAndClearAlphaLocksGroupsAndGrid() {
        startEditing();
        setEditing(HUNGER, 7, 7);
        saveEditing();
        setAlpha(HOTBAR, 0.4f);
        setLocked(HEALTH, true);
        createGroup(Set.of(HOTBAR, XP_BAR));
        setSnapToGrid(true);
        setGridSize(9);
        startEditing();
        // The preset lands in the draft and sets alpha, lock, group, snap and grid size, changed
        // just before, to 1.0, unlocked, 0, off and 4.
        applyPreset("compact");
        assertEquals(List.of(new Offset(0, -10), new Offset(0, -10), Offset.ZERO, new Offset(-12, -10),
                new Offset(-12, -10), new Offset(12, -10)), offsets());
        assertEquals(List.of(1.0f, false, 0, false, 4),
                List.of(alpha(HOTBAR), isLocked(HEALTH), group(XP_BAR), snapToGrid(), gridSize()));
        applyPreset("vanilla");
        assertEquals(List.of(Offset.ZERO), offsets().stream().distinct().toList());
        cancelEditing();
        // Cancel brings back the saved 7,7, so the presets' offsets reached only the draft.
        assertEquals(new Offset(7, 7), current(HUNGER));
    }

    @Test
    void aSnapshotKeepsItsStateAndBringsItBack() {
        startEditing();
        setEditing(HOTBAR, 0, -20);
        setLocked(ARMOR, true);
        EditorSnapshot snapshot = snapshotEditing();
        setEditing(HOTBAR, 4, 4);
        setLocked(ARMOR, false);
        setLocked(HUNGER, true);
        createGroup(Set.of(HOTBAR, HUNGER));
        setSafeBounds(false);
        setAlpha(XP_BAR, 0.5f);

        // Everything changed after the snapshot returns to its snapshotted value, and the group
        // made since is gone, so id 1 is free again.
        applySnapshot(snapshot);
        assertEquals(List.of(UP_20, true, false, 0, true, 1.0f),
                List.of(current(HOTBAR), isLocked(ARMOR), isLocked(HUNGER), group(HOTBAR), safeBounds(),
                        alpha(XP_BAR)));
        assertEquals(1, createGroup(Set.of(HEALTH, ARMOR)));
    }
}
