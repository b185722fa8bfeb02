#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs that Maven copied to target/aars on the
# class path (target/classes), compiles the app's resources and the AARs' with aapt into the APK that
# Robolectric loads, writes io.fenteno.R and the libraries' R classes, and writes the BuildConfig that
# Gradle would generate for @react-native-firebase/app.
set -euo pipefail
t=target
gen=$t/generated-sources/r
rm -rf $t/aar "$gen"
mkdir -p $t/aar $t/classes "$gen/io/invertase/firebase" $t/test-classes/com/android/tools
res=(-S src/main/res)
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $t/classes; done
done
# Only the libraries whose R classes the app's code paths read.
packages=androidx.core:androidx.fragment:androidx.activity:androidx.savedstate:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel
for n in core-1 fragment-1 activity-1 savedstate-1 lifecycle-runtime-2 lifecycle-viewmodel-2; do
  res+=(-S $t/aar/$n*/res)
done
# Debian's aapt knows no android:lStar and no <id name=.../> in some values files.
sed -i -e '/android:lStar/d' -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' $t/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --custom-package io.fenteno --extra-packages $packages -J "$gen" -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
cat > "$gen/io/invertase/firebase/BuildConfig.java" <<'JAVA'
package io.invertase.firebase;

public final class BuildConfig {
  public static final String FIREBASE_JSON_RAW = "{}";
}
JAVA
