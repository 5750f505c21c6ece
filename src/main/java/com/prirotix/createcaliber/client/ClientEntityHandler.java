/*
 * On the physical client, this binds the bullet entity type to NoopRenderer during the mod-bus
 * renderer registration event, so bullets exist in the world but draw nothing.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.registry.ModEntities;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientEntityHandler {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.BULLET.get(), NoopRenderer::new);
    }
}
