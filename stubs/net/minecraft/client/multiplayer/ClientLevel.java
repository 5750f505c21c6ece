// Stand-in for Minecraft's ClientLevel: the client's clock and its local sounds. Entities are seen
// through the integrated server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    public void tick() {
        gameTime++;
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        System.out.printf("local sound %s volume %.2f pitch %.2f%n", sound.getLocation(), volume, pitch);
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == null) playLocalSound(x, y, z, sound, source, volume, pitch, false);
    }
}
