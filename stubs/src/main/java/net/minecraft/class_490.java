package net.minecraft;

/**
 * Stand-in for Minecraft's InventoryScreen: the player's inventory, 176 by 166, with the player
 * drawn in it and the recipe book beside it.
 */
public class class_490 extends class_10260<class_1703> {
    private final class_1657 player;

    public class_490(class_1657 player) {
        super(new class_1703(), new class_507<>(), class_2561.method_43471("container.crafting"));
        this.player = player;
    }

    /** Declared here, as in the game, for the mixins that target this class's init and render. */
    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    protected class_8029 method_64509() {
        return new class_8029(field_2776 + 104, field_22790 / 2 - 22);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(class_10799.field_56883, class_2960.method_60656("textures/gui/container/inventory.png"), field_2776, field_2800, 0.0f, 0.0f, field_2792, field_2779, 256, 256);
        method_2486(context, field_2776 + 26, field_2800 + 8, field_2776 + 75, field_2800 + 78, 30, 0.0625f, mouseX, mouseY, player);
    }

    /** Draws an entity into a box, facing the mouse. */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity) {
        context.drawEntity(entity, x1, y1, x2, y2);
    }
}
