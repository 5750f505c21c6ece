// Stand-in for Minecraft's HitResult: what the crosshair or a projectile met. A plain one is a miss.
package net.minecraft.world.phys;

public class HitResult {
    protected final Vec3 location;

    public HitResult(Vec3 location) {
        this.location = location;
    }

    public Type getType() {
        return Type.MISS;
    }

    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
