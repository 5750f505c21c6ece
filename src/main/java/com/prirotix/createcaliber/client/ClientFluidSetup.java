/*
 * This supplies client rendering data for the gunpowder blend fluid type when the client
 * extensions event fires, returning texture locations for its still and flowing states.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.registry.ModFluids;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(
        modid = "createcaliber",
        value = {Dist.CLIENT},
        bus = EventBusSubscriber.Bus.MOD
)
public class ClientFluidSetup {
    @SubscribeEvent
    public static void registerFluidExtensions(RegisterClientExtensionsEvent event) {
        event.registerFluidType(new IClientFluidTypeExtensions() {
            // Both the still and the flowing state point at the same texture, so the fluid looks
            // identical whether it is resting or moving. parse splits the string at the colon into
            // the namespace and the path.
            private static final ResourceLocation STILL = ResourceLocation.parse("createcaliber:block/gunpowder_blend");
            private static final ResourceLocation FLOW = ResourceLocation.parse("createcaliber:block/gunpowder_blend");

            public ResourceLocation getStillTexture() {
                return STILL;
            }

            public ResourceLocation getFlowingTexture() {
                return FLOW;
            }
        }, ModFluids.GUNPOWDER_BLEND_TYPE.get());
    }
}
