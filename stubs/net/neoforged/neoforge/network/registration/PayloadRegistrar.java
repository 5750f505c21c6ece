// Stand-in for NeoForge's payload registrar: records each payload type with its codec, handler and
// direction.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Entry<?>> ENTRIES = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar(version);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, codec, handler, PacketFlow.SERVERBOUND);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return register(type, codec, handler, PacketFlow.CLIENTBOUND);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar register(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, PacketFlow flow) {
        if (ENTRIES.putIfAbsent(type.id(), new Entry<>(codec, handler, flow)) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        System.out.println("payload " + type.id() + " " + flow + " version " + version);
        return this;
    }

    /**
     * This lookup is not part of NeoForge's registrar; it throws when the payload's id has no
     * entry or was registered for the other direction.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Entry<T> entry(T payload, PacketFlow flow) {
        Entry<T> entry = (Entry<T>) ENTRIES.get(payload.type().id());
        if (entry == null || entry.flow() != flow) throw new IllegalStateException("No " + flow + " payload registered as " + payload.type().id());
        return entry;
    }

    public record Entry<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, PacketFlow flow) {
    }
}
