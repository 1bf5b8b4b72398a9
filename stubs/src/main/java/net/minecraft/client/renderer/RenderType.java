// Stand-in for Minecraft's RenderType: a named way of drawing (no GL state here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityShadow(ResourceLocation texture) {
        return new RenderType("entity_shadow", texture);
    }
}
