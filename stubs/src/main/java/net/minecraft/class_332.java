package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.io.PrintStream;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's DrawContext. It draws by printing one line a draw: what is drawn, its
 * position after the matrix stack's translation, its size and its colour as #AARRGGBB. For example
 * a sprite at 10,20 under a translation of (5, -2) prints "sprite minecraft:hud/hotbar 15,18
 * 182x22 #FFFFFFFF".
 */
public final class class_332 {
    private final PrintStream out;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(PrintStream out) {
        this.out = out;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_52706(RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height) {
        method_52707(pipeline, id, x, y, width, height, -1);
    }

    public void method_52707(RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height, int color) {
        out.println("sprite " + id + " " + at(x, y) + " " + width + "x" + height + " " + hex(color));
    }

    public void method_70846(RenderPipeline pipeline, class_2960 id, int textureWidth, int textureHeight, int u, int v, int x, int y, int width, int height) {
        method_52708(pipeline, id, textureWidth, textureHeight, u, v, x, y, width, height, -1);
    }

    public void method_52708(RenderPipeline pipeline, class_2960 id, int textureWidth, int textureHeight, int u, int v, int x, int y, int width, int height, int color) {
        out.println("sprite " + id + " " + at(x, y) + " " + width + "x" + height + " from " + u + "," + v + " of " + textureWidth + "x" + textureHeight + " " + hex(color));
    }

    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25291(pipeline, id, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    public void method_25291(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        out.println("texture " + id + " " + at(x, y) + " " + width + "x" + height + " from " + (int) u + "," + (int) v + " of " + textureWidth + "x" + textureHeight + " " + hex(color));
    }

    public void method_25293(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        out.println("texture " + id + " " + at(x, y) + " " + width + "x" + height + " from " + (int) u + "," + (int) v + " region " + regionWidth + "x" + regionHeight + " of " + textureWidth + "x" + textureHeight + " " + hex(color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Prints the corners as given, unlike Minecraft, which swaps them so that either order
        // fills the same box.
        out.println("fill " + at(x1, y1) + " to " + at(x2, y2) + " " + hex(color));
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        out.println("outline " + at(x, y) + " " + width + "x" + height + " " + hex(color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // Prints the centre point, while Minecraft starts the text half its width to the left and
        // draws it with a shadow.
        out.println("text \"" + text.getString() + "\" centred " + at(centerX, y) + " " + hex(color));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        // Minecraft draws this text with a shadow, which the printed line does not show.
        out.println("text \"" + text.getString() + "\" " + at(x, y) + " " + hex(color));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.isEmpty()) {
            out.println("item " + stack + " " + at(x, y));
        }
    }

    /** Prints the entity drawn in a box, as the inventory draws its player. */
    public void drawEntity(class_1309 entity, int x1, int y1, int x2, int y2) {
        String name = entity instanceof class_1657 player ? player.method_7334().name() : "entity";
        out.println("entity " + name + " " + at(x1, y1) + " to " + at(x2, y2));
    }

    private String at(int x, int y) {
        Vector2f point = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
