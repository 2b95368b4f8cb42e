package com.mojang.blaze3d.pipeline;

/**
 * Stand-in for blaze3d's RenderPipeline: here only a named handle that draws pass through.
 */
public final class RenderPipeline {
    private final String location;

    public RenderPipeline(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
