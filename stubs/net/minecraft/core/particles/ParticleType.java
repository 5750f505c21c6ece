// Stand-in for Minecraft's ParticleType.
package net.minecraft.core.particles;

public abstract class ParticleType<T> {
    /** Nothing is drawn here, so there is no particle limit to override. */
    protected ParticleType(boolean overrideLimiter) {
    }
}
