// Stand-in for Minecraft's connection between the client and the integrated server: payloads are
// encoded with their registered codec when sent and decoded and handled when the game loop flushes
// their direction.
package net.minecraft.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Connection {
    private static final Map<PacketFlow, Queue<Runnable>> PENDING = new EnumMap<>(PacketFlow.class);
    private static final Map<PacketFlow, Player> RECEIVER = new EnumMap<>(PacketFlow.class);
    private static final Map<PacketFlow, Consumer<Runnable>> EXECUTOR = new EnumMap<>(PacketFlow.class);

    /** Names the player and the main-thread executor on the receiving end of a direction. */
    public static void bind(PacketFlow flow, Player receiver, Consumer<Runnable> executor) {
        RECEIVER.put(flow, receiver);
        EXECUTOR.put(flow, executor);
    }

    public static <T extends CustomPacketPayload> void send(PacketFlow flow, T payload) {
        PayloadRegistrar.Entry<T> entry = PayloadRegistrar.entry(payload, flow);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        PENDING.computeIfAbsent(flow, f -> new ArrayDeque<>()).add(() -> {
            T received = entry.codec().decode(buf);
            entry.handler().handle(received, new Context(RECEIVER.get(flow), flow));
        });
    }

    /** Sends a vanilla packet: the action runs on the receiving player when its direction is flushed. */
    public static void sendVanilla(PacketFlow flow, Consumer<Player> action) {
        PENDING.computeIfAbsent(flow, f -> new ArrayDeque<>()).add(() -> action.accept(RECEIVER.get(flow)));
    }

    public static void flush(PacketFlow flow) {
        Queue<Runnable> queue = PENDING.computeIfAbsent(flow, f -> new ArrayDeque<>());
        for (int n = queue.size(); n > 0; n--) queue.poll().run();
    }

    private record Context(Player player, PacketFlow flow) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            EXECUTOR.get(flow).accept(() -> {
                task.run();
                done.complete(null);
            });
            return done;
        }
    }
}
