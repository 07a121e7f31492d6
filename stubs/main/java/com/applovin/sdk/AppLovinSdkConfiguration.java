// Stand-in for the AppLovin MAX SDK: the configuration handed to SdkInitializationListener. The
// stand-in gets no configuration from a server, so it holds nothing.
package com.applovin.sdk;

/**
 * Configuration of an initialized SDK.
 */
public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
