// Stand-in for Minecraft's Player: a living entity with an inventory and a menu over it.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC).build("minecraft:player");
    private final Inventory inventory = new Inventory(this);
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu(inventory);

    protected Player(Level level) {
        super(TYPE, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public boolean isSpectator() {
        // This is always false here; in Minecraft the answer follows the game mode.
        return false;
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        // This only prints; Minecraft spawns the stack as an item entity in the level.
        System.out.println("dropped " + stack);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(level().isClientSide() ? null : this, getX(), getY(), getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    @Override
    public String toString() {
        return "Player";
    }
}
