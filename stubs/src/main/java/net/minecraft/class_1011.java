package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for Minecraft's NativeImage: a PNG read into memory, with its size and its pixels as
 * ARGB.
 */
public final class class_1011 implements AutoCloseable {
    private final BufferedImage image;

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        try (stream) {
            BufferedImage image = ImageIO.read(stream);
            if (image == null) {
                throw new IOException("Not an image");
            }
            return new class_1011(image);
        }
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    public int method_61940(int x, int y) {
        return image.getRGB(x, y);
    }

    /**
     * Frees nothing here, unlike NativeImage, whose close releases the off-heap memory holding its
     * pixels.
     */
    @Override
    public void close() {
    }
}
