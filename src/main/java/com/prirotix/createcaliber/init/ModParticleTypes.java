/*
 * Declares the mod's particle-type registry and its single muzzle-flash particle; the holder only
 * resolves after REGISTRY has been attached to the mod event bus.
 */
package com.prirotix.createcaliber.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "createcaliber");

    /**
     * The true flag lets this particle show even when the client has reduced its particle setting.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MUZZLEFLASH =
            REGISTRY.register("muzzleflash", () -> new SimpleParticleType(true));
}
