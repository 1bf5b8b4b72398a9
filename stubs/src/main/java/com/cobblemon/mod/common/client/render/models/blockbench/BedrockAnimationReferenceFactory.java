// Stand-in for Cobblemon's BedrockAnimationReferenceFactory: the factory of "bedrock" animation references in poses.
package com.cobblemon.mod.common.client.render.models.blockbench;

public final class BedrockAnimationReferenceFactory {
    public static final BedrockAnimationReferenceFactory INSTANCE = new BedrockAnimationReferenceFactory();

    private BedrockAnimationReferenceFactory() {
    }
}
