/*
 * Fixed set of HUD elements the layout code handles, each carrying a constant width, height and
 * translation key exposed through plain accessors.
 */
package com.draderio.hud;

/**
 * Adding a constant needs a matching case in HudOffsetsState.effectiveAlpha, whose switch
 * expression has no default and must cover every constant to compile.
 */
public enum HudElement {
    HOTBAR(182, 22, "draderio.element.hotbar"),
    XP_BAR(182, 5, "draderio.element.xp"),
    INVENTORY(176, 166, "draderio.element.inventory"),
    HEALTH(81, 10, "draderio.element.health"),
    ARMOR(81, 10, "draderio.element.armor"),
    HUNGER(81, 10, "draderio.element.hunger");

    private final int width;
    private final int height;
    private final String translationKey;

    HudElement(int width, int height, String translationKey) {
        this.width = width;
        this.height = height;
        this.translationKey = translationKey;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public String translationKey() {
        return translationKey;
    }
}
