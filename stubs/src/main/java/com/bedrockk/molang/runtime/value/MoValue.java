// Stand-in for MoLang's MoValue: the value of an expression.
package com.bedrockk.molang.runtime.value;

public interface MoValue {
    double asDouble();
}
