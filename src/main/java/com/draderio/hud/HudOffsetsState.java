/*
 * Keeps each HUD element's offset, opacity, lock flag and group id in static maps, next to the
 * grid, bounds, overlay and contextual-opacity options, and mirrors them to disk through
 * HudLayoutStorage. Offsets exist twice: committed, and a draft that startEditing fills from
 * committed and that current() reads only while inEditing is set. Apart from loadFromDisk,
 * startEditing and setEditing, every mutator ends with saveAll, which builds a HudLayoutConfig
 * from the active offset map plus the shared settings. Before loadFromDisk runs the maps are
 * empty, so getters fall back to zero offsets, alpha 1.0, unlocked and group 0.
 */
package com.draderio.hud;

import com.draderio.config.HudLayoutConfig;
import com.draderio.config.HudLayoutStorage;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * In-memory state for HUD elements.
 * Keeps committed (saved) and editing (draft) offsets, plus visual settings.
 */
public final class HudOffsetsState {
    /**
     * Immutable x/y displacement; ZERO is the fallback every offset lookup in this class uses when
     * an element has no entry.
     */
    public record Offset(int x, int y) {
        public static final Offset ZERO = new Offset(0, 0);
    }

    /**
     * Detached copy of all editable state built by snapshotEditing into fresh EnumMaps, so later
     * changes to live state leave an existing snapshot as it was.
     */
    public record EditorSnapshot(
            Map<HudElement, Offset> offsets,
            Map<HudElement, Float> alpha,
            Map<HudElement, Boolean> locked,
            Map<HudElement, Integer> groups,
            boolean snapToGrid,
            int gridSize,
            boolean safeBounds,
            boolean liveOverlay,
            boolean contextualOpacity,
            float contextualIdleAlpha
    ) {
    }

    /**
     * Offsets in effect outside editor mode; saveAll writes this map whenever inEditing is false.
     */
    private static final Map<HudElement, Offset> committed = new EnumMap<>(HudElement.class);
    /**
     * Draft offsets, read only while inEditing is true; cleared by loadFromDisk, startEditing and
     * cancelEditing.
     */
    private static final Map<HudElement, Offset> editing = new EnumMap<>(HudElement.class);
    private static final Map<HudElement, Float> alpha = new EnumMap<>(HudElement.class);
    /**
     * Membership marks an element as locked; like alpha and group there is no draft copy, so
     * changes made in the editor take effect at once.
     */
    private static final Set<HudElement> locked = new HashSet<>();
    /**
     * Group id per element, 0 meaning ungrouped; groupedWith collects all elements sharing a
     * non-zero id.
     */
    private static final Map<HudElement, Integer> group = new EnumMap<>(HudElement.class);

    /**
     * Selects which offset map current, saveAll, exports, imports, presets and snapshots work on.
     */
    private static boolean inEditing = false;

    private static boolean snapToGrid = false;
    private static int gridSize = 4;

    private static boolean safeBounds = true;
    private static boolean liveOverlay = true;

    private static boolean contextualOpacity = false;
    private static float contextualIdleAlpha = 0.65f;

    /**
     * Id handed out by createGroup; kept above every group id in use.
     */
    private static int nextGroupId = 1;

    private HudOffsetsState() {
    }

    /** Loads config from disk and rebuilds in-memory state. */
    public static void loadFromDisk() {
        // Alpha, lock and group entries are overwritten per element rather than cleared, which
        // gives the same result because the loop visits every constant.
        HudLayoutConfig config = HudLayoutStorage.load();
        committed.clear();

        for (HudElement element : HudElement.values()) {
            HudLayoutConfig.Offset loaded = config.get(element);
            committed.put(element, new Offset(loaded.x, loaded.y));
            alpha.put(element, config.alpha(element));

            if (config.locked(element)) {
                locked.add(element);
            } else {
                locked.remove(element);
            }

            group.put(element, config.group(element));
        }

        snapToGrid = config.snapToGrid();
        gridSize = config.gridSize();
        safeBounds = config.safeBounds();
        liveOverlay = config.liveOverlay();
        contextualOpacity = config.contextualOpacity();
        contextualIdleAlpha = config.contextualIdleAlpha();

        // Runs after the group loop so ids created later cannot collide with loaded ones.
        recalculateNextGroupId();

        // Loading always leaves editor mode and drops any draft.
        inEditing = false;
        editing.clear();
    }

