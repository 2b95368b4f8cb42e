package net.minecraft;

/**
 * Stand-in for Minecraft's KeyInput: a GLFW key code (256 Escape, 90 Z, 89 Y) and the modifier
 * bits.
 */
public record class_11908(int key, int modifiers) {
    public int method_74228() {
        return key;
    }
}
