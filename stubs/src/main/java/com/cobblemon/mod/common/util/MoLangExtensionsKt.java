// Stand-in for Cobblemon's MoLang extensions: resolves an expression with a context.
package com.cobblemon.mod.common.util;

import java.util.Map;

import com.bedrockk.molang.Expression;
import com.bedrockk.molang.runtime.MoLangRuntime;
import com.bedrockk.molang.runtime.struct.ContextStruct;
import com.bedrockk.molang.runtime.value.MoValue;

public final class MoLangExtensionsKt {
    private static final MoLangRuntime GENERIC_RUNTIME = new MoLangRuntime();

    private MoLangExtensionsKt() {
    }

    public static MoValue resolve(MoLangRuntime runtime, Expression expression, Map<String, MoValue> context) {
        runtime.getEnvironment().structs.put("context", new ContextStruct(context));
        return expression.evaluate(runtime.getEnvironment());
    }

    public static MoLangRuntime getGenericRuntime() {
        return GENERIC_RUNTIME;
    }
}
