package net.minecraft;

/**
 * Stand-in for Minecraft's ClickableWidget: a box on a screen with a message and an alpha, drawn
 * through method_48579 while visible, and clicked while active and visible.
 */
public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float alpha = 1.0f;
    private int x;
    private int y;
    /**
     * Width and height stay fixed in this stub, unlike Minecraft, where a widget can be resized.
     */
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public float method_75798() {
        return alpha;
    }

    public void method_25350(float alpha) {
        this.alpha = alpha;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Tracks no hover, unlike Minecraft, which sets the hovered state here before drawing.
        if (field_22764) {
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) {
            return false;
        }
        // Plays no click sound, unlike Minecraft, whose widgets play one before onClick.
        onClick(click);
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (!field_22763 || click.method_74245() != 0) {
            return false;
        }
        onDrag(click);
        return true;
    }

    protected void onClick(class_11909 click) {
    }

    protected void onDrag(class_11909 click) {
    }

    /** White with this widget's alpha, e.g. alpha 0.5 gives #7FFFFFFF. */
    protected int tint() {
        return (int) Math.clamp(alpha * 255.0f, 0.0f, 255.0f) << 24 | 0xFFFFFF;
    }

    /** Draws the message centred on the widget, as buttons and sliders do. */
    protected void drawMessage(class_332 context) {
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF | tint() & 0xFF000000);
    }
}
