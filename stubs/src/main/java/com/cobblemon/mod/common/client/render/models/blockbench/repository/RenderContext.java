// Stand-in for Cobblemon's RenderContext: what a model is drawn for.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

public class RenderContext {
}
