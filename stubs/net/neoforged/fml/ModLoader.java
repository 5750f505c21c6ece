// Stand-in for FML's ModLoader: the loaded mods, and posting an event to each mod's bus.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModLoader {
    public static final List<ModContainer> MODS = new ArrayList<>();

    public static <T extends Event & IModBusEvent> T postEvent(T event) {
        MODS.forEach(mod -> mod.getEventBus().post(event));
        return event;
    }
}
