package net.minecraft;

/**
 * Stand-in for Minecraft's CyclingButtonWidget: a button that steps through its values on each
 * click. The recipe book's craftable toggle is one, drawn as a sprite.
 */
public class class_5676<T> extends class_339 {
    private final T[] values;
    private final class_2960 sprite;
    private int index;

    @SafeVarargs
    public class_5676(int x, int y, int width, int height, class_2960 sprite, T... values) {
        super(x, y, width, height, class_2561.method_43473());
        this.sprite = sprite;
        this.values = values;
    }

    public T getValue() {
        return values[index];
    }

    @Override
    protected void onClick(class_11909 click) {
        index = (index + 1) % values.length;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(class_10799.field_56883, sprite, method_46426(), method_46427(), method_25368(), method_25364());
    }
}
