package net.minecraft;

/**
 * Stand-in for Minecraft's Click: where the mouse is, which button (0 is the left one) and the
 * modifier bits (2 is Control).
 */
public record class_11909(double comp_4798, double comp_4799, int button, int comp_4797) {
    public int method_74245() {
        return button;
    }
}
