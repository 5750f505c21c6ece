// Stand-in for Minecraft's HitResult: what the crosshair or a projectile met. A plain one is a miss.
package net.minecraft.world.phys;

public class HitResult {
    public Type getType() {
        return Type.MISS;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
