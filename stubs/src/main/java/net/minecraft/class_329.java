package net.minecraft;

/**
 * Stand-in for Minecraft's InGameHud. method_1753 draws the main HUD, method_55805, which holds
 * the rest at vanilla's spots on a 427x240 screen: the hotbar at centre - 91, bottom - 22, the
 * experience bar at bottom - 29, health at bottom - 39, armor at bottom - 49 and food ending at
 * centre + 91, bottom - 39, each icon 9 wide at an 8 px pitch.
 */
public class class_329 {
    private final class_310 client;
    private final class_11224 experienceBar;

    public class_329(class_310 client) {
        this.client = client;
        this.experienceBar = new class_11224(client);
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_55805(context, tickCounter);
    }

    private void method_55805(class_332 context, class_9779 tickCounter) {
        method_1759(context, tickCounter);
        experienceBar.method_70865(context, tickCounter);
        class_746 player = client.field_1724;
        int left = client.method_22683().method_4486() / 2 - 91;
        int right = client.method_22683().method_4486() / 2 + 91;
        int top = client.method_22683().method_4502() - 39;
        int health = (int) Math.ceil(player.method_6032());
        method_58478(context, player, top, 1, 10, left);
        method_37298(context, player, left, top, 10, -1, player.method_6063(), health, health, 0, false);
        method_58477(context, player, top, right);
    }

    private void method_1759(class_332 context, class_9779 tickCounter) {
        int x = client.method_22683().method_4486() / 2 - 91;
        int y = client.method_22683().method_4502() - 22;
        class_1661 inventory = client.field_1724.method_31548();
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar"), x, y, 182, 22);
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar_selection"), x - 1 + inventory.selectedSlot * 20, y - 1, 24, 23);
        for (int i = 0; i < 9; i++) {
            context.method_51427(inventory.method_5438(i), x + i * 20 + 3, y + 3);
        }
    }

    /** One heart container per two points of max health, filled up to health. */
    private void method_37298(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
        int hearts = (int) Math.ceil(maxHealth / 2.0f);
        for (int i = hearts - 1; i >= 0; i--) {
            int heartX = x + i % 10 * 8;
            int heartY = y - i / 10 * lines;
            method_37299(context, class_6411.CONTAINER, heartX, heartY, false, blinking, false);
            if (i * 2 < health) {
                method_37299(context, class_6411.NORMAL, heartX, heartY, false, blinking, i * 2 + 1 == health);
            }
        }
    }

    private void method_37299(class_332 context, class_6411 type, int x, int y, boolean hardcore, boolean blinking, boolean half) {
        context.method_52706(class_10799.field_56883, type.sprite(half), x, y, 9, 9);
    }

    /** Ten armor icons above the hearts, drawn only when the player has armor. */
    private static void method_58478(class_332 context, class_1657 player, int top, int lines, int lineHeight, int left) {
        int armor = player.method_6096();
        if (armor <= 0) {
            return;
        }
        int y = top - (lines - 1) * lineHeight - 10;
        for (int i = 0; i < 10; i++) {
            String sprite = i * 2 + 1 < armor ? "hud/armor_full" : i * 2 + 1 == armor ? "hud/armor_half" : "hud/armor_empty";
            context.method_52706(class_10799.field_56883, class_2960.method_60656(sprite), left + i * 8, y, 9, 9);
        }
    }

    /** Ten food icons from the right edge leftwards, filled up to the food level. */
    private void method_58477(class_332 context, class_1657 player, int top, int right) {
        int food = player.method_7344().method_7586();
        for (int i = 0; i < 10; i++) {
            int x = right - i * 8 - 9;
            context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/food_empty"), x, top, 9, 9);
            if (i * 2 + 1 < food) {
                context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/food_full"), x, top, 9, 9);
            } else if (i * 2 + 1 == food) {
                context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/food_half"), x, top, 9, 9);
            }
        }
    }

    /** The kinds of heart, each with its full and half sprite. */
    public enum class_6411 {
        CONTAINER("hud/heart/container", "hud/heart/container"),
        NORMAL("hud/heart/full", "hud/heart/half");

        private final class_2960 full;
        private final class_2960 half;

        class_6411(String full, String half) {
            this.full = class_2960.method_60656(full);
            this.half = class_2960.method_60656(half);
        }

        class_2960 sprite(boolean half) {
            return half ? this.half : full;
        }
    }
}
