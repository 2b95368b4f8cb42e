package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for Minecraft's PlayerEntity: hunger, experience, inventory and profile.
 */
public abstract class class_1657 extends class_1309 {
    public float field_7510;
    public int field_7520;
    public GameProfile profile;
    private final class_1702 hungerManager = new class_1702();
    private final class_1661 inventory = new class_1661();

    /**
     * Takes no world, unlike Minecraft's constructor, which also takes one.
     */
    protected class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public GameProfile method_7334() {
        return profile;
    }
}
