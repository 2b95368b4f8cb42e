package net.minecraft;

/**
 * Stand-in for Minecraft's RenderTickCounter, passed through the HUD's render calls.
 */
public final class class_9779 {
}
