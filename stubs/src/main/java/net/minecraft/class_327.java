package net.minecraft;

/**
 * Stand-in for Minecraft's TextRenderer: the printed frame needs no font, so it only stands for one.
 */
public final class class_327 {
}
