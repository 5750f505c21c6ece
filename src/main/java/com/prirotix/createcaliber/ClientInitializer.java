/*
 * Holds a client-only nested proxy whose init hands the mod event bus to the client input handler,
 * so input listeners are registered only on the physical client.
 */
package com.prirotix.createcaliber;

import com.prirotix.createcaliber.client.ClientInputHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;

/**
 * Модульный класс-оболочка для инициализации Клиента.
 */
@OnlyIn(Dist.CLIENT)
public class ClientInitializer {
    public static class ClientOnlyProxy {
        public static void init(IEventBus modEventBus) {
            // Регистрируем обработчики ввода
            ClientInputHandler.init(modEventBus);
        }
    }
}
