// Stand-in for MoLang's Expression: a parsed expression, with the parser's shared metadata map.
package com.bedrockk.molang;

import java.util.HashMap;
import java.util.Map;

import com.bedrockk.molang.runtime.MoLangEnvironment;
import com.bedrockk.molang.runtime.value.MoValue;

public interface Expression {
    Map<String, Object> attributes = new HashMap<>();

    default Map<String, Object> getAttributes() {
        return attributes;
    }

    MoValue evaluate(MoLangEnvironment environment);
}
