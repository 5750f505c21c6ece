// Stand-in for NeoForge's ItemAbility: an action a tool may perform.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
