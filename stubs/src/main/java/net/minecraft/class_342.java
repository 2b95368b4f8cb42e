package net.minecraft;

/**
 * Stand-in for Minecraft's TextFieldWidget: the recipe book's search field, drawn with its alpha.
 */
public class class_342 extends class_339 {
    public class_342(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43473());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52707(class_10799.field_56883, class_2960.method_60656("widget/text_field"), method_46426(), method_46427(), method_25368(), method_25364(), tint());
    }
}
