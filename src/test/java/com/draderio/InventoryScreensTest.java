package com.draderio;

import static com.draderio.Game.assertDrawn;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InventoryScreensTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void saveLayout() throws Exception {
        Game.config(gameDir, """
                {"INVENTORY": {"x": 20, "y": -10}, "alpha": {"INVENTORY": 0.5}}""");
    }

    /**
     * Job 5: the background at its base plus the offset, the recipe-book button following (y by
     * the offset), and after the toggle the book's left and top shifted, its tabs stacked from
     * there; background at the INVENTORY alpha, widgets at their alpha times it.
     */
    @Test
    void inventoryMovedAndFadedWithItsRecipeBook() throws Exception {
        List<List<String>> frames = Game.frames(Game.run(gameDir,
                "screen inventory", "render", "click 250 90", "render"));

        assertDrawn(frames.get(0),
                "texture minecraft:textures/gui/container/inventory.png 145,27 176x166 from 0,0 of 256x256 #7FFFFFFF",
                "sprite minecraft:recipe_book/button 249,88 20x18 #3FFFFFFF");
        assertDrawn(frames.get(1),
                "texture minecraft:textures/gui/container/inventory.png 222,27 176x166 from 0,0 of 256x256 #7FFFFFFF",
                "sprite minecraft:recipe_book/button 326,88 20x18 #3FFFFFFF",
                "texture minecraft:textures/gui/recipe_book.png 74,27 147x166 from 1,1 of 256x256 #7FFFFFFF",
                "sprite minecraft:recipe_book/tab 44,30 35x27 #3FFFFFFF",
                "sprite minecraft:recipe_book/tab 44,57 35x27 #3FFFFFFF",
                "sprite minecraft:recipe_book/filter_disabled 184,39 26x16 #3FFFFFFF",
                "sprite minecraft:widget/text_field 99,40 81x14 #7FFFFFFF",
                "sprite minecraft:recipe_book/slot_craftable 85,58 25x25 #3FFFFFFF",
                "sprite minecraft:recipe_book/page_forward 167,164 12x17 #3FFFFFFF");
    }

    /** Job 6: the creative inventory, its scroller and its tabs moved by the offset and faded. */
    @Test
    void creativeInventoryMovedAndFaded() throws Exception {
        List<String> frame = Game.lastFrame(Game.run(gameDir, "screen creative", "render"));

        assertDrawn(frame,
                "texture minecraft:textures/gui/container/creative_inventory/tab_items.png 136,42 195x136 from 0,0 of 256x256 #7FFFFFFF",
                "sprite minecraft:container/creative_inventory/scroller 311,60 12x15 #7FFFFFFF",
                "sprite minecraft:container/creative_inventory/tab_top_unselected_1 136,14 26x32 #7FFFFFFF");
    }
}
