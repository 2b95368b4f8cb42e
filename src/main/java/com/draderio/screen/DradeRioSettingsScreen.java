/*
 * Builds a column of buttons for the mod's settings, each calling a static HudOffsetsState
 * operation, and reports the outcome of Reset all, Export and Import in a status line. The status
 * text lives in a field that the render method reads each frame, so a button only has to assign
 * it.
 */
package com.draderio.screen;

import com.draderio.hud.HudOffsetsState;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * The mod's settings, opened from the options screen: the HUD editor, Reset all, Export and
 * Import of the default export file, and Done back to the screen it was opened from.
 */
public final class DradeRioSettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Empty means no status line is drawn; init never clears it, so a message stays once set.
     */
    private String statusMessage = "";

    public DradeRioSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("draderio.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Buttons are 200 wide and centred: x is half the width minus 100, e.g. 113 on a 427-wide
        // screen.
        int x = this.field_22789 / 2 - 100;
        int y = this.field_22790 / 4;
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.settings.edit"), button -> {
            // Without startEditing every drag in the editor is ignored.
            HudOffsetsState.startEditing();
            this.field_22787.method_1507(new HudEditScreen());
        }).method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.settings.reset_all"), button -> {
            HudOffsetsState.resetAll();
            this.statusMessage = "Reset";
        }).method_46434(x, y + 24, 200, 20).method_46431());
        // Export and Import share one row: 98, a gap of 4 and 98 fill the same 200 as the buttons
        // above.
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.settings.export"), button ->
            this.statusMessage = HudOffsetsState.exportToDefault() ? "Exported" : "Export failed"
        ).method_46434(x, y + 48, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.settings.import"), button ->
            this.statusMessage = HudOffsetsState.importFromDefault() ? "Imported" : "Import failed"
        ).method_46434(x + 102, y + 48, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
            .method_46434(x, this.field_22790 - 27, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);
        // Drawn at x 8, left of the Done button, which spans from 27 to 7 above the bottom edge.
        if (!this.statusMessage.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43470(this.statusMessage), 8, this.field_22790 - 18, 0xFFDDFFDD);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
