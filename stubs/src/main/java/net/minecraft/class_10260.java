package net.minecraft;

/**
 * Stand-in for Minecraft's RecipeBookScreen: a handled screen with a recipe book beside it. Init
 * places x with the book's method_2595 and adds the 20x18 recipe-book button at
 * method_64509; pressing it toggles the book (method_64513), which places x again.
 */
public abstract class class_10260<T extends class_1703> extends class_465<T> {
    private final class_507<?> field_54474;

    protected class_10260(T handler, class_507<?> recipeBook, class_2561 title) {
        super(handler, title);
        this.field_54474 = recipeBook;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_54474.initialize(field_22789, field_22790);
        field_2776 = field_54474.method_2595(field_22789, field_2792);
        class_8029 pos = method_64509();
        method_37063(new class_344(pos.comp_1193(), pos.comp_1194(), 20, 18, class_2960.method_60656("recipe_book/button"), this::method_64513));
    }

    protected abstract class_8029 method_64509();

    private void method_64513(class_4185 button) {
        field_54474.toggleOpen();
        field_2776 = field_54474.method_2595(field_22789, field_2792);
        class_8029 pos = method_64509();
        button.method_46421(pos.comp_1193());
        button.method_46419(pos.comp_1194());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        field_54474.method_25394(context, mouseX, mouseY, delta);
    }
}
