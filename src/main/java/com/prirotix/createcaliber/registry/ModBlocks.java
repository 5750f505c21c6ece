/*
 * Declares the two lead ore blocks in a deferred block register under the "createcaliber"
 * namespace, so the blocks are only built when that register fires on the mod bus. ModItems wraps
 * each holder in a BlockItem by calling get() inside its item suppliers.
 */
package com.prirotix.createcaliber.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, "createcaliber");

    // Lead ore - copies iron ore properties
    public static final DeferredHolder<Block, Block> LEAD_ORE =
            BLOCKS.register("lead_ore",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_ORE)));

    // Deepslate lead ore - copies deepslate iron ore properties
    public static final DeferredHolder<Block, Block> DEEPSLATE_LEAD_ORE =
            BLOCKS.register("deepslate_lead_ore",
                    () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_IRON_ORE)));

    /**
     * Must be called with the mod event bus during mod construction; without it the suppliers
     * above never run and both holders stay unbound, so any get() on them fails.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
