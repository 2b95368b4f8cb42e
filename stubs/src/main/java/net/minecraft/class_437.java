package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen. A click goes to the first child under the mouse that takes it,
 * which becomes focused and takes the drags until the button is released; Escape closes the screen,
 * which returns to the game with no screen.
 */
public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Lays the screen out anew for the client and its size. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    public void method_25395(class_364 focused) {
        this.focused = focused;
    }

    public class_364 method_25399() {
        return focused;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                dragging = click.method_74245() == 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // The game's Screen also requires the left button before passing a drag to the focused
        // child; this stub passes any drag on.
        return dragging && focused != null && focused.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        boolean wasDragging = dragging;
        dragging = false;
        return wasDragging && focused != null && focused.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        // Escape always closes here; the game's Screen asks shouldCloseOnEsc first and also moves
        // focus on Tab and arrow keys.
        if (keyInput.method_74228() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyInput);
    }
}
