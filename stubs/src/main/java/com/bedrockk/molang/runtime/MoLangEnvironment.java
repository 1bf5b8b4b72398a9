// Stand-in for MoLang's MoLangEnvironment: the structs (query, context, ...) expressions read.
package com.bedrockk.molang.runtime;

import java.util.HashMap;
import java.util.Map;

public class MoLangEnvironment {
    public final Map<String, Object> structs = new HashMap<>();
}
