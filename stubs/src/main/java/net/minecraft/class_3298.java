package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Minecraft's Resource: a file of the classpath.
 */
public final class class_3298 {
    private final URL url;

    public class_3298(URL url) {
        this.url = url;
    }

    public InputStream method_14482() throws IOException {
        return url.openStream();
    }
}
