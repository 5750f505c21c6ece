// Stand-in for GeckoLib's SingletonGeoAnimatable: one object (such as an item) animating many
// instances, told apart by id. A trigger fired on the server reaches the client's controller for
// that id, if the animatable was registered as synced.
package software.bernie.geckolib.animatable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.Entity;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<GeoAnimatable> SYNCED = ConcurrentHashMap.newKeySet();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        if (relatedEntity.level().isClientSide()) {
            getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
        } else if (!SYNCED.contains(this)) {
            System.out.println("GeckoLib: " + this + " was not registered as a synced animatable, trigger " + animName + " dropped");
        } else {
            Connection.sendVanilla(PacketFlow.CLIENTBOUND, player -> getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName));
        }
    }
}
