/*
 * Starts the game, then resolves every holder of the mod's eleven deferred registers, checking
 * that each value is non-null, that the game registry named by its key contains its id, and that
 * the holders add up to the expected count. The second half checks the client parts: GunRenderer
 * for the three guns but none for the muffler, a NoopRenderer for the bullet, a single logged
 * fluid extension line, and the two key mappings.
 */
package com.prirotix.createcaliber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirotix.createcaliber.client.ClientInputHandler;
import com.prirotix.createcaliber.client.render.GunRenderer;
import com.prirotix.createcaliber.init.ModParticleTypes;
import com.prirotix.createcaliber.registry.ModBlocks;
import com.prirotix.createcaliber.registry.ModCreativeTabs;
import com.prirotix.createcaliber.registry.ModDataComponents;
import com.prirotix.createcaliber.registry.ModEntities;
import com.prirotix.createcaliber.registry.ModFluids;
import com.prirotix.createcaliber.registry.ModItems;
import com.prirotix.createcaliber.registry.ModSounds;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.Registry;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

/** Job 1: the launcher loads the mod and every holder resolves to a registered entry. */
class LoadTest {
    @Test
    void everyRegisterIsAttachedAndEveryClientPartIsSet() {
        Game.mc();
        List<DeferredRegister<?>> registers = List.of(ModDataComponents.COMPONENTS, ModBlocks.BLOCKS, ModItems.ITEMS, ModEntities.ENTITIES,
                ModFluids.FLUID_TYPES, ModFluids.FLUIDS, ModFluids.BLOCKS, ModFluids.ITEMS, ModCreativeTabs.CREATIVE_TABS, ModSounds.SOUNDS, ModParticleTypes.REGISTRY);
        // Total holders over all registers; the sum expected below is 53.
        int entries = 0;
        for (DeferredRegister<?> register : registers) {
            for (DeferredHolder<?, ?> holder : register.getEntries()) {
                Object value = holder.get();
                assertNotNull(value, holder.getId().toString());
                // Rebuilds the registry key from the holder's registry location and looks that
                // registry up, so the check is against the game's registry and not just the
                // holder's value.
                assertTrue(Registry.byKey(net.minecraft.resources.ResourceKey.createRegistryKey(holder.getKey().registry())).containsKey(holder.getId()));
                entries++;
            }
        }
        // 13 components, 3 blocks, 30 items, the bullet, the fluid type, 2 fluids, the tab, the sound and the particle
        assertEquals(13 + 3 + 30 + 1 + 1 + 2 + 1 + 1 + 1, entries);

        Stream.of(ModItems.CP15, ModItems.CR22, ModItems.CSR27).forEach(gun ->
                assertInstanceOf(GunRenderer.class, IClientItemExtensions.of(new ItemStack(gun.get())).getCustomRenderer()));
        // The muffler must have no custom renderer, so only the guns are drawn by GunRenderer.
        assertNull(IClientItemExtensions.of(new ItemStack(ModItems.MUFFLER.get())).getCustomRenderer());
        assertInstanceOf(NoopRenderer.class, EntityRenderDispatcher.RENDERERS.get(ModEntities.BULLET.get()));
        // Counting from 0 covers all output so far, and the fluid extension line must appear
        // exactly once.
        assertEquals(1, Game.count(0, "client fluid type extension createcaliber:gunpowder_blend still createcaliber:block/gunpowder_blend"));
        assertNotNull(ClientInputHandler.keyFireMode);
        // keyFireMode need only exist, but keyReload must also be in the options' key list.
        assertTrue(Game.mc().options.keyMappings.contains(ClientInputHandler.keyReload));
    }
}
