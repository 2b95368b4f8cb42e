package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.UUID;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * Stand-in for Minecraft's client main loop, as a text program: it starts on the title screen with
 * a player in the world and reads one command a line until "quit", the end of input or a stop:
 *
 *     screen title|options|inventory|creative|none   open that screen (none closes it)
 *     click X Y [ctrl]    left button down at X,Y (ctrl: with Control held, modifier 2)
 *     drag X Y            moved to X,Y with the left button held
 *     release X Y         left button up
 *     key CODE [ctrl]     a GLFW key press (256 Escape, 90 Z, 89 Y); ctrl holds left Control
 *     player FIELD VALUE  health, maxhealth, hurt, food, armor, xp, level, using, name
 *     tick                one client tick
 *     render              one frame: the HUD, then the open screen
 *     quit
 */
public final class Main {
    private static final int LEFT_CONTROL = 341;

    private Main() {
    }

    public static void run(BufferedReader in, PrintStream out) throws IOException {
        class_310 client = new class_310(out);
        class_332 context = new class_332(out);
        class_9779 tickCounter = new class_9779();
        client.method_1507(new class_442());
        int mouseX = 0;
        int mouseY = 0;
        String line;
        while (client.running && (line = in.readLine()) != null) {
            try {
                String[] words = line.trim().split("\\s+");
                boolean ctrl = words[words.length - 1].equals("ctrl");
                class_437 screen = client.field_1755;
                switch (words[0]) {
                    case "" -> { }
                    case "screen" -> client.method_1507(switch (words[1]) {
                        case "title" -> new class_442();
                        case "options" -> new class_429(screen == null ? new class_442() : screen);
                        case "inventory" -> new class_490(client.field_1724);
                        case "creative" -> new class_481(client.field_1724);
                        case "none" -> null;
                        default -> throw new IllegalArgumentException("No such screen: " + words[1]);
                    });
                    case "click", "drag", "release" -> {
                        int x = Integer.parseInt(words[1]);
                        int y = Integer.parseInt(words[2]);
                        class_11909 click = new class_11909(x, y, 0, ctrl ? 2 : 0);
                        if (screen != null) {
                            switch (words[0]) {
                                case "click" -> screen.method_25402(click, false);
                                case "drag" -> screen.method_25403(click, x - mouseX, y - mouseY);
                                default -> screen.method_25406(click);
                            }
                        }
                        mouseX = x;
                        mouseY = y;
                    }
                    case "key" -> {
                        if (ctrl) {
                            client.method_22683().heldKeys.add(LEFT_CONTROL);
                        }
                        if (screen != null) {
                            screen.method_25404(new class_11908(Integer.parseInt(words[1]), ctrl ? 2 : 0));
                        }
                        client.method_22683().heldKeys.remove(LEFT_CONTROL);
                    }
                    case "player" -> setPlayer(client.field_1724, words[1], words[2]);
                    case "tick" -> client.method_1574();
                    case "render" -> {
                        out.println("frame");
                        client.inGameHud.method_1753(context, tickCounter);
                        if (client.field_1755 != null) {
                            client.field_1755.method_25394(context, mouseX, mouseY, 0.0f);
                        }
                    }
                    case "quit" -> client.running = false;
                    default -> out.println("unknown command: " + line);
                }
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                out.println("bad command: " + line);
            }
        }
    }

    private static void setPlayer(class_746 player, String field, String value) {
        switch (field) {
            case "health" -> player.health = Float.parseFloat(value);
            case "maxhealth" -> player.maxHealth = Float.parseFloat(value);
            case "hurt" -> player.field_6235 = Integer.parseInt(value);
            case "food" -> player.method_7344().foodLevel = Integer.parseInt(value);
            case "armor" -> player.armor = Integer.parseInt(value);
            case "xp" -> player.field_7510 = Float.parseFloat(value);
            case "level" -> player.field_7520 = Integer.parseInt(value);
            case "using" -> player.usingItem = Boolean.parseBoolean(value);
            case "name" -> player.profile = new GameProfile(UUID.nameUUIDFromBytes(value.getBytes()), value);
            default -> throw new IllegalArgumentException("No such player field: " + field);
        }
    }
}
