package net.minecraft;

/**
 * Stand-in for Minecraft's Keyboard: setting the clipboard prints "clipboard TEXT".
 */
public final class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1455(String text) {
        client.out.println("clipboard " + text);
    }
}
