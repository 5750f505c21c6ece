// Stand-in for Minecraft's vanilla blocks: the three the mod copies.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * WATER here is a plain Block, not a LiquidBlock as in Minecraft.
 */
public class Blocks {
    public static final Block IRON_ORE = register("iron_ore", 3.0F);
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", 4.5F);
    public static final Block WATER = register("water", 100.0F);

    private static Block register(String name, float strength) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(BlockBehaviour.Properties.of().strength(strength)));
    }
}
