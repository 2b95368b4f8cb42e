package net.minecraft;

/**
 * Stand-in for Minecraft's TitleScreen, where the client starts.
 */
public class class_442 extends class_437 {
    /**
     * Unlike the game's title screen, Escape closes this one.
     */
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 30, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
