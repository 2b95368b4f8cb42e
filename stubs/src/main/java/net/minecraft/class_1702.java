package net.minecraft;

/**
 * Stand-in for Minecraft's HungerManager: the food level, 0 to 20.
 */
public final class class_1702 {
    public int foodLevel = 20;

    public int method_7586() {
        return foodLevel;
    }
}
