// Stand-in for DivKit's ValueValidator (library internal): the check a parsed value must pass.
package com.yandex.div.internal.parser;

public interface ValueValidator<T> {
    boolean isValid(T value);
}