    /** Enters editor mode and copies committed offsets into editing map. */
    public static void startEditing() {
        // Every element gets a draft entry, ZERO when nothing is committed, so current() shows the
        // committed layout until setEditing moves something.
        inEditing = true;
        editing.clear();

        for (HudElement element : HudElement.values()) {
            Offset offset = committed.getOrDefault(element, Offset.ZERO);
            editing.put(element, new Offset(offset.x(), offset.y()));
        }
    }

    public static boolean isInEditing() {
        return inEditing;
    }

    /** Returns the offset currently in effect. */
    public static Offset current(HudElement element) {
        if (inEditing) {
            return editing.getOrDefault(element, Offset.ZERO);
        }

        return committed.getOrDefault(element, Offset.ZERO);
    }

    /** Sets draft offset while editing. */
    public static void setEditing(HudElement element, int x, int y) {
        // Outside editor mode the write is ignored; inside it nothing is saved here, so the draft
        // reaches disk on the next saveAll or on saveEditing.
        if (!inEditing) {
            return;
        }

        editing.put(element, new Offset(x, y));
    }

    /** Commits draft state and persists to disk. */
    public static void saveEditing() {
        if (!inEditing) {
            return;
        }

        // Clearing then copying makes committed an exact copy of the draft; the draft map stays
        // populated until the next startEditing clears it.
        committed.clear();
        committed.putAll(editing);

        // The flag must drop before saveAll so the committed map, not the draft, is written.
        inEditing = false;
        saveAll();
    }

    /**
     * Only the draft offsets are dropped. Alpha, locks, groups and options changed while editing
     * stay in effect. The committed offsets are written back, since those setters saved the draft.
     */
    public static void cancelEditing() {
        // Clearing the flag first is what makes saveAll pick the committed map.
        inEditing = false;
        editing.clear();
        saveAll();
    }

    /**
     * Resets the draft offsets and all shared settings to the resetAll defaults but leaves
     * committed offsets alone, so a following cancelEditing restores old positions while alpha,
     * locks, groups and options stay reset.
     */
    public static void resetEditing() {
        if (!inEditing) {
            return;
        }

        for (HudElement element : HudElement.values()) {
            editing.put(element, Offset.ZERO);
            alpha.put(element, 1.0f);
            locked.remove(element);
            group.put(element, 0);
        }

        snapToGrid = false;
        gridSize = 4;
        safeBounds = true;
        liveOverlay = true;
        contextualOpacity = false;
        contextualIdleAlpha = 0.65f;
        nextGroupId = 1;

        saveAll();
    }

    public static float alpha(HudElement element) {
        return alpha.getOrDefault(element, 1.0f);
    }

    public static void setAlpha(HudElement element, float value) {
        // Clamped to 0.10..1.0, e.g. 0.02 stores 0.10 and 1.5 stores 1.0.
        alpha.put(element, Math.clamp(value, 0.10f, 1.0f));
        saveAll();
    }

