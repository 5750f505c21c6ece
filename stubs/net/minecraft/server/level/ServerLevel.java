// Stand-in for Minecraft's ServerLevel: ticks its entities and sends sounds to the player.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Entities further than this from the origin have left the loaded area and are dropped. */
    private static final double LOADED_RADIUS = 512.0;

    public ServerLevel() {
        super(false);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(e -> e.isRemoved() || e.position().length() > LOADED_RADIUS);
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == null) System.out.printf("sound %s volume %.2f pitch %.2f%n", sound.getLocation(), volume, pitch);
    }
}
