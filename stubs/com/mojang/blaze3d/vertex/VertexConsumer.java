// Stand-in for Mojang's vertex buffer. Nothing is drawn to pixels: a buffer only names the render
// type that parts drawn into it would use.
package com.mojang.blaze3d.vertex;

public record VertexConsumer(Object renderType) {
    @Override
    public String toString() {
        return String.valueOf(renderType);
    }
}
