package net.minecraft;

/**
 * Stand-in for Minecraft's experience bar: its 182x5 background 29 above the bottom, centred, and
 * the progress drawn over it as a part of the progress sprite.
 */
public class class_11224 {
    private final class_310 client;

    public class_11224(class_310 client) {
        this.client = client;
    }

    public void method_70865(class_332 context, class_9779 tickCounter) {
        int x = client.method_22683().method_4486() / 2 - 91;
        int y = client.method_22683().method_4502() - 29;
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/experience_bar_background"), x, y, 182, 5);
        int progress = (int) (client.field_1724.field_7510 * 183.0f);
        if (progress > 0) {
            context.method_70846(class_10799.field_56883, class_2960.method_60656("hud/experience_bar_progress"), 182, 5, 0, 0, x, y, progress, 5);
        }
    }
}
