// Stand-in for MoLang's ContextStruct: the "context" values an expression reads.
package com.bedrockk.molang.runtime.struct;

import java.util.Map;

import com.bedrockk.molang.runtime.value.MoValue;

public class ContextStruct {
    private final Map<String, MoValue> map;

    public ContextStruct(Map<String, MoValue> map) {
        this.map = map;
    }
}
