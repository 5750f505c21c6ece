// Stand-in for Minecraft's block properties, copied from another block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockBehaviour {
    public static class Properties {
        private float strength;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(Block block) {
            Properties copy = new Properties();
            // Only strength is copied here, whereas vanilla's ofFullCopy copies all of the block's
            // properties.
            copy.strength = block.properties().strength;
            return copy;
        }

        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }
    }
}
