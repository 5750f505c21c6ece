// Stand-in for Minecraft's container menu over a player's inventory. On the server it sends every
// slot that changed since it was last sent to the client's copy of the inventory.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    private final Inventory inventory;
    private final List<ItemStack> lastSent = new ArrayList<>();
    private Inventory remote;

    public AbstractContainerMenu(Inventory inventory) {
        this.inventory = inventory;
    }

    /** Ties a server menu to the client inventory it keeps in step. */
    public void setRemote(Inventory remote) {
        this.remote = remote;
    }

    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (lastSent.size() <= i) lastSent.add(ItemStack.EMPTY);
            if (!ItemStack.matches(stack, lastSent.get(i))) {
                lastSent.set(i, stack.copy());
                remote.setItem(i, stack.sent());
            }
        }
    }
}
