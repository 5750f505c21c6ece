// Stand-in for Mojang's lighting setup. Nothing is lit or drawn to pixels.
package com.mojang.blaze3d.platform;

import org.joml.Quaternionf;

public class Lighting {
    public static void setupForEntityInInventory(Quaternionf rotation) {
    }
}
