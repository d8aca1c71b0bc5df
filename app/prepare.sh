#!/usr/bin/env bash
# Android steps of the app build: merges the manifest with the AARs' ones, runs aapt over the app's
# and the AARs' res (R classes and the resource apk), prepares the synthetic-views compiler plugin
# and tells Robolectric where the manifest and resources are.
set -euo pipefail
libs=../android-libs/target
cp=$(cat $libs/tools.cp)
out=target/android
mkdir -p $out target/generated-sources/r target/test-classes/com/android/tools
aars=$(ls -d $libs/aar/*/)

manifests=$(for a in $aars; do [ -f "$a/AndroidManifest.xml" ] && echo -n "$a/AndroidManifest.xml:"; done)
java -cp "$cp" com.android.manifmerger.Merger --main ../src/main/AndroidManifest.xml \
  --libs "${manifests%:}" --out $out/AndroidManifest.xml

res=(); packages=com.jalrorex.healthydiet
for a in $aars; do
  [ -d "$a/res" ] && res+=(-S "$a/res")
  if [ -s "$a/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
  fi
done
assets=(); [ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch -M $out/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  "${assets[@]}" -I "$1" -J target/generated-sources/r --extra-packages "$packages" \
  -F $out/resources.ap_

kae=$(tr ':' '\n' <<<"$cp" | grep '/kotlin-android-extensions-[0-9]')
[ -f target/kae.jar ] || java -cp "$cp" Relocate.java "$kae" target/kae.jar

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$out/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.jalrorex.fasting
PROPS

# kapt reads the sources without the generated code the tree holds, so that the processors do not
# meet it twice; unkapt.sh then drops their second copy of it
rm -rf target/kapt-src && cp -r target/src target/kapt-src
find target/kapt-src \( -name '*_Impl.java' -o -name '*_Factory.java' -o -name '*Module_*.java' \) -delete
