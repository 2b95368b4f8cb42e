package net.minecraft;

import java.net.URL;
import java.util.Optional;

/**
 * Stand-in for Minecraft's ResourceManager: finds assets/NAMESPACE/PATH on the classpath.
 */
public final class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        URL url = class_3300.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path());
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
