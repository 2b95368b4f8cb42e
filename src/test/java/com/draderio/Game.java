package com.draderio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.launch.Launcher;

/**
 * Starts the game with the mod as the README's run command does, through the stand-in launcher,
 * types the commands and gives back what the game printed.
 */
public final class Game {
    /** From the game: the options screen, the mod's button, Edit HUD layout. */
    public static final String EDITOR = "screen options\nclick 320 216\nclick 213 64";
    /** In the editor: the hotbar grabbed and moved up by 20. */
    public static final String HOTBAR_UP_20 = "click 150 225\ndrag 150 205\nrelease 150 205";

    private Game() {
    }

    public static List<String> run(Path gameDir, String... commands) throws Exception {
        return run(gameDir, new BufferedReader(new StringReader(String.join("\n", commands) + "\nquit\n")));
    }

    public static List<String> run(Path gameDir, BufferedReader commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8)) {
            Launcher.launch(gameDir, commands, out);
        }
        return bytes.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The lines of the last frame that was rendered. */
    public static List<String> lastFrame(List<String> output) {
        return output.subList(output.lastIndexOf("frame") + 1, output.size());
    }

    /** The lines of the last frame that start with the prefix, e.g. "sprite minecraft:hud/hotbar ". */
    public static List<String> drawn(List<String> output, String prefix) {
        return lastFrame(output).stream().filter(line -> line.startsWith(prefix)).toList();
    }

    /** Writes the saved layout, config/hud-mover.json, into the game folder before a start. */
    public static void config(Path gameDir, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/hud-mover.json"), json);
    }

    /** The frames rendered, each the lines drawn after its "frame". */
    public static List<List<String>> frames(List<String> output) {
        List<List<String>> frames = new ArrayList<>();
        for (String line : output) {
            if (line.equals("frame")) {
                frames.add(new ArrayList<>());
            } else if (!frames.isEmpty()) {
                frames.getLast().add(line);
            }
        }
        return frames;
    }

    /** Asserts that the lines hold each of the expected lines. */
    public static void assertDrawn(List<String> lines, String... expected) {
        for (String line : expected) {
            assertTrue(lines.contains(line), "no \"" + line + "\" in:\n" + String.join("\n", lines));
        }
    }

    /** For each frame, group 1 of its last line that matches the pattern, or "-" when none does. */
    public static List<String> each(List<String> output, String regex) {
        Pattern pattern = Pattern.compile(regex);
        return frames(output).stream().map(frame -> frame.stream().map(pattern::matcher)
                .filter(Matcher::matches).reduce((a, b) -> b).map(m -> m.group(1)).orElse("-")).toList();
    }

    /** The texts a frame draws, e.g. "Grid Size: 4". */
    public static List<String> texts(List<String> frame) {
        return frame.stream().filter(line -> line.startsWith("text \""))
                .map(line -> line.substring(6, line.lastIndexOf('"'))).toList();
    }
}
