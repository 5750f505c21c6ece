// Stand-in for NeoForge's packet distributor over the stand-in connection.
package net.neoforged.neoforge.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Connection.send(PacketFlow.SERVERBOUND, payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored here, while NeoForge sends the payload only to that
        // player's connection.
        Connection.send(PacketFlow.CLIENTBOUND, payload);
    }
}
