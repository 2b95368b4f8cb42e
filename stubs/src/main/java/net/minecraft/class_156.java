package net.minecraft;

/**
 * Stand-in for Minecraft's Util: the operating system, whose opening of a URL prints "open URL".
 */
public final class class_156 {
    private class_156() {
    }

    public static class_158 method_668() {
        return class_158.LINUX;
    }

    public enum class_158 {
        LINUX;

        public void method_670(String url) {
            class_310.method_1551().out.println("open " + url);
        }
    }
}
