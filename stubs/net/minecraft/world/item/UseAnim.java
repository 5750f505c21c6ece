// Stand-in for Minecraft's item use animations.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, CROSSBOW
}
