/*
 * Supplies the payload handler for S2CGunEffectPacket, queueing ClientNetworkHandler.handleEffect
 * onto the main client thread rather than running it on the network thread.
 */
package com.prirotix.createcaliber.client;

import com.prirotix.createcaliber.network.S2CGunEffectPacket;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {

    public static IPayloadHandler<S2CGunEffectPacket> get() {
        return (payload, context) -> context.enqueueWork(() -> ClientNetworkHandler.handleEffect(payload));
    }
}
