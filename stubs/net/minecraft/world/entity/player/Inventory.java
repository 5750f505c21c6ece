// Stand-in for Minecraft's player inventory: 36 main slots (0-8 the hotbar), 4 armour and 1 off-hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    private List<ItemStack> compartment(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private int index(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    public ItemStack getItem(int slot) {
        return compartment(slot).get(index(slot));
    }

    public void setItem(int slot, ItemStack stack) {
        compartment(slot).set(index(slot), stack);
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Tops up matching stacks, then fills empty main slots; false when some of the stack is left. */
    public boolean add(ItemStack stack) {
        // Slots are topped up in index order only; Minecraft first tries the selected slot and
        // then the off-hand.
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack held = items.get(i);
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                ItemStack placed = stack.copy();
                placed.setCount(moved);
                items.set(i, placed);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack held = getItem(slot);
        if (held.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = held.copy();
        taken.setCount(Math.min(count, held.getCount()));
        held.shrink(taken.getCount());
        if (held.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    /**
     * This does nothing here; Minecraft counts each change.
     */
    public void setChanged() {
    }
}
