// Stand-in for Minecraft's ModelPart: a part of an entity model.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
