/*
 * Defines the gunpowder blend liquid as five linked registrations: a fluid type, source and
 * flowing fluids, a placeable liquid block and a bucket, spread over four deferred registers in
 * the "createcaliber" namespace. Both fluids are built from the shared FLUID_PROPERTIES, which
 * ties the type, both fluids, the bucket and the block together. FLUID_PROPERTIES reaches the
 * bucket and block through suppliers, because their fields are initialized after it. register must
 * attach all four registers to the mod bus, or some holders stay unbound.
 */
package com.prirotix.createcaliber.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "createcaliber");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(BuiltInRegistries.FLUID, "createcaliber");
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, "createcaliber");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "createcaliber");

    /**
     * Density 3000 and viscosity 1500 are both above the FluidType default of 1000, so the blend
     * is described as heavier and thicker than water.
     */
    public static final DeferredHolder<FluidType, FluidType> GUNPOWDER_BLEND_TYPE =
            FLUID_TYPES.register("gunpowder_blend", () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("fluid.createcaliber.gunpowder_blend")
                    .density(3000)
                    .viscosity(1500)));

    /**
     * This supplier reads FLUID_PROPERTIES, which is still null at this point of class
     * initialization; it works only because the lambda runs later, during fluid registration,
     * after every static field is set.
     */
    public static final DeferredHolder<Fluid, FlowingFluid> SOURCE_GUNPOWDER_BLEND =
            FLUIDS.register("gunpowder_blend", () -> new BaseFlowingFluid.Source(ModFluids.FLUID_PROPERTIES));

    /**
     * Because FLUID_PROPERTIES sets a drop of 8 levels per block and a source holds level 8, a
     * neighbouring cell computes level 8 - 8 = 0 and stays empty. In practice the blend does not
     * spread sideways and only falls downward.
     */
    public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_GUNPOWDER_BLEND =
            FLUIDS.register("flowing_gunpowder_blend", () -> new BaseFlowingFluid.Flowing(ModFluids.FLUID_PROPERTIES));

    // Bucket and block are declared below, so they are resolved lazily
    private static final BaseFlowingFluid.Properties FLUID_PROPERTIES = new BaseFlowingFluid.Properties(
            GUNPOWDER_BLEND_TYPE,
            SOURCE_GUNPOWDER_BLEND,
            FLOWING_GUNPOWDER_BLEND
    ).bucket(() -> ModFluids.GUNPOWDER_BLEND_BUCKET.get()).block(() -> ModFluids.GUNPOWDER_BLEND_BLOCK.get()).slopeFindDistance(1).levelDecreasePerBlock(8);

    /**
     * Copies water's block properties in full, so the placed liquid behaves like a water block,
     * for example with no collision and being replaceable.
     */
    public static final DeferredHolder<Block, LiquidBlock> GUNPOWDER_BLEND_BLOCK =
            BLOCKS.register("gunpowder_blend_block", () -> new LiquidBlock(SOURCE_GUNPOWDER_BLEND.get(),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)));

    /**
     * craftRemainder(Items.BUCKET) gives back an empty bucket when this one is used in a crafting
     * grid, and stacksTo(1) matches vanilla filled buckets.
     */
    public static final DeferredHolder<Item, Item> GUNPOWDER_BLEND_BUCKET =
            ITEMS.register("gunpowder_blend_bucket", () -> new BucketItem(SOURCE_GUNPOWDER_BLEND.get(),
                    new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    /**
     * Each of the four registers must be attached here; this bucket is not covered by ModItems'
     * register because it sits in a separate item register.
     */
    public static void register(IEventBus modEventBus) {
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }
}
