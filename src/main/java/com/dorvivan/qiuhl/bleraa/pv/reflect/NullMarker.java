/*
 * A class used only as a token; its private constructor blocks outside instances.
 */
package com.dorvivan.qiuhl.bleraa.pv.reflect;

// null 参数的类型标记，可匹配任意参数类型
final class NullMarker {

    private NullMarker() {
    }
}
