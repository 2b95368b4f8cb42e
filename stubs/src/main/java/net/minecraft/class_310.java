package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.util.UUID;

/**
 * Stand-in for Minecraft's MinecraftClient: the one client, with its player in a world, the open
 * screen, the HUD and the window. It draws by printing (see class_332).
 */
public final class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724 = new class_746(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
    public final class_309 field_1774 = new class_309(this);
    public final PrintStream out;
    public final class_329 inGameHud = new class_329(this);
    public final class_327 textRenderer = new class_327();
    public boolean running = true;
    private final class_1041 window = new class_1041();
    private final class_3300 resourceManager = new class_3300();

    public class_310(PrintStream out) {
        this.out = out;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen, which is laid out for the window's size; null returns to the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /** One client tick. */
    public void method_1574() {
    }

    /** Asks the game to shut down after this command. */
    public void method_1592() {
        out.println("stop");
        running = false;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1041 method_22683() {
        return window;
    }
}
