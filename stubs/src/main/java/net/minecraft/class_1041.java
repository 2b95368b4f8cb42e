package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Minecraft's Window: a 854x480 window at GUI scale 2, so screens are 427 by 240,
 * and the keys held down on it.
 */
public final class class_1041 {
    public final Set<Integer> heldKeys = new HashSet<>();

    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
