// Stand-in for MoLang's MoLangRuntime: runs an expression with a context.
package com.bedrockk.molang.runtime;

import java.util.Map;

import com.bedrockk.molang.Expression;
import com.bedrockk.molang.runtime.struct.ContextStruct;
import com.bedrockk.molang.runtime.value.MoValue;

public class MoLangRuntime {
    private final MoLangEnvironment environment = new MoLangEnvironment();

    public MoLangEnvironment getEnvironment() {
        return environment;
    }

    public MoValue execute(Expression expression, Map<String, MoValue> context) {
        environment.structs.put("context", new ContextStruct(context));
        return expression.evaluate(environment);
    }
}
