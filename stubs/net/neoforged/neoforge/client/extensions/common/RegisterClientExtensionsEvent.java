// Stand-in for NeoForge's client extension registration event.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Also prints each registration with its registry id and, for fluid types, both textures;
 * NeoForge's event prints nothing.
 */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();
    static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new HashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            ITEMS.put(item, extensions);
            System.out.println("client item extension " + BuiltInRegistries.ITEM.getKey(item));
        }
    }

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType type : fluidTypes) {
            FLUID_TYPES.put(type, extensions);
            System.out.println("client fluid type extension " + NeoForgeRegistries.FLUID_TYPES.getKey(type)
                    + " still " + extensions.getStillTexture() + " flowing " + extensions.getFlowingTexture());
        }
    }
}
