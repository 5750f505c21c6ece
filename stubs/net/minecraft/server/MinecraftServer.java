// Stand-in for Minecraft's integrated server: one level, one player, a queue of work for its thread
// and the console commands /give, /summon, /tp and /stop.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    public MinecraftServer() {
        player.setPos(0, 64, 0);
    }

    public ServerLevel overworld() {
        return level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean isRunning() {
        return running;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One tick: queued work, every inventory slot's inventoryTick, the entities, then the menu sync. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, level, player, i, i == inventory.selected);
        }
        level.tick();
        player.containerMenu.broadcastChanges();
    }

    public void runCommand(String line) {
        String[] args = line.trim().replaceFirst("^/", "").split("\\s+");
        try {
            switch (args[0]) {
                case "give" -> {
                    checkPlayer(args[1]);
                    ResourceLocation id = ResourceLocation.parse(args[2]);
                    if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("unknown item " + id);
                    int count = args.length > 3 ? Integer.parseInt(args[3]) : 1;
                    // A stack that does not wholly fit is lost here, since add's result is
                    // ignored; Minecraft's /give drops the rest at the player.
                    player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(id), count));
                    System.out.println("gave " + count + " " + id + " to " + player);
                }
                case "summon" -> {
                    // Any id is accepted and becomes a plain LivingEntity of default size;
                    // Minecraft looks the id up among entity types and fails on an unknown one.
                    EntityType<LivingEntity> type = EntityType.Builder.<LivingEntity>of(LivingEntity::new, MobCategory.MISC).build(ResourceLocation.parse(args[1]).toString());
                    LivingEntity entity = type.create(level);
                    // The position is required here; Minecraft defaults it to the sender's place.
                    entity.setPos(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
                    level.addFreshEntity(entity);
                    System.out.println("summoned " + entity + " at " + entity.position() + " with " + entity.getHealth() + " health");
                }
                case "tp" -> {
                    checkPlayer(args[1]);
                    // Only plain numbers parse here, so relative ~ coordinates make the command
                    // fail.
                    double x = Double.parseDouble(args[2]), y = Double.parseDouble(args[3]), z = Double.parseDouble(args[4]);
                    float yaw = args.length > 6 ? Float.parseFloat(args[5]) : player.getYRot();
                    float pitch = args.length > 6 ? Float.parseFloat(args[6]) : player.getXRot();
                    player.setPos(x, y, z);
                    player.setYRot(yaw);
                    player.setXRot(pitch);
                    Connection.sendVanilla(PacketFlow.CLIENTBOUND, client -> {
                        client.setPos(x, y, z);
                        client.setYRot(yaw);
                        client.setXRot(pitch);
                    });
                    System.out.println("teleported " + player + " to " + player.position() + " facing " + yaw + " " + pitch);
                }
                case "stop" -> running = false;
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (RuntimeException e) {
            System.out.println("command failed: " + line + " (" + e.getMessage() + ")");
        }
    }

    private void checkPlayer(String name) {
        if (!name.equals(player.toString()) && !name.equals("@p") && !name.equals("@s")) throw new IllegalArgumentException("no player " + name);
    }
}
