package net.minecraft;

/**
 * Stand-in for Minecraft's SliderWidget: a click or drag at X sets the value from where X lies
 * across the slider (the handle is 8 wide, so X at x + 4 gives 0 and at x + width - 4 gives 1),
 * then applies it and updates the message.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    protected void onClick(class_11909 click) {
        setValueFromMouse(click.comp_4798());
    }

    @Override
    protected void onDrag(class_11909 click) {
        setValueFromMouse(click.comp_4798());
    }

    private void setValueFromMouse(double mouseX) {
        double old = field_22753;
        field_22753 = Math.clamp((mouseX - (method_46426() + 4)) / (method_25368() - 8), 0.0, 1.0);
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52707(class_10799.field_56883, class_2960.method_60656("widget/slider"), method_46426(), method_46427(), method_25368(), method_25364(), tint());
        int handleX = method_46426() + (int) (field_22753 * (method_25368() - 8));
        context.method_52707(class_10799.field_56883, class_2960.method_60656("widget/slider_handle"), handleX, method_46427(), 8, method_25364(), tint());
        drawMessage(context);
    }
}
