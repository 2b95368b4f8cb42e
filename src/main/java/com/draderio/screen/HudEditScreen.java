/*
 * Runs an interactive editor for HUD element positions. Each method_25394 pass rebuilds every
 * element's rectangle from a fixed default position plus its current HudOffsetsState offset, then
 * draws sprite previews, outlines, alignment guides and overlap warnings before calling super. A
 * press with button 0 selects an element, or its whole group, and records start offsets. Drags
 * move every selected unlocked element by the anchor's change in offset, with optional clamping
 * and grid snapping, and release ends the drag. Layout-changing actions first snapshot
 * HudOffsetsState onto a bounded undo stack; Save, Cancel and key code 256 end the session through
 * HudOffsetsState, then call method_25419.
 */
package com.draderio.screen;

import com.draderio.config.HudLayoutStorage;
import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;

import java.awt.FileDialog;
import java.awt.Frame;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Editor state is split in two. Offsets, locks, groups, alpha and settings live in
 * HudOffsetsState. Selection, drag progress, guides and undo history live only in this screen
 * instance.
 */
public final class HudEditScreen extends class_437 {
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION = class_2960.method_60656("hud/hotbar_selection");
    private static final class_2960 HEART_FULL = class_2960.method_60656("hud/heart/full");
    private static final class_2960 ARMOR_FULL = class_2960.method_60656("hud/armor_full");
    private static final class_2960 FOOD_FULL = class_2960.method_60656("hud/food_full");
    private static final class_2960 XP_BAR_BG = class_2960.method_60656("hud/experience_bar_background");
    private static final class_2960 XP_BAR_PROGRESS = class_2960.method_60656("hud/experience_bar_progress");
    /**
     * Unlike the ids above, this names a whole texture file; renderPreview draws its 176x166
     * region with method_25291 from a 256x256 sheet.
     */
    private static final class_2960 INVENTORY_BACKGROUND = class_2960.method_60656("textures/gui/container/inventory.png");
    private static final class_2960 RECIPE_BOOK_BUTTON = class_2960.method_60656("recipe_book/button");
    /**
     * Screen-space rectangle per element, replaced wholesale by rebuildRects. Hit testing, guides,
     * conflicts and outlines all read it, so it is only as current as the last rebuild.
     */
    private final Map<HudElement, Rect> rects = new EnumMap<>(HudElement.class);
    /**
     * A HashSet, so it has no order; the selection label shows whichever element the stream yields
     * first.
     */
    private final Set<HudElement> selectedElements = new HashSet<>();
    /**
     * Each selected element's offset at press time. Drag events add the anchor's total movement to
     * these start values rather than to current offsets, so repeated drag events do not compound.
     */
    private final Map<HudElement, HudOffsetsState.Offset> dragStartOffsets = new EnumMap<>(HudElement.class);
    /**
     * push puts the newest snapshot at the head; pushUndoState trims the tail to keep at most 50.
     */
    private final Deque<HudOffsetsState.EditorSnapshot> undoStack = new ArrayDeque<>();
    private final Deque<HudOffsetsState.EditorSnapshot> redoStack = new ArrayDeque<>();
    /**
     * Overlap areas of at least 64 square pixels between element pairs, recomputed whenever the
     * rects are rebuilt.
     */
    private final List<Rect> conflictRects = new ArrayList<>();
    private class_4185 snapButton;
    private GridSlider gridSlider;
    private SelectedAlphaSlider selectedAlphaSlider;
    private class_4185 safeBoundsButton;
    private class_4185 liveOverlayButton;
    private class_4185 contextualButton;
    private ContextualIdleAlphaSlider contextualIdleAlphaSlider;
    /**
     * The element under the cursor at press time, which anchors the drag; null when no drag is in
     * progress.
     */
    private HudElement draggingElement;
    /**
     * Cursor distance from the anchor rect's left and top at press time, so the element keeps its
     * grip point instead of jumping to the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Ensures a drag, of elements or of the selected-alpha slider, records exactly one undo entry,
     * and only once something actually changes. A plain click on an element leaves the undo stack
     * untouched.
     */
    private boolean dragUndoRecorded;
    /**
     * Null means no guide line. Only resolveGuides sets these, during a drag; each drag event
     * clears them first, and so does release.
     */
    private Integer guideX;
    private Integer guideY;
    private String statusMessage = "";
    /**
     * Last cursor position seen by method_25394, passed to the player-model preview in
     * renderPreview.
     */
    private float previewMouseX;
    private float previewMouseY;

    public HudEditScreen() {
        super(class_2561.method_43471("draderio.editor.title"));
    }

