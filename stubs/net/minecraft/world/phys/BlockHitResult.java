// Stand-in for Minecraft's BlockHitResult: a block that a projectile met. The stand-in's world has
// no blocks, so none is made.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    @Override
    public Type getType() {
        return Type.BLOCK;
    }
}
