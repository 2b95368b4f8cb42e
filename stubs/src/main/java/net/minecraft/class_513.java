package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's recipe results: a page of result buttons, five to a row, and the next
 * and previous page buttons below them.
 */
public class class_513 {
    private final List<class_514> field_3131 = List.of(new class_514(), new class_514(), new class_514(), new class_514());
    private final class_344 field_3128 = new class_344(0, 0, 12, 17, class_2960.method_60656("recipe_book/page_forward"), button -> { });
    private final class_344 field_3130 = new class_344(0, 0, 12, 17, class_2960.method_60656("recipe_book/page_backward"), button -> { });

    /** Places the page at the book's left and top and draws it. */
    public void draw(class_332 context, int left, int top, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < field_3131.size(); i++) {
            class_514 button = field_3131.get(i);
            button.method_46421(left + 11 + 25 * (i % 5));
            button.method_46419(top + 31 + 25 * (i / 5));
            button.method_25394(context, mouseX, mouseY, delta);
        }
        field_3128.method_46421(left + 93);
        field_3128.method_46419(top + 137);
        field_3128.method_25394(context, mouseX, mouseY, delta);
        field_3130.method_46421(left + 38);
        field_3130.method_46419(top + 137);
        field_3130.method_25394(context, mouseX, mouseY, delta);
    }
}
