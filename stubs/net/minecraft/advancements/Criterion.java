// Stand-in for Minecraft's advancement criterion: the item or tag whose pickup unlocks a recipe.
package net.minecraft.advancements;

public record Criterion(String trigger, String subject) {
}
