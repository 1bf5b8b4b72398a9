// Stand-in for Cobblemon's PosableState: an entity's animation state, with its MoLang runtime.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.bedrockk.molang.runtime.MoLangRuntime;

public class PosableState {
    private final MoLangRuntime runtime = new MoLangRuntime();

    public MoLangRuntime getRuntime() {
        return runtime;
    }
}
