// Stand-in for Minecraft's BlockPos: a whole-block position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
}