    /** Applies contextual opacity only outside editor mode. */
    public static float effectiveAlpha(HudElement element) {
        float base = alpha(element);
        // In editor mode, or with the option off, the stored alpha is returned unchanged.
        if (inEditing || !contextualOpacity) {
            return base;
        }

        class_746 player = class_310.method_1551().field_1724;
        // With field_1724 null there is no player state to test, so base alpha applies.
        if (player == null) {
            return base;
        }

        // Each case decides from the player fields and methods shown whether the element counts as
        // active; INVENTORY is never active, so with the option on it always gets the idle cap.
        boolean active = switch (element) {
            case HEALTH -> player.field_6235 > 0 || player.method_6032() < player.method_6063();
            case HUNGER -> player.method_7344().method_7586() < 20;
            case ARMOR -> player.method_6096() > 0;
            case XP_BAR -> player.field_7510 > 0.0f || player.field_7520 > 0;
            case HOTBAR -> player.method_6115();
            case INVENTORY -> false;
        };

        // Idle can only lower opacity: base 0.9 with idle 0.65 gives 0.65, while base 0.5 stays
        // 0.5 because of the min.
        return active ? base : Math.min(base, contextualIdleAlpha);
    }

    public static boolean snapToGrid() {
        return snapToGrid;
    }

    public static void setSnapToGrid(boolean value) {
        snapToGrid = value;
        saveAll();
    }

    public static int gridSize() {
        return gridSize;
    }

    public static void setGridSize(int value) {
        // Range 1..16, e.g. 0 becomes 1 and 32 becomes 16.
        gridSize = Math.clamp(value, 1, 16);
        saveAll();
    }

    public static boolean isLocked(HudElement element) {
        return locked.contains(element);
    }

    public static void setLocked(HudElement element, boolean value) {
        if (value) {
            locked.add(element);
        } else {
            locked.remove(element);
        }

        saveAll();
    }

    public static int group(HudElement element) {
        return group.getOrDefault(element, 0);
    }

    public static void setGroup(HudElement element, int value) {
        // Negative ids become 0; recalculating afterwards puts nextGroupId one above the largest
        // id, e.g. assigning 7 as the top id makes the next created group 8.
        group.put(element, Math.max(0, value));
        recalculateNextGroupId();
        saveAll();
    }

    public static int createGroup(Set<HudElement> elements) {
        // Post-increment returns the current id and advances the counter; the id already exceeds
        // every id in use, so no recalculation is needed. An empty set still consumes an id.
        int id = nextGroupId++;
        for (HudElement element : elements) {
            group.put(element, id);
        }

        saveAll();
        return id;
    }

    public static Set<HudElement> groupedWith(HudElement anchor) {
        Set<HudElement> result = new HashSet<>();
        int id = group(anchor);
        // An ungrouped anchor yields a singleton, so elements with group 0 are never grouped with
        // each other.
        if (id == 0) {
            result.add(anchor);
            return result;
        }

        for (HudElement element : HudElement.values()) {
            if (group(element) == id) {
                result.add(element);
            }
        }

        return result;
    }

    public static void clearGroup(Set<HudElement> elements) {
        for (HudElement element : elements) {
            group.put(element, 0);
        }

        // Recalculating can lower the counter so freed ids are reused, e.g. clearing the only
        // group 3 returns nextGroupId to 1.
        recalculateNextGroupId();
        saveAll();
    }

    public static boolean safeBounds() {
        return safeBounds;
    }

    public static void setSafeBounds(boolean value) {
        safeBounds = value;
        saveAll();
    }

    public static boolean liveOverlay() {
        return liveOverlay;
    }

    public static void setLiveOverlay(boolean value) {
        liveOverlay = value;
        saveAll();
    }

    public static boolean contextualOpacity() {
        return contextualOpacity;
    }

    public static void setContextualOpacity(boolean value) {
        contextualOpacity = value;
        saveAll();
    }

    public static float contextualIdleAlpha() {
        return contextualIdleAlpha;
    }

    public static void setContextualIdleAlpha(float value) {
        contextualIdleAlpha = Math.clamp(value, 0.10f, 1.0f);
        saveAll();
    }

    public static boolean exportToDefault() {
        // Exports the active offsets, so an export during editing includes unsaved draft
        // positions.
        return HudLayoutStorage.exportToDefault(toConfig(inEditing ? editing : committed));
    }

