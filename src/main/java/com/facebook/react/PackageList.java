/*
 * Builds, on each getPackages call, a new list of fresh packages in fixed order: the core package,
 * CodePush, then FentenoAndroidPlayerPackage. CodePush is built from the CODEPUSH_KEY_ANDROID
 * string resource, the host's Application and its developer-support flag, so the host must already
 * have its Application when the list is asked for.
 */
package com.facebook.react;

import com.daltedex.R;
import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;
import com.zenvatro.FentenoAndroidPlayerPackage;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The native packages that React Native's autolinking lists for the app, as Gradle would generate
 * them.
 */
public class PackageList {
  private final ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new CodePush(
        reactNativeHost.getApplication().getResources().getString(R.string.CODEPUSH_KEY_ANDROID),
        reactNativeHost.getApplication(),
        reactNativeHost.getUseDeveloperSupport()),
      new FentenoAndroidPlayerPackage()
    ));
  }
}
