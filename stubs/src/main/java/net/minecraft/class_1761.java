package net.minecraft;

/**
 * Stand-in for Minecraft's ItemGroup: one tab of the creative inventory, in a column of the top
 * row.
 */
public record class_1761(String id, int column) {
}
