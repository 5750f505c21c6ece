/*
 * Carries one visual or UI effect from server to client as the enum's ordinal, so both sides need
 * the same Effect order.
 */
package com.prirotix.createcaliber.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record S2CGunEffectPacket(Effect effect) implements CustomPacketPayload {
    public static final Type<S2CGunEffectPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("createcaliber", "gun_effect"));
    public static final StreamCodec<FriendlyByteBuf, S2CGunEffectPacket> CODEC = CustomPacketPayload.codec(
            S2CGunEffectPacket::write,
            S2CGunEffectPacket::new
    );

    public enum Effect { PLAY_FIRE_ANIM, RECOIL, OPEN_ATTACHMENTS_GUI }

    /**
     * The private buffer constructor acts as the codec's decoder and reads the single enum that
     * write puts on the wire.
     */
    private S2CGunEffectPacket(FriendlyByteBuf buf) { this(buf.readEnum(Effect.class)); }

    private void write(FriendlyByteBuf buf) { buf.writeEnum(effect); }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