    public static boolean exportTo(Path path) {
        return HudLayoutStorage.exportTo(toConfig(inEditing ? editing : committed), path);
    }

    public static boolean importFromDefault() {
        // An empty Optional yields false and leaves state untouched; otherwise the config replaces
        // current values and is saved at once.
        return HudLayoutStorage.importFromDefault()
                .map(config -> {
                    applyConfig(config);
                    saveAll();
                    return true;
                })
                .orElse(false);
    }

    public static boolean importFrom(Path path) {
        return HudLayoutStorage.importFrom(path)
                .map(config -> {
                    applyConfig(config);
                    saveAll();
                    return true;
                })
                .orElse(false);
    }

    /** Applies a built-in preset to the active offsets and persists it. */
    public static void applyPreset(String presetId) {
        // Any other id, null included, falls back to the vanilla preset because equals is called
        // on the literal.
        if ("compact".equals(presetId)) {
            presetCompact();
        } else {
            presetVanilla();
        }

        saveAll();
    }

    /** Captures the current editor state. */
    public static EditorSnapshot snapshotEditing() {
        Map<HudElement, Offset> offsets = new EnumMap<>(HudElement.class);
        Map<HudElement, Float> alphas = new EnumMap<>(HudElement.class);
        Map<HudElement, Boolean> locks = new EnumMap<>(HudElement.class);
        Map<HudElement, Integer> groups = new EnumMap<>(HudElement.class);

        // Offsets come from the active map, matching what current() reports.
        Map<HudElement, Offset> source = inEditing ? editing : committed;
        for (HudElement element : HudElement.values()) {
            Offset o = source.getOrDefault(element, Offset.ZERO);
            offsets.put(element, new Offset(o.x(), o.y()));
            alphas.put(element, alpha(element));
            locks.put(element, isLocked(element));
            groups.put(element, group(element));
        }

        return new EditorSnapshot(
                offsets,
                alphas,
                locks,
                groups,
                snapToGrid,
                gridSize,
                safeBounds,
                liveOverlay,
                contextualOpacity,
                contextualIdleAlpha
        );
    }

    /** Applies a snapshot back into live state and saves. */
    public static void applySnapshot(EditorSnapshot snapshot) {
        // Offsets go to the active map, so a snapshot taken in editor mode and applied after
        // leaving it overwrites committed offsets.
        Map<HudElement, Offset> target = inEditing ? editing : committed;

        // Cleared first because the loop only adds; elements absent or false in the snapshot end
        // up unlocked.
        locked.clear();
        for (HudElement element : HudElement.values()) {
            Offset o = snapshot.offsets().getOrDefault(element, Offset.ZERO);
            target.put(element, new Offset(o.x(), o.y()));
            alpha.put(element, snapshot.alpha().getOrDefault(element, 1.0f));
            if (snapshot.locked().getOrDefault(element, false)) {
                locked.add(element);
            }
            group.put(element, snapshot.groups().getOrDefault(element, 0));
        }

        snapToGrid = snapshot.snapToGrid();
        gridSize = snapshot.gridSize();
        safeBounds = snapshot.safeBounds();
        liveOverlay = snapshot.liveOverlay();
        contextualOpacity = snapshot.contextualOpacity();
        contextualIdleAlpha = snapshot.contextualIdleAlpha();

        recalculateNextGroupId();
        saveAll();
    }

    /** Resets all offsets and options and persists them. */
    public static void resetAll() {
        // Unlike resetEditing this also zeroes committed offsets and works in either mode;
        // inEditing keeps its value.
        for (HudElement element : HudElement.values()) {
            committed.put(element, Offset.ZERO);
            editing.put(element, Offset.ZERO);
            alpha.put(element, 1.0f);
            locked.remove(element);
            group.put(element, 0);
        }

        snapToGrid = false;
        gridSize = 4;
        safeBounds = true;
        liveOverlay = true;
        contextualOpacity = false;
        contextualIdleAlpha = 0.65f;
        nextGroupId = 1;
        saveAll();
    }

