package net.minecraft;

/**
 * Stand-in for Minecraft's ScreenHandler, the slots behind a handled screen.
 */
public class class_1703 {
}
