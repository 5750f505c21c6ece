// Stand-in for GeckoLib's GeoItem: an item stack's animation id is kept in a synced data component.
package software.bernie.geckolib.animatable;

import com.mojang.serialization.Codec;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface GeoItem extends SingletonGeoAnimatable {
    DataComponentType<Long> ID = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("geckolib", "stack_animatable_id"),
            DataComponentType.<Long>builder().persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG).build());
    AtomicLong LAST_ID = new AtomicLong();

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        Long id = stack.get(ID);
        if (id == null) {
            id = LAST_ID.incrementAndGet();
            stack.set(ID, id);
        }
        return id;
    }

    /** Whether each display context of a stack keeps its own animation controllers. */
    default boolean isPerspectiveAware() {
        return false;
    }

    /** The stack's id, or Long.MAX_VALUE when none was assigned. */
    static long getId(ItemStack stack) {
        return stack.getOrDefault(ID, Long.MAX_VALUE);
    }
}
