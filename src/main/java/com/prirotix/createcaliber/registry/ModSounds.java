/*
 * Registers a single variable-range sound event, "rifleoneshot", whose location equals its
 * registry id. The audio therefore comes from the sounds.json entry keyed "rifleoneshot" in the
 * createcaliber namespace.
 */
package com.prirotix.createcaliber.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * There is no register helper here, so SOUNDS itself must be attached to the mod bus, or
     * RIFLE_ONE_SHOT stays unbound.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "createcaliber");

    /**
     * With a variable range, hearing distance grows with the volume the sound is played at instead
     * of using a fixed range.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> RIFLE_ONE_SHOT =
            SOUNDS.register(
                    "rifleoneshot",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(
                                    "createcaliber",
                                    "rifleoneshot"
                            )
                    )
            );
}
