// Stand-in for NeoForge's entity renderer events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            // NeoForge only stores the provider; this stub builds the renderer here, with a
            // no-argument context.
            EntityRenderer<T> renderer = provider.create(new EntityRendererProvider.Context());
            EntityRenderDispatcher.RENDERERS.put(entityType, renderer);
            System.out.println("entity renderer " + entityType + " " + renderer.getClass().getSimpleName());
        }
    }
}
