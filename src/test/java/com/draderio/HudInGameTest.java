package com.draderio;

import static com.draderio.Game.assertDrawn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudInGameTest {
    private static final String SPRITE = "sprite minecraft:hud/";

    @TempDir
    Path gameDir;

    /**
     * Job 2: each element at its default spot plus its offset; the XP bar's offset, whose
     * translation holds the others, is not added to them twice; the stack is balanced (two frames
     * alike); behind a screen all sit at their default spot.
     */
    @Test
    void hudDrawnAtSavedOffsetsAndAtDefaultBehindAScreen() throws Exception {
        Game.config(gameDir, """
                {"HOTBAR": {"x": 5, "y": -10}, "XP_BAR": {"x": 3, "y": -4}, "HEALTH": {"x": -10, "y": -5},
                 "ARMOR": {"x": 2, "y": -3}, "HUNGER": {"x": 7, "y": 1}}""");
        List<List<String>> frames = Game.frames(Game.run(gameDir,
                "screen none", "player armor 2", "render", "render", "screen inventory", "render"));

        assertEquals(frames.get(0), frames.get(1));
        assertDrawn(frames.get(1),
                SPRITE + "hotbar 127,208 182x22 #FFFFFFFF",
                SPRITE + "experience_bar_background 125,207 182x5 #FFFFFFFF",
                SPRITE + "heart/full 112,196 9x9 #FFFFFFFF",
                SPRITE + "armor_full 124,188 9x9 #FFFFFFFF",
                SPRITE + "food_full 302,202 9x9 #FFFFFFFF");
        assertDrawn(frames.get(2),
                SPRITE + "hotbar 122,218 182x22 #FFFFFFFF",
                SPRITE + "experience_bar_background 122,211 182x5 #FFFFFFFF",
                SPRITE + "heart/full 122,201 9x9 #FFFFFFFF",
                SPRITE + "armor_full 122,191 9x9 #FFFFFFFF",
                SPRITE + "food_full 295,201 9x9 #FFFFFFFF");
    }

    /** Job 3: each element's sprites take its own alpha; an alpha of 0 still draws at 25 of 255. */
    @Test
    void hudSpritesTintedWithTheirAlphaNeverBelow25() throws Exception {
        Game.config(gameDir, """
                {"alpha": {"HOTBAR": 0.5, "XP_BAR": 0.0, "HEALTH": 0.8, "ARMOR": 0.6, "HUNGER": 0.3}}""");
        List<String> frame = Game.lastFrame(Game.run(gameDir,
                "screen none", "player armor 2", "player xp 0.5", "render"));

        assertDrawn(frame,
                SPRITE + "hotbar 122,218 182x22 #7FFFFFFF",
                SPRITE + "hotbar_selection 121,217 24x23 #7FFFFFFF",
                SPRITE + "experience_bar_background 122,211 182x5 #19FFFFFF",
                SPRITE + "experience_bar_progress 122,211 91x5 from 0,0 of 182x5 #19FFFFFF",
                SPRITE + "heart/container 122,201 9x9 #CCFFFFFF",
                SPRITE + "heart/full 122,201 9x9 #CCFFFFFF",
                SPRITE + "armor_full 122,191 9x9 #99FFFFFF",
                SPRITE + "food_full 295,201 9x9 #4CFFFFFF");
    }

    /** Job 4: with contextual opacity on, idle elements are capped at the idle alpha, active ones not. */
    @Test
    void contextualOpacityCapsIdleElements() throws Exception {
        Game.config(gameDir, """
                {"contextualOpacity": true, "contextualIdleAlpha": 0.4}""");
        List<List<String>> frames = Game.frames(Game.run(gameDir, "screen none", "render",
                "player hurt 5", "player food 19", "player armor 1", "player xp 0.1", "player using true",
                "render"));

        assertDrawn(frames.get(0),
                SPRITE + "hotbar 122,218 182x22 #66FFFFFF",
                SPRITE + "experience_bar_background 122,211 182x5 #66FFFFFF",
                SPRITE + "heart/full 122,201 9x9 #66FFFFFF",
                SPRITE + "food_full 295,201 9x9 #66FFFFFF");
        assertDrawn(frames.get(1),
                SPRITE + "hotbar 122,218 182x22 #FFFFFFFF",
                SPRITE + "experience_bar_background 122,211 182x5 #FFFFFFFF",
                SPRITE + "heart/full 122,201 9x9 #FFFFFFFF",
                SPRITE + "armor_half 122,191 9x9 #FFFFFFFF",
                SPRITE + "food_full 295,201 9x9 #FFFFFFFF");
    }

    /**
     * Each element is judged by its own state: health below max without being hurt, an XP level
     * with no progress; the cap never raises an alpha below it; the inventory is never active.
     */
    @Test
    void contextualActivityJudgedPerElement() throws Exception {
        Game.config(gameDir, """
                {"contextualOpacity": true, "contextualIdleAlpha": 0.4, "alpha": {"HOTBAR": 0.3}}""");
        List<List<String>> frames = Game.frames(Game.run(gameDir, "screen none",
                "player health 19", "render", "player health 20", "player level 1", "render",
                "screen inventory", "render"));

        assertDrawn(frames.get(0),
                SPRITE + "heart/half 194,201 9x9 #FFFFFFFF",
                SPRITE + "experience_bar_background 122,211 182x5 #66FFFFFF",
                SPRITE + "food_full 295,201 9x9 #66FFFFFF",
                SPRITE + "hotbar 122,218 182x22 #4CFFFFFF");
        assertDrawn(frames.get(1),
                SPRITE + "heart/full 122,201 9x9 #66FFFFFF",
                SPRITE + "experience_bar_background 122,211 182x5 #FFFFFFFF");
        assertDrawn(frames.get(2),
                "texture minecraft:textures/gui/container/inventory.png 125,37 176x166 from 0,0 of 256x256 #66FFFFFF");
    }
}
