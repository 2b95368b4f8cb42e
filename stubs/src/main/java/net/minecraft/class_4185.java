package net.minecraft;

/**
 * Stand-in for Minecraft's ButtonWidget: a click while active presses it. It draws its sprite in
 * method_75752, then its message.
 */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /**
     * Only a click presses it here, while Minecraft also presses a focused button on Enter or
     * Space.
     */
    @Override
    protected void onClick(class_11909 click) {
        onPress.onPress(this);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
        drawMessage(context);
    }

    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        // Has no highlighted sprite for hover or focus, unlike Minecraft's
        // widget/button_highlighted.
        class_2960 sprite = class_2960.method_60656(field_22763 ? "widget/button" : "widget/button_disabled");
        context.method_52707(class_10799.field_56883, sprite, method_46426(), method_46427(), method_25368(), method_25364(), tint());
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
