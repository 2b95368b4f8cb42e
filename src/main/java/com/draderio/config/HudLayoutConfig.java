/*
 * Holds the in-memory HUD layout: a per-element offset, opacity, lock flag and group number, plus
 * global grid, bounds, overlay and idle-opacity settings. The constructor seeds every HudElement
 * constant with defaults, so each per-element getter finds an entry for any constant. The setters
 * for opacity, group, grid size and idle opacity clamp their input, so values that come from
 * storage or a UI cannot leave those ranges.
 */
package com.draderio.config;

import com.draderio.hud.HudElement;

import java.util.EnumMap;
import java.util.Map;

public final class HudLayoutConfig {
    /**
     * Pixel offset of one element, with public fields that can be changed in place.
     */
    public static final class Offset {
        public int x;
        public int y;

        public Offset(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private final Map<HudElement, Offset> offsets = new EnumMap<>(HudElement.class);
    private final Map<HudElement, Float> alpha = new EnumMap<>(HudElement.class);
    private final Map<HudElement, Boolean> locked = new EnumMap<>(HudElement.class);
    private final Map<HudElement, Integer> group = new EnumMap<>(HudElement.class);
    private boolean snapToGrid = false;
    private int gridSize = 4;
    private boolean safeBounds = true;
    private boolean liveOverlay = true;
    private boolean contextualOpacity = false;
    private float contextualIdleAlpha = 0.65F;

    public HudLayoutConfig() {
        for (HudElement element : HudElement.values()) {
            offsets.put(element, new Offset(0, 0));
            alpha.put(element, 1.0F);
            locked.put(element, false);
            group.put(element, 0);
        }
    }

    /**
     * Returns the stored Offset itself, not a copy, so changing its x or y edits this config
     * directly; an Offset fetched earlier does not see a later set, because set puts in a new
     * instance.
     */
    public Offset get(HudElement element) {
        return offsets.get(element);
    }

    public void set(HudElement element, int x, int y) {
        offsets.put(element, new Offset(x, y));
    }

    public float alpha(HudElement element) {
        return alpha.getOrDefault(element, 1.0F);
    }

    public void setAlpha(HudElement element, float value) {
        // Keeps opacity between 0.1 and 1.0, so an element cannot reach zero opacity; for example
        // 1.5 is stored as 1.0 and 0.0 as 0.1.
        alpha.put(element, Math.clamp(value, 0.1F, 1.0F));
    }

    public boolean locked(HudElement element) {
        return locked.getOrDefault(element, false);
    }

    public void setLocked(HudElement element, boolean value) {
        locked.put(element, value);
    }

    public int group(HudElement element) {
        return group.getOrDefault(element, 0);
    }

    public void setGroup(HudElement element, int value) {
        // Negative group numbers become 0, the default group; for example -3 is stored as 0.
        group.put(element, Math.max(0, value));
    }

    public boolean snapToGrid() {
        return snapToGrid;
    }

    public void setSnapToGrid(boolean snapToGrid) {
        this.snapToGrid = snapToGrid;
    }

    public int gridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        // Grid size is held between 1 and 16, so it is never zero; 0 becomes 1 and 32 becomes 16.
        this.gridSize = Math.clamp(gridSize, 1, 16);
    }

    public boolean safeBounds() {
        return safeBounds;
    }

    public void setSafeBounds(boolean safeBounds) {
        this.safeBounds = safeBounds;
    }

    public boolean liveOverlay() {
        return liveOverlay;
    }

    public void setLiveOverlay(boolean liveOverlay) {
        this.liveOverlay = liveOverlay;
    }

    public boolean contextualOpacity() {
        return contextualOpacity;
    }

    public void setContextualOpacity(boolean contextualOpacity) {
        this.contextualOpacity = contextualOpacity;
    }

    public float contextualIdleAlpha() {
        return contextualIdleAlpha;
    }

    public void setContextualIdleAlpha(float contextualIdleAlpha) {
        // Uses the same 0.1 to 1.0 range as the per-element opacity.
        this.contextualIdleAlpha = Math.clamp(contextualIdleAlpha, 0.1F, 1.0F);
    }
}
