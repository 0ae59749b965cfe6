// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: a load or display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
