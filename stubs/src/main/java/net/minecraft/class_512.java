package net.minecraft;

/**
 * Stand-in for Minecraft's RecipeGroupButtonWidget: one tab of the recipe book, 35 by 27.
 */
public class class_512 extends class_339 {
    public class_512(int x, int y) {
        super(x, y, 35, 27, class_2561.method_43473());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        // Always the plain tab sprite: no selected state or category icons.
        context.method_52706(class_10799.field_56883, class_2960.method_60656("recipe_book/tab"), method_46426(), method_46427(), method_25368(), method_25364());
    }
}
