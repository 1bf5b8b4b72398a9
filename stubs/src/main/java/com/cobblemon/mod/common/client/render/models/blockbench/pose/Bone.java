// Stand-in for Cobblemon's Bone: a model bone an animation moves.
package com.cobblemon.mod.common.client.render.models.blockbench.pose;

public class Bone {
}
