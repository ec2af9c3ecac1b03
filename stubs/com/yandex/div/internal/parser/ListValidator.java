// Stand-in for DivKit's ListValidator (library internal): the check a parsed list must pass.
package com.yandex.div.internal.parser;

import java.util.List;

public interface ListValidator<T> {
    boolean isValid(List<T> list);
}
