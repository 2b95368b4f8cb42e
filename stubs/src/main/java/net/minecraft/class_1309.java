package net.minecraft;

/**
 * Stand-in for Minecraft's LivingEntity: hurt time, health, armor and item use.
 */
public abstract class class_1309 {
    public int field_6235;
    public float health = 20.0f;
    public float maxHealth = 20.0f;
    public int armor;
    public boolean usingItem;

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public int method_6096() {
        return armor;
    }

    public boolean method_6115() {
        return usingItem;
    }
}
