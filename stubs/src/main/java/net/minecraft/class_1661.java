package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's PlayerInventory: the slots and the selected hotbar slot.
 */
public final class class_1661 {
    public final class_1799[] slots = new class_1799[36];
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }
}
