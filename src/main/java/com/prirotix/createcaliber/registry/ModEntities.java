/*
 * Registers the bullet entity type as createcaliber:bullet through a deferred register.
 * BulletEntity's shooter constructor calls BULLET.get(), so the register must be on the mod event
 * bus before any bullet is fired.
 */
package com.prirotix.createcaliber.registry;

import com.prirotix.createcaliber.content.entity.BulletEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * The BulletEntity::new factory is the (type, level) constructor, which the game uses when it
     * creates the entity itself. The 0.25 by 0.25 box sets how close a bullet must pass to
     * something for it to count as a hit.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "createcaliber");

    // Пуля - маленький снаряд без модели
    public static final DeferredHolder<EntityType<?>, EntityType<BulletEntity>> BULLET =
            ENTITIES.register("bullet", () -> EntityType.Builder.<BulletEntity>of(BulletEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .build("bullet"));
}