    private static void saveAll() {
        // Writes a full config each call: offsets follow the editing flag, everything else comes
        // from the shared maps and fields.
        HudLayoutStorage.save(toConfig(inEditing ? editing : committed));
    }

    private static HudLayoutConfig toConfig(Map<HudElement, Offset> source) {
        // Built with an entry for every element, using the getters' fallbacks: zero offset, alpha
        // 1.0, unlocked, group 0.
        HudLayoutConfig config = new HudLayoutConfig();

        for (HudElement element : HudElement.values()) {
            Offset offset = source.getOrDefault(element, Offset.ZERO);
            config.set(element, offset.x(), offset.y());
            config.setAlpha(element, alpha(element));
            config.setLocked(element, isLocked(element));
            config.setGroup(element, group(element));
        }

        config.setSnapToGrid(snapToGrid);
        config.setGridSize(gridSize);
        config.setSafeBounds(safeBounds);
        config.setLiveOverlay(liveOverlay);
        config.setContextualOpacity(contextualOpacity);
        config.setContextualIdleAlpha(contextualIdleAlpha);

        return config;
    }

    private static void applyConfig(HudLayoutConfig config) {
        for (HudElement element : HudElement.values()) {
            // Imported offsets land in the active map, so while editing they change only the draft
            // until saveEditing, whereas alpha, locks, groups and options change immediately.
            Offset value = new Offset(config.get(element).x, config.get(element).y);
            if (inEditing) {
                editing.put(element, value);
            } else {
                committed.put(element, value);
            }

            alpha.put(element, config.alpha(element));

            if (config.locked(element)) {
                locked.add(element);
            } else {
                locked.remove(element);
            }

            group.put(element, config.group(element));
        }

        snapToGrid = config.snapToGrid();
        gridSize = config.gridSize();
        safeBounds = config.safeBounds();
        liveOverlay = config.liveOverlay();
        contextualOpacity = config.contextualOpacity();
        contextualIdleAlpha = config.contextualIdleAlpha();

        // Imported group ids may exceed the current counter, so it is rebuilt from them.
        recalculateNextGroupId();
    }

    /**
     * Resets the active offsets plus alpha, locks, groups, snap and grid size; safe bounds, live
     * overlay and contextual opacity keep their values, and nextGroupId is not lowered.
     */
    private static void presetVanilla() {
        for (HudElement element : HudElement.values()) {
            if (inEditing) {
                editing.put(element, Offset.ZERO);
            } else {
                committed.put(element, Offset.ZERO);
            }

            alpha.put(element, 1.0f);
            locked.remove(element);
            group.put(element, 0);
        }

        snapToGrid = false;
        gridSize = 4;
    }

    private static void presetCompact() {
        // Starts from the vanilla state so elements not set below, such as INVENTORY, end at ZERO;
        // the writes bypass setEditing so they apply in both modes.
        presetVanilla();

        setPresetOffset(HudElement.HOTBAR, 0, -10);
        setPresetOffset(HudElement.XP_BAR, 0, -10);
        setPresetOffset(HudElement.HEALTH, -12, -10);
        setPresetOffset(HudElement.ARMOR, -12, -10);
        setPresetOffset(HudElement.HUNGER, 12, -10);
    }

    private static void setPresetOffset(HudElement element, int x, int y) {
        if (inEditing) {
            editing.put(element, new Offset(x, y));
        } else {
            committed.put(element, new Offset(x, y));
        }
    }

    /** Keeps future group IDs unique after loading or mutating groups. */
    private static void recalculateNextGroupId() {
        // Starting at 0 means that with no groups the counter returns to 1; e.g. ids 0, 3 and 1
        // give a max of 3 and a next id of 4.
        int max = 0;
        for (HudElement element : HudElement.values()) {
            max = Math.max(max, group.getOrDefault(element, 0));
        }

        nextGroupId = max + 1;
    }
}
