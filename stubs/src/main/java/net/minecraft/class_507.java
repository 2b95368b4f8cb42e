package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's RecipeBookWidget, 147 by 166, closed until toggled. Open, it sits left
 * of the screen's background: its left is (width - 147) / 2 - 86 and its top (height - 166) / 2,
 * with its tabs stacked 27 apart along its left edge and its search field, craftable toggle and
 * results placed from left and top as it draws.
 */
public class class_507<T extends class_1703> {
    private final List<class_512> field_3094 = new ArrayList<>();
    private final class_5676<Boolean> field_3088 = new class_5676<>(0, 0, 26, 16, class_2960.method_60656("recipe_book/filter_disabled"));
    private final class_342 field_3089 = new class_342(0, 0, 81, 14);
    private final class_513 field_3086 = new class_513();
    private boolean open;
    private int parentWidth;
    private int parentHeight;

    public void initialize(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        field_3094.clear();
        for (int i = 0; i < 5; i++) {
            field_3094.add(new class_512(method_64367() - 30, method_64366() + 3 + i * 27));
        }
    }

    public void toggleOpen() {
        open = !open;
    }

    /** The background's left edge: beside the open book, else centred. */
    public int method_2595(int width, int backgroundWidth) {
        return open ? 177 + (width - backgroundWidth - 200) / 2 : (width - backgroundWidth) / 2;
    }

    protected int method_64367() {
        return (parentWidth - 147) / 2 - 86;
    }

    protected int method_64366() {
        return (parentHeight - 166) / 2;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!open) {
            return;
        }
        int left = method_64367();
        int top = method_64366();
        context.method_25290(class_10799.field_56883, class_2960.method_60656("textures/gui/recipe_book.png"), left, top, 1.0f, 1.0f, 147, 166, 256, 256);
        for (class_512 tab : field_3094) {
            tab.method_25394(context, mouseX, mouseY, delta);
        }
        field_3088.method_46421(left + 110);
        field_3088.method_46419(top + 12);
        field_3088.method_25394(context, mouseX, mouseY, delta);
        field_3089.method_46421(left + 25);
        field_3089.method_46419(top + 13);
        field_3089.method_25394(context, mouseX, mouseY, delta);
        field_3086.draw(context, left, top, mouseX, mouseY, delta);
    }
}
