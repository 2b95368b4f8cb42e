package net.minecraft;

/**
 * Stand-in for Minecraft's CyclingButtonWidget, drawn as a sprite: the recipe book's craftable
 * toggle is one.
 */
public class class_5676<T> extends class_339 {
    private final class_2960 sprite;

    public class_5676(int x, int y, int width, int height, class_2960 sprite) {
        super(x, y, width, height, class_2561.method_43473());
        this.sprite = sprite;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(class_10799.field_56883, sprite, method_46426(), method_46427(), method_25368(), method_25364());
    }
}
