// Stand-in for Unity Ads' SCAR adapter error handler interface (Unity Ads is not served here).
package com.unity3d.scar.adapter.common;

public interface ErrorHandler<T> {
    void handleError(T error);
}