    @Override
    protected void method_25426() {
        // The three session buttons are 100 wide at width/2 minus 154, minus 50 and plus 54,
        // leaving 4-pixel gaps, centred on the screen.
        int buttonY = 20;
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.editor.reset"), button -> {
            // Snapshot before resetting so Reset can be undone. Selection and drag state are
            // cleared too, so no stale anchor or start offsets survive the reset.
            this.pushUndoState();
            HudOffsetsState.resetEditing();
            this.selectedElements.clear();
            this.draggingElement = null;
            this.dragStartOffsets.clear();
            this.method_25395(null);
            refreshSelectedAlphaSlider();
            refreshSettingsControls();
            this.statusMessage = "Reset";
        }).method_46434(this.field_22789 / 2 - 154, buttonY, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.editor.save"), button -> {
            // Save and Cancel push no undo state; both end the session through HudOffsetsState and
            // then call method_25419.
            HudOffsetsState.saveEditing();
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 50, buttonY, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("draderio.editor.cancel"), button -> {
            HudOffsetsState.cancelEditing();
            this.method_25419();
        }).method_46434(this.field_22789 / 2 + 54, buttonY, 100, 20).method_46431());
        // The side panel sits 190 pixels from the right edge and is 180 wide. Paired buttons are
        // 88 wide with a 4-pixel gap (88 + 4 + 88 = 180), and rows advance by 22.
        int panelX = this.field_22789 - 190;
        int panelY = 20;
        method_37063(class_4185.method_46430(class_2561.method_43470("Undo"), button -> undo())
            .method_46434(panelX, panelY, 88, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Redo"), button -> redo())
            .method_46434(panelX + 92, panelY, 88, 20).method_46431());
        panelY += 22;
        method_37063(class_4185.method_46430(class_2561.method_43470("Lock/Unlock"), button -> {
            if (this.selectedElements.isEmpty()) return;
            this.pushUndoState();
            // Locks all selected elements if any of them is unlocked, and unlocks all only when
            // every one is already locked. For example, one locked and one unlocked element gives
            // Locked.
            boolean lock = this.selectedElements.stream().anyMatch(e -> !HudOffsetsState.isLocked(e));
            for (HudElement element : this.selectedElements) {
                HudOffsetsState.setLocked(element, lock);
            }
            this.statusMessage = lock ? "Locked" : "Unlocked";
        }).method_46434(panelX, panelY, 180, 20).method_46431());
        panelY += 22;
        method_37063(class_4185.method_46430(class_2561.method_43470("Group"), button -> {
            // Grouping needs at least two selected elements; otherwise nothing happens and no undo
            // state is pushed.
            if (this.selectedElements.size() < 2) return;
            this.pushUndoState();
            HudOffsetsState.createGroup(this.selectedElements);
            this.statusMessage = "Grouped";
        }).method_46434(panelX, panelY, 88, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Ungroup"), button -> {
            if (this.selectedElements.isEmpty()) return;
            this.pushUndoState();
            HudOffsetsState.clearGroup(this.selectedElements);
            this.statusMessage = "Ungrouped";
        }).method_46434(panelX + 92, panelY, 88, 20).method_46431());
        panelY += 22;
        method_37063(class_4185.method_46430(class_2561.method_43470("Export"), button -> {
            // choosePath returns null when no file is chosen or both dialogs fail, which leaves
            // state untouched.
            Path output = choosePath(true);
            if (output == null) {
                this.statusMessage = "Export canceled";
                return;
            }
            this.statusMessage = HudOffsetsState.exportTo(output) ? "Exported" : "Export failed";
        }).method_46434(panelX, panelY, 88, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Import"), button -> {
            Path input = choosePath(false);
            if (input == null) {
                this.statusMessage = "Import canceled";
                return;
            }
            // Snapshot before importing so the imported layout can be undone. Rects, the alpha
            // slider and the settings controls are then refreshed from the new state.
            this.pushUndoState();
            this.statusMessage = HudOffsetsState.importFrom(input) ? "Imported" : "Import failed";
            this.rebuildRects();
            refreshSelectedAlphaSlider();
            refreshSettingsControls();
        }).method_46434(panelX + 92, panelY, 88, 20).method_46431());
        panelY += 22;
        method_37063(class_4185.method_46430(class_2561.method_43470("Preset Vanilla"), button -> {
            this.pushUndoState();
            // Rects and the alpha slider are not refreshed here. The next method_25394 call
            // rebuilds the rects and resyncs the slider from the new state.
            HudOffsetsState.applyPreset("vanilla");
            refreshSettingsControls();
            this.statusMessage = "Preset Vanilla";
        }).method_46434(panelX, panelY, 88, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Preset Compact"), button -> {
            this.pushUndoState();
            HudOffsetsState.applyPreset("compact");
            refreshSettingsControls();
            this.statusMessage = "Preset Compact";
        }).method_46434(panelX + 92, panelY, 88, 20).method_46431());
        panelY += 22;
        // The four setting toggles and the sliders write to HudOffsetsState directly and push no
        // undo state of their own.
        this.snapButton = method_37063(class_4185.method_46430(snapLabel(), button -> {
            HudOffsetsState.setSnapToGrid(!HudOffsetsState.snapToGrid());
            button.method_25355(snapLabel());
        }).method_46434(panelX, panelY, 180, 20).method_46431());
        panelY += 22;
        this.gridSlider = method_37063(new GridSlider(panelX, panelY, 180));
        panelY += 24;
        this.selectedAlphaSlider = method_37063(new SelectedAlphaSlider(panelX, panelY, 180));
        panelY += 20;
        this.safeBoundsButton = method_37063(class_4185.method_46430(safeBoundsLabel(), button -> {
            HudOffsetsState.setSafeBounds(!HudOffsetsState.safeBounds());
            button.method_25355(safeBoundsLabel());
        }).method_46434(panelX, panelY, 180, 20).method_46431());
        panelY += 22;
        this.liveOverlayButton = method_37063(class_4185.method_46430(liveOverlayLabel(), button -> {
            HudOffsetsState.setLiveOverlay(!HudOffsetsState.liveOverlay());
            button.method_25355(liveOverlayLabel());
        }).method_46434(panelX, panelY, 180, 20).method_46431());
        panelY += 22;
        this.contextualButton = method_37063(class_4185.method_46430(contextualLabel(), button -> {
            HudOffsetsState.setContextualOpacity(!HudOffsetsState.contextualOpacity());
            button.method_25355(contextualLabel());
        }).method_46434(panelX, panelY, 180, 20).method_46431());
        panelY += 22;
        this.contextualIdleAlphaSlider = method_37063(new ContextualIdleAlphaSlider(panelX, panelY, 180));
        // Rects are built here so hit testing works before the first draw. The alpha slider is
        // synced so it starts disabled when nothing is selected.
        rebuildRects();
        refreshSelectedAlphaSlider();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.previewMouseX = mouseX;
        this.previewMouseY = mouseY;
        // Full-screen translucent dim under the preview.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x22000000);
        // Rebuilt on every call, so rects follow drags, undo, presets and imports without each of
        // them having to rebuild.
        rebuildRects();
        // The matrix push and pop are in try/finally, so an exception while drawing the preview
        // cannot leave the matrix stack unbalanced.
        context.method_51448().pushMatrix();
        try {
            renderPreview(context);
        } finally {
            context.method_51448().popMatrix();
        }
        drawGuides(context);
        drawConflicts(context);
        HudElement hovered = hovered(mouseX, mouseY);
        context.method_27534(this.field_22793, class_2561.method_43471("draderio.editor.help"), this.field_22789 / 2, 50, 0xFFFFFFFF);
        if (!this.selectedElements.isEmpty()) {
            // With several elements selected, the label names one of them plus the count, e.g.
            // "Hotbar (3)"; which name appears depends on HashSet order.
            String label = this.selectedElements.stream()
                .map(HudElement::translationKey)
                .map(class_2561::method_43471)
                .findFirst()
                .orElse(class_2561.method_43473())
                .getString();
            context.method_27534(this.field_22793, class_2561.method_43470(label + " (" + this.selectedElements.size() + ")"), this.field_22789 / 2, 64, 0xFFE8E8E8);
        } else if (hovered != null) {
            context.method_27534(this.field_22793, class_2561.method_43471(hovered.translationKey()), this.field_22789 / 2, 64, 0xFFE8E8E8);
        }
        for (Map.Entry<HudElement, Rect> entry : this.rects.entrySet()) {
            Rect rect = entry.getValue();
            boolean active = this.selectedElements.contains(entry.getKey());
            // Unselected outlines appear only with Live Overlay on. Locked elements are always
            // outlined red, whether selected or not; otherwise selected ones are bright and the
            // rest grey.
            if (!HudOffsetsState.liveOverlay() && !active) continue;
            int color = HudOffsetsState.isLocked(entry.getKey())
                ? 0xFFCC4444
                : (active ? 0xDDFFFFFF : 0x88BBBBBB);
            context.method_73198(rect.left, rect.top, rect.width(), rect.height(), color);
        }
        if (!this.statusMessage.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43470(this.statusMessage), 8, this.field_22790 - 18, 0xFFDDFFDD);
        }
        // Resynced on every call, so selection changes from clicks, reset or undo show on the
        // slider without their own refresh.
        refreshSelectedAlphaSlider();
        clearStaleButtonFocus(mouseX, mouseY);
        // super is called last, after the preview, guides, conflicts and outlines have been drawn.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private class_2561 snapLabel() {
        return class_2561.method_43469("draderio.settings.snap", HudOffsetsState.snapToGrid() ? class_2561.method_43471("options.on") : class_2561.method_43471("options.off"));
    }

    private class_2561 safeBoundsLabel() {
        return class_2561.method_43470("Safe Bounds: " + (HudOffsetsState.safeBounds() ? "ON" : "OFF"));
    }

    private class_2561 liveOverlayLabel() {
        return class_2561.method_43470("Live Overlay: " + (HudOffsetsState.liveOverlay() ? "ON" : "OFF"));
    }

    private class_2561 contextualLabel() {
        return class_2561.method_43470("Contextual Opacity: " + (HudOffsetsState.contextualOpacity() ? "ON" : "OFF"));
    }

    private void renderPreview(class_332 context) {
        Rect hotbar = this.rects.get(HudElement.HOTBAR);
        if (hotbar != null) {
            // The 182x22 sprite matches the hotbar's default rect. The nine slot items are drawn
            // 20 apart from left + 3, so slot 8 lands at left + 163.
            context.method_52707(class_10799.field_56883, HOTBAR, hotbar.left, hotbar.top, 182, 22, colorFor(HudElement.HOTBAR));
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                for (int i = 0; i < 9; i++) {
                    context.method_51427(this.field_22787.field_1724.method_31548().method_5438(i), hotbar.left + 3 + i * 20, hotbar.top + 3);
                }
            }
        }
        Rect xp = this.rects.get(HudElement.XP_BAR);
        if (xp != null) {
            context.method_52707(class_10799.field_56883, XP_BAR_BG, xp.left, xp.top, 182, 5, colorFor(HudElement.XP_BAR));
            // Progress is a fixed 110 of 182 pixels, independent of the player's real experience.
            context.method_52707(class_10799.field_56883, XP_BAR_PROGRESS, xp.left, xp.top, 110, 5, colorFor(HudElement.XP_BAR));
        }
        Rect inventory = this.rects.get(HudElement.INVENTORY);
        if (inventory != null) {
            context.method_25291(class_10799.field_56883, INVENTORY_BACKGROUND, inventory.left, inventory.top, 0.0F, 0.0F, 176, 166, 256, 256, colorFor(HudElement.INVENTORY));
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                context.method_51448().pushMatrix();
                try {
                    // The player-model call gets its own matrix push and pop, and uses the cursor
                    // stored by method_25394.
                    class_490.method_2486(context, inventory.left + 26, inventory.top + 8, inventory.left + 75, inventory.top + 78, 30, 0.0625F, this.previewMouseX, this.previewMouseY, this.field_22787.field_1724);
                } finally {
                    context.method_51448().popMatrix();
                }
            }
            context.method_52707(class_10799.field_56883, RECIPE_BOOK_BUTTON, inventory.left + 104, inventory.top + 62, 20, 18, colorFor(HudElement.INVENTORY));
        }
        renderRow(context, this.rects.get(HudElement.HEALTH), HEART_FULL, HudElement.HEALTH);
        renderRow(context, this.rects.get(HudElement.ARMOR), ARMOR_FULL, HudElement.ARMOR);
        renderRow(context, this.rects.get(HudElement.HUNGER), FOOD_FULL, HudElement.HUNGER);
    }

    private void renderRow(class_332 context, Rect rect, class_2960 sprite, HudElement element) {
        if (rect == null) return;
        for (int i = 0; i < 10; i++) {
            // Ten 9-pixel icons placed 8 apart overlap by one pixel and span 81 pixels, the width
            // of the HEALTH, ARMOR and HUNGER default rects.
            context.method_52707(class_10799.field_56883, sprite, rect.left + i * 8, rect.top, 9, 9, colorFor(element));
        }
    }

    private int colorFor(HudElement element) {
        // Alpha is scaled to 0–255 and clamped to at least 25, so no preview becomes invisible.
        // Alpha 0.5 gives 127.5, cast to 127, so the colour is 0x7FFFFFFF; alpha 0.05 gives 12.75,
        // raised to 25.
        int alpha = (int)Math.clamp(HudOffsetsState.alpha(element) * 255.0F, 25.0F, 255.0F);
        return (alpha << 24) | 0x00FFFFFF;
    }

    private void rebuildRects() {
        this.rects.clear();
        // Every HudElement constant gets an entry, so after a rebuild rects holds one rect per
        // constant.
        for (HudElement element : HudElement.values()) {
            Rect base = defaultRect(element);
            HudOffsetsState.Offset offset = HudOffsetsState.current(element);
            this.rects.put(element, base.offset(offset.x(), offset.y()));
        }
        recalcConflicts();
    }

    private Rect defaultRect(HudElement element) {
        int centerX = this.field_22789 / 2;
        int bottomY = this.field_22790;
        // The switch expression has no default branch, so a new HudElement constant will not
        // compile until it gets a default rect here.
        return switch (element) {
            // With width 400 and height 300, centerX is 200, and the hotbar spans (109, 278) to
            // (291, 300) at the bottom centre.
            case HOTBAR -> new Rect(centerX - 91, bottomY - 22, centerX + 91, bottomY);
            case XP_BAR -> new Rect(centerX - 91, bottomY - 29, centerX + 91, bottomY - 24);
            // Centred 176x166 box; at 400x300 it spans (112, 67) to (288, 233).
            case INVENTORY -> new Rect((this.field_22789 - 176) / 2, (this.field_22790 - 166) / 2, (this.field_22789 - 176) / 2 + 176, (this.field_22790 - 166) / 2 + 166);
            case HEALTH -> new Rect(centerX - 91, bottomY - 39, centerX - 10, bottomY - 29);
            case ARMOR -> new Rect(centerX - 91, bottomY - 49, centerX - 10, bottomY - 39);
            // Mirrors HEALTH on the right half of the same row: 81 wide, with a 20-pixel gap
            // around the centre line.
            case HUNGER -> new Rect(centerX + 10, bottomY - 39, centerX + 91, bottomY - 29);
        };
    }

    private HudElement hovered(double x, double y) {
        // EnumMap iterates in declaration order and contains is inclusive on both edges, so where
        // rects touch or overlap, the earlier-declared element wins.
        for (Map.Entry<HudElement, Rect> entry : this.rects.entrySet()) {
            if (entry.getValue().contains(x, y)) return entry.getKey();
        }
        return null;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button code 0 selects or drags; other buttons fall through to super.
        if (click.method_74245() == 0) {
            HudElement element = hovered(click.comp_4798(), click.comp_4799());
            if (element != null) {
                // Bit 2 of comp_4797 switches to toggle mode, which adds or removes one element
                // and ignores groups.
                boolean ctrl = (click.comp_4797() & 2) != 0;
                if (ctrl) {
                    if (this.selectedElements.contains(element)) {
                        this.selectedElements.remove(element);
                    } else {
                        this.selectedElements.add(element);
                    }
                } else {
                    this.selectedElements.clear();
                    // Without ctrl, the selection becomes the element's group as reported by
                    // groupedWith, replacing any previous selection.
                    this.selectedElements.addAll(HudOffsetsState.groupedWith(element));
                }
                // A ctrl-click that just removed the element consumes the press but starts no
                // drag.
                if (!this.selectedElements.contains(element)) return true;
                // A drag starts only if at least one selected element is unlocked. Locked members
                // of a mixed selection stay put during the drag.
                if (this.selectedElements.stream().allMatch(HudOffsetsState::isLocked)) {
                    this.statusMessage = "Selection is locked";
                    return true;
                }
                Rect rect = this.rects.get(element);
                this.draggingElement = element;
                // Example: hotbar at left 109, top 278, pressed at (150, 285), gives a grip of
                // (41, 7).
                this.dragOffsetX = (int)click.comp_4798() - rect.left;
                this.dragOffsetY = (int)click.comp_4799() - rect.top;
                this.dragStartOffsets.clear();
                for (HudElement selected : this.selectedElements) {
                    this.dragStartOffsets.put(selected, HudOffsetsState.current(selected));
                }
                // Cleared so the first real drag event, not the press, records the undo entry.
                this.dragUndoRecorded = false;
                return true;
            }
            // Panel widgets get the press before an empty-space click clears the selection, so
            // clicking a panel button keeps the selection.
            if (super.method_25402(click, doubled)) return true;
            if (!this.selectedElements.isEmpty()) {
                this.selectedElements.clear();
                refreshSelectedAlphaSlider();
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (click.method_74245() == 0 && this.draggingElement != null) {
            // The snapshot is taken before the first offset change of this drag, so a single undo
            // restores the pre-drag layout.
            if (!this.dragUndoRecorded) {
                this.pushUndoState();
                this.dragUndoRecorded = true;
            }
            // Trace at 400x300 with grip (41, 7): a cursor at (170, 275) gives target (129, 268),
            // so the offset is (20, -10) from the default rect at (109, 278).
            Rect base = defaultRect(this.draggingElement);
            int targetLeft = (int)click.comp_4798() - this.dragOffsetX;
            int targetTop = (int)click.comp_4799() - this.dragOffsetY;
            // The press always stores the anchor's start offset, so the fallback to the current
            // offset only matters if the map was cleared mid-drag.
            HudOffsetsState.Offset anchorStart = this.dragStartOffsets.getOrDefault(this.draggingElement, HudOffsetsState.current(this.draggingElement));
            int offsetX = targetLeft - base.left;
            int offsetY = targetTop - base.top;
            // The anchor's offset is snapped before the delta is taken. With grid 8, (20, -10)
            // becomes (24, -8), since round(2.5) is 3 and round(-1.25) is -1.
            if (HudOffsetsState.snapToGrid()) {
                int grid = HudOffsetsState.gridSize();
                offsetX = Math.round((float)offsetX / grid) * grid;
                offsetY = Math.round((float)offsetY / grid) * grid;
            }
            // Movement relative to the anchor's start. Each selected element adds it to its own
            // start offset, which keeps the group's relative spacing.
            int deltaOffsetX = offsetX - anchorStart.x();
            int deltaOffsetY = offsetY - anchorStart.y();
            this.guideX = null;
            this.guideY = null;
            for (HudElement selected : this.selectedElements) {
                if (HudOffsetsState.isLocked(selected)) continue;
                HudOffsetsState.Offset start = this.dragStartOffsets.getOrDefault(selected, HudOffsetsState.current(selected));
                int nextX = start.x() + deltaOffsetX;
                int nextY = start.y() + deltaOffsetY;
                // Each element is clamped on its own, so near an edge one element can stop while
                // the others keep moving. Snapping is applied after clamping.
                if (HudOffsetsState.safeBounds()) {
                    HudOffsetsState.Offset clamped = clampOffset(selected, nextX, nextY);
                    nextX = clamped.x();
                    nextY = clamped.y();
                }
                if (HudOffsetsState.snapToGrid()) {
                    int grid = HudOffsetsState.gridSize();
                    nextX = Math.round((float)nextX / grid) * grid;
                    nextY = Math.round((float)nextY / grid) * grid;
                }
                HudOffsetsState.setEditing(selected, nextX, nextY);
                // Guides follow only the anchor's new rect, built from defaults, because rects
                // still hold the previous rebuild's positions.
                if (selected == this.draggingElement) {
                    resolveGuides(defaultRect(selected).offset(nextX, nextY));
                }
            }
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) {
            // Releasing button 0 ends both element drags and selected-alpha slider drags, and
            // re-arms the one-entry-per-drag undo flag.
            this.draggingElement = null;
            this.dragStartOffsets.clear();
            this.dragUndoRecorded = false;
            this.guideX = null;
            this.guideY = null;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        // Key code 256 discards edits like the Cancel button and closes the screen.
        if (keyInput.method_74228() == 256) {
            HudOffsetsState.cancelEditing();
            this.method_25419();
            return true;
        }
        // With ctrlDown true, key code 90 undoes and key code 89 redoes; other keys go to super.
        if (ctrlDown() && keyInput.method_74228() == 90) {
            undo();
            return true;
        }
        if (ctrlDown() && keyInput.method_74228() == 89) {
            redo();
            return true;
        }
        return super.method_25404(keyInput);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void undo() {
        // The current state moves to the redo stack before the popped snapshot is applied, so redo
        // can return to it. Selection is kept as it is.
        if (this.undoStack.isEmpty()) return;
        this.redoStack.push(HudOffsetsState.snapshotEditing());
        HudOffsetsState.applySnapshot(this.undoStack.pop());
        refreshSettingsControls();
        this.statusMessage = "Undo";
    }

    private void redo() {
        if (this.redoStack.isEmpty()) return;
        this.undoStack.push(HudOffsetsState.snapshotEditing());
        HudOffsetsState.applySnapshot(this.redoStack.pop());
        refreshSettingsControls();
        this.statusMessage = "Redo";
    }

    private void pushUndoState() {
        // Any new undoable action clears redo history, and beyond 50 entries the oldest are
        // dropped from the tail.
        this.undoStack.push(HudOffsetsState.snapshotEditing());
        while (this.undoStack.size() > 50) this.undoStack.removeLast();
        this.redoStack.clear();
    }

    private boolean ctrlDown() {
        if (this.field_22787 == null) return false;
        // True when method_15987 reports either key code 341 or 345 for the window from
        // field_22787. It is false while field_22787 is null.
        return class_3675.method_15987(this.field_22787.method_22683(), 341) || class_3675.method_15987(this.field_22787.method_22683(), 345);
    }

    private HudOffsetsState.Offset clampOffset(HudElement element, int desiredX, int desiredY) {
        Rect base = defaultRect(element);
        // Limits the offset so the element's default rect, once moved, stays on screen. The hotbar
        // at 400x300 gets x in [-109, 109] and y in [-278, 0], so it cannot move down.
        int minX = -base.left;
        int maxX = this.field_22789 - base.right;
        int minY = -base.top;
        int maxY = this.field_22790 - base.bottom;
        return new HudOffsetsState.Offset(Math.clamp(desiredX, minX, maxX), Math.clamp(desiredY, minY, maxY));
    }

    private void resolveGuides(Rect moved) {
        // Snaps within 6 pixels. A dragged rect whose centre x is 197 on a 400-wide screen is
        // within 6 of 200, so a vertical guide appears at 200.
        int threshold = 6;
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int movedCenterX = (moved.left + moved.right) / 2;
        int movedCenterY = (moved.top + moved.bottom) / 2;
        if (Math.abs(movedCenterX - centerX) <= threshold) this.guideX = centerX;
        if (Math.abs(movedCenterY - centerY) <= threshold) this.guideY = centerY;
        for (Map.Entry<HudElement, Rect> entry : this.rects.entrySet()) {
            if (entry.getKey() == this.draggingElement) continue;
            Rect other = entry.getValue();
            if (Math.abs(moved.left - other.left) <= threshold || Math.abs(moved.right - other.right) <= threshold) {
                // Later matching elements overwrite earlier ones, so the last match in enum order
                // decides the guide. It stands on the edge that aligns, the left one where both do.
                this.guideX = Math.abs(moved.left - other.left) <= threshold ? other.left : other.right;
            }
            if (Math.abs(moved.top - other.top) <= threshold || Math.abs(moved.bottom - other.bottom) <= threshold) {
                this.guideY = Math.abs(moved.top - other.top) <= threshold ? other.top : other.bottom;
            }
        }
    }

    private void drawGuides(class_332 context) {
        // Each guide is a 2-pixel translucent line across the whole screen, centred on the guide
        // coordinate.
        if (this.guideX != null) context.method_25294(this.guideX - 1, 0, this.guideX + 1, this.field_22790, 0x55A8F0FF);
        if (this.guideY != null) context.method_25294(0, this.guideY - 1, this.field_22789, this.guideY + 1, 0x55A8F0FF);
    }

    private void recalcConflicts() {
        this.conflictRects.clear();
        HudElement[] elements = HudElement.values();
        // Each unordered pair is checked once, with j starting at i + 1, so an overlap is never
        // listed twice.
        for (int i = 0; i < elements.length; i++) {
            for (int j = i + 1; j < elements.length; j++) {
                Rect a = this.rects.get(elements[i]);
                Rect b = this.rects.get(elements[j]);
                if (a == null || b == null) continue;
                Rect overlap = a.overlap(b);
                if (overlap == null) continue;
                // Overlaps under 64 square pixels are ignored: 8x8 counts, but 10x6 (60) does not.
                if (overlap.width() * overlap.height() < 64) continue;
                this.conflictRects.add(overlap);
            }
        }
    }

    private void drawConflicts(class_332 context) {
        if (this.conflictRects.isEmpty()) return;
        for (Rect overlap : this.conflictRects) {
            context.method_73198(overlap.left, overlap.top, overlap.width(), overlap.height(), 0xFFFF5050);
        }
        // The warning text appears at y 78 whenever any conflict exists, below the help line (50)
        // and selection label (64).
        context.method_27534(this.field_22793, class_2561.method_43470("Conflict detector: overlapping HUDs"), this.field_22789 / 2, 78, 0xFFFF9090);
    }

    private record Rect(int left, int top, int right, int bottom) {
        private boolean contains(double x, double y) {
            // Both edges are inclusive, so a point on a shared border hits both rects.
            return x >= this.left && x <= this.right && y >= this.top && y <= this.bottom;
        }

        private int width() {
            return this.right - this.left;
        }

        private int height() {
            return this.bottom - this.top;
        }

        private Rect offset(int x, int y) {
            return new Rect(this.left + x, this.top + y, this.right + x, this.bottom + y);
        }

        private Rect overlap(Rect other) {
            int l = Math.max(this.left, other.left);
            int t = Math.max(this.top, other.top);
            int r = Math.min(this.right, other.right);
            int b = Math.min(this.bottom, other.bottom);
            // Rects that only touch are not overlaps. At 400x300, the default HEALTH bottom and
            // XP_BAR top are both 271, giving an empty overlap and null.
            if (r <= l || b <= t) return null;
            return new Rect(l, t, r, b);
        }
    }

    private final class SelectedAlphaSlider extends class_357 {
        /**
         * field_22763 starts false and is set true only by syncFromSelection when something is
         * selected. method_25346 and method_25344 both check it, so with nothing selected the
         * label shows 0 and changes are ignored.
         */
        private SelectedAlphaSlider(int x, int y, int width) {
            super(x, y, width, 18, class_2561.method_43473(), 0.0);
            this.field_22763 = false;
            this.method_25346();
        }

        private void syncFromSelection() {
            if (HudEditScreen.this.selectedElements.isEmpty()) {
                this.field_22763 = false;
                this.method_25346();
                return;
            }
            float total = 0.0F;
            for (HudElement element : HudEditScreen.this.selectedElements) {
                total += HudOffsetsState.alpha(element);
            }
            this.field_22763 = true;
            // Maps the average alpha of the selection onto 0–1, the inverse of 0.1 + v * 0.9.
            // Alphas 0.4 and 1.0 average 0.7, giving v = 0.6667.
            this.field_22753 = (total / HudEditScreen.this.selectedElements.size() - 0.1) / 0.9;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            if (!this.field_22763) {
                this.method_25355(class_2561.method_43469("draderio.settings.selected_alpha", 0));
                return;
            }
            // The same mapping gives 10% at v = 0 and 100% at v = 1; v = 0.6667 shows 70.
            int percent = (int)Math.round((0.1 + this.field_22753 * 0.9) * 100.0);
            this.method_25355(class_2561.method_43469("draderio.settings.selected_alpha", percent));
        }

        @Override
        protected void method_25344() {
            if (!this.field_22763) return;
            // Like an element drag, a slider drag records one undo step, at its first change; the
            // new alpha is applied to all selected elements.
            if (!HudEditScreen.this.dragUndoRecorded) {
                HudEditScreen.this.pushUndoState();
                HudEditScreen.this.dragUndoRecorded = true;
            }
            float alpha = (float)(0.1 + this.field_22753 * 0.9);
            for (HudElement element : HudEditScreen.this.selectedElements) {
                HudOffsetsState.setAlpha(element, alpha);
            }
        }
    }

    private final class ContextualIdleAlphaSlider extends class_357 {
        private ContextualIdleAlphaSlider(int x, int y, int width) {
            super(x, y, width, 18, class_2561.method_43473(), 0.0);
            syncFromState();
        }

        private void syncFromState() {
            // Same 0.1–1.0 mapping as the selected-alpha slider: an idle alpha of 0.55 puts the
            // slider at 0.5.
            this.field_22753 = (HudOffsetsState.contextualIdleAlpha() - 0.1) / 0.9;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            int percent = (int)Math.round((0.1 + this.field_22753 * 0.9) * 100.0);
            this.method_25355(class_2561.method_43470("Idle Alpha: " + percent + "%"));
        }

        @Override
        protected void method_25344() {
            // Writes on every change and pushes no undo state.
            HudOffsetsState.setContextualIdleAlpha((float)(0.1 + this.field_22753 * 0.9));
        }
    }

    private static final class GridSlider extends class_357 {
        private GridSlider(int x, int y, int width) {
            super(x, y, width, 18, class_2561.method_43473(), 0.0);
            syncFromState();
        }

        private void syncFromState() {
            // Maps grid sizes 1 to 16 onto 0–1: a grid of 8 gives 7/15, about 0.467.
            this.field_22753 = (HudOffsetsState.gridSize() - 1.0) / 15.0;
            method_25346();
        }

        @Override
        protected void method_25346() {
            int value = 1 + (int)Math.round(this.field_22753 * 15.0);
            this.method_25355(class_2561.method_43469("draderio.settings.grid_size", value));
        }

        @Override
        protected void method_25344() {
            // Rounds to whole sizes: v = 0.5 gives 1 + round(7.5), which is 9.
            int value = 1 + (int)Math.round(this.field_22753 * 15.0);
            HudOffsetsState.setGridSize(value);
        }
    }

    private void refreshSelectedAlphaSlider() {
        // selectedAlphaSlider is null until method_25426 creates it, so the guard covers any call
        // made before then.
        if (this.selectedAlphaSlider != null) {
            this.selectedAlphaSlider.syncFromSelection();
        }
    }

    /**
     * Shows the current settings on every panel control. Reset, presets, undo, redo and import
     * replace the settings as a whole, e.g. Reset turns "Snap to Grid: ON" back to "OFF".
     */
    private void refreshSettingsControls() {
        this.snapButton.method_25355(snapLabel());
        this.gridSlider.syncFromState();
        this.safeBoundsButton.method_25355(safeBoundsLabel());
        this.liveOverlayButton.method_25355(liveOverlayLabel());
        this.contextualButton.method_25355(contextualLabel());
        this.contextualIdleAlphaSlider.syncFromState();
    }

    private void clearStaleButtonFocus(int mouseX, int mouseY) {
        // If method_25399 returns a class_4185 whose method_25405 is false at the cursor, null is
        // passed to method_25395; any other result leaves things as they are.
        if (!(this.method_25399() instanceof class_4185 button)) {
            return;
        }
        if (!button.method_25405(mouseX, mouseY)) {
            this.method_25395(null);
        }
    }

    private Path choosePath(boolean save) {
        // Uses the folder of HudLayoutStorage.exportPath with a name built from the player's name;
        // with no parent folder, exportPath itself is the default.
        Path defaultPath = HudLayoutStorage.exportPath();
        if (defaultPath.getParent() != null) {
            defaultPath = defaultPath.getParent().resolve(defaultExportName());
        }

        String title = save ? "Export HUD Layout" : "Import HUD Layout";
        try {
            // TinyFileDialogs is tried first. Only a non-blank result is returned; anything else,
            // including an exception, leads to the AWT dialog.
            String chosen = save
                ? TinyFileDialogs.tinyfd_saveFileDialog(title, defaultPath.toString(), null, null)
                : TinyFileDialogs.tinyfd_openFileDialog(title, defaultPath.toString(), null, null, false);
            if (chosen != null && !chosen.isBlank()) {
                return Path.of(chosen);
            }
        } catch (Exception ignored) {
            // Fall through to AWT fallback.
        }

        try {
            // The AWT dialog has no owner frame and starts in the default folder with the default
            // file name. Any exception here yields null.
            FileDialog dialog = new FileDialog((Frame)null, title, save ? FileDialog.SAVE : FileDialog.LOAD);
            if (defaultPath.getParent() != null) {
                dialog.setDirectory(defaultPath.getParent().toString());
            }
            dialog.setFile(defaultPath.getFileName().toString());
            dialog.setVisible(true);
            String file = dialog.getFile();
            String dir = dialog.getDirectory();
            dialog.dispose();
            // A null file or folder from the AWT dialog means nothing was chosen, and the caller
            // reports it as canceled.
            if (file == null || dir == null) {
                return null;
            }
            return Path.of(dir, file);
        } catch (Exception ignored) {
            return null;
        }
    }

    private String defaultExportName() {
        String playerName = this.field_22787 == null || this.field_22787.field_1724 == null
            ? "player"
            : this.field_22787.field_1724.method_7334().name();
        // Each character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, e.g. "a b!" becomes "a_b_", giving "a_b__hud_settings". A blank result falls
        // back to player.
        String safe = playerName.replaceAll("[^a-zA-Z0-9._-]", "_");
        if (safe.isBlank()) safe = "player";
        return safe + "_hud_settings";
    }
}
