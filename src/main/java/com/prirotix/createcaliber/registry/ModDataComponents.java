/*
 * Registers the gun state that lives on an item stack as data components under the createcaliber
 * namespace: whole-number counters, on/off flags and text slots holding the id of a fitted part.
 * Three helpers build every entry and differ only in value type, save codec and network codec. The
 * holders can be read only after COMPONENTS has been added to the mod event bus and registration
 * has run. A component that was never set reads as null, which the tests rely on; for example, an
 * untouched cp15 has no IS_AUTO_MODE.
 */
package com.prirotix.createcaliber.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Gun state kept on the stack. Every component is saved with the stack and sent to the client, so
 * the HUD, the renderer and the input handlers read what the server set.
 */
public class ModDataComponents {
    /**
     * Each helper adds its entry here when the class loads, and the registry id is the namespace
     * plus the name given, for example createcaliber:fire_cooldown.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "createcaliber");

    // Счётчики
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> AMMO = integer("ammo");
    /**
     * Counters hold tick counts or rounds, and an unset one reads null, not 0. A drum magazine's
     * AMMO stays null until its first reload ends.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FIRE_COOLDOWN = integer("fire_cooldown");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RELOAD_TICKS = integer("reload_ticks");

    // Флаги состояния
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_RELOADING = bool("is_reloading");
    /**
     * Flags are boxed Booleans, so there are three cases to handle: true, false, and null when
     * never set.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_AIMING = bool("is_aiming");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_SHOOTING = bool("is_shooting");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_AUTO_MODE = bool("is_auto_mode");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> FASEANIM = bool("faseanim");

    // Обвесы: id предмета или "none"
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> SCOPE = string("scope");
    /**
     * The text slots hold a full item id such as createcaliber:muffler. A slot that never held a
     * part reads null, and one whose part was removed reads "none".
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MUZZLE = string("muzzle");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MAGAZINE = string("magazine");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> RUCHKA = string("ruchka");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> PRIKLAD = string("priklad");

    /**
     * persistent writes the value with the stack when it is saved, and networkSynchronized sends
     * it to clients. Without either one, the value would be lost on reload or would never reach
     * the client.
     */
    private static DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> integer(String name) {
        return COMPONENTS.register(name, () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT).build());
    }

    private static DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> bool(String name) {
        // Flags use the boolean codecs, so a stored false is kept as a value and stays distinct
        // from an unset flag.
        return COMPONENTS.register(name, () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    }

    private static DeferredHolder<DataComponentType<?>, DataComponentType<String>> string(String name) {
        // The stream codec writes the id as UTF-8 text, so a namespaced id is sent to the client
        // exactly as stored.
        return COMPONENTS.register(name, () -> DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());
    }
}
