package net.minecraft;

/**
 * Stand-in for Minecraft's AnimatedResultButton: one recipe of the recipe book's results, 25 by 25.
 */
public class class_514 extends class_339 {
    public class_514() {
        super(0, 0, 25, 25, class_2561.method_43473());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(class_10799.field_56883, class_2960.method_60656("recipe_book/slot_craftable"), method_46426(), method_46427(), method_25368(), method_25364());
    }
}
