/*
 * Item for a gun attachment; it stacks to one and stores the slot it fits, set at construction,
 * which BaseGunItem.canInstall reads to match it.
 */
package com.prirotix.createcaliber.content.item;

import com.prirotix.createcaliber.CreateCaliber;

import net.minecraft.world.item.Item;

public class AttachmentItem extends Item {
    private final CreateCaliber.AttachmentSlot slot;

    public AttachmentItem(Properties properties, CreateCaliber.AttachmentSlot slot) {
        super(properties.stacksTo(1));
        this.slot = slot;
    }

    public CreateCaliber.AttachmentSlot getAttachmentSlot() {
        return this.slot;
    }
}
