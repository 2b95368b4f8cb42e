package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's CreativeInventoryScreen: 195 by 136, centred, with its item group tabs
 * along the top and its scroller.
 */
public class class_481 extends class_465<class_1703> {
    private static final List<class_1761> GROUPS = List.of(
            new class_1761("building_blocks", 0),
            new class_1761("colored_blocks", 1),
            new class_1761("natural_blocks", 2),
            new class_1761("functional_blocks", 3),
            new class_1761("redstone_blocks", 4));

    public class_481(class_1657 player) {
        super(new class_1703(), class_2561.method_43470("Creative Inventory"));
        field_2792 = 195;
        field_2779 = 136;
    }

    /** Declared here, as in the game, for the mixins that target this class's init and render. */
    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(class_10799.field_56883, class_2960.method_60656("textures/gui/container/creative_inventory/tab_items.png"), field_2776, field_2800, 0.0f, 0.0f, field_2792, field_2779, 256, 256);
        // The scroller never moves here, unlike the game's.
        context.method_52706(class_10799.field_56883, class_2960.method_60656("container/creative_inventory/scroller"), field_2776 + 175, field_2800 + 18, 12, 15);
        for (class_1761 group : GROUPS) {
            method_2468(context, mouseX, mouseY, group);
        }
    }

    protected void method_2468(class_332 context, int mouseX, int mouseY, class_1761 group) {
        // Every tab draws unselected on the top row; the game marks the selected tab and puts
        // others below.
        class_2960 sprite = class_2960.method_60656("container/creative_inventory/tab_top_unselected_" + (group.column() + 1));
        context.method_52706(class_10799.field_56883, sprite, field_2776 + group.column() * 27, field_2800 - 28, 26, 32);
    }
}
