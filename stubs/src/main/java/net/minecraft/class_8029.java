package net.minecraft;

/**
 * Stand-in for Minecraft's ScreenPos: a point on the screen.
 */
public record class_8029(int comp_1193, int comp_1194) {
}
