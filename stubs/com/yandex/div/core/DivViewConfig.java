// Stand-in for DivKit's DivViewConfig (library internal): a marker type, no member is used.
package com.yandex.div.core;

public interface DivViewConfig {
}
