package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for Minecraft's ClientPlayerEntity: the player of this client, starting with full
 * health and food, no armor or experience, and a few items in the hotbar.
 */
public final class class_746 extends class_1657 {
    public class_746(GameProfile profile) {
        super(profile);
        method_31548().slots[0] = new class_1799("minecraft:stone", 64);
        method_31548().slots[1] = new class_1799("minecraft:torch", 16);
    }
}
