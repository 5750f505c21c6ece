/*
 * Carries one gun action from client to server, together with an attachment slot and item id that
 * only the attachment toggle reads. The codec writes and reads the three fields in the same order:
 * action, slot, then the id string. Both enums travel as ordinals, so client and server need the
 * same enum order.
 */
package com.prirotix.createcaliber.network;

import com.prirotix.createcaliber.CreateCaliber;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SGunActionPacket(Action action, CreateCaliber.AttachmentSlot slot,
                                 String attachmentId) implements CustomPacketPayload {
    public static final Type<C2SGunActionPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("createcaliber", "gun_action"));

    public static final StreamCodec<FriendlyByteBuf, C2SGunActionPacket> CODEC =
            CustomPacketPayload.codec(C2SGunActionPacket::write, C2SGunActionPacket::decode);

    public enum Action {
        FIRE, START_AIM, STOP_AIM, RELOAD, INSPECT, OPEN_ATTACHMENTS, TOGGLE_ATTACHMENT
    }

    // Упрощенный конструктор для простых действий
    public C2SGunActionPacket(Action action) {
        // Actions that carry no attachment still need all three fields on the wire, so SCOPE and
        // an empty id fill them.
        this(action, CreateCaliber.AttachmentSlot.SCOPE, "");
    }

    /**
     * Reads in exactly the order write uses; changing one without the other breaks decoding.
     */
    private static C2SGunActionPacket decode(FriendlyByteBuf buf) {
        return new C2SGunActionPacket(buf.readEnum(Action.class), buf.readEnum(CreateCaliber.AttachmentSlot.class), buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeEnum(action);
        buf.writeEnum(slot);
        buf.writeUtf(attachmentId);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
