package net.minecraft;

/**
 * Stand-in for Minecraft's ItemStack: an item id and a count; a count of 0 is the empty stack.
 */
public record class_1799(String item, int count) {
    public static final class_1799 EMPTY = new class_1799("minecraft:air", 0);

    public boolean isEmpty() {
        return count <= 0;
    }

    @Override
    public String toString() {
        return item + " x" + count;
    }
}
